/*
 * Plays one answer of level 1: letters are taken back from a tapped position onward and the rest
 * typed again, then checking the word opens its boxes, shows 80 points and a star, plays the
 * success sound, stores the score and the opened word and marks the level started; back then shows
 * the same score on the main menu.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayWordTest extends GameTestBase {
    @Test
    public void anAnswerBuiltFromTheGivenLettersOpensAndScores() throws Exception {
        start();
        openPlayScene();
        type("аеп");
        tap(36 + 48, 650); // the second guessed letter goes back, and the ones after it
        assertNotNull(findText("А"));
        type("пельсин");
        checkWord();

        String screen = screen();
        assertTrue(screen, screen.contains("text 260,190 \"А\"")); // the answer's boxes open
        assertNotNull(screen, findText("80"));
        assertNotNull(findPicture("gfx/star_on.svg"));
        assertEquals(1, timesPlayed(R.raw.word_guessed));
        assertEquals("80", query("SELECT OverallScore FROM CurState"));
        assertEquals("1", query("SELECT isOpened FROM Words WHERE Word = 'апельсин'"));
        assertEquals("STARTED", query("SELECT State FROM Levels WHERE _id = 1"));

        back();
        assertNotNull(findText("80")); // the main menu's score
        assertNull(findText("0"));
    }
}
