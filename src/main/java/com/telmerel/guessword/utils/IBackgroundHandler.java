/*
 * Callback that setNewBackground calls with the newly loaded region before the old atlas is
 * unloaded.
 */
package com.telmerel.guessword.utils;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface IBackgroundHandler
{
	public void onChange(TextureRegion newBkg);
}
