/*
 * Robolectric tests of WordOfTheDayService's start commands: the start action posts today's word
 * from the dictionary database in foreground notification 132, whose tap intent reopens
 * DictionaryActivity with the word; the stop action ends foreground and stops the service; a null
 * or unknown action posts nothing.
 */
package com.galdavia.bn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.zalnotor.db.DatabaseAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class WordOfTheDayServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private ServiceController<WordOfTheDayService> start(String action) {
		Intent intent = new Intent(app, WordOfTheDayService.class).setAction(action);
		// create then one start command with startId 1 delivers the intent as the platform would.
		return Robolectric.buildService(WordOfTheDayService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void startShowsTodaysWordInForegroundNotification() {
		ShadowService service = shadowOf(start("com.galdavia.bn.action.startforeground").get());
		// A second DatabaseAccessor on the same app context opens the same dictionary.db to get
		// the expected word.
		String word = new DatabaseAccessor(app).getWordOfTheDay();
		assertNotNull(word);

		Notification notification = service.getLastForegroundNotification();
		assertEquals(132, service.getLastForegroundNotificationId());
		// The word appears in single quotes inside the word_of_the_day string.
		assertEquals(app.getString(R.string.word_of_the_day, "'" + word + "'"), notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
		// This is the intent wrapped in the PendingIntent; ACTION_SEND with the word as EXTRA_TEXT
		// is what DictionaryActivity puts into tv_word.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(DictionaryActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(Intent.ACTION_SEND, tap.getAction());
		assertEquals(word, tap.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(132, tap.getIntExtra("KEY_WORD_OF_THE_DAY_NOTIFICATION_ID", 0));
	}

	@Test
	public void stopRemovesForegroundAndStops() {
		ServiceController<WordOfTheDayService> controller = start("com.galdavia.bn.action.startforeground");
		// A second command to the same instance, startId 2, carries the stop action.
		controller.withIntent(new Intent("com.galdavia.bn.action.stopforeground")).startCommand(0, 2);
		ShadowService service = shadowOf(controller.get());
		assertTrue(service.isForegroundStopped());
		assertTrue(service.isStoppedBySelf());
	}

	@Test
	public void startWithoutKnownActionShowsNothing() {
		assertNull(shadowOf(start(null).get()).getLastForegroundNotification());
		assertNull(shadowOf(start("unknown").get()).getLastForegroundNotification());
	}
}
