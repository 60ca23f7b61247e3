// Stand-in for AndEngine's SVG extension region factory: headless, the SVG is not rasterized.
package org.anddev.andengine.extension.svg.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SVGBitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) {
        sAssetBasePath = assetBasePath;
    }

    /** A width x height region, added to the atlas for its next build. */
    public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas textureAtlas, Context context,
            String assetPath, int width, int height) {
        TextureRegion region = new TextureRegion(checkedPath(context, assetPath), width, height);
        textureAtlas.addTextureRegion(region);
        return region;
    }

    /** width x height is the whole grid of columns x rows tiles. */
    public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas textureAtlas, Context context,
            String assetPath, int width, int height, int columns, int rows) {
        TiledTextureRegion region = new TiledTextureRegion(checkedPath(context, assetPath), width, height, columns, rows);
        textureAtlas.addTextureRegion(region);
        return region;
    }

    /** Base path + assetPath; throws if that asset is missing. */
    private static String checkedPath(Context context, String assetPath) {
        String path = sAssetBasePath + assetPath;
        try {
            context.getAssets().open(path).close();
        } catch (IOException e) {
            throw new IllegalArgumentException("Missing SVG asset: " + path, e);
        }
        return path;
    }
}
