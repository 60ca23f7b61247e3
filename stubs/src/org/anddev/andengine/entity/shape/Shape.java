// Stand-in for AndEngine GLES1's rectangular shapes: headless size, hit test and touch hook.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements Scene.ITouchArea {
    protected float mWidth, mHeight;

    public Shape(float x, float y, float width, float height) {
        super(x, y);
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setSize(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    /** Hit test in scene coordinates (absolute position through the parents). */
    @Override
    public boolean contains(float sceneX, float sceneY) {
        float[] local = convertSceneToLocalCoordinates(sceneX, sceneY);
        return local[0] >= 0 && local[1] >= 0 && local[0] <= getWidth() && local[1] <= getHeight();
    }

    /** Subclasses override; returns whether the touch was handled. */
    @Override
    public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        return false;
    }
}
