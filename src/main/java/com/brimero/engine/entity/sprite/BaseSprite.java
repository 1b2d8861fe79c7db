package com.brimero.engine.entity.sprite;

import com.brimero.engine.entity.Entity;
import com.brimero.engine.opengl.util.GLHelper;

import javax.microedition.khronos.opengles.GL10;

/**
 * A rectangle with a colour, an alpha and a blend function. It rotates and scales about its
 * centre unless a rotation centre is set.
 */
public abstract class BaseSprite extends Entity {

	protected float width;
	protected float height;
	private float red = 1;
	private float green = 1;
	private float blue = 1;
	private float alpha = 1;
	private int sourceBlendFunction = GL10.GL_SRC_ALPHA;
	private int destinationBlendFunction = GL10.GL_ONE_MINUS_SRC_ALPHA;

	public BaseSprite(final float x, final float y, final float width, final float height) {
		super(x, y);
		this.width = width;
		this.height = height;
		this.setRotationCenter(width * 0.5f, height * 0.5f);
		this.scaleCenterX = width * 0.5f;
		this.scaleCenterY = height * 0.5f;
	}

	public float getWidth() { return this.width; }

	public void setWidth(final float width) { this.width = width; }

	public float getHeight() { return this.height; }

	public void setHeight(final float height) { this.height = height; }

	public void setAlpha(final float alpha) { this.alpha = alpha; }

	public void setColor(final float red, final float green, final float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void setBlendFunction(final int source, final int destination) {
		this.sourceBlendFunction = source;
		this.destinationBlendFunction = destination;
	}

	/** Sets the GL state this sprite draws with; the texture matrix starts from identity. */
	protected void onInitDraw(final GL10 gl) {
		gl.glColor4f(this.red, this.green, this.blue, this.alpha);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(this.sourceBlendFunction, this.destinationBlendFunction);
		GLHelper.enableTextures(gl);
		GLHelper.enableTexCoordArray(gl);
		GLHelper.enableVertexArray(gl);
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
}
