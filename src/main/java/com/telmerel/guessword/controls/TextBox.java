/*
 * Wraps a string to a given width with GraphicsUtils, measures the resulting block line by line,
 * and places one Text centred in the given box.
 */
package com.telmerel.guessword.controls;

import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.GraphicsUtils;

import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.Text;

public class TextBox extends Entity {

	Text text;
	
	public TextBox(float pX, float pY, float width, float height,
			String headText, GameFont font) {
		super(pX, pY);
		
		List<String> lines = GraphicsUtils.breakTextIntoLines(font.getFont(),
				headText, width);
		StringBuffer textBuf = new StringBuffer();
		float maxWidth = 0;
		float maxHeight = 0;

		for (String line : lines) {
			textBuf.append(line);
			maxWidth = Math.max(maxWidth, font.getFont().getStringWidth(line));
			// Each line adds its height plus the font's gap.
			maxHeight += (font.getFont().getLineHeight() + font.getFont().getLineGap());
		}
		
		if (maxWidth > width)
			maxWidth = width;
		
		if (maxHeight > height)
			maxHeight = height;

		text = new Text((width - maxWidth) / 2, // centering in X
				(height - maxHeight) / 2, font.getFont(), textBuf.toString());
		attachChild(text);
	}

}
