package com.cysavan.green;

/**
 * Bounces value between 0 and peak, slowing near both ends.
 */
class Oscillator {
	private boolean falling;
	private float speed;
	private float value;
	final WaveController waveController;
	
	Oscillator(WaveController wavecontroller) { waveController = wavecontroller; }
	
	public float next(float peak, float speedFactor) {
		if(value>peak) { falling=true; }
		if(value<0) { falling=false; }
		if(!falling && value<peak) { value = value + LiveWallpaper.frameSeconds*speed; }
		if(falling && value>0) { value = value - LiveWallpaper.frameSeconds*speed; }
		// speed = (peak/2 - |value - peak/2|) + 1, scaled by speedFactor. With peak 16, that is
		// 9*speedFactor at value 8 and 1*speedFactor at 0 or 16. It is computed after the step, so
		// it drives the next call.
		speed = Math.abs(value-peak*0.5F);
		speed = Math.abs(speed-peak*0.5F) + 1.0F;
		speed = speed * speedFactor;
		return value;
	}
};
