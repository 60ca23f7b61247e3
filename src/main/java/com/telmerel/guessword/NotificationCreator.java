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
import android.support.v4.app.af;

import com.telmerel.guessword.e.GameState;
import com.telmerel.guessword.f.Scene;
import com.telmerel.guessword.f.b.GameScene;
import com.telmerel.guessword.h.PrefsCipher;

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
		af builder;

        PrefsCipher pc = new PrefsCipher(context);
		
		//Store notification prefix first
		SharedPreferences prefs = context.getSharedPreferences("GTW Prefs", 0);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putString("notification_prefix", pc.encrypt("INIT"));
		editor.putInt("notification_id", nId);
		editor.commit();
		
		switch (nId) 
		{
			case 0:
		
				//Build notification for nID = 0;
				builder = new af(context)
					.a(Drawables.ICON)
		        	.a()
					.c(context.getString(Strings.TITLE_0))
					.b(context.getString(Strings.TEXT_0))
					.a(PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT))
					.a(System.currentTimeMillis())
					.a(context.getString(Strings.TICKER))
					.b()
					.a(Uri.parse("android.resource://" + context.getPackageName() + "/" + Raw.NOTIFICATION));
			
				break;
			
			case 1:
				
				//Build Notification for nID = 1
				builder =  new af(context)
					.a(Drawables.ICON)
		        	.a()
					.c(context.getString(Strings.TITLE_1))
					.b(context.getString(Strings.TEXT_1))
					.a(PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT))
					.a(System.currentTimeMillis())
					.a(context.getString(Strings.TICKER))
					.b()
					.a(Uri.parse("android.resource://" + context.getPackageName() + "/" + Raw.NOTIFICATION));
				break;
				
			default:

				//Build Notification for any other nID
				builder = new af(context)
					.a(Drawables.ICON)
		        	.a()
					.c(context.getString(Strings.TITLE_2))
					.b(context.getString(Strings.TEXT_2))
					.a(PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT))
					.a(System.currentTimeMillis())
					.a(context.getString(Strings.TICKER))
					.b()
					.a(Uri.parse("android.resource://" + context.getPackageName() + "/" + Raw.NOTIFICATION));
				break;
		}

		notification = builder.c();
		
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
		SharedPreferences prefs = context.getSharedPreferences("GTW Prefs", 0);

		if (!prefs.getBoolean("Notification Off", false))
		{
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationCreator.class), PendingIntent.FLAG_CANCEL_CURRENT);
			am.cancel(pi);
		
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis() + 10 * 24 * 60 * 60 * 1000);
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 18, 00);
		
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
            if (pc.decrypt(sharedPrefs.getString("notification_prefix", "")).equals("INIT"))
            {
                String sDateString = pc.encrypt(String.format("0x%s", Long.toHexString(System.currentTimeMillis())));

                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("notification_type", sDateString);
                editor.putString("notification_prefix", "");
                editor.commit();
            }
        }
        catch (Throwable t)
        {
            //Prefix could not be read; keep the stored date
        }

        String sDate = sharedPrefs.getString("notification_type", "");
        Long time = 0L;

        try
        {
            time = Long.decode(pc.decrypt(sDate));
        }
        catch (Throwable t)
        {
            //Fall back to time 0
        }

        Calendar currentCalendar = Calendar.getInstance();

        Calendar alertCalendar = Calendar.getInstance();
        alertCalendar.setTimeInMillis(time);

        if (currentCalendar.get(Calendar.YEAR) == alertCalendar.get(Calendar.YEAR) &&
            currentCalendar.get(Calendar.MONTH) == alertCalendar.get(Calendar.MONTH) &&
            currentCalendar.get(Calendar.DAY_OF_MONTH) == alertCalendar.get(Calendar.DAY_OF_MONTH))
        {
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
        SharedPreferences prefs = context.getSharedPreferences("GTW Prefs", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("notification_type", "0");
        editor.commit();
    }

    public static void showScene(Context context, GameState gs)
    {
        if (gs != null && gs.isActive())
        {
            int tabId = getNotificationId(context);

            switch (tabId)
            {
                case 0:
                    Scene.setCurrent(Scene.PLAY);
                    ((GameScene)Scene.PLAY.getScene()).showHintOne();
                    break;
                case 1:
                    Scene.setCurrent(Scene.PLAY);
                    ((GameScene)Scene.PLAY.getScene()).showHintTwo();
                    break;
                case 2:
                    Scene.setCurrent(Scene.PLAY);
                    break;
                default:
                    break;
            }
        }
    }
}
