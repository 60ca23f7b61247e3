// Stand-in for AndEngine GLES1's Entity: headless node of the scene tree, no rendering.
package org.anddev.andengine.entity;

import android.util.Log;

import java.util.ArrayList;

public class Entity implements IEntity {
    private Entity mParent;
    private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
    protected float mX, mY; // relative to the parent
    private boolean mVisible = true;
    private boolean mIgnoreUpdate;

    public Entity() {
        this(0, 0);
    }

    public Entity(float x, float y) {
        mX = x;
        mY = y;
    }

    // ---- tree

    /** A child that still has another parent is moved here (with a warning). */
    public void attachChild(Entity child) {
        if (child.mParent != null) {
            Log.w("AndEngine", "attachChild: " + child + " moved from its previous parent");
            child.mParent.detachChild(child);
        }
        child.mParent = this;
        mChildren.add(child);
    }

    public boolean detachChild(Entity child) {
        if (!mChildren.remove(child)) {
            return false;
        }
        child.mParent = null;
        return true;
    }

    @Override
    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public Entity getChild(int index) {
        return mChildren.get(index);
    }

    // ---- position, visibility, drawing

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    public void setPosition(float x, float y) {
        mX = x;
        mY = y;
    }

    @Override
    public float[] convertLocalToSceneCoordinates(float x, float y) {
        float[] p = {x, y};
        for (Entity e = this; e != null; e = e.mParent) {
            p[0] += e.mX;
            p[1] += e.mY;
        }
        return p;
    }

    public float[] convertSceneToLocalCoordinates(float x, float y) {
        float[] origin = convertLocalToSceneCoordinates(0, 0);
        return new float[] {x - origin[0], y - origin[1]};
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    /** Nothing is drawn headless. */
    public void setColor(float red, float green, float blue) {
    }

    /** Nothing is drawn headless. */
    public void setColor(float red, float green, float blue, float alpha) {
    }

    /** Nothing to do headless. */
    public void setBlendFunction(int sourceBlendFunction, int destinationBlendFunction) {
    }

    /** Nothing to do headless. */
    public void updateVertexBuffer() {
    }

    // ---- updates

    /** An entity that ignores updates skips its own and its children's updates. */
    public void setIgnoreUpdate(boolean ignoreUpdate) {
        mIgnoreUpdate = ignoreUpdate;
    }

    public void onUpdate(float secondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(secondsElapsed);
        }
    }

    /** Updates the children in order; an index loop so children attached meanwhile are fine. */
    protected void onManagedUpdate(float secondsElapsed) {
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).onUpdate(secondsElapsed);
        }
    }
}
