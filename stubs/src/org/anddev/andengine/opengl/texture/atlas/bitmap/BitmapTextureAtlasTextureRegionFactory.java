// Stand-in for AndEngine GLES1's BitmapTextureAtlasTextureRegionFactory: headless, reads image sizes.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) {
        sAssetBasePath = assetBasePath;
    }

    /** A region at the image's own pixel size, added to the atlas for its next build. */
    public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas textureAtlas, Context context,
            String assetPath) {
        String path = sAssetBasePath + assetPath;
        int[] size;
        try {
            size = readImageSize(context, path);
        } catch (IOException e) {
            // A missing or unreadable asset throws here, whereas AndEngine logs the failure and
            // still returns a region.
            throw new IllegalArgumentException("Cannot load image asset: " + path, e);
        }
        TextureRegion region = new TextureRegion(path, size[0], size[1]);
        textureAtlas.addTextureRegion(region);
        return region;
    }

    /** Header-only read with javax.imageio. */
    private static int[] readImageSize(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path);
                ImageInputStream iis = ImageIO.createImageInputStream(in)) {
            // Formats with no javax.imageio reader, such as WebP on a standard JDK, fail here
            // although Android decodes them.
            Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
            if (readers.hasNext()) {
                ImageReader reader = readers.next();
                try {
                    reader.setInput(iis);
                    return new int[] {reader.getWidth(0), reader.getHeight(0)};
                } finally {
                    reader.dispose();
                }
            }
        }
        throw new IOException("Unknown image format");
    }
}
