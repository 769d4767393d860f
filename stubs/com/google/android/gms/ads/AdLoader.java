/* Stand-in for the Google Mobile Ads SDK (an ad service no registry serves): only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/** Loads native ads for one ad unit. */
public class AdLoader {
	private final String adUnitId;
	private final NativeAd.OnNativeAdLoadedListener nativeListener;
	private final AdListener adListener;

	private AdLoader(Builder builder) {
		this.adUnitId = builder.adUnitId;
		this.nativeListener = builder.nativeListener;
		this.adListener = builder.adListener;
	}

	/**
	 * This stub ignores the request and lets StubAds answer by unit id; the SDK's loadAd sends the
	 * request to the ad service.
	 */
	public void loadAd(AdRequest request) {
		StubAds.answer(adUnitId, new Runnable() {
			@Override
			public void run() {
				nativeListener.onNativeAdLoaded(new NativeAd());
				adListener.onAdLoaded();
			}
		}, new StubAds.LoadFailure() {
			@Override
			public void onAdFailedToLoad(LoadAdError error) { adListener.onAdFailedToLoad(error); }
		});
	}

	public static class Builder {
		private final String adUnitId;
		private NativeAd.OnNativeAdLoadedListener nativeListener;
		private AdListener adListener = new AdListener() {};

		public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }

		public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { this.nativeListener = listener; return this; }
		public Builder withAdListener(AdListener listener) { this.adListener = listener; return this; }
		public AdLoader build() { return new AdLoader(this); }
	}
}
