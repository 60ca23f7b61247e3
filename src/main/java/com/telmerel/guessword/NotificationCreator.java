/*
 * Shows a reminder notification when its alarm fires, records which one was shown, reschedules
 * itself, and offers helpers that later read that record. onReceive clears old notifications and
 * the pending alarm, picks a random id, and stores it with an encrypted "INIT" marker in "GTW
 * Prefs". It then posts a notification that opens MainActivity and calls scheduleNext. On its
 * first call after a post, getNotificationId swaps the marker for an encrypted timestamp; it
 * returns the stored id only on that same calendar day, else 3. showScene uses that id to switch
 * to the play scene.
 */
package com.telmerel.guessword;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.telmerel.guessword.h.PrefsCipher;
import com.telmerel.guessword.om.Game;
import com.telmerel.guessword.scenes.Scenes;

import java.util.Calendar;
import java.util.Random;

/**
 * Shows a reminder notification and schedules the next one.
 */
public class NotificationCreator extends BroadcastReceiver 
{
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		
		//Drop the previous notification
		cancelNotifications(context);
		
		//Pick one of 3 notifications; the free version never gets the first one
		Random rand = new Random();
		// Yields 0, 1 or 2. In the free version 0 becomes 1, so id 1 comes up two times in three
		// and id 2 one time in three.
		int nId = rand.nextInt(3);
		if (GameConfig.isFreeVersion() && nId == 0)
		{
			nId = 1;
		}
		
		//Create an intent to handle the request
		Intent myIntent = new Intent(context, MainActivity.class);
		
		//Create the notification to be displayed
		Notification notification;
		
		//Depending on nId display either of the 3 notifications.
		Notification.Builder builder;

        PrefsCipher pc = new PrefsCipher(context);
		
		//Store notification prefix first
		SharedPreferences prefs = context.getSharedPreferences("GTW Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        // The marker and id are committed together; the next getNotificationId call sees the
        // marker and stamps the time of that call.
        editor.putString("notification_prefix", pc.encrypt("INIT"));
		editor.putInt("notification_id", nId);
		editor.commit();
		
		// The three branches differ only in their title and text strings; each opens MainActivity
		// and plays the raw notification sound.
		switch (nId) 
		{
			case 0:
		
				//Build notification for nID = 0;
				builder = new Notification.Builder(context)
					.setSmallIcon(R.drawable.icon)
		        	.setAutoCancel(true)
					.setContentTitle(context.getString(R.string.title_0))
					.setContentText(context.getString(R.string.text_0))
					.setContentIntent(PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT))
					.setWhen(System.currentTimeMillis())
					.setTicker(context.getString(R.string.ticker))
					.setDefaults(Notification.DEFAULT_LIGHTS)
					.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification));
			
				break;
			
			case 1:
				
				//Build Notification for nID = 1
				builder =  new Notification.Builder(context)
					.setSmallIcon(R.drawable.icon)
		        	.setAutoCancel(true)
					.setContentTitle(context.getString(R.string.title_1))
					.setContentText(context.getString(R.string.text_1))
					.setContentIntent(PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT))
					.setWhen(System.currentTimeMillis())
					.setTicker(context.getString(R.string.ticker))
					.setDefaults(Notification.DEFAULT_LIGHTS)
					.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification));
				break;
				
			default:

				//Build Notification for any other nID
				builder = new Notification.Builder(context)
					.setSmallIcon(R.drawable.icon)
		        	.setAutoCancel(true)
					.setContentTitle(context.getString(R.string.title_2))
					.setContentText(context.getString(R.string.text_2))
					.setContentIntent(PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT))
					.setWhen(System.currentTimeMillis())
					.setTicker(context.getString(R.string.ticker))
					.setDefaults(Notification.DEFAULT_LIGHTS)
					.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification));
				break;
		}

		// The built notification is posted under nId, and the next alarm is scheduled afterwards.
		notification = builder.build();
		
		//Finally display notification
		((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(nId, notification);
		
		//Schedule the next notification
		scheduleNext(context);
	}
	
	/**
	 * Schedule next.
	 *
	 * @param context the context
	 */
	public static void scheduleNext(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("GTW Prefs", Context.MODE_PRIVATE);

		// With "Notification Off" set, no new alarm is set; the alarm that just fired is not
		// replaced, so reminders stop.
		if (!prefs.getBoolean("Notification Off", false))
		{
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			// Uses the same receiver intent and request code 0 as cancelNotifications, so both
			// address the same alarm; cancel drops any earlier alarm before the new one is set.
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationCreator.class), PendingIntent.FLAG_CANCEL_CURRENT);
			am.cancel(pi);
		
			Calendar c = Calendar.getInstance();
			// 10 * 24 * 60 * 60 * 1000 = 864,000,000 ms (ten days), which still fits in an int.
			c.setTimeInMillis(System.currentTimeMillis() + 10 * 24 * 60 * 60 * 1000);
			// Moves the time to 18:00 on that day, while seconds and milliseconds carry over from
			// now. Example: firing at 09:30 on the 1st gives about 18:00 on the 11th.
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 18, 00);
		
			// RTC_WAKEUP wakes the device at that wall-clock time.
			am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
		}
	}
	
	/**
	 * Cancel notifications.
	 *
	 * @param context the context
	 */
	public static void cancelNotifications(Context context)
	{
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app has posted, not only the reminder.
		nm.cancelAll();
		
		//cancel the NextNotification Alarm too
		((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationCreator.class), PendingIntent.FLAG_CANCEL_CURRENT));
	}

    public static int getNotificationId(Context context)
    {
        PrefsCipher pc = new PrefsCipher(context);
        SharedPreferences sharedPrefs = context.getSharedPreferences("GTW Prefs", Context.MODE_PRIVATE);
        int result = 0;

        try
        {
            // Any failure here, such as a missing or unreadable prefix, ends in the catch and
            // leaves the stored date as it is.
            if (pc.decrypt(sharedPrefs.getString("notification_prefix", "")).equals("INIT"))
            {
                // The 0x prefix lets Long.decode read the value back as hex; for example, 255 ms
                // is stored as encrypted "0xff" and decodes to 255.
                String sDateString = pc.encrypt(String.format("0x%s", Long.toHexString(System.currentTimeMillis())));

                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("notification_type", sDateString);
                // Clearing the prefix makes this stamp happen only once per posted notification.
                editor.putString("notification_prefix", "");
                editor.commit();
            }
        }
        catch (Throwable t)
        {
            //Prefix could not be read; keep the stored date
        }

        String sDate = sharedPrefs.getString("notification_type", "");
        long time = 0L;

        try
        {
            // If decryption or decoding throws, time stays 0, which is never today, so the result
            // becomes 3.
            time = Long.decode(pc.decrypt(sDate));
        }
        catch (Throwable t)
        {
            //Fall back to time 0
        }

        Calendar currentCalendar = Calendar.getInstance();

        Calendar alertCalendar = Calendar.getInstance();
        alertCalendar.setTimeInMillis(time);

        // Compares year, month and day in the default time zone; the time of day is ignored.
        if (currentCalendar.get(Calendar.YEAR) == alertCalendar.get(Calendar.YEAR) &&
            currentCalendar.get(Calendar.MONTH) == alertCalendar.get(Calendar.MONTH) &&
            currentCalendar.get(Calendar.DAY_OF_MONTH) == alertCalendar.get(Calendar.DAY_OF_MONTH))
        {
            // Falls back to 3 if no id was ever stored.
            result = sharedPrefs.getInt("notification_id", 3);
        }
        else
        {
            result = 3;
        }

        return result;
    }

    public static void resetNotificationType(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("GTW Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Writes a plain "0", not an encrypted value. getNotificationId returns the stored id only
        // if decrypting and decoding this yields today's date; otherwise it returns 3.
        editor.putString("notification_type", "0");
        editor.commit();
    }

    public static void showScene(Context context, Game game)
    {
        // Nothing happens for a null game, or for id 3 or any other value outside 0–2; ids 0, 1
        // and 2 all switch to Scenes.PLAY.
        if (game != null)
        {
            int notificationId = getNotificationId(context);

            switch (notificationId)
            {
                case 0:
                    Scenes.changeState(Scenes.PLAY);
                    break;
                case 1:
                    Scenes.changeState(Scenes.PLAY);
                    break;
                case 2:
                    Scenes.changeState(Scenes.PLAY);
                    break;
                default:
                    break;
            }
        }
    }
}
