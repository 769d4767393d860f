/*
 * Resolves a colour resource id to its colour int, with the Resources call as the fallback below
 * API 23.
 */
package com.zalnotor.utils;

import android.content.Context;
import android.os.Build;

public class ColorUtils {
	@SuppressWarnings("deprecation")
	public static int getCColor(Context context, int colorRes) {
		// Context.getColor exists only from API 23.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { return context.getColor(colorRes); }
		return context.getResources().getColor(colorRes);
	}
}
