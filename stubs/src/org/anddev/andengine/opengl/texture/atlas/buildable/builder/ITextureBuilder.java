// Stand-in for AndEngine GLES1's ITextureBuilder: headless, places region rectangles in an atlas.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface ITextureBuilder<T extends TextureRegion> {
    /** Fits the regions into an atlas of the given size, or throws if they don't fit. */
    void pack(int atlasWidth, int atlasHeight, List<T> regions) throws TextureAtlasSourcePackingException;

    class TextureAtlasSourcePackingException extends Exception {
        private static final long serialVersionUID = 1L;

        public TextureAtlasSourcePackingException(String message) {
            super(message);
        }
    }
}
