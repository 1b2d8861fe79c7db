/*
 * Sprite used for the glows in MainScene whose setAlpha also sets its colour to the same grey
 * level, so dimming darkens the texture as well. Before each draw it turns on texturing and the
 * texture-coordinate and vertex arrays in OpenGL.
 */
package com.cysavan.green;

import javax.microedition.khronos.opengles.GL10;

import com.brimero.engine.entity.sprite.Sprite;
import com.brimero.engine.opengl.texture.region.TextureRegion;
import com.brimero.engine.opengl.util.GLHelper;

class ScaledSprite extends Sprite {

	final MainScene mainScene;

	ScaledSprite(MainScene owner, float x, float y, TextureRegion entity) {
		super(x, y, entity);
		mainScene = owner;
	}

	@Override
	public void setAlpha(float f) {
		super.setAlpha(f);
		super.setColor(f, f, f);
	}

	@Override
	protected void onInitDraw(GL10 gl10) {
		super.onInitDraw(gl10);
		// Enabled after the base setup so the states are on when this sprite draws, whatever
		// earlier draws switched off.
		GLHelper.enableTextures(gl10);
		GLHelper.enableTexCoordArray(gl10);
		GLHelper.enableVertexArray(gl10);
	}
}
