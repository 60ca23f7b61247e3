/*
 * Checks that the banner is hidden on the main menu, shown in the play scene, hidden after Back,
 * and still hidden in the levels scene.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdBannerTest extends GameTestBase {
    @Test
    public void theBannerShowsOnThePlaySceneOnly() {
        start();
        assertFalse(adShown());
        openPlayScene();
        assertTrue(adShown());
        back();
        assertFalse(adShown());
        tap(410, 724);
        assertFalse(adShown());
    }
}
