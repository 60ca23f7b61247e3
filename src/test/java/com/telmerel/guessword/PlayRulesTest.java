/*
 * Walks level 1 through the scoring rules: a word that is no answer plays the fail sound and
 * scores nothing, an answer scores once and a repeat only shows the already-used message, and a
 * dictionary word that is no answer scores on its own, is stored in ExtraWordsHistory and cannot
 * count twice.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayRulesTest extends GameTestBase {
    @Test
    public void wrongRepeatedAndDictionaryWordsScoreAsTheRulesSay() throws Exception {
        start();
        openPlayScene();
        type("сел");
        checkWord();
        assertEquals(1, timesPlayed(R.raw.word_fail));
        assertEquals(0, timesPlayed(R.raw.word_guessed));
        assertEquals("0", query("SELECT OverallScore FROM CurState"));
        tap(36, 650); // a word that is none stays: its first letter takes all back

        type("лес");
        checkWord();
        type("лес");
        checkWord();
        assertTrue(showsText(string(R.string.theWordAlreadyUsed)));
        // 30 comes from 'лес' alone; its repeat added nothing.
        assertEquals("30", query("SELECT OverallScore FROM CurState"));

        type("пень");
        checkWord();
        assertTrue(showsText(string(R.string.theWordExists).split(" ")[0]));
        // 38 is the 30 from 'лес' plus 8 for the four letters of 'пень'.
        assertNotNull(findText("38")); // a dictionary word scores its length x 2
        assertEquals("1", query("SELECT COUNT(*) FROM ExtraWordsHistory WHERE LevelID = 1 AND WordID = 51"));

        type("пень");
        checkWord();
        assertTrue(showsText(string(R.string.theWordAlreadyUsed)));
        assertEquals("38", query("SELECT OverallScore FROM CurState"));
    }
}
