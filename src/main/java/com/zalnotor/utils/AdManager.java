/*
 * Keeps one activity's ad state and decides which ads to load and when to show them. It picks
 * whether native or banner ads are tried first, either from a stored flag or by a coin flip. It
 * also sets how many interstitial ad units to try from the number of app starts since the last
 * interstitial, and starts the Mobile Ads SDK on a background thread. The failover and counter
 * listener classes read and write its public fields (nativeAd, the hasLoaded flags,
 * interstitialAdLoadCount), so those fields are shared state across those classes. Rewarded
 * interstitials are offered through a dialog, and the ad-free expiry is stored under
 * KEY_AD_FREE_TIME, which isAdFreeNow reads.
 */
package com.zalnotor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.galdavia.bn.DictionaryActivity;
import com.galdavia.bn.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdManager {
	public Activity activity;
	public OnAdLoadListener oalListener;
	public SharedPreferences sharedPreferences;
	public boolean isDictionaryActivity;
	/**
	 * Set to true by notifyAdLoaded, so OnAdLoadListener.onAdLoaded fires at most once per
	 * manager.
	 */
	public boolean isAdLoadNotified;
	/**
	 * Start count supplied by the caller; it is compared with the start count stored under
	 * KEY_LAST_INTERSTITIAL_SHOWN.
	 */
	public int appStartCount;
	public boolean hasLoadedInterstitialAd;
	public boolean hasLoadedNativeAd;
	public boolean hasLoadedBannerAd;
	public boolean isLoadingRewardedInterstitialAds1;
	/**
	 * Decides the order in loadNativeOrBannerAd and in both failover listeners.
	 */
	public boolean isNativeFirst;
	public NativeAd nativeAd;
	/**
	 * Counts failed interstitial loads; InterstitialLoadCounterListener increments it and compares
	 * it with interstualAdUnitsLength.
	 */
	public int interstitialAdLoadCount;
	public int interstitialLastShown;
	/**
	 * Number of interstitial unit ids to try, from 1 to 7, never more than
	 * INTERSTITIAL_AD_UNIT_IDS holds.
	 */
	public int interstualAdUnitsLength;
	public int preLoadedInterstitialInd;
	
	public AdView admobAdView;
	public InterstitialAd interstitialAd;
	public RewardedInterstitialAd rewardedInterstitialAd1;

	public AdManager(final Activity activity, OnAdLoadListener oalListener, SharedPreferences sharedPreferences, int appStartCount) {
		try {
			this.activity = activity;
			this.oalListener = oalListener;
			this.sharedPreferences = sharedPreferences;
			this.isDictionaryActivity = this.activity instanceof DictionaryActivity;
			this.isAdLoadNotified = false;
			this.appStartCount = appStartCount;
			this.hasLoadedInterstitialAd = false;
			this.hasLoadedNativeAd = false;
			this.hasLoadedBannerAd = false;
			this.isLoadingRewardedInterstitialAds1 = false;
			double rand = Math.random();
			// A stored value wins; when the key is absent, rand > 0.5 gives each order roughly
			// equal odds.
			this.isNativeFirst = sharedPreferences.getBoolean("KEY_WAS_LAST_SHOWN_AD_NATIVE", rand > 0.5);
			// Number of starts since the last interstitial; when nothing is stored this equals
			// appStartCount itself.
			interstitialLastShown = this.appStartCount - this.sharedPreferences.getInt("KEY_LAST_INTERSTITIAL_SHOWN", 0);
			// The longer since the last interstitial, the more ad units are tried
			if (this.interstitialLastShown > 15) {
				this.interstualAdUnitsLength = Math.min(Constants.INTERSTITIAL_AD_UNIT_IDS.length, 7);
			} else if (this.interstitialLastShown > 12) {
				this.interstualAdUnitsLength = Math.min(Constants.INTERSTITIAL_AD_UNIT_IDS.length, 6);
			} else if (this.interstitialLastShown > 10) {
				this.interstualAdUnitsLength = Math.min(Constants.INTERSTITIAL_AD_UNIT_IDS.length, 5);
			} else if (this.interstitialLastShown > 8) {
				// Example: interstitialLastShown 9 fails the tests for 15, 12 and 10 but passes >
				// 8, so up to 4 units are tried, or fewer if the array is shorter.
				this.interstualAdUnitsLength = Math.min(Constants.INTERSTITIAL_AD_UNIT_IDS.length, 4);
			} else if (this.interstitialLastShown > 7) {
				this.interstualAdUnitsLength = Math.min(Constants.INTERSTITIAL_AD_UNIT_IDS.length, 3);
			} else if (this.interstitialLastShown > 5) {
				this.interstualAdUnitsLength = Math.min(Constants.INTERSTITIAL_AD_UNIT_IDS.length, 2);
			} else {
				// Covers 5 or less, including zero and negative gaps.
				this.interstualAdUnitsLength = Math.min(Constants.INTERSTITIAL_AD_UNIT_IDS.length, 1);
			}
			// Initialization is posted to a new background looper so the constructor returns
			// without waiting, and the looper then quits; the completion status is ignored.
			HandlerThread thread = new HandlerThread("AdMobInit"); thread.start();
			new Handler(thread.getLooper()).post(() -> { MobileAds.initialize(activity, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {}
			}); thread.quit(); });
		} catch(Exception e) { Utils.show(e); }
	}
	
	public void loadAds() {
		try {
			// While ad-free time lasts, no ad is requested.
			if (isAdFreeNow() == false) {
				loadNativeOrBannerAd();
				loadInterstitialAd();
			}
		} catch(Exception e) { Utils.show(e); }
	}

	/**
	 * Loads the first unit of the preferred kind, or of the other kind if the preferred array is
	 * empty; if both are empty, nothing is loaded. The failover listeners carry on after a
	 * failure.
	 */
	public final void loadNativeOrBannerAd() {
		try {
			if (isNativeFirst) {
				if (Constants.NATIVE_EXPANDABLE_AD_UNIT_IDS.length > 0) {
					loadNativeAd(0);
				} else if (Constants.BANNER_AD_UNIT_IDS.length > 0) {
					loadBannerAd(0);
				}
			} else {
				if (Constants.BANNER_AD_UNIT_IDS.length > 0) {
					loadBannerAd(0);
				} else if (Constants.NATIVE_EXPANDABLE_AD_UNIT_IDS.length > 0) {
					loadNativeAd(0);
				}
			}
		} catch(Exception e) { Utils.show(e); }
	}

	public final void loadNativeAd(int ind) {
		try {
			AdLoader adLoader = new AdLoader.Builder(this.activity, Constants.NATIVE_EXPANDABLE_AD_UNIT_IDS[ind])
					.forNativeAd(new NativeAdLoadedListener(this))
					.withAdListener(new NativeFailoverAdListener(this, ind)).build();
			adLoader.loadAd(new AdRequest.Builder().build());
		} catch(Exception e) { Utils.show(e); }
	}

	public final void loadBannerAd(int ind) {
		try {
			AdView adView = new AdView(this.activity);
			adView.setAdUnitId(Constants.BANNER_AD_UNIT_IDS[ind]);
			adView.setAdSize(getAdSize());
			adView.setAdListener(new BannerFailoverAdListener(this, ind));
			this.admobAdView = adView;
			adView.loadAd(new AdRequest.Builder().build());
		} catch(Exception e) { Utils.show(e); }
	}

	/**
	 * Tries the first interstualAdUnitsLength interstitial units at once; one counter listener
	 * keeps the loaded ad and counts the failures.
	 */
	public final void loadInterstitialAd() {
		try {
			InterstitialLoadCounterListener listener = new InterstitialLoadCounterListener(this);
			for (int i = 0; i < this.interstualAdUnitsLength; i++) { loadInterstitialAd(this.activity, i, listener); }
		} catch(Exception e) { Utils.show(e); }
	}

	public static void loadInterstitialAd(Activity activity, int ind, InterstitialAdLoadListener loadListener) {
		try {
			InterstitialAd.load(activity, Constants.INTERSTITIAL_AD_UNIT_IDS[ind], new AdRequest.Builder().build(), new IndexedInterstitialLoadCallback(loadListener, ind));
		} catch(Exception e) { Utils.show(e); }
	}

	public final void loadRewardedVideoCheckingCondition() {
		// Rewarded interstitials are only requested for users with more than 100 starts.
		if (appStartCount > 100) { loadRewardedInterstitialAd(); }
	}

	/**
	 * Called by the native and banner load listeners; notifies the listener for the first ad only.
	 */
	final void notifyAdLoaded() {
		if (this.oalListener != null && this.isAdLoadNotified == false) {
			this.isAdLoadNotified = true;
			this.oalListener.onAdLoaded();
		}
	}

	/**
	 * True for either kind, because both native and banner fill the same slot.
	 */
	public boolean isBannerAdLoaded() { return hasLoadedNativeAd || hasLoadedBannerAd; }
    
    /**
     * The parent must contain a TemplateView with id my_template; a null ad leaves the parent's
     * visibility untouched.
     */
    public final void showNativeAd(LinearLayout parent, NativeAd nativeAd) {
    	try {
	        if (nativeAd != null) {
				int backgroundColor = activity.getResources().getColor(ThemeUtils.getBackgroundRes(activity, sharedPreferences));
				NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(backgroundColor).build();
				TemplateView template = parent.findViewById(R.id.my_template);
				template.setStyles(styles);
				template.setNativeAd(nativeAd);
				parent.setVisibility(View.VISIBLE);
	        }
    	} catch(Exception e) { Utils.show(e); }
    }
    
    public final void showNativeAd(LinearLayout parent) {
		showNativeAd(parent, this.nativeAd);
	}
    
    public final void addAdView(LinearLayout parent, View view) {
    	try {
    		ViewParent oldParent = view.getParent();
    		// A View can have only one parent, so it is detached first; Android throws if you add
    		// a view that still has a parent.
    		if(oldParent != null) { ((ViewGroup)oldParent).removeView(view); }
    		parent.removeAllViews();
    		parent.addView(view);
    		parent.setVisibility(View.VISIBLE);
    	} catch(Exception e) {
    		Utils.show(e);
    		// On failure the slot is emptied and hidden rather than left half-filled.
    		try { parent.removeAllViews(); parent.setVisibility(View.GONE); } catch(Exception t) {}
    	}
    }
    
    /**
     * Shows the held native ad, else the loaded banner, and stores which kind was shown for the
     * next start's order.
     */
    public void showAds(LinearLayout parent) {
    	try {
    		if (this.hasLoadedNativeAd) {
    			showNativeAd(parent);
    		} else if (this.hasLoadedBannerAd) {
    			addAdView(parent, this.admobAdView);
    		}
    		if (isBannerAdLoaded()) { sharedPreferences.edit().putBoolean("KEY_WAS_LAST_SHOWN_AD_NATIVE", this.hasLoadedNativeAd).commit(); }
    	} catch(Exception e) { Utils.show(e); }
    }
    
    public void showInterstitalAd(){
		try {
			// Shown only to users who have not purchased, and only when an ad is both flagged and
			// held.
			if ((Utils.isPurchased(sharedPreferences) == false) && this.hasLoadedInterstitialAd && this.interstitialAd != null) {
				this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						try {
							// Cleared on show, so the same ad is not offered again.
							hasLoadedInterstitialAd = false;
							int after = 3;
							int ad_to_gap = 3;
							int interstitialShown = interstitialLastShown - 1;
							int interstitialShownLL = Math.max(ad_to_gap, interstitialShown);
							int interstitialShownOfT = interstitialShownLL - ad_to_gap;
							int interstitialShowLimited = Math.min(after, interstitialShownOfT);
							// The stored start is pulled back by 0 to 3 so the next gap starts
							// partly filled. Example: a gap of 10 gives 9, then max(3,9)=9, then
							// 6, then min(3,6)=3, so appStartCount-3 is stored. A gap of 5 gives
							// 4, then 4, then 1, so 1 is stored back. A gap of 2 gives 1, then 3,
							// then 0, so appStartCount is stored.
							sharedPreferences.edit().putInt("KEY_LAST_INTERSTITIAL_SHOWN", appStartCount - interstitialShowLimited).commit();

							Utils.removeAdsFor(sharedPreferences, 0);
						} catch(Exception e) { Utils.show(e); }
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						Utils.show("The ad was dismissed.");
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						Utils.show("The ad failed to show.");
					}
				});
				// The callback is attached before show so onAdShowedFullScreenContent is received.
				this.interstitialAd.show(this.activity);
			}
		} catch(Exception e) { Utils.show(e); }
	}

	public void destroy() {
		// Releases the held native ad's resources; the field itself keeps its reference.
		if (this.nativeAd != null) { this.nativeAd.destroy(); }
	}

	public final AdSize getAdSize() {
		AdSize adSize = null;
		try {
			Display display = this.activity.getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			float widthPixels = outMetrics.widthPixels;
			float density = outMetrics.density;
			// Converts the width from pixels to dp. For example, 1080 px at density 3 gives 360
			// dp. The method returns null if any step throws.
			int adWidth = (int) (widthPixels / density);
			adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.activity, adWidth);
		} catch(Exception e) { Utils.show(e); }
		return adSize;
	}

	/**
	 * Callbacks to the hosting activity. onAdLoaded is one-shot via isAdLoadNotified;
	 * onRewardedInterstialAdFailed follows a rewarded load failure.
	 */
	public static interface OnAdLoadListener {
		void onRewardedInterstialAdLoaded();
		void onRewardedInterstialAdFailed();
		void onAdLoaded();
	}

	/**
	 * ind is the index of the ad unit id the result belongs to.
	 */
	public static interface InterstitialAdLoadListener {
		void onAdLoaded(int ind, InterstitialAd ad);
		void onAdLoadFailed(int ind);
	}

	public void loadRewardedInterstitialAd() {
		try {
			// Guards against starting a second load while one is in flight or an ad is already
			// held.
			if (this.rewardedInterstitialAd1 == null && this.isLoadingRewardedInterstitialAds1 == false) {
				this.isLoadingRewardedInterstitialAds1 = true;
				
				AdRequest adRequest = new AdRequest.Builder().build();
				String productionAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
				   
				RewardedInterstitialAd.load(this.activity, productionAdUnitId, adRequest, new RewardedInterstitialAdLoadCallback() {
					public void onAdLoaded(RewardedInterstitialAd ad) {
						try {
							rewardedInterstitialAd1 = ad;
							isLoadingRewardedInterstitialAds1 = false;
							oalListener.onRewardedInterstialAdLoaded();
						} catch(Exception e) { Utils.show(e); }
					}
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						try {
							Utils.show("loadAdError" + loadAdError.getMessage());
							// Both fields are reset so that a later call can start a fresh load.
							rewardedInterstitialAd1 = null;
							isLoadingRewardedInterstitialAds1 = false;
							oalListener.onRewardedInterstialAdFailed();
						} catch(Exception e) { Utils.show(e); }
					}
				});
			}
		} catch (Exception e) { Utils.show(e); }
	}

	/**
	 * The positive button dismisses the dialog and shows the rewarded ad. The negative button
	 * dismisses it and drops the held ad.
	 */
	public final void showRewardedInterstitialOption() {
		try {
        	View view = Utils.getView(this.activity, R.layout.layout_rewarded_ad_message);
        	boolean isLightTheme = ThemeUtils.isLightTheme(this.activity, this.sharedPreferences);
        	view.findViewById(R.id.layout_main).setBackgroundColor(ColorUtils.getCColor(this.activity, isLightTheme ? R.color.alert_background_light : R.color.alert_background_dark));
        	int editTextBgColor = ColorUtils.getCColor(this.activity, isLightTheme ? R.color.edit_text_color_light_bg : R.color.edit_text_color_dark_bg);
            final Dialog dialog = Utils.getTransparentDialog(this.activity, view);
            final Button button1 = view.findViewById(R.id.button_positive);
            final Button button2 = view.findViewById(R.id.button_negative);
            final TextView tvMessage1 = view.findViewById(R.id.tv_message_1);
            tvMessage1.setTextColor(editTextBgColor);
            String videoStartingIn = activity.getString(R.string.video_starting_in);
            
        	if (this.sharedPreferences.getBoolean("KEY_REWARDED_AD_MESSAGE_SHOWN", false) == false) {
        		// Records that the message has been seen; nothing in this method reads the flag to
        		// change what is shown.
        		sharedPreferences.edit().putBoolean("KEY_REWARDED_AD_MESSAGE_SHOWN", true).commit();
        	} 
        	
        	button1.setText(this.activity.getString(R.string.start_video));
        	long adFreeTime = this.sharedPreferences.getLong("KEY_AD_FREE_TIME", 0);
        	long timeNow = System.currentTimeMillis();
        	long adFreeTimeNew = 2 * 60 * 60 * 1000;//2 hours in milliseconds
        	String durationDisplay = Long.toString(adFreeTimeNew / (60 * 1000));
        	// Extends an existing ad-free period instead of restarting it. Example: if ad-free
        	// time ends 30 minutes from now, the text shows "120 more" and an expiry 2.5 hours
        	// from now. Otherwise it shows "120" and an expiry two hours from now.
        	if (adFreeTime < timeNow) { adFreeTimeNew += timeNow; } else { adFreeTimeNew += adFreeTime; durationDisplay += " more"; }
        	// Uses the default locale with a 12-hour clock and AM/PM marker.
        	String timeText = new SimpleDateFormat("dd.MM.yyyy hh:mm a").format(new Date(adFreeTimeNew));
        	String descText = String.format(this.activity.getString(R.string.ad_removed_details), durationDisplay, timeText);
            // The flags overload of Html.fromHtml exists only from API 24; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            	tvMessage1.setText(Html.fromHtml(descText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvMessage1.setText(Html.fromHtml(descText));
            }
            
            View ivImage = view.findViewById(R.id.view_image);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setBackground(DrawableUtils.getCirBgDrawableColor(this.activity, R.drawable.ic_toolbar_rewarded_ads, Color.BLACK, 0xFFDDDDDD));
        	 
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     try { dialog.dismiss(); rewardedInterstitialAd1 = null; } catch(Exception e) { Utils.show(e); }
                }
            });
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     try { dialog.dismiss(); showRewardedInterstialAd(); } catch(Exception e) { Utils.show(e); }
                }
            });
            
            dialog.show();
		} catch(Exception e) { Utils.show(e); }
	}

	public final void showRewardedInterstialAd() {
        try {
        	// With no ad held, the user only gets the message and nothing is shown.
        	if (this.rewardedInterstitialAd1 == null) {
    			Utils.show("The rewarded interstitial ad wasn't ready yet.");
    		} else {
				this.rewardedInterstitialAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() { Utils.show("onAdShowedFullScreenContent"); }
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						try {
							Utils.show("onAdFailedToShowFullScreenContent: " + adError.getMessage());
							// A full-screen ad can be shown only once, so the reference is dropped
							// after failure or dismissal.
							rewardedInterstitialAd1 = null;
						} catch (Exception e) { Utils.show(e); }
					}
					@Override
					public void onAdDismissedFullScreenContent() {
						try {
							rewardedInterstitialAd1 = null;
						} catch (Exception e) { Utils.show(e); }
					}
				});

    			this.rewardedInterstitialAd1.show(this.activity, new OnUserEarnedRewardListener() {
    				@Override
    				public void onUserEarnedReward(RewardItem rewardItem) {
    					try {
    						// Earning the reward discards any pending interstitial. The 7,200,000
    						// ms passed on equals the two hours the dialog describes.
    						hasLoadedInterstitialAd = false;interstitialAd = null;
    	                	Utils.removeAdsFor(sharedPreferences, 7200000L);
    					} catch(Exception e) { Utils.show(e); }
    				}
    			});
    		}
    	} catch(Exception e) { Utils.show(e); }
    }

    public boolean isAdFreeNow() {
    	boolean isUnlocked = false;
    	try {
    		// False when no expiry is stored (0) or when reading it throws.
    		isUnlocked = System.currentTimeMillis() < this.sharedPreferences.getLong("KEY_AD_FREE_TIME", 0);
    	} catch(Exception e) { Utils.show(e); }
    	return isUnlocked;
    }
}
