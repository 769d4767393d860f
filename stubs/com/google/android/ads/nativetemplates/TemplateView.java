/* Stand-in for the Google native ad templates (not served by the registries): only the members this app calls. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/** Holds a native ad on the style's background colour. */
public class TemplateView extends FrameLayout {
	private NativeAd nativeAd;

	public TemplateView(Context context, AttributeSet attrs) { super(context, attrs); }

	public void setStyles(NativeTemplateStyle styles) { setBackgroundColor(styles.getMainBackgroundColor()); }
	public void setNativeAd(NativeAd nativeAd) { this.nativeAd = nativeAd; }
	public NativeAd getNativeAd() { return nativeAd; }
}
