/*
 * Callback that Game.enumerateChapters invokes once for each loaded chapter.
 */
package com.telmerel.guessword.om;

public interface IChapterHandler {
	void handle(IChapter chapter);
}
