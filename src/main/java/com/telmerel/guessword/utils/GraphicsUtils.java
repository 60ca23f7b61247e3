/*
 * Splits text into lines greedily by measured width: a word goes onto the current line unless that
 * would make it wider than textWidth.
 */
package com.telmerel.guessword.utils;

import java.util.LinkedList;
import java.util.List;

import org.anddev.andengine.opengl.font.Font;

public class GraphicsUtils
{
	public static List<String> breakTextIntoLines(Font font, String ptext, float textWidth)
	{
		if (ptext == null || font == null)
			throw new IllegalArgumentException();

		List<String> lines = new LinkedList<String>();

		String[] words;

		if (ptext.contains(" "))
		{
			words = ptext.split(" ");
			StringBuffer line = new StringBuffer();
			for (int i = 0; i < words.length; i++)
			{
				// A word starts a new line only if the current line is non-empty, so a single word
				// wider than textWidth sits alone on an overlong line; every line but the last
				// ends with a space and a newline.
				if (line.length() > 0 && font.getStringWidth(line + words[i]) > textWidth)
				{
					lines.add(line.append("\n").toString());
					line.delete(0, line.length());
				}
				line.append(words[i]).append(" ");
				if (i == words.length - 1)
				{
					lines.add(line.toString());
				}
			}
		}
		else
		{
			// Text without spaces is returned as one line without being measured.
			lines.add(ptext);
		}

		return lines;
	}
}
