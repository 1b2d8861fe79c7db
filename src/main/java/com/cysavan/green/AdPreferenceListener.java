package com.cysavan.green;

import android.preference.Preference;

import com.appbrain.e_2;

class AdPreferenceListener implements Preference.OnPreferenceClickListener {
	
	final Settings settings;

	AdPreferenceListener(Settings settings1) {
		settings = settings1;
	}

	/**
	 * Returning true marks the click as handled.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		e_2.a().b(settings);
		return true;
	}
}
