package com.brimero.engine.opengl.texture.region;

import com.brimero.engine.opengl.texture.Texture;

import java.nio.FloatBuffer;

/**
 * A rectangle of a texture, in texels. A region wider or higher than the texture reaches texture
 * coordinates past 1, which a repeating texture tiles.
 */
public class TextureRegion {

	private final Texture texture;
	private final int x;
	private final int y;
	private int width;
	private int height;

	public TextureRegion(final Texture texture, final int x, final int y, final int width, final int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Texture getTexture() { return this.texture; }

	public int getWidth() { return this.width; }

	public void setWidth(final int width) { this.width = width; }

	public int getHeight() { return this.height; }

	/** Texture coordinates of the corners, in the order a sprite's vertices use. */
	public void putTextureCoordinates(final FloatBuffer buffer) {
		final float u = (float) this.x / this.texture.getWidth();
		final float v = (float) this.y / this.texture.getHeight();
		final float u2 = (float) (this.x + this.width) / this.texture.getWidth();
		final float v2 = (float) (this.y + this.height) / this.texture.getHeight();
		buffer.clear();
		buffer.put(new float[] { u, v, u, v2, u2, v, u2, v2 });
		buffer.position(0);
	}
}
