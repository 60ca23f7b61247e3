/*
 * Callback a level button invokes with its number when released.
 */
package com.telmerel.guessword.scenes.levels;

public interface ILevelSelectionListener {
	public void onLevelSelected(int levelNumber);
}
