/*
 * Tapping the second answer's box on level 1 shows its description and marks its tip used;
 * guessing it afterwards stores 20 points.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TipTest extends GameTestBase {
    @Test
    public void anAnswerTappedShowsItsDescriptionAndHalvesItsScore() {
        start();
        openPlayScene();
        tap(30, 240); // the second answer, "лиса"
        assertTrue(screen(), showsText("Рыжий хищный зверь"));
        assertEquals("1", query("SELECT isTipUsed FROM Words WHERE Word = 'лиса'"));

        type("лиса");
        checkWord();
        // Half of 40: four letters at 10 each.
        assertEquals("20", query("SELECT OverallScore FROM CurState"));
    }
}
