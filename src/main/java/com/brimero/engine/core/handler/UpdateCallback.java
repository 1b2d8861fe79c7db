package com.brimero.engine.core.handler;

/**
 * Called once per engine frame with the seconds elapsed since the previous frame.
 */
public interface UpdateCallback {

	void onUpdate(float seconds);
}
