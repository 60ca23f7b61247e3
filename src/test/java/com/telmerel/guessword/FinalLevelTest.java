/*
 * With level 7 of chapter 3 current, the header button shows the final dialog and logs it, and its
 * yes picture closes the dialog.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FinalLevelTest extends GameTestBase {
    @Test
    public void theHeaderButtonOnTheLastLevelShowsTheFinalDialog() throws Exception {
        // Makes level 7 the current level before the game reads the database.
        prepareDatabase("UPDATE Levels SET State = 'ALLOW_NEXT' WHERE _id = 7",
                "UPDATE CurState SET CurLevelID = 7, CurChapterID = 3");
        start();
        openPlayScene();
        // The header button at 431,125.
        tap(431, 125);
        assertTrue(showsText("Поздравляем!"));
        assertTrue(flurryLogged("storeFlurryForLastPageAchieved"));

        tapPicture("gfx/dlg_yes_enabled.svg");
        assertFalse(showsText("Поздравляем!"));
    }
}
