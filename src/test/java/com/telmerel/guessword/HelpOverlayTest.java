/*
 * Checks that the first visit to the play scene shows help, which a touch closes, and that the
 * next visit shows none. After the "helpscreen" preferences are cleared, help shows again, and
 * Back closes it while the play scene stays.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmerel.guessword.scenes.Scenes;

import org.junit.Test;

public class HelpOverlayTest extends GameTestBase {
    @Test
    public void theHelpShowsOnTheFirstVisitToPlayOnlyAndATouchOrBackClosesIt() {
        start();
        // Trimmed, because showsText matches a part and the resource's edges may hold whitespace.
        String help = string(R.string.help_scene_letters).trim();
        tap(240, 590);
        assertTrue(showsText(help));
        tap(240, 400);
        assertFalse(showsText(help));
        assertEquals(Scenes.PLAY, Scenes.getCurrentScene());

        back();
        tap(240, 590);
        assertFalse(showsText(help));

        back();
        // Clearing these preferences makes the game treat the next visit as the first.
        activity.getSharedPreferences("helpscreen", 0).edit().clear().commit();
        tap(240, 590);
        assertTrue(showsText(help));
        back();
        // Back closes the overlay only; the scene stays PLAY.
        assertFalse(showsText(help));
        assertEquals(Scenes.PLAY, Scenes.getCurrentScene());
    }
}
