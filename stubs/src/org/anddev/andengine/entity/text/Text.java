// Stand-in for AndEngine GLES1's Text: headless, sized from the font's metrics, no rendering.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Shape {
    private final Font mFont;
    private String mText;

    public Text(float x, float y, Font font, String text) {
        this(x, y, font, text, HorizontalAlign.LEFT);
    }

    /** The alignment only matters for drawing, so it is not kept. */
    public Text(float x, float y, Font font, String text, HorizontalAlign horizontalAlign) {
        super(x, y, 0, 0);
        mFont = font;
        updateText(text);
    }

    public String getText() {
        return mText;
    }

    /** Width: widest line; height: lines x line height plus the gaps between lines. */
    protected void updateText(String text) {
        mText = text;
        String[] lines = text.split("\n", -1);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, mFont.getStringWidth(line));
        }
        setSize(width, lines.length * mFont.getLineHeight() + (lines.length - 1) * mFont.getLineGap());
    }
}
