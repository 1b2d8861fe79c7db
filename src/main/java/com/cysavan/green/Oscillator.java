package com.cysavan.green;

/**
 * Bounces value between 0 and param, slowing near both ends.
 */
class Oscillator {
	private boolean rising;
	private float speed;
	private float value;
	final WaveController waveController;
	
	Oscillator(WaveController wavecontroller) { waveController = wavecontroller; }
	
	public float next(float param, float mod) {
		if(value>param) { rising=true; }
		if(value<0) { rising=false; }
		if(!rising && value<param) { value = value + LiveWallpaper.frameSeconds*speed; }
		if(rising && value>0) { value = value - LiveWallpaper.frameSeconds*speed; }
		// speed = (param/2 - |value - param/2|) + 1, scaled by mod. With param 16, that is 9*mod
		// at value 8 and 1*mod at 0 or 16. It is computed after the step, so it drives the next
		// call.
		speed = Math.abs(value-param*0.5F);
		speed = Math.abs(speed-param*0.5F) + 1.0F;
		speed = speed * mod;
		return value;
	}
};
