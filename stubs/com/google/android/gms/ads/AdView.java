/*
 * Stand-in for the banner ad view (the ad service is not rebuilt here). It can be placed in layouts
 * and, once a request is loaded, shows a plain "Ad" label where the banner would be.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		this.setText("Ad");
	}
}
