// Stand-in for AndEngine GLES1's BaseRectangle: headless, a sized shape with nothing drawn.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public class BaseRectangle extends Shape {
    public BaseRectangle(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
