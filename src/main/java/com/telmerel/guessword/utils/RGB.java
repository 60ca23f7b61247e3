package com.telmerel.guessword.utils;

/**
 * A colour as 0-255 components, with the 0-1 floats the engine's setColor takes.
 */
public class RGB
{
	public final int r, g, b;
	public final float red, green, blue;

	public RGB(int r, int g, int b)
	{
		this.r = r;
		this.g = g;
		this.b = b;
		red = r / 255f;
		green = g / 255f;
		blue = b / 255f;
	}

	/**
	 * Opaque ARGB, as fonts take their colour.
	 */
	public int toInt()
	{
		return 0xFF000000 | (r << 16) | (g << 8) | b;
	}
}
