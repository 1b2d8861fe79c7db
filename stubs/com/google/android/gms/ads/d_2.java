/*
 * Stand-in for the banner ad request builder (the ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public class d_2 {

	/** A built ad request; the stand-in needs no fields. */
	public static final class Request {
		Request() {
		}
	}

	public Request a() {
		return new Request();
	}
}
