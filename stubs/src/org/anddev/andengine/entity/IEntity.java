// Stand-in for AndEngine GLES1's IEntity: headless, the read side of a scene-tree node.
package org.anddev.andengine.entity;

public interface IEntity {
    int getChildCount();

    IEntity getChild(int index);

    boolean isVisible();

    float getX();

    float getY();

    /** Local point to scene coordinates: adds this entity's and all parents' positions. */
    float[] convertLocalToSceneCoordinates(float x, float y);
}
