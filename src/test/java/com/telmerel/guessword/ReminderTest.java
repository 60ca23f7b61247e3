/*
 * Tests the reminders through NotificationCreator's static methods with Robolectric's alarm and
 * notification shadows. scheduleNext sets one RTC_WAKEUP alarm unless the GTW Prefs flag turns
 * reminders off; firing that alarm shows one notification whose title and text come from the
 * strings named after its id and schedules the next alarm; getNotificationId reads the stored id
 * back until resetNotificationType, after which it gives 3.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.telmerel.guessword.h.PrefsCipher;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = context.getSystemService(AlarmManager.class);
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);

    @Test
    public void theNextReminderIsOneWakeUpAlarmAtSixPmTenDaysAheadUnlessTurnedOff() {
        SharedPreferences prefs = context.getSharedPreferences("GTW Prefs", 0);
        // With the flag on, scheduleNext sets no alarm at all.
        prefs.edit().putBoolean("Notification Off", true).commit();
        NotificationCreator.scheduleNext(context);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        prefs.edit().putBoolean("Notification Off", false).commit();
        NotificationCreator.scheduleNext(context);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(alarm.getTriggerAtMs()), ZoneId.systemDefault());
        // Only minutes are compared: seconds and nanoseconds of the trigger time are dropped
        // before the check.
        assertEquals(LocalDate.now().plusDays(10).atTime(18, 0), at.withSecond(0).withNano(0));
    }

    @Test
    public void eachReminderReplacesTheLastWithOneOfTheFreeVersionsAndSchedulesTheNext() throws Exception {
        NotificationCreator.scheduleNext(context);
        // Each round fires the alarm that the round before scheduled.
        for (int i = 0; i < 20; i++) {
            // Sends the alarm's PendingIntent as the system would when it goes off; idling the
            // main looper then lets the receiver run.
            shadowOf(alarms).peekNextScheduledAlarm().operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            StatusBarNotification[] shown = notifications.getActiveNotifications();
            // One active notification after every round means each new one replaces the last.
            assertEquals(1, shown.length);
            int id = shown[0].getId();
            assertNotEquals(0, id);
            // The id names the strings: id n reads title_n and text_n.
            assertEquals(string("title_" + id), shown[0].getNotification().extras.getString(Notification.EXTRA_TITLE));
            assertEquals(string("text_" + id), shown[0].getNotification().extras.getString(Notification.EXTRA_TEXT));
            // Firing an alarm leaves exactly one scheduled, the next reminder.
            assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
            // The day's start reads the id of the notification that came today.
            assertEquals(id, NotificationCreator.getNotificationId(context));
        }
    }

    @Test
    public void afterAResetTheNotificationIdNoLongerOpensAScene() {
        context.sendBroadcast(new Intent(context, NotificationCreator.class));
        shadowOf(Looper.getMainLooper()).idle();
        int id = notifications.getActiveNotifications()[0].getId();
        assertEquals(id, NotificationCreator.getNotificationId(context));
        // A second read gives the same id, so reading does not consume it.
        assertEquals(id, NotificationCreator.getNotificationId(context));

        NotificationCreator.resetNotificationType(context);
        // 3 is the id that no longer opens a scene at the start.
        assertEquals(3, NotificationCreator.getNotificationId(context));
        // The reset stores "0", which the cipher never produced and cannot read.
        assertThrows(Exception.class, () -> new PrefsCipher(context).decrypt("0"));
    }

    /**
     * Looks a string resource up by name, since the ids to check are known only at run time.
     */
    private String string(String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
