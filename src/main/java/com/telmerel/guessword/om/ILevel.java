/*
 * Read access to a level's words, letters, state and counts, plus the operations that open words;
 * openKnownWord reports one of the three KnownWord outcomes.
 */
package com.telmerel.guessword.om;

public interface ILevel {
    public enum KnownWord {
        hasJustOpened,
        alreadyUsed,
        unknown
    };
    String getDescription();
    int getId();
    int getChapterId();

    LevelState getState();
    char[] getLetters();
    KnownWord openKnownWord(String value);
    boolean openWord(String curWord);

    void enumerateWords(IWordsHandler handler);
    String openWordDescription(IWord word);

    int getWordsCount();
    int getOpenedWordsCount();

}
