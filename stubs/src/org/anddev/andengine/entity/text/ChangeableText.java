// Stand-in for AndEngine GLES1's ChangeableText: headless text with a maximum length.
package org.anddev.andengine.entity.text;

import android.util.Log;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ChangeableText extends Text {
    private final int mMaxLength;

    /** The maximum length is the initial text's length. */
    public ChangeableText(float x, float y, Font font, String text) {
        this(x, y, font, text, text.length());
    }

    public ChangeableText(float x, float y, Font font, String text, int maxLength) {
        this(x, y, font, text, HorizontalAlign.LEFT, maxLength);
    }

    public ChangeableText(float x, float y, Font font, String text, HorizontalAlign horizontalAlign, int maxLength) {
        super(x, y, font, cut(text, maxLength), horizontalAlign);
        mMaxLength = maxLength;
    }

    /** Keeps at most the maximum length's characters. */
    public void setText(String text) {
        updateText(cut(text, mMaxLength));
    }

    private static String cut(String text, int maxLength) {
        if (text.length() <= maxLength) {
            return text;
        }
        Log.w("AndEngine", "ChangeableText: '" + text + "' cut to " + maxLength + " characters");
        return text.substring(0, maxLength);
    }
}
