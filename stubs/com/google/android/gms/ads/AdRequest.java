/*
 * Stand-in for the banner ad request (the ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public final class AdRequest {

	AdRequest() {
	}

	/** Builds a request; the stand-in needs no fields. */
	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
