/*
 * Small helpers shared by the app: logging of errors and messages, the purchase flag, the ad-free
 * expiry under KEY_AD_FREE_TIME, and inflating a view into a plain dialog.
 */
package com.zalnotor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;

public class Utils {
	private static final String LOG_TAG = "Utils";

	public static void show(Exception e) {
		Log.e(LOG_TAG, String.valueOf(e.getMessage()), e);
	}

	public static void show(String message) {
		Log.d(LOG_TAG, message);
	}

	/**
	 * True only once a purchase has been stored under KEY_PURCHASED.
	 */
	public static boolean isPurchased(SharedPreferences sharedPreferences) {
		return sharedPreferences.getBoolean("KEY_PURCHASED", false);
	}

	/**
	 * Extends the ad-free time by the given milliseconds, from its stored end if that lies ahead,
	 * else from now.
	 */
	public static void removeAdsFor(SharedPreferences sharedPreferences, long millis) {
		long from = Math.max(sharedPreferences.getLong("KEY_AD_FREE_TIME", 0), System.currentTimeMillis());
		sharedPreferences.edit().putLong("KEY_AD_FREE_TIME", from + millis).commit();
	}

	public static View getView(Activity activity, int layoutRes) {
		return activity.getLayoutInflater().inflate(layoutRes, null);
	}

	public static Dialog getTransparentDialog(Activity activity, View view) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}
}
