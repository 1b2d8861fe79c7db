/*
 * Click handler for a settings preference that opens the AppBrain offers screen, with the Settings
 * activity passed as the host, and returns true so the click counts as handled.
 */
package com.cysavan.green;

import android.preference.Preference;

import com.appbrain.AppBrain;

class AdPreferenceListener implements Preference.OnPreferenceClickListener {
	
	final Settings settings;

	AdPreferenceListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		AppBrain.getAds().showOffers(settings);
		return true;
	}
}
