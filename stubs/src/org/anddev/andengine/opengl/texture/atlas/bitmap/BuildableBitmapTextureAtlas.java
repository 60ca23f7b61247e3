// Stand-in for AndEngine GLES1's BuildableBitmapTextureAtlas: headless, packs region rectangles.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    private final ArrayList<TextureRegion> mRegionsToPlace = new ArrayList<TextureRegion>();

    public BuildableBitmapTextureAtlas(int width, int height, TextureOptions textureOptions) {
        super(width, height, textureOptions);
    }

    /** Called by the region factories; the region is placed by the next build. */
    public void addTextureRegion(TextureRegion textureRegion) {
        mRegionsToPlace.add(textureRegion);
    }

    /**
     * Places the regions added since the last build, as if the atlas were empty (a rebuild
     * replaces the atlas content), then forgets them.
     */
    public void build(ITextureBuilder<TextureRegion> textureBuilder)
            throws ITextureBuilder.TextureAtlasSourcePackingException {
        try {
            textureBuilder.pack(getWidth(), getHeight(), mRegionsToPlace);
        } finally {
            mRegionsToPlace.clear();
        }
    }
}
