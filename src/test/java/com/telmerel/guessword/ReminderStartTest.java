package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.telmerel.guessword.scenes.Scenes;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ReminderStartTest extends GameTestBase {
    @Test
    public void theStartAfterAReminderOpensThePlaySceneAndSetsTheNextReminder() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, NotificationCreator.class));
        idle(0);
        start();
        assertEquals(Scenes.PLAY, Scenes.getCurrentScene());
        assertEquals(3, NotificationCreator.getNotificationId(context)); // so the next start stays on the menu

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_MONTH, 10);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
    }
}
