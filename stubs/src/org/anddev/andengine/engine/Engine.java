// Stand-in for AndEngine GLES1's Engine: headless, updates the scene when asked, no rendering.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private Scene mScene;

    public Engine(EngineOptions engineOptions) {
        mEngineOptions = engineOptions;
    }

    public Camera getCamera() {
        return mEngineOptions.getCamera();
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene scene) {
        mScene = scene;
    }

    /** One frame: passes the elapsed time to the scene. */
    public void onUpdate(float secondsElapsed) {
        // Only the scene is updated here; AndEngine's Engine also runs its registered update
        // handlers, which this stub gives no way to register.
        if (mScene != null) {
            mScene.onUpdate(secondsElapsed);
        }
    }
}
