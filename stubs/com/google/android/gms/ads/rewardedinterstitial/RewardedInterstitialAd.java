/* Stand-in for the Google Mobile Ads SDK (an ad service no registry serves): only the members this app calls. */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StubAds;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd extends StubAds.FullScreenAd {
	public static void load(Context context, String adUnitId, AdRequest request, final RewardedInterstitialAdLoadCallback callback) {
		StubAds.answer(adUnitId, new Runnable() {
			@Override
			public void run() { callback.onAdLoaded(new RewardedInterstitialAd()); }
		}, callback::onAdFailedToLoad);
	}

	public void show(Activity activity, final OnUserEarnedRewardListener listener) {
		present(activity, new Runnable() {
			@Override
			public void run() { listener.onUserEarnedReward(new RewardItem()); }
		});
	}
}
