/*
 * Drives the rate prompt through its three answers using the apprater shared preferences: with 4
 * launches stored the next start shows it, later hides it and sets the count back to 0 without
 * turning it off, no sets dontshowagain and starts no activity, and yes opens the market page of
 * the app's package.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.telmerel.guessword.scenes.DialogScene;
import com.telmerel.guessword.scenes.Scenes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RatePromptTest extends GameTestBase {
    @Test
    public void theFifthLaunchAsksLaterResetsTheCountNoAndRateNowEndIt() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        // Four stored launches make this start the fifth, the one that asks.
        prefs.edit().putLong("launch_count", 4).commit();
        start();
        String question = string(R.string.rate_question).split(" ")[0];
        assertTrue(showsText(question));

        tapPicture("gfx/dlg_delay_enabled.svg");
        assertFalse(showsText(question));
        assertEquals(0, prefs.getLong("launch_count", -1));
        assertFalse(prefs.getBoolean("dontshowagain", false));

        // The other answers are reached by showing the dialog again directly rather than by
        // restarting.
        DialogScene dialogs = (DialogScene) Scenes.DIALOGS.getScene();
        dialogs.showRateDialog();
        tapPicture("gfx/dlg_no_enabled.svg");
        assertFalse(showsText(question));
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        dialogs.showRateDialog();
        tapPicture("gfx/dlg_yes_enabled.svg");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.telmerel.guessword", market.getDataString());
        assertFalse(showsText(question));
    }
}
