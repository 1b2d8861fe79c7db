/*
 * Click handler for a settings preference that asks the Settings activity to share the app and
 * reports the click as handled.
 */
package com.cysavan.green;

import android.preference.Preference;

class SettingsPreferenceListener implements Preference.OnPreferenceClickListener {

	final Settings settings;

	SettingsPreferenceListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		settings.shareApp();
		return true;
	}
}
