package com.brimero.engine.core.options;

import android.os.PowerManager;

/**
 * SCREEN_ON keeps the screen on with a window flag; the others take a wake lock of their level.
 */
public enum WakeLockOptions {
	SCREEN_ON(-1),
	SCREEN_BRIGHT(PowerManager.SCREEN_BRIGHT_WAKE_LOCK),
	SCREEN_DIM(PowerManager.SCREEN_DIM_WAKE_LOCK);

	private final int flag;

	WakeLockOptions(final int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return this.flag;
	}
}
