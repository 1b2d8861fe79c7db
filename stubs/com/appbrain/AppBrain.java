/*
 * Stand-in for the app-offers ad service (not rebuilt here). It shows nothing and only logs what
 * the app asked for, so that the screens that call it run.
 */
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {

	static final String TAG = "AppBrain";

	/** What the service offers once initialised. */
	public static class AdService {

		/** Interstitial shown when leaving a screen. */
		public void showInterstitial(Context context) {
			Log.i(TAG, "interstitial " + context.getClass().getSimpleName());
		}

		/** The offer wall ("more apps"). */
		public void showOffers(Context context) {
			Log.i(TAG, "offers " + context.getClass().getSimpleName());
		}
	}

	private static final AdService ADS = new AdService();

	/** Initialises the service for this context. */
	public static void init(Context context) {
		Log.i(TAG, "init " + context.getClass().getSimpleName());
	}

	public static AdService getAds() {
		return ADS;
	}
}
