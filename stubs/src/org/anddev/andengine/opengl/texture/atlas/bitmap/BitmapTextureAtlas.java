// Stand-in for AndEngine GLES1's BitmapTextureAtlas: headless, only its size; no pixels.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final int mWidth, mHeight;

    /**
     * Options are ignored and, unlike AndEngine, sizes that are not powers of two are not
     * rejected.
     */
    public BitmapTextureAtlas(int width, int height, TextureOptions textureOptions) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }
}
