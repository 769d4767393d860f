/*
 * Posts or clears a word-of-the-day notification, depending on the action of the intent the
 * service is started with. For the start action it reads the word from the database, builds a
 * notification whose tap opens DictionaryActivity with the word as shared text, and runs the
 * service in the foreground with that notification. For the stop action it removes the
 * notification and stops itself.
 */
package com.galdavia.bn;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.zalnotor.db.DatabaseAccessor;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class WordOfTheDayService extends Service {
	private boolean isForgrounded = false;
	private static final String LOG_TAG = "DREG";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service is driven only through start
		// intents.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {

			// A null action throws here and is swallowed by the catch below, so nothing is shown.
			if (intent.getAction()
					.equals("com.galdavia.bn.action.startforeground")) {

				String contentTitle = getString(R.string.word_of_the_day_title);
				// The database is opened, read once and closed before the notification is built,
				// so no connection stays open while the service runs.
				DatabaseAccessor myDbHelper = new DatabaseAccessor(this);
				String wordOfTheDay = myDbHelper.getWordOfTheDay();
				myDbHelper.closeDB();

				Intent mainIntent = new Intent(this, DictionaryActivity.class);
				mainIntent.setAction(Intent.ACTION_SEND);
				mainIntent.putExtra(Intent.EXTRA_TEXT, wordOfTheDay);
				// The same number, 132, also serves as the PendingIntent request code and the
				// foreground notification id.
				mainIntent.putExtra(
						"KEY_WORD_OF_THE_DAY_NOTIFICATION_ID",
						132);

				final String ticker = getString(R.string.instruction_to_stop);
				// For a word "ab", the resource's placeholder receives "'ab'", quotes included.
				final String contentText = String.format(
						getString(R.string.word_of_the_day), "'"
								+ wordOfTheDay + "'");
				String contentInfo = getString(R.string.tap_to_view_details);
				// FLAG_UPDATE_CURRENT keeps an existing PendingIntent with request code 132 but
				// replaces its extras, so tapping shows the latest word.
				PendingIntent pendingIntent = PendingIntent.getActivity(this,
						132,
						mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				Notification notification = null;
				// Notification.Builder.build() exists only from Jelly Bean on; older releases take
				// the constructor path below.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Log.i(LOG_TAG, "CASE1");
					notification = new Notification.Builder(this)
							.setContentTitle(contentTitle).setContentInfo(contentInfo).setTicker(ticker)
							.setContentText(contentText)
							.setSmallIcon(R.drawable.icon)
							.setContentIntent(pendingIntent).setAutoCancel(true).setOngoing(false).build();
				} else {
					Log.i(LOG_TAG, "CASE2");
					notification = new Notification(R.drawable.icon,
							ticker, System.currentTimeMillis());
					// Older platforms: setLatestEventInfo is invoked via reflection
					Class<?> notificationClass = notification.getClass(); 
					Method m_notify_details;  
					
					try {   
						// If this fails, the failure is only logged, and the notification still
						// carries its icon and ticker but no title or text.
						m_notify_details = notificationClass.getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);				
						m_notify_details.invoke(notification, this, contentTitle, contentText, pendingIntent);
					} catch (NoSuchMethodException exp) {                
						Log.i(LOG_TAG, "Method not found", exp);               
					} catch (IllegalAccessException exp) {                 
						Log.i(LOG_TAG, "Method not found", exp);               
					} catch (IllegalArgumentException exp) {                 
						Log.i(LOG_TAG, "Method not found", exp);               
					} catch (InvocationTargetException exp) {                 
						Log.i(LOG_TAG, "Method not found", exp);   
					}

					// Setting the field directly keeps tapping the notification working even when
					// the reflective call failed.
					notification.contentIntent = pendingIntent;
				}

				startForeground(132,
						notification);
			} else if (intent.getAction().equals(
					"com.galdavia.bn.action.stopforeground")) {
				// Passing true also removes the notification.
				stopForeground(true);
				stopSelf();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// START_REDELIVER_INTENT asks the system to recreate the service after it is killed with
		// the last intent it was started with, never a null one.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		try {
			Log.i(LOG_TAG, "Stopped self");
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public File getDatabasePath(String name) {
		// Database paths resolve through the application context rather than this service's own
		// context.
		return getApplication().getDatabasePath(name);
	}
}
