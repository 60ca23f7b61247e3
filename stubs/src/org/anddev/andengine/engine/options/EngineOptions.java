// Stand-in for AndEngine GLES1's EngineOptions: headless, only the camera matters.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;

public class EngineOptions {
    public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

    private final Camera mCamera;

    /** Full screen and orientation are the window's business; nothing headless uses them. */
    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, Camera camera) {
        mCamera = camera;
    }

    public Camera getCamera() {
        return mCamera;
    }
}
