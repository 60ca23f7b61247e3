/*
 * Delivers a reminder broadcast before the game starts, then checks that the start opens the play
 * scene and leaves the stored notification id at 3.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.telmerel.guessword.scenes.Scenes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ReminderStartTest extends GameTestBase {
    @Test
    public void theStartAfterAReminderOpensThePlayScene() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, NotificationCreator.class));
        // Runs the queued broadcast so the reminder is handled before the start.
        idle(0);
        start();
        assertEquals(Scenes.PLAY, Scenes.getCurrentScene());
        assertEquals(3, NotificationCreator.getNotificationId(context)); // so the next start stays on the menu
    }
}
