package com.telmerel.guessword.om;

/**
 * A chapter of levels; getNextLevel returns null after the last level.
 */
public interface IChapter {

	String getDescription();

	String getKind();

	int getId();

    String getName();

    String getLanguage();

    String getBackgroundName();

    ILevel getNextLevel(ILevel level);

    int getLevelNumber(ILevel level);

    /**
     *
     * @return first level of chapter
     */
    ILevel getFirstLevel();

    /**
     * @param id
     * @return level currently loaded by id
     */
    ILevel getLevel(int id);

    void enumerateLevels(ILevelHandler handler);

}
