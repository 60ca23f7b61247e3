// Stand-in for AndEngine GLES1's TextureManager: headless, keeps the set of loaded textures.
package org.anddev.andengine.opengl.texture;

import java.util.LinkedHashSet;

public class TextureManager {
    private final LinkedHashSet<ITexture> mLoaded = new LinkedHashSet<ITexture>();

    /** Returns false if it was already loaded. */
    public boolean loadTexture(ITexture texture) {
        return mLoaded.add(texture);
    }

    /** Returns false if it was not loaded. */
    public boolean unloadTexture(ITexture texture) {
        return mLoaded.remove(texture);
    }
}
