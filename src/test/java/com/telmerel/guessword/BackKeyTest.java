/*
 * Walks from the main menu to the levels, preferences and play scenes and back with Back. It then
 * checks that Back on the main menu finishes the activity.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmerel.guessword.scenes.Scenes;

import org.junit.Test;

public class BackKeyTest extends GameTestBase {
    @Test
    public void backLeadsEverySceneToTheMainMenuAndTheMainMenuEndsTheGame() {
        start();
        // The point 410,724 opens the levels scene.
        tap(410, 724);
        assertEquals(Scenes.LEVELS, Scenes.getCurrentScene());
        back();
        assertEquals(Scenes.MAIN_MENU, Scenes.getCurrentScene());
        // The point 83,723 opens the preferences.
        tap(83, 723);
        assertEquals(Scenes.PREFERENCES, Scenes.getCurrentScene());
        back();
        assertEquals(Scenes.MAIN_MENU, Scenes.getCurrentScene());
        openPlayScene();
        assertEquals(Scenes.PLAY, Scenes.getCurrentScene());
        back();
        assertEquals(Scenes.MAIN_MENU, Scenes.getCurrentScene());

        assertFalse(activity.isFinishing());
        // Only here does Back end the activity; the earlier presses only switch scenes.
        back();
        assertTrue(activity.isFinishing());
    }
}
