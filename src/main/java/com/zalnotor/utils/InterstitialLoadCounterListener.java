/*
 * Counts failed interstitial loads on AdManager and, once every unit tried has failed, falls back
 * to a rewarded interstitial.
 */
package com.zalnotor.utils;

import com.google.android.gms.ads.interstitial.InterstitialAd;

class InterstitialLoadCounterListener implements AdManager.InterstitialAdLoadListener {
    private final AdManager outer;

    public InterstitialLoadCounterListener(AdManager outer) {
        this.outer = outer;
    }

    @Override
    public void onAdLoaded(int ind, InterstitialAd ad) {
        try {
            // Where several units load, the ad of the lowest index is kept.
            if (outer.interstitialAd == null || ind < outer.preLoadedInterstitialInd) {
                outer.interstitialAd = ad;
                outer.preLoadedInterstitialInd = ind;
                outer.hasLoadedInterstitialAd = true;
            }
        } catch (Exception e) { Utils.show(e); }
    }

    @Override
    public void onAdLoadFailed(int ind) {
        try {
            outer.interstitialAdLoadCount++;

            // With == this fires once. For example, when the length is 3, only the third failure
            // triggers it, and only if no interstitial is held.
            if (outer.interstitialAdLoadCount == outer.interstualAdUnitsLength && outer.interstitialAd == null) {
                outer.loadRewardedVideoCheckingCondition();
            }
        } catch (Exception err) {
            Utils.show(err);
        }
    }
}
