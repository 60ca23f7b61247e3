// Stand-in for AndEngine GLES1's Rectangle: headless, no rendering.
package org.anddev.andengine.entity.primitive;

public class Rectangle extends BaseRectangle {
    public Rectangle(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
