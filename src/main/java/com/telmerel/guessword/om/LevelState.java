package com.telmerel.guessword.om;

/**
 * Progress order; Level.openWord only moves a level forward through these.
 */
public enum LevelState {
    UNAVAILABLE,
    AVAILABLE,
    STARTED,  // at least one word is open
    ALLOW_NEXT, // enough letters are open to unlock the next level
    FINISHED // all words are open

}
