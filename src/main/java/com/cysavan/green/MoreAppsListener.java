/*
 * Click handler that opens the ad SDK's offers screen over the redirection activity.
 */
package com.cysavan.green;

import android.view.View;

import com.appbrain.AppBrain;

class MoreAppsListener implements View.OnClickListener 
{
	final AppRedirection r;
	MoreAppsListener(AppRedirection r)
	{
		this.r = r;
	}

	@Override
	public void onClick(View arg0)
	{
		AppBrain.getAds().showOffers(r);	
	}
}
