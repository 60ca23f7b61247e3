/*
 * Receives a key code and its KeyEvent from the code that forwards key presses.
 */
package com.telmerel.guessword.scenes;

import android.view.KeyEvent;

public interface IKeyListener 
{
	public void onKeyPressed(int keyCode, KeyEvent event);
}
