package com.brimero.engine.opengl.texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * How a texture is sampled: its filters, its wrap mode, and whether its colours are multiplied by
 * their alpha on loading.
 */
public class TextureOptions {

	public static final TextureOptions DEFAULT = new TextureOptions(GL10.GL_NEAREST, GL10.GL_CLAMP_TO_EDGE, false);
	/** Repeats, so a region wider than its image tiles it, and scrolled coordinates wrap. */
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(GL10.GL_LINEAR, GL10.GL_REPEAT, true);

	final int filter;
	final int wrap;
	final boolean premultiplyAlpha;

	public TextureOptions(final int filter, final int wrap, final boolean premultiplyAlpha) {
		this.filter = filter;
		this.wrap = wrap;
		this.premultiplyAlpha = premultiplyAlpha;
	}
}
