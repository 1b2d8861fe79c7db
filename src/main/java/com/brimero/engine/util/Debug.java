/*
 * Logs an error message with its throwable at error level, under the shared tag.
 */
package com.brimero.engine.util;

import android.util.Log;

public final class Debug {

	public static final String TAG = "Engine";

	private Debug() {
	}

	public static void error(final String message, final Throwable throwable) {
		Log.e(TAG, message, throwable);
	}
}
