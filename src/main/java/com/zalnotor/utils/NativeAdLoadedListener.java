/*
 * Receives a loaded native ad and installs it in AdManager. It marks the slot as native rather
 * than banner and notifies the load listener only once.
 */
package com.zalnotor.utils;

import com.google.android.gms.ads.nativead.NativeAd;

class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    private final AdManager adManager;

    public NativeAdLoadedListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        try {
            if (ad != null) {
                // The previously held ad is destroyed before it is replaced, so its resources are
                // released.
                if (adManager.nativeAd != null) { adManager.nativeAd.destroy(); }

                adManager.nativeAd = ad;

                adManager.hasLoadedNativeAd = true;
                adManager.hasLoadedBannerAd = false;
                adManager.notifyAdLoaded();
            }
        } catch (Exception e) { Utils.show(e); }
    }
}
