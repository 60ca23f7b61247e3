package com.telmerel.guessword;

import com.telmerel.guessword.utils.RGB;

/**
 * Colours shared by the scenes, and the screen's scales against the 480x800 layout that every
 * position in the scenes is written for.
 */
public class CommonData
{
	public static final RGB BKG_COLOR = new RGB(64, 44, 30);
	public static final RGB BLACK_COLOR = new RGB(0, 0, 0);
	public static final RGB WHITE_COLOR = new RGB(255, 255, 255);
	public static final RGB ORANGE_LIGHT_COLOR = new RGB(255, 190, 90);
	public static final RGB ORANGE_HEAVY_COLOR = new RGB(235, 120, 20);

	private static final float BASE_WIDTH = 480;
	private static final float BASE_HEIGHT = 800;

	private static float wScale = 1;
	private static float hScale = 1;

	public static void setScreenSize(int width, int height)
	{
		wScale = width / BASE_WIDTH;
		hScale = height / BASE_HEIGHT;
	}

	public static float getWScale()
	{
		return wScale;
	}

	public static float getHScale()
	{
		return hScale;
	}
}
