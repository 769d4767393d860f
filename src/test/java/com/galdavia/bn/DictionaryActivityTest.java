/*
 * Robolectric tests of what DictionaryActivity does on create: the start count, the word from an
 * ACTION_SEND intent, the ad slot, and starting WordOfTheDayService unless the word of the day is
 * snoozed. The launcher test also creates the started service itself and checks its foreground
 * notification.
 */
package com.galdavia.bn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

/** The launcher opens the screen. The README's start command runs launchFromLauncher. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	private DictionaryActivity launch(Intent intent) {
		DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void launchFromLauncher() {
		// A launcher intent carries no ACTION_SEND, so tv_word keeps its empty text.
		DictionaryActivity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Preferences start empty, so this first start stores 1.
		assertEquals(1, prefs.getInt("KEY_APP_START_COUNT", 0));
		assertEquals("", ((TextView) activity.findViewById(R.id.tv_word)).getText().toString());
		ViewGroup slot = activity.findViewById(R.id.layout_ad);
		assertEquals(View.VISIBLE, slot.getVisibility());
		// The kind shown is stored for the next start's order.
		boolean nativeShown = activity.adManager.hasLoadedNativeAd;
		// The default is the opposite of the expected value, so a missing key fails the check.
		assertEquals(nativeShown, prefs.getBoolean("KEY_WAS_LAST_SHOWN_AD_NATIVE", !nativeShown));

		// The host runs the service the screen started, as it would on a device.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("com.galdavia.bn.action.startforeground", started.getAction());
		// create then one start command with startId 1 runs the service as the platform would for
		// that intent.
		WordOfTheDayService service = Robolectric.buildService(WordOfTheDayService.class, started).create().startCommand(0, 1).get();
		ShadowService shadowService = shadowOf(service);
		// 132 is the id the word of the day is posted under, the one the receiver test cancels for
		// a days snooze.
		assertEquals(132, shadowService.getLastForegroundNotificationId());

		Notification notification = shadowService.getLastForegroundNotification();
		// Prints the screen and notification to the test output; nothing here is asserted.
		System.out.println("Screen: " + activity.getTitle() + ", ad slot shows " + slot.getChildAt(0).getClass().getSimpleName()
				+ (nativeShown ? " (native ad)" : " (banner ad)"));
		System.out.println("Notification 132: " + notification.extras.getString(Notification.EXTRA_TITLE) + " | "
				+ notification.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void openedFromNotificationShowsWordAndSnoozeStartsNoService() {
		// Snoozed a minute ahead, so the stored time is not below now and onCreate skips
		// startService.
		prefs.edit().putLong("KEY_WOD_REMOVED_UNTIL", System.currentTimeMillis() + 60000).commit();
		Intent fromNotification = new Intent(app, DictionaryActivity.class).setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "serene");
		DictionaryActivity activity = launch(fromNotification);
		assertEquals("serene", ((TextView) activity.findViewById(R.id.tv_word)).getText().toString());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
