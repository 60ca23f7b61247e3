/*
 * Callback that receives the new screen orientation of the engine.
 */
package com.telmerel.guessword.utils;

import org.anddev.andengine.engine.options.EngineOptions;

public interface IScreenOrientationChangeListener
{
	public void onChangeScreenOrientation(EngineOptions.ScreenOrientation orientation);
}
