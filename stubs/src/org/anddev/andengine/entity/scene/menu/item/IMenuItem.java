// Stand-in for AndEngine GLES1's IMenuItem: headless; implementations are Entities with text.
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.scene.Scene;

public interface IMenuItem extends Scene.ITouchArea {
    int getID();

    String getText();

    float getWidth();

    float getHeight();

    void setPosition(float x, float y);

    void setBlendFunction(int sourceBlendFunction, int destinationBlendFunction);
}
