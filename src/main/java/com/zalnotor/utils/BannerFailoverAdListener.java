/*
 * Marks a loaded banner on AdManager, or continues the ad fallback chain after a banner fails to
 * load, unless the activity is finishing. It uses the failed index and isNativeFirst to choose the
 * next load on AdManager.
 */
package com.zalnotor.utils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class BannerFailoverAdListener extends AdListener {
    private final AdManager adManager;
    private final int index;

    public BannerFailoverAdListener(AdManager adManager, int i) {
        this.adManager = adManager;
        this.index = i;
    }

    @Override
    public void onAdLoaded() {
        try {
            adManager.hasLoadedBannerAd = true;
            adManager.hasLoadedNativeAd = false;
            adManager.notifyAdLoaded();
        } catch (Exception e) { Utils.show(e); }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        try {
            if (adManager.activity.isFinishing() == false) {
                if (adManager.isNativeFirst) {
                    // In native-first order, the next banner unit is tried, then the native unit
                    // at index + 1.
                    if (index + 1 < Constants.BANNER_AD_UNIT_IDS.length) {
                        adManager.loadBannerAd(index + 1);
                    } else if (index + 1 < Constants.NATIVE_EXPANDABLE_AD_UNIT_IDS.length) {
                        adManager.loadNativeAd(index + 1);
                    }
                } else {
                    // In banner-first order, the next banner unit is tried, then the native unit
                    // at index + 1.
                    if (index + 1 < Constants.BANNER_AD_UNIT_IDS.length) {
                        adManager.loadBannerAd(index + 1);
                    } else if (index + 1 < Constants.NATIVE_EXPANDABLE_AD_UNIT_IDS.length) {
                        adManager.loadNativeAd(index + 1);
                    }
                }
            }
        } catch (Exception e) { Utils.show(e); }
    }
}
