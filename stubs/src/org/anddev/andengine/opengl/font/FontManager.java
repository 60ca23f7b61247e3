// Stand-in for AndEngine GLES1's FontManager: headless, keeps the loaded fonts.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
    private final ArrayList<Font> mFonts = new ArrayList<Font>();

    public void loadFont(Font font) {
        if (!mFonts.contains(font)) {
            mFonts.add(font);
        }
    }
}
