// Stand-in for AndEngine GLES1's TiledTextureRegion: headless grid of tiles with a current tile.
package org.anddev.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
    private final int mColumns, mRows;
    private int mCurrentTileIndex;

    public TiledTextureRegion(String assetPath, int width, int height, int columns, int rows) {
        super(assetPath, width, height);
        mColumns = columns;
        mRows = rows;
    }

    public int getTileCount() {
        return mColumns * mRows;
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(int tileIndex) {
        if (tileIndex < 0 || tileIndex >= getTileCount()) {
            throw new IndexOutOfBoundsException("Tile " + tileIndex + " of " + getTileCount());
        }
        mCurrentTileIndex = tileIndex;
    }

    /** Same asset and size, with its own current tile. */
    public TiledTextureRegion deepCopy() {
        TiledTextureRegion copy = new TiledTextureRegion(getAssetPath(), getWidth(), getHeight(), mColumns, mRows);
        copy.mCurrentTileIndex = mCurrentTileIndex;
        return copy;
    }
}
