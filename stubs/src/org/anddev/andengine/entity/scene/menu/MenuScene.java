// Stand-in for AndEngine GLES1's MenuScene: headless list of items centred in the camera.
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene menuScene, IMenuItem menuItem, float menuItemLocalX, float menuItemLocalY);
    }

    private final Camera mCamera;
    private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
    private IOnMenuItemClickListener mOnMenuItemClickListener;

    public MenuScene(Camera camera) {
        mCamera = camera;
    }

    /** Attaches the item as a child and registers it as a touch area. */
    public void addMenuItem(IMenuItem menuItem) {
        mMenuItems.add(menuItem);
        attachChild((Entity) menuItem); // every IMenuItem here is an Entity
        registerTouchArea(menuItem);
    }

    public IMenuItem getMenuItem(int index) {
        return mMenuItems.get(index);
    }

    public void setOnMenuItemClickListener(IOnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** Lays the items out one under another, the block centred in the camera. */
    public void buildAnimations() {
        float total = 0;
        for (IMenuItem item : mMenuItems) {
            total += item.getHeight();
        }
        float y = (mCamera.getHeight() - total) / 2;
        for (IMenuItem item : mMenuItems) {
            item.setPosition((mCamera.getWidth() - item.getWidth()) / 2, y);
            y += item.getHeight();
        }
    }

    /** A touch down on an item is a click. */
    @Override
    protected boolean onAreaTouchEvent(ITouchArea area, TouchEvent sceneTouchEvent, float localX, float localY) {
        if (area instanceof IMenuItem && mMenuItems.contains(area)) {
            if (sceneTouchEvent.isActionDown() && mOnMenuItemClickListener != null) {
                return mOnMenuItemClickListener.onMenuItemClicked(this, (IMenuItem) area, localX, localY);
            }
            return false;
        }
        return super.onAreaTouchEvent(area, sceneTouchEvent, localX, localY);
    }
}
