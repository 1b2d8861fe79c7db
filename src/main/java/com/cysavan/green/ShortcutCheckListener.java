/*
 * Listens for clicks on the shortcut info dialog's checkbox and copies its checked state into the
 * static Settings.showSettingsShortcut flag, which HookController.refreshHook uses for the
 * shortcut's visibility.
 */
package com.cysavan.green;

import android.view.View;
import android.widget.CheckBox;

class ShortcutCheckListener implements android.view.View.OnClickListener {
	final ShortcutInfoListener infoListener;
	private final CheckBox checkBox;

	ShortcutCheckListener(ShortcutInfoListener listener, CheckBox check) {
		infoListener = listener;
		checkBox = check;
	}

	@Override
	public void onClick(View view) {
		// Reads the box state after the click, so the flag always matches what the user sees.
		if(checkBox.isChecked()) 
			Settings.showSettingsShortcut = true;
		else
			Settings.showSettingsShortcut = false;
	}
}
