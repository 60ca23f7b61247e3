/*
 * Robolectric test of GraphicsUtils.breakTextIntoLines with a DroidSans font loaded from the app's
 * assets: two-word lines, a word wider than the width, and null text.
 */
package com.telmerel.guessword.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphicsUtilsTest {
    private static Font font() {
        // createFromAsset resolves the file name against this base path, so the path is set first.
        FontFactory.setAssetBasePath("font/");
        return FontFactory.createFromAsset(new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA),
                RuntimeEnvironment.getApplication(), "DroidSans.ttf", 23, true, 0xFF000000);
    }

    @Test
    public void textWrapsGreedilyAtSpacesAndAWordWithoutSpacesStaysWhole() {
        Font font = font();
        // "лес лиса" fits exactly, so each line takes two words.
        float width = font.getStringWidth("лес лиса");
        // Full lines keep their trailing space and get a newline; the last line keeps its space
        // but gets no newline.
        assertEquals(List.of("лес лиса \n", "лес лиса \n", "лес "),
                GraphicsUtils.breakTextIntoLines(font, "лес лиса лес лиса лес", width));
        // Width 1 fits no letter, yet the word without spaces stays one line, with no space or
        // newline added.
        assertEquals(List.of("апельсин"), GraphicsUtils.breakTextIntoLines(font, "апельсин", 1));
        assertThrows(IllegalArgumentException.class, () -> GraphicsUtils.breakTextIntoLines(font, null, width));
    }
}
