/* Stand-in for the Google Mobile Ads SDK (an ad service no registry serves): only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	private final int width;
	private final int height;

	public AdSize(int width, int height) { this.width = width; this.height = height; }

	/** An anchored banner as wide as given (dp), its height an eighth of that, between 50 and 90 dp. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize(width, Math.max(50, Math.min(90, width / 8)));
	}
}
