/*
 * Stand-in for the app-offers ad service (not rebuilt here). It shows nothing and only logs what
 * the app asked for, so that the screens that call it run.
 */
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class e_2 {

	static final String TAG = "e_2";

	/** What the service offers once initialised. */
	public static class Ads {

		/** Interstitial shown when leaving a screen. */
		public void a(Activity activity) {
			Log.i(TAG, "interstitial " + activity.getClass().getSimpleName());
		}

		/** The offer wall ("more apps"). */
		public void b(Context context) {
			Log.i(TAG, "offers " + context.getClass().getSimpleName());
		}
	}

	private static final Ads ADS = new Ads();

	/** Initialises the service for this context. */
	public static void b(Context context) {
		Log.i(TAG, "init " + context.getClass().getSimpleName());
	}

	public static Ads a() {
		return ADS;
	}
}
