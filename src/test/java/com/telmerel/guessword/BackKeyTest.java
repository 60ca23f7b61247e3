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
        float[][] buttons = {{240, 590}, {410, 724}, {83, 723}}; // play, chapters, preferences
        for (float[] button : buttons) {
            tap(button[0], button[1]);
            assertTrue(Scenes.getCurrentScene() != Scenes.MAIN_MENU);
            if (Scenes.DIALOGS.getScene().isVisible()) { // the first visit to play has its help up
                back();
                assertFalse(Scenes.DIALOGS.getScene().isVisible());
                assertEquals(Scenes.PLAY, Scenes.getCurrentScene());
            }
            back();
            assertEquals(Scenes.MAIN_MENU, Scenes.getCurrentScene());
        }
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }
}
