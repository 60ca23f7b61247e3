// Stand-in for AndEngine GLES1's Sprite: headless, a shape showing a texture region, no rendering.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Shape {
    protected TextureRegion mTextureRegion;

    /** Takes the region's pixel size. */
    public Sprite(float x, float y, TextureRegion textureRegion) {
        this(x, y, textureRegion.getWidth(), textureRegion.getHeight(), textureRegion);
    }

    public Sprite(float x, float y, float width, float height, TextureRegion textureRegion) {
        super(x, y, width, height);
        mTextureRegion = textureRegion;
    }

    public TextureRegion getTextureRegion() {
        return mTextureRegion;
    }

    /** Swaps the region; the sprite keeps its size. */
    public void setTextureRegion(TextureRegion textureRegion) {
        mTextureRegion = textureRegion;
    }
}
