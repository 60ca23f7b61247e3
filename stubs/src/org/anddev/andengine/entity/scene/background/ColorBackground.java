// Stand-in for AndEngine GLES1's ColorBackground: headless, just keeps the colour.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
    private float mRed, mGreen, mBlue;

    public void setColor(float red, float green, float blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }
}
