/*
 * Leaf sprite whose setAlpha also sets the red, green and blue tint to the same value, so fading
 * darkens the leaf as well as making it more transparent.
 */
package com.cysavan.green;

import com.brimero.engine.entity.sprite.Sprite;
import com.brimero.engine.opengl.texture.region.TextureRegion;

class FlakeSprite extends Sprite {
	
	final FlakeSystem flakeSystem;
	
	FlakeSprite(FlakeSystem flakesystem, float x, float y, TextureRegion region) {
		super(x, y, region);
		flakeSystem = flakesystem;		
	}

	@Override
	public void setAlpha(float f) {
		super.setAlpha(f);
		super.setColor(f, f, f);
	}
}
