// Stand-in for AndEngine GLES1's TouchEvent: headless, a position in scene coordinates and an action.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;

    private final float mX, mY;
    private final int mAction;

    private TouchEvent(float x, float y, int action) {
        mX = x;
        mY = y;
        mAction = action;
    }

    /**
     * Always a new object here, unlike AndEngine, which recycles touch events from a pool.
     */
    public static TouchEvent obtain(float x, float y, int action) {
        return new TouchEvent(x, y, action);
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getAction() {
        return mAction;
    }

    public boolean isActionDown() {
        return mAction == ACTION_DOWN;
    }

    public boolean isActionUp() {
        return mAction == ACTION_UP;
    }
}
