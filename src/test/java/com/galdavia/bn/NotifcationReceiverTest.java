/*
 * Robolectric tests of NotifcationReceiver's snooze actions. Each test posts notifications 132 and
 * 134, broadcasts one action string to the receiver, then checks the stored end time, the toast
 * and which notification was cancelled: the hours snooze touches 134 and
 * KEY_NOTIFICATION_REMOVED_UNTIL, the days snooze touches 132, the word of the day, and
 * KEY_WOD_REMOVED_UNTIL, which DictionaryActivity reads.
 */
package com.galdavia.bn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotifcationReceiverTest {
	private static final long HOUR = 60 * 60 * 1000L;
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/** Posts notifications 132 and 134, sends the action and returns the time before sending. */
	private long snooze(String action) {
		Notification notification = new Notification.Builder(app).setSmallIcon(R.drawable.icon).build();
		notificationManager.notify(132, notification);
		notificationManager.notify(134, notification);
		long before = System.currentTimeMillis();
		// The explicit intent reaches the receiver class; idling delivers it before the checks.
		app.sendBroadcast(new Intent(app, NotifcationReceiver.class).setAction(action));
		shadowOf(Looper.getMainLooper()).idle();
		return before;
	}

	private void assertUntil(String key, long before, int hours) {
		long until = prefs.getLong(key, 0);
		// The end must be the hours added to a time between before and now, allowing for time
		// passing.
		assertTrue(until >= before + hours * HOUR && until <= System.currentTimeMillis() + hours * HOUR);
		assertEquals(app.getString(R.string.message_notification_removed, Integer.toString(hours)), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hoursSnoozeRemovesNotification134() {
		long before = snooze("48 hours");
		assertUntil("KEY_NOTIFICATION_REMOVED_UNTIL", before, 48);
		assertNull(shadowOf(notificationManager).getNotification(134));
		assertNotNull(shadowOf(notificationManager).getNotification(132));
	}

	@Test
	public void daysSnoozeRemovesWordOfTheDay() {
		long before = snooze("3 days");
		// The "3 days" action is expected to give 69 hours, both in the stored end and in the
		// toast.
		assertUntil("KEY_WOD_REMOVED_UNTIL", before, 69);
		assertNull(shadowOf(notificationManager).getNotification(132));
		assertNotNull(shadowOf(notificationManager).getNotification(134));
	}

	@Test
	public void unknownActionDoesNothing() {
		snooze("4 days");
		// An unknown action writes no key, shows no toast and leaves both notifications posted.
		assertTrue(prefs.getAll().isEmpty());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(2, shadowOf(notificationManager).size());
	}
}
