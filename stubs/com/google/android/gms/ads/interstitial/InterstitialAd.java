/* Stand-in for the Google Mobile Ads SDK (an ad service no registry serves): only the members this app calls. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StubAds;

public class InterstitialAd extends StubAds.FullScreenAd {
	public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
		StubAds.answer(adUnitId, new Runnable() {
			@Override
			public void run() { callback.onAdLoaded(new InterstitialAd()); }
		}, callback::onAdFailedToLoad);
	}

	public void show(Activity activity) { present(activity, null); }
}
