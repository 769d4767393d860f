/*
 * Handles snooze actions from two notifications. The three hour-based actions store a time in
 * default shared preferences under KEY_NOTIFICATION_REMOVED_UNTIL and cancel notification 134. The
 * three day-based actions store a time under KEY_WOD_REMOVED_UNTIL and cancel notification 132.
 * Either path also shows a toast with the hour count.
 */
package com.galdavia.bn;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.zalnotor.utils.Utils;

import java.util.Locale;

public class NotifcationReceiver extends BroadcastReceiver
{
	/**
	 * Each string is used as an intent action name and matched with equals in onReceive.
	 */
	public static String ACTION_1 = "3 hours";
	public static String ACTION_2 = "24 hours";
	public static String ACTION_3 = "48 hours";

	public static String ACTION_4 = "1 day";
	public static String ACTION_5 = "2 days";
	public static String ACTION_6 = "3 days";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			String action = intent.getAction();
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			// A null action throws here and is handled by the catch below.
			if (action.equals(ACTION_1) || action.equals(ACTION_2) || action.equals(ACTION_3))
			{
				int removedHours = 0;
				if (action.equals(ACTION_1))
				{
					removedHours = 3;
				}
				else if (action.equals(ACTION_2))
				{
					removedHours = 24;
				}
				else if (action.equals(ACTION_3))
				{
					removedHours = 48;
				}
				// The product is int arithmetic but fits: ACTION_2 gives 24 × 3,600,000 =
				// 86,400,000 ms, and the largest, 69 hours, gives 248,400,000.
				long until = System.currentTimeMillis() + (removedHours * 60 * 60 * 1000);
				// commit writes synchronously, so the time is stored before the toast and cancel
				// run.
				pref.edit().putLong("KEY_NOTIFICATION_REMOVED_UNTIL", until).commit();
				Toast.makeText(context, String.format(Locale.ENGLISH, context.getString(R.string.message_notification_removed), Integer.toString(removedHours)), Toast.LENGTH_LONG).show();
				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(134);
			}
			else if (action.equals(ACTION_4) || action.equals(ACTION_5) || action.equals(ACTION_6))
			{
				int removedHours = 0;
				if (action.equals(ACTION_4))
				{
					removedHours = 21;
				}
				else if (action.equals(ACTION_5))
				{
					removedHours = 45;
				}
				else if (action.equals(ACTION_6))
				{
					removedHours = 69;
				}
				long until = System.currentTimeMillis() + (removedHours * 60 * 60 * 1000);
				// Uses a separate key from the hour actions, so the two snoozes are kept
				// independently.
				pref.edit().putLong("KEY_WOD_REMOVED_UNTIL", until).commit();
				Toast.makeText(context, String.format(Locale.ENGLISH, context.getString(R.string.message_notification_removed), Integer.toString(removedHours)), Toast.LENGTH_LONG).show();
				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(132);
			}
		}
		catch (Exception ex)
		{
			// Any failure, including a null action, goes to Utils.show instead of escaping
			// onReceive.
			Utils.show(ex);
		}
	}
}
