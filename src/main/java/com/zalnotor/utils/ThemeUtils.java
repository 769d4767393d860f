/*
 * The stored theme choice (KEY_LIGHT_THEME, light when none) and the colours that go with it.
 */
package com.zalnotor.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.galdavia.bn.R;

public class ThemeUtils {
	public static boolean isLightTheme(Activity activity, SharedPreferences sharedPreferences) {
		return sharedPreferences.getBoolean("KEY_LIGHT_THEME", true);
	}

	public static int getBackgroundRes(Activity activity, SharedPreferences sharedPreferences) {
		return isLightTheme(activity, sharedPreferences) ? R.color.alert_background_light : R.color.alert_background_dark;
	}
}
