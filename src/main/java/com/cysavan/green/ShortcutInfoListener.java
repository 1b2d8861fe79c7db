/*
 * Preference click handler that opens a cancellable, full-width dialog explaining the settings
 * shortcut. The dialog's checkbox starts from Settings.showSettingsShortcut and, through
 * ShortcutCheckListener, writes the flag back on each click.
 */
package com.cysavan.green;

import android.app.Dialog;
import android.preference.Preference;
import android.view.WindowManager;
import android.widget.CheckBox;

class ShortcutInfoListener implements Preference.OnPreferenceClickListener {
	
	final Settings settings;

	ShortcutInfoListener(Settings settings) { this.settings = settings; }

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The Settings activity serves as the dialog's Context, so the dialog belongs to that
		// screen.
		Dialog dialog = new Dialog(settings);
		dialog.setContentView(R.layout.layout_settings_shortcut);
		dialog.setTitle("Info about settings shortcut");
		dialog.setCancelable(true);
		WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
		// Applied to the dialog's window attributes.
		layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The window attributes are set again after they are changed so the full width takes
		// effect.
		dialog.getWindow().setAttributes(layoutparams);
		final CheckBox checkbox = dialog.findViewById(R.id.checkbox012);
		// Set before the listener is attached, so the initial state does not fire a click.
		checkbox.setChecked(Settings.showSettingsShortcut);
		checkbox.setOnClickListener(new ShortcutCheckListener(this, checkbox));
		dialog.show();
		return true;
	}
}
