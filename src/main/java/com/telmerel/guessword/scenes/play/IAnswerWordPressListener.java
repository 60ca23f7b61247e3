/*
 * Callback receiving the answer slot that the player pressed on screen.
 */
package com.telmerel.guessword.scenes.play;

public interface IAnswerWordPressListener {

	void wordPressed(AnswerWord relatedAnswerWord);

}
