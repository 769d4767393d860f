/* Stand-in for the Google Mobile Ads SDK (an ad service no registry serves): only the members this app calls. */
package com.google.android.gms.ads.nativead;

public class NativeAd {
	private boolean destroyed;

	public boolean isDestroyed() { return destroyed; }
	public void destroy() { destroyed = true; }

	public interface OnNativeAdLoadedListener {
		void onNativeAdLoaded(NativeAd nativeAd);
	}
}
