/* Stand-in for the Google Mobile Ads SDK (an ad service no registry serves): only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view; it shows nothing of its own. */
public class AdView extends FrameLayout {
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener = new AdListener() {};

	public AdView(Context context) { super(context); }

	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public String getAdUnitId() { return adUnitId; }
	public void setAdSize(AdSize adSize) { this.adSize = adSize; }
	public void setAdListener(AdListener adListener) { this.adListener = adListener; }

	public void loadAd(AdRequest request) {
		StubAds.answer(adUnitId, new Runnable() {
			@Override
			public void run() { adListener.onAdLoaded(); }
		}, new StubAds.LoadFailure() {
			@Override
			public void onAdFailedToLoad(LoadAdError error) { adListener.onAdFailedToLoad(error); }
		});
	}
}
