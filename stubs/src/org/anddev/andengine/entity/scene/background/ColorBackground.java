// Stand-in for AndEngine GLES1's ColorBackground: headless, nothing is drawn.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
    public void setColor(float red, float green, float blue) {
    }
}
