/*
 * Adapts the SDK's interstitial load callback to InterstitialAdLoadListener, forwarding the loaded
 * ad or the failure together with the index of the ad unit it was created for.
 */
package com.zalnotor.utils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class IndexedInterstitialLoadCallback extends InterstitialAdLoadCallback {
    private final AdManager.InterstitialAdLoadListener listener;
    private final int index;

    public IndexedInterstitialLoadCallback(AdManager.InterstitialAdLoadListener listener, int i) {
        this.listener = listener;
        this.index = i;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        listener.onAdLoaded(index, ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        listener.onAdLoadFailed(index);
    }
}
