/*
 * Ad unit ids (placeholders until the production ids are set). AdManager tries them in order.
 */
package com.zalnotor.utils;

public class Constants {
	public static final String[] INTERSTITIAL_AD_UNIT_IDS = {
		"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXI1", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXI2",
		"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXI3", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXI4",
		"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXI5", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXI6",
		"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXI7" };
	public static final String[] NATIVE_EXPANDABLE_AD_UNIT_IDS = {
		"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXN1", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXN2" };
	public static final String[] BANNER_AD_UNIT_IDS = {
		"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXB1", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXB2" };
}
