package com.brimero.engine.entity.util;

import com.brimero.engine.core.handler.UpdateCallback;

/**
 * Counts the frames the engine has run and the seconds they took.
 */
public class FrameCounter implements UpdateCallback {

	private int frames;
	private float seconds;

	@Override
	public void onUpdate(final float seconds) {
		this.frames++;
		this.seconds += seconds;
	}
}
