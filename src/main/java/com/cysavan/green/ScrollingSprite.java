package com.cysavan.green;

import javax.microedition.khronos.opengles.GL10;

import com.brimero.engine.entity.sprite.Sprite;
import com.brimero.engine.opengl.texture.region.TextureRegion;

/**
 * A sprite whose texture slides by the amounts given to scrollTexture, wrapping within 0..1. The
 * texture must repeat for the slid part to show.
 */
class ScrollingSprite extends Sprite {

	private float scrollU;
	private float scrollV;

	ScrollingSprite(float x, float y, TextureRegion region) {
		super(x, y, region);
	}

	public void scrollTexture(float du, float dv) {
		scrollU = wrap(scrollU + du);
		scrollV = wrap(scrollV + dv);
	}

	private static float wrap(float value) {
		value = value % 1F;
		return value < 0 ? value + 1F : value;
	}

	@Override
	protected void onInitDraw(GL10 gl10) {
		super.onInitDraw(gl10);
		gl10.glMatrixMode(GL10.GL_TEXTURE);
		gl10.glTranslatef(scrollU, scrollV, 0);
		gl10.glMatrixMode(GL10.GL_MODELVIEW);
	}
}
