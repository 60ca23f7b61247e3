/*
 * Callback that Chapter.enumerateLevels invokes once for each level of the chapter.
 */
package com.telmerel.guessword.om;

public interface ILevelHandler {

	void handle(ILevel curLevel);

}
