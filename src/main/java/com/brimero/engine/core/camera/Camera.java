package com.brimero.engine.core.camera;

import javax.microedition.khronos.opengles.GL10;

/**
 * The part of the scene that is shown: x grows to the right and y downwards, as on the screen.
 */
public class Camera {

	private float minX;
	private float minY;
	private float maxX;
	private float maxY;

	public Camera(final float x, final float y, final float width, final float height) {
		this.setBounds(x, y, x + width, y + height);
	}

	public void setBounds(final float minX, final float minY, final float maxX, final float maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	/** Moves the bounds, keeping their size, so that (x, y) is in their middle. */
	public void setCenter(final float x, final float y) {
		final float dX = x - (this.minX + this.maxX) * 0.5f;
		final float dY = y - (this.minY + this.maxY) * 0.5f;
		this.setBounds(this.minX + dX, this.minY + dY, this.maxX + dX, this.maxY + dY);
	}

	public void onApplyMatrix(final GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(this.minX, this.maxX, this.maxY, this.minY, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
}
