// Stand-in for AndEngine GLES1's TextureOptions: headless, filtering has no effect.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

    private TextureOptions() {
    }
}
