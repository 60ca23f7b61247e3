// Stand-in for AndEngine GLES1's FontFactory: headless, loads the TTF from the assets for metrics.
package org.anddev.andengine.opengl.font;

import android.content.Context;

import java.io.InputStream;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) {
        sAssetBasePath = assetBasePath;
    }

    /** Opens base path + assetName from the app's assets; throws if it is missing or not a font. */
    public static Font createFromAsset(BitmapTextureAtlas textureAtlas, Context context, String assetName,
            float size, boolean antialias, int color) {
        String path = sAssetBasePath + assetName;
        try (InputStream in = context.getAssets().open(path)) {
            java.awt.Font awtFont = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(size);
            return new Font(textureAtlas, awtFont, antialias, color);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot load font asset: " + path, e);
        }
    }
}
