/*
 * Rocks two sprites with a slow swell whose strength grows and fades over time. buildScene must
 * run before update. Each frame, updateAmplitude moves the static amplitude within [0.5, 2], and
 * an Oscillator turns it into a swell angle. That angle rotates the sun sprite, counter-rotates
 * the cloud sprite at 30 percent, and sets the sun's attachment offset.
 */
package com.cysavan.green;

import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.entity.sprite.BaseSprite;
import com.brimero.engine.entity.sprite.Sprite;
import com.brimero.engine.opengl.texture.region.TextureRegion;

import java.util.Random;

public class WaveController {

	/**
	 * Static, so the latest swell angle can be read without a reference to this controller.
	 */
	static float swell = 0.0F;
	static float amplitude = 0.5F;
	private Sprite sunSprite;
	private Sprite cloudSprite;
	private float elapsed;
	private Oscillator oscillator = new Oscillator(this);
	private Random random = new Random();
	private float cycleLength = 5F;
	private float nextCycle = 3F;
	private float amplitudeRate = 0.001F;
	
	private float randomBetween(float min, float max) { return (max-min)*random.nextFloat()+min; }
	
	private void scale(BaseSprite obj, float scale) { 
		obj.setWidth(obj.getWidth()*scale); 
		obj.setHeight(obj.getHeight()*scale); 
	}

	private void updateAmplitude() {
		elapsed = elapsed+LiveWallpaper.frameSeconds;		 
		// A calm phase lasts nextCycle seconds (3 at first, then 20 to 30), followed by a 3-second
		// gust that raises the amplitude by 0.5 per second.
		if(elapsed>nextCycle && elapsed<nextCycle+3F) { amplitudeRate = 0.5F; }	
		if(elapsed>nextCycle+3F) { 
			elapsed = 0;
			nextCycle = randomBetween(20F, 30F);
			// After a gust the amplitude falls by 0.2 per second until the lower clamp of 0.5; at
			// full strength 2 that takes 7.5 seconds.
			amplitudeRate = -0.2F;
		}
		amplitude = Math.max(Math.min(amplitude+amplitudeRate*LiveWallpaper.frameSeconds, 2F), 0.5F);
	}
	
	public void update() {
		updateAmplitude();
		// Amplitude 0.5 gives peak 16.5 and speed factor 2; amplitude 2 gives peak 21 and speed
		// factor 5, so gusts swing wider and faster.
		swell = oscillator.next(15F + amplitude*3F, 1F + amplitude*2F);
		sunSprite.setRotation(swell);
		cloudSprite.setRotation(-swell*0.3F);
		// The attachment offset is five times the swell, so it tracks the rotation.
		sunSprite.getAttachment().setOffset(swell*5);
	}

	public void buildScene(Scene ent) {	
		cloudSprite = new Sprite(84, -20, (TextureRegion) LiveWallpaper.sprites.get(6));
		scale(cloudSprite, 2F);
		// The cloud rotates about a point far to its right, so small angles mostly move it up and
		// down.
		cloudSprite.setRotationCenter(420, -30);
		ent.getLayer(0).attachChild(cloudSprite);
		sunSprite = new Sprite(115, -150, (TextureRegion) LiveWallpaper.sprites.get(4));
		sunSprite.setRotationCenter(0, 0);
		ent.getLayer(1).attachChild(sunSprite);
	}
};
