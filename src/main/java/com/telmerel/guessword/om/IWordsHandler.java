/*
 * Callback that Level.enumerateWords invokes once for each word of the level.
 */
package com.telmerel.guessword.om;

public interface IWordsHandler {
	void handle(IWord curWord);
}
