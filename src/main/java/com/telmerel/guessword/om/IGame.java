package com.telmerel.guessword.om;

/**
 * Game progress: current chapter and level, moves between them, and score. stepForward returns
 * false without an unlocked next level.
 */
public interface IGame {
    ILevel getCurLevel();

    IChapter getCurChapter();

    void setCurLevel(IChapter chapter, ILevel level);

    boolean hasNextLevel();

    boolean stepForward();

    /**
     *
     * @param curChapter
     * @return next chapter or null if curChapter is last
     */
    IChapter getNextChapter(IChapter curChapter);

    /**
     *
     * @param curChapter
     * @return previous chapter or null if curChapter is first
     */
    IChapter getPrevChapter(IChapter curChapter);

    /**
     *
     * @param handler function which handles every chapter
     */
	void enumerateChapters(IChapterHandler handler);

    /**
     *
     * @return overall current score
     */
    int getOverallScore();
}
