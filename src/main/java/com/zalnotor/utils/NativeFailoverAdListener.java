/*
 * Continues the ad fallback chain after a native ad fails to load, unless the activity is
 * finishing. It chooses the next native or banner unit from the failed index and isNativeFirst.
 */
package com.zalnotor.utils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class NativeFailoverAdListener extends AdListener {
    private final AdManager adManager;
    private final int index;

    public NativeFailoverAdListener(AdManager adManager, int i) {
        this.adManager = adManager;
        this.index = i;
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        try {
            if (adManager.activity.isFinishing() == false) {
                if (adManager.isNativeFirst) {
                    // In native-first order, the next native unit is tried, then the banner at
                    // index + 1.
                    if (index + 1 < Constants.NATIVE_EXPANDABLE_AD_UNIT_IDS.length) {
                        adManager.loadNativeAd(index + 1);
                    } else if (index + 1 < Constants.BANNER_AD_UNIT_IDS.length) {
                        adManager.loadBannerAd(index + 1);
                    }
                } else {
                    // In banner-first order, the next native unit is tried, then the banner at
                    // index + 1.
                    if (index + 1 < Constants.NATIVE_EXPANDABLE_AD_UNIT_IDS.length) {
                        adManager.loadNativeAd(index + 1);
                    } else if (index + 1 < Constants.BANNER_AD_UNIT_IDS.length) {
                        adManager.loadBannerAd(index + 1);
                    }
                }
            }
        } catch (Exception e) { Utils.show(e); }
    }
}
