// Stand-in for AndEngine GLES1's Font: headless, metrics measured with java.awt from the real TTF.
package org.anddev.andengine.opengl.font;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private final java.awt.Font mAwtFont;
    private final int mLineHeight;
    private final int mLineGap;

    /** awtFont is already derived to the wanted size. */
    Font(BitmapTextureAtlas textureAtlas, java.awt.Font awtFont, boolean antialias, int color) {
        mAwtFont = awtFont;
        LineMetrics metrics = awtFont.getLineMetrics("Ag", FRC);
        mLineHeight = (int) Math.ceil(metrics.getAscent() + metrics.getDescent());
        mLineGap = (int) Math.ceil(metrics.getLeading());
    }

    /** Advance width of the widest line ('\n' separates lines and has no width). */
    public float getStringWidth(String text) {
        float width = 0;
        for (String line : text.split("\n", -1)) {
            if (!line.isEmpty()) {
                width = Math.max(width, (float) mAwtFont.getStringBounds(line, FRC).getWidth());
            }
        }
        return width;
    }

    public int getLineHeight() {
        return mLineHeight;
    }

    public int getLineGap() {
        return mLineGap;
    }
}
