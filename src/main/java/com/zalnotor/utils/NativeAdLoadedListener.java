/*
 * Receives a loaded native ad and installs it in AdManager. It marks the slot as native rather
 * than banner and notifies the load listener only once.
 */
package com.zalnotor.utils;

import com.google.android.gms.ads.nativead.NativeAd;

class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    private final AdManager outer;

    public NativeAdLoadedListener(AdManager outer) {
        this.outer = outer;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        try {
            if (ad != null) {
                // The previously held ad is destroyed before it is replaced, so its resources are
                // released.
                if (outer.nativeAd != null) { outer.nativeAd.destroy(); }

                outer.nativeAd = ad;

                outer.hasLoadedNativeAd = true;
                outer.hasLoadedBannerAd = false;
                outer.notifyAdLoaded();
            }
        } catch (Exception e) { Utils.show(e); }
    }
}
