/*
 * Checks the first start: the main menu is current, its screen dump holds the play button picture
 * from gfx/ru at 136,540 sized 214x96 and no text at all, so not even a zero score shows, the wood
 * background is active and an alarm for the next reminder is scheduled.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.telmerel.guessword.scenes.Scenes;
import com.telmerel.guessword.utils.Backgrounds;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void startsOnTheMainMenuWithAnEmptyScoreAndTheChapterBackgroundAndSetsAReminder() {
        start();
        String screen = screen();
        assertEquals(Scenes.MAIN_MENU, Scenes.getCurrentScene());
        assertTrue(screen, screen.contains("picture 136,540 214x96 gfx/ru/play_button_enabled.svg"));
        // Any text line in the dump would start with "text ".
        assertFalse(screen, screen.contains("text "));
        assertEquals(Backgrounds.WOOD, Backgrounds.getActiveBackground());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm()); // the next reminder
    }
}
