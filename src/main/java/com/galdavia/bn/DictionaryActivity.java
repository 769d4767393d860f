package com.galdavia.bn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.zalnotor.utils.AdManager;
import com.zalnotor.utils.Utils;

/**
 * The app's screen: it counts the app's starts, shows the word it was opened with (from the word
 * of the day notification), loads and shows the ads, and starts the word of the day unless it is
 * snoozed.
 */
public class DictionaryActivity extends Activity implements AdManager.OnAdLoadListener {
	AdManager adManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dictionary);
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			int appStartCount = prefs.getInt("KEY_APP_START_COUNT", 0) + 1;
			prefs.edit().putInt("KEY_APP_START_COUNT", appStartCount).commit();

			Intent intent = getIntent();
			if (Intent.ACTION_SEND.equals(intent.getAction())) {
				((TextView) findViewById(R.id.tv_word)).setText(intent.getStringExtra(Intent.EXTRA_TEXT));
			}

			adManager = new AdManager(this, this, prefs, appStartCount);
			adManager.loadAds();

			// KEY_WOD_REMOVED_UNTIL is set by NotifcationReceiver when the word of the day is snoozed.
			if (prefs.getLong("KEY_WOD_REMOVED_UNTIL", 0) < System.currentTimeMillis()) {
				startService(new Intent(this, WordOfTheDayService.class).setAction("com.galdavia.bn.action.startforeground"));
			}
		} catch(Exception e) { Utils.show(e); }
	}

	@Override
	public void onAdLoaded() {
		adManager.showAds(findViewById(R.id.layout_ad));
	}

	@Override
	public void onRewardedInterstialAdLoaded() {
		adManager.showRewardedInterstitialOption();
	}

	@Override
	public void onRewardedInterstialAdFailed() {}

	@Override
	public void onBackPressed() {
		adManager.showInterstitalAd();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		adManager.destroy();
		super.onDestroy();
	}
}
