/* Stand-in for the Google Mobile Ads SDK (an ad service no registry serves): only the members this app calls. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

/**
 * The stand-in's own ad server: it fills every request except for ad unit ids listed, comma-separated,
 * in the system property ads.nofill, and answers later on the main thread, as a network reply would.
 */
public final class StubAds {
	private StubAds() {}

	public static void answer(final String adUnitId, final Runnable onFill, final LoadFailure onFail) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (Arrays.asList(System.getProperty("ads.nofill", "").split(",")).contains(adUnitId)) {
					onFail.onAdFailedToLoad(new LoadAdError("No fill for " + adUnitId));
				} else {
					onFill.run();
				}
			}
		});
	}

	public interface LoadFailure {
		void onAdFailedToLoad(LoadAdError error);
	}

	/** A full-screen ad: shown once, reporting shown, the reward if any, then dismissed; a second show fails. */
	public abstract static class FullScreenAd {
		private FullScreenContentCallback callback;
		private boolean shown;

		public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

		protected void present(Activity activity, Runnable reward) {
			FullScreenContentCallback cb = callback != null ? callback : new FullScreenContentCallback() {};
			if (shown) { cb.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown.")); return; }
			shown = true;
			cb.onAdShowedFullScreenContent();
			if (reward != null) { reward.run(); }
			cb.onAdDismissedFullScreenContent();
		}
	}
}
