/*
 * Robolectric tests of how the screen's AdManager picks, fails over and shows ads. Each test
 * writes start counts or flags to the default preferences, puts the ad unit ids that should fail
 * in the ads.nofill system property, opens DictionaryActivity and idles the main looper before
 * reading the manager's fields, the ad slot or the latest dialog. Which kind is tried first
 * follows KEY_WAS_LAST_SHOWN_AD_NATIVE, the interstitial units tried grow with the starts since
 * KEY_LAST_INTERSTITIAL_SHOWN, and when no interstitial loads, a rewarded offer can extend
 * KEY_AD_FREE_TIME.
 */
package com.galdavia.bn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.zalnotor.utils.AdManager;
import com.zalnotor.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The ads of the screen, through the AdManager that DictionaryActivity holds. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private static final long HOUR = 60 * 60 * 1000L;
	/**
	 * The rewarded ad unit id, listed in ads.nofill by the test that makes the rewarded load fail.
	 */
	private static final String REWARDED_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	/**
	 * Robolectric gives each test fresh preferences, so the values written in one test start from
	 * empty.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private ActivityController<DictionaryActivity> controller;

	@After
	public void fillAll() {
		// System properties outlive a test in the same JVM, so the unfilled list is cleared after
		// each one.
		System.clearProperty("ads.nofill");
	}

	/** Opens the screen as the start after startsBefore others, with these ad units unfilled. */
	private DictionaryActivity open(int startsBefore, String... noFill) {
		// The activity adds one to this count, so startsBefore 19 makes the current start 20.
		prefs.edit().putInt("KEY_APP_START_COUNT", startsBefore).commit();
		System.setProperty("ads.nofill", String.join(",", noFill));
		// setup runs create, start and resume, so the ads are requested here through onCreate.
		controller = Robolectric.buildActivity(DictionaryActivity.class).setup();
		// Runs what is queued on the main looper, such as ad load answers, before the test reads
		// the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	private static LinearLayout slot(DictionaryActivity activity) {
		return activity.findViewById(R.id.layout_ad);
	}

	private static String dialogText() {
		// The latest dialog is the most recent one created, so this reads the offer shown last and
		// first checks it is on screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.tv_message_1)).getText().toString();
	}

	@Test
	public void nativeFirstFailsOverToNextNativeShownOnceAndReleased() {
		prefs.edit().putBoolean("KEY_WAS_LAST_SHOWN_AD_NATIVE", true).commit();
		// Native is tried first and its first unit fails, yet the slot still shows a native ad,
		// the one the manager holds.
		DictionaryActivity activity = open(0, Constants.NATIVE_EXPANDABLE_AD_UNIT_IDS[0]);
		assertEquals(View.VISIBLE, slot(activity).getVisibility());
		TemplateView template = activity.findViewById(R.id.my_template);
		NativeAd shown = template.getNativeAd();
		assertSame(activity.adManager.nativeAd, shown);
		assertTrue(prefs.getBoolean("KEY_WAS_LAST_SHOWN_AD_NATIVE", false));

		// A second load replaces the held ad but does not notify (and so show) again.
		activity.adManager.loadNativeOrBannerAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shown, template.getNativeAd());
		controller.destroy();
		// Destroying the activity runs AdManager.destroy, which must destroy the held native ad.
		assertTrue(activity.adManager.nativeAd.isDestroyed());
	}

	@Test
	public void bannerFirstFailsOverToNextBannerAndStopsAfterLast() {
		prefs.edit().putBoolean("KEY_WAS_LAST_SHOWN_AD_NATIVE", false).commit();
		DictionaryActivity activity = open(0, Constants.BANNER_AD_UNIT_IDS[0]);
		// The banner view is the slot's first child; with the first unit unfilled its id is the
		// second banner unit.
		AdView banner = (AdView) slot(activity).getChildAt(0);
		assertEquals(Constants.BANNER_AD_UNIT_IDS[1], banner.getAdUnitId());
		assertFalse(prefs.getBoolean("KEY_WAS_LAST_SHOWN_AD_NATIVE", true));

		// With every banner unit unfilled the chain ends after the last unit and the slot is
		// hidden.
		activity = open(0, Constants.BANNER_AD_UNIT_IDS);
		assertEquals(View.GONE, slot(activity).getVisibility());
		assertFalse(activity.adManager.isBannerAdLoaded());
	}

	@Test
	public void failedUnitIsNotRequestedAgainInEitherOrder() {
		prefs.edit().putBoolean("KEY_WAS_LAST_SHOWN_AD_NATIVE", true).commit();
		AdManager adManager = open(0).adManager;
		// The units are unfilled only after the first load, so just the loads started below fail.
		System.setProperty("ads.nofill", Constants.BANNER_AD_UNIT_IDS[0] + "," + Constants.NATIVE_EXPANDABLE_AD_UNIT_IDS[0]);
		// Native-first, a failed banner moves on to the next banner.
		adManager.loadBannerAd(0);
		// Four queued tasks are run one at a time; the assertions expect the failed load and the
		// next unit's load to have answered within them.
		for (int i = 0; i < 4; i++) { shadowOf(Looper.getMainLooper()).runOneTask(); }
		assertEquals(Constants.BANNER_AD_UNIT_IDS[1], adManager.admobAdView.getAdUnitId());
		assertTrue(adManager.hasLoadedBannerAd);

		// Banner-first, a failed native moves on to the next native.
		adManager.isNativeFirst = false;
		adManager.loadNativeAd(0);
		for (int i = 0; i < 4; i++) { shadowOf(Looper.getMainLooper()).runOneTask(); }
		assertTrue(adManager.hasLoadedNativeAd);
	}

	@Test
	public void interstitialShownOnBackStoresPulledBackStart() {
		// Start 20 with no interstitial stored before: all seven units are in play, unit 0 fails
		// and unit 1 is held preloaded.
		DictionaryActivity activity = open(19, Constants.INTERSTITIAL_AD_UNIT_IDS[0]);
		assertEquals(7, activity.adManager.interstualAdUnitsLength);
		assertTrue(activity.adManager.hasLoadedInterstitialAd);
		assertEquals(1, activity.adManager.preLoadedInterstitialInd);
		activity.onBackPressed();
		// Trace: 19 stored starts plus this one is 20, and showing the ad stores 20 - 3 = 17 as
		// the last interstitial start.
		assertEquals(20 - 3, prefs.getInt("KEY_LAST_INTERSTITIAL_SHOWN", 0));
		// The shown ad is used up, so the manager holds none afterwards.
		assertFalse(activity.adManager.hasLoadedInterstitialAd);
	}

	@Test
	public void purchasedUserSeesNoInterstitial() {
		prefs.edit().putBoolean("KEY_PURCHASED", true).commit();
		DictionaryActivity activity = open(19);
		activity.onBackPressed();
		// A purchase keeps the interstitial from showing, so the key is never written, though the
		// ad stays loaded.
		assertFalse(prefs.contains("KEY_LAST_INTERSTITIAL_SHOWN"));
		assertTrue(activity.adManager.hasLoadedInterstitialAd);
	}

	@Test
	public void unitsTriedGrowWithStartsSinceLastInterstitial() {
		DictionaryActivity activity = open(0);
		// Each row is {current start, units tried} with KEY_LAST_INTERSTITIAL_SHOWN unset: 5
		// starts give one unit, 16 give all seven.
		int[][] startsAndUnits = { { 5, 1 }, { 6, 2 }, { 8, 3 }, { 9, 4 }, { 11, 5 }, { 13, 6 }, { 16, 7 } };
		for (int[] row : startsAndUnits) {
			assertEquals(row[1], new AdManager(activity, activity, prefs, row[0]).interstualAdUnitsLength);
		}
	}

	@Test
	public void allInterstitialsFailingOffersRewardedThatExtendsAdFreeTime() {
		prefs.edit().putInt("KEY_LAST_INTERSTITIAL_SHOWN", 100).commit();
		// The last interstitial was at start 100 and this is 101; with unit 0 unfilled no
		// interstitial is held and the offer for 120 minutes opens.
		DictionaryActivity activity = open(100, Constants.INTERSTITIAL_AD_UNIT_IDS[0]);
		assertNull(activity.adManager.interstitialAd);
		assertTrue(dialogText().contains("120 minutes"));

		long before = System.currentTimeMillis();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
		long adFree = prefs.getLong("KEY_AD_FREE_TIME", 0);
		// 120 minutes is 2 hours from now, since no ad-free end lay ahead; the bounds allow for
		// time passing during the click.
		assertTrue(adFree >= before + 2 * HOUR && adFree <= System.currentTimeMillis() + 2 * HOUR);
		assertTrue(activity.adManager.isAdFreeNow());
		assertNull(activity.adManager.rewardedInterstitialAd1);

		// Offered again while ad-free: the time is added to what is left; cancel drops the ad.
		activity.adManager.loadRewardedInterstitialAd();
		shadowOf(Looper.getMainLooper()).idle();
		// With ad-free time still ahead the offer says more minutes, matching removeAdsFor adding
		// to the stored end.
		assertTrue(dialogText().contains("120 more minutes"));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_negative).performClick();
		assertNull(activity.adManager.rewardedInterstitialAd1);
		// After cancel there is no rewarded ad to show, so the stored end must not move.
		activity.adManager.showRewardedInterstialAd();
		assertEquals(adFree, prefs.getLong("KEY_AD_FREE_TIME", 0));
	}

	@Test
	public void failedRewardedLoadCanBeRetried() {
		prefs.edit().putInt("KEY_LAST_INTERSTITIAL_SHOWN", 100).commit();
		DictionaryActivity activity = open(100, Constants.INTERSTITIAL_AD_UNIT_IDS[0], REWARDED_ID);
		// The rewarded unit is unfilled too, so no offer dialog appears and the loading flag is
		// cleared, letting a later load start.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(activity.adManager.rewardedInterstitialAd1);
		assertFalse(activity.adManager.isLoadingRewardedInterstitialAds1);
	}

	@Test
	public void adFreeTimeLoadsNoAds() {
		// An hour of ad-free time lies ahead, so at start 30 neither the slot nor an interstitial
		// is filled.
		prefs.edit().putLong("KEY_AD_FREE_TIME", System.currentTimeMillis() + HOUR).commit();
		DictionaryActivity activity = open(30);
		assertTrue(activity.adManager.isAdFreeNow());
		assertEquals(View.GONE, slot(activity).getVisibility());
		assertNull(activity.adManager.interstitialAd);
	}
}
