// Stand-in for AndEngine GLES1's Scene: headless touch dispatch, child scenes, no rendering.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    /** Something that can be touched: hit test in scene coordinates plus the handler. */
    public interface ITouchArea {
        boolean contains(float sceneX, float sceneY);

        float[] convertSceneToLocalCoordinates(float sceneX, float sceneY);

        boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY);
    }

    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private final ColorBackground mBackground = new ColorBackground();
    private Scene mChildScene;
    private boolean mChildSceneModalUpdate, mChildSceneModalTouch;

    // ---- touch areas

    public void registerTouchArea(ITouchArea touchArea) {
        mTouchAreas.add(touchArea);
    }

    public boolean unregisterTouchArea(ITouchArea touchArea) {
        return mTouchAreas.remove(touchArea);
    }

    /**
     * The child scene gets the touch first (with modal touch, only it). Otherwise the registered
     * areas containing the point, last registered first, until one returns true.
     */
    public boolean onSceneTouchEvent(TouchEvent sceneTouchEvent) {
        if (mChildScene != null) {
            if (mChildScene.onSceneTouchEvent(sceneTouchEvent)) {
                return true;
            }
            if (mChildSceneModalTouch) {
                return false;
            }
        }
        float x = sceneTouchEvent.getX(), y = sceneTouchEvent.getY();
        ITouchArea[] areas = mTouchAreas.toArray(new ITouchArea[0]); // handlers may (un)register
        for (int i = areas.length - 1; i >= 0; i--) {
            if (areas[i].contains(x, y)) {
                float[] local = areas[i].convertSceneToLocalCoordinates(x, y);
                if (onAreaTouchEvent(areas[i], sceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands a touch to one area; MenuScene overrides this for its items. */
    protected boolean onAreaTouchEvent(ITouchArea area, TouchEvent sceneTouchEvent, float localX, float localY) {
        return area.onAreaTouched(sceneTouchEvent, localX, localY);
    }

    /** Every touch is hit-tested anew, so there is nothing to bind. */
    public void setTouchAreaBindingEnabled(boolean enabled) {
    }

    // ---- background

    public ColorBackground getBackground() {
        return mBackground;
    }

    /** Nothing is drawn headless. */
    public void setBackgroundEnabled(boolean enabled) {
    }

    // ---- child scene

    public void setChildScene(Scene childScene) {
        setChildScene(childScene, false, false, false);
    }

    public void setChildScene(Scene childScene, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
        mChildScene = childScene;
        mChildSceneModalUpdate = modalUpdate;
        mChildSceneModalTouch = modalTouch;
    }

    public Scene getChildScene() {
        return mChildScene;
    }

    public boolean hasChildScene() {
        return mChildScene != null;
    }

    public void clearChildScene() {
        mChildScene = null;
    }

    /** Updates the children (unless a modal-update child scene is set), then the child scene. */
    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        Scene child = mChildScene;
        if (child == null || !mChildSceneModalUpdate) {
            super.onManagedUpdate(secondsElapsed);
        }
        if (child != null) {
            child.onUpdate(secondsElapsed);
        }
    }
}
