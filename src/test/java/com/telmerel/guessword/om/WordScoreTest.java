/*
 * Checks Word's guessed-word and known-word scores, each with and without a tip.
 */
package com.telmerel.guessword.om;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WordScoreTest {
    private static Word word(String value, boolean tipUsed) {
        Word word = new Word(1);
        word.setValue(value);
        word.setTipUsed(tipUsed);
        return word;
    }

    @Test
    public void aWordScoresTenPerLetterAndHalfAfterATip() {
        // апельсин scores 8 × 10 = 80; спина scores 5 × 10 = 50, halved by the tip to 25.
        assertEquals(80, word("апельсин", false).getWordScore());
        assertEquals(25, word("спина", true).getWordScore());
    }

    @Test
    public void aDictionaryWordScoresAFifthWithOrWithoutATip() {
        // порода scores 6 × 10 / 5 = 12 either way.
        assertEquals(12, word("порода", false).getKnownWordScore());
        assertEquals(12, word("порода", true).getKnownWordScore());
    }
}
