/*
 * Counts failed interstitial loads on AdManager and, once every unit tried has failed, falls back
 * to a rewarded interstitial.
 */
package com.zalnotor.utils;

import com.google.android.gms.ads.interstitial.InterstitialAd;

class InterstitialLoadCounterListener implements AdManager.InterstitialAdLoadListener {
    private final AdManager adManager;

    public InterstitialLoadCounterListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdLoaded(int ind, InterstitialAd ad) {
        try {
            // Where several units load, the ad of the lowest index is kept.
            if (adManager.interstitialAd == null || ind < adManager.preLoadedInterstitialInd) {
                adManager.interstitialAd = ad;
                adManager.preLoadedInterstitialInd = ind;
                adManager.hasLoadedInterstitialAd = true;
            }
        } catch (Exception e) { Utils.show(e); }
    }

    @Override
    public void onAdLoadFailed(int ind) {
        try {
            adManager.interstitialAdLoadCount++;

            // With == this fires once. For example, when the length is 3, only the third failure
            // triggers it, and only if no interstitial is held.
            if (adManager.interstitialAdLoadCount == adManager.interstualAdUnitsLength && adManager.interstitialAd == null) {
                adManager.loadRewardedVideoCheckingCondition();
            }
        } catch (Exception err) {
            Utils.show(err);
        }
    }
}
