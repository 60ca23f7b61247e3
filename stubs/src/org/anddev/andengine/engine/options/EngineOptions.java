// Stand-in for AndEngine GLES1's EngineOptions: headless, just holds the settings.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;

public class EngineOptions {
    public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final Camera mCamera;

    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, Camera camera) {
        mFullscreen = fullscreen;
        mScreenOrientation = screenOrientation;
        mCamera = camera;
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    public ScreenOrientation getScreenOrientation() {
        return mScreenOrientation;
    }

    public Camera getCamera() {
        return mCamera;
    }
}
