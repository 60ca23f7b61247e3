// Stand-in for AndEngine GLES1's TextureRegion: headless, the asset path and pixel size.
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {
    private final String mAssetPath;
    private final int mWidth, mHeight;

    /** assetPath is the full asset path, base path included. */
    public TextureRegion(String assetPath, int width, int height) {
        mAssetPath = assetPath;
        mWidth = width;
        mHeight = height;
    }

    public String getAssetPath() {
        return mAssetPath;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
