/*
 * Checks the end of a level: guessing the last closed answer of level 1 shows the completion
 * dialog, plays its sound once, logs the event and stores the level as finished, and the dialog's
 * right arrow then moves on to level 2 and saves it as current.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelCompletedTest extends GameTestBase {
    @Test
    public void theLastWordShowsTheDialogWhoseArrowLeadsToTheNextLevel() throws Exception {
        // Opens every other word of level 1 before the start, so 'лес' is the only answer left.
        prepareDatabase("UPDATE Words SET isOpened = 1 WHERE LevelID = 1 AND Word <> 'лес'",
                "UPDATE Levels SET State = 'ALLOW_NEXT' WHERE _id = 1");
        start();
        openPlayScene();
        type("лес");
        checkWord();
        assertTrue(showsText("Уровень пройден!"));
        assertEquals(1, timesPlayed(R.raw.level_completed));
        assertTrue(flurryLogged("storeFlurryForLevelFullyCompleted"));
        assertEquals("FINISHED", query("SELECT State FROM Levels WHERE _id = 1"));

        tapPicture("gfx/right_button_enabled.svg");
        assertFalse(showsText("Уровень пройден!"));
        assertNotNull(findText("2"));
        assertEquals("2", query("SELECT CurLevelID FROM CurState"));
    }
}
