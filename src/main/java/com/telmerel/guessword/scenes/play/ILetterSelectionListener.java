/*
 * Callback receiving the given or guessed letter that the player selected.
 */
package com.telmerel.guessword.scenes.play;

public interface ILetterSelectionListener {

	void onLetterSelected(ILetter letterSelected);

}
