/*
 * Checks the header's next-level button: after three answers it stays disabled and level 1
 * remains, while a fourth answer opens enough letters for the same spot to lead to level 2, which
 * becomes current and available, with the step logged.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NextLevelTest extends GameTestBase {
    @Test
    public void theHeaderButtonLeadsOnOnceHalfTheLettersAreOpen() {
        start();
        openPlayScene();
        for (String word : new String[] {"апельсин", "спина", "пенал"}) {
            type(word);
            checkWord();
        }
        tap(431, 125); // 18 of 37 letters: the button is still disabled
        assertNotNull(findText("1"));

        type("лес");
        checkWord();
        assertNull(findPicture("gfx/right_button_disabled.svg"));
        // The same spot as before, now enabled.
        tap(431, 125);
        assertNotNull(findText("2"));
        assertTrue(showsText("К")); // level 2's letters
        assertEquals("2", query("SELECT CurLevelID FROM CurState"));
        assertEquals("AVAILABLE", query("SELECT State FROM Levels WHERE _id = 2"));
        assertTrue(flurryLogged("storeFlurryForStepForward"));
    }
}
