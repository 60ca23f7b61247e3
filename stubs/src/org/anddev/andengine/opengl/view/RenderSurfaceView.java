// Stand-in for AndEngine GLES1's RenderSurfaceView: a plain View that draws nothing, forwards touches.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public void setRenderer(Engine engine) {
        mEngine = engine;
    }

    /** Maps view pixels to camera coordinates and hands the touch to the engine's scene. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Scene scene = mEngine == null ? null : mEngine.getScene();
        if (scene != null) {
            Camera camera = mEngine.getCamera();
            float x = event.getX(), y = event.getY();
            if (getWidth() > 0) {
                x = x * camera.getWidth() / getWidth();
            }
            if (getHeight() > 0) {
                y = y * camera.getHeight() / getHeight();
            }
            scene.onSceneTouchEvent(TouchEvent.obtain(camera.getMinX() + x, camera.getMinY() + y, event.getActionMasked()));
        }
        return true;
    }
}
