/*
 * Starts from a database where level 1 is ALLOW_NEXT and level 2 is AVAILABLE. It checks stars and
 * locks on the level buttons, switching chapters with the arrows, and that a button starts its
 * level, stores it and logs the selection.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telmerel.guessword.scenes.Scenes;
import com.telmerel.guessword.utils.Backgrounds;

import org.junit.Test;

public class ChaptersTest extends GameTestBase {
    @Test
    public void levelButtonsShowStarsAndLocksArrowsSwitchChaptersAndAButtonPlaysItsLevel() throws Exception {
        // Runs before start, so the game opens this changed copy.
        prepareDatabase("UPDATE Levels SET State = 'ALLOW_NEXT' WHERE _id = 1",
                "UPDATE Levels SET State = 'AVAILABLE' WHERE _id = 2");
        start();
        tap(410, 724);
        assertEquals(Scenes.LEVELS, Scenes.getCurrentScene());
        assertNotNull(findText("Начало"));
        String screen = screen();
        assertEquals(screen, 2, count(screen, "gfx/star_on.svg")); // two stars on the first level
        assertEquals(screen, 2, count(screen, "gfx/level_opened_letter_bkg.svg")); // the third is locked

        // Tapping a locked level leaves the levels scene in place.
        tap(391, 204); // the locked third level
        assertEquals(Scenes.LEVELS, Scenes.getCurrentScene());

        // The arrow at 410,740 switches the chapter, the title to "Путь" and the background to
        // WATER.
        tap(410, 740);
        assertNotNull(findText("Путь"));
        screen = screen();
        assertEquals(screen, 2, count(screen, "gfx/level_entry.svg")); // its two levels only
        assertEquals(Backgrounds.WATER, Backgrounds.getActiveBackground());
        assertNotNull(findPicture("gfx/backgrounds/water.jpg"));
        // The arrow at 70,740 goes back, to the chapter titled "Начало".
        tap(70, 740);
        assertNotNull(findText("Начало"));

        tap(241, 204); // the second level
        assertEquals(Scenes.PLAY, Scenes.getCurrentScene());
        // Closes the help overlay before reading the header.
        tap(240, 20);
        assertNotNull(findText("2"));
        // The choice is stored in CurState, not just shown.
        assertEquals("2", query("SELECT CurLevelID FROM CurState"));
        assertTrue(flurryLogged("storeFlurryForLevelSelected"));
    }

    private static int count(String text, String part) {
        // Split's -1 limit keeps trailing empty pieces, so pieces minus one is the count: "x a x"
        // split on "x" gives three pieces, so 2.
        return text.split(part, -1).length - 1;
    }
}
