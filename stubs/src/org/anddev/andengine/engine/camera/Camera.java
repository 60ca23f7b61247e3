// Stand-in for AndEngine GLES1's Camera: headless, only the visible area's bounds.
package org.anddev.andengine.engine.camera;

public class Camera {
    private final float mX, mY, mWidth, mHeight;

    public Camera(float x, float y, float width, float height) {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public float getMinX() {
        return mX;
    }

    public float getMinY() {
        return mY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
