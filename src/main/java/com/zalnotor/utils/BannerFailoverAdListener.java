/*
 * Marks a loaded banner on AdManager, or continues the ad fallback chain after a banner fails to
 * load, unless the activity is finishing. It uses the failed index and isNativeFirst to choose the
 * next load on AdManager.
 */
package com.zalnotor.utils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class BannerFailoverAdListener extends AdListener {
    private final AdManager outer;
    private final int index;

    public BannerFailoverAdListener(AdManager outer, int i) {
        this.outer = outer;
        this.index = i;
    }

    @Override
    public void onAdLoaded() {
        try {
            outer.hasLoadedBannerAd = true;
            outer.hasLoadedNativeAd = false;
            outer.notifyAdLoaded();
        } catch (Exception e) { Utils.show(e); }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        try {
            if (outer.activity.isFinishing() == false) {
                if (outer.isNativeFirst) {
                    // In native-first order, the next banner unit is tried, then the native unit
                    // at index + 1.
                    if (index + 1 < Constants.BANNER_AD_UNIT_IDS.length) {
                        outer.loadBannerAd(index + 1);
                    } else if (index + 1 < Constants.NATIVE_EXPANDABLE_AD_UNIT_IDS.length) {
                        outer.loadNativeAd(index + 1);
                    }
                } else {
                    // In banner-first order, the next banner unit is tried, then the native unit
                    // at index + 1.
                    if (index + 1 < Constants.BANNER_AD_UNIT_IDS.length) {
                        outer.loadBannerAd(index + 1);
                    } else if (index + 1 < Constants.NATIVE_EXPANDABLE_AD_UNIT_IDS.length) {
                        outer.loadNativeAd(index + 1);
                    }
                }
            }
        } catch (Exception e) { Utils.show(e); }
    }
}
