/*
 * Click handler that opens the settings screen in a new task and closes the redirection activity.
 */
package com.cysavan.green;

import android.content.Intent;
import android.view.View;

class SettingsOpenListener implements View.OnClickListener 
{
	final AppRedirection r;
	SettingsOpenListener(AppRedirection r)
	{
		this.r = r;
	}

	@Override
	public void onClick(View arg0)
	{
		Intent intent = new Intent(r.getBaseContext(), Settings.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        r.startActivity(intent);
        r.finish();
	}
}
