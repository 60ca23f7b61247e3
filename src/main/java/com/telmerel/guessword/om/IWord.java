/*
 * Read-only view of a word: its text, open flag, id and tip usage.
 */
package com.telmerel.guessword.om;

public interface IWord {
    String getValue();

    boolean isOpen();
    int getId();
    boolean isTipUsed();
}
