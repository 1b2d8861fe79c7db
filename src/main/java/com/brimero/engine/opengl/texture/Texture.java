/*
 * Uploads an RGBA texture of fixed size to GL and copies each added asset source into it at its
 * own position. loadToHardware must run on the GL thread; it makes a new texture name, sets filter
 * and wrap from the options, reserves the full size with no data, then writes each source's bitmap
 * as a sub-image.
 */
package com.brimero.engine.opengl.texture;

import android.graphics.Bitmap;

import com.brimero.engine.opengl.texture.source.AssetTextureSource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture made of image sources placed at given positions. It is loaded onto the GL context
 * by the TextureManager.
 */
public class Texture {

	private final int width;
	private final int height;
	private final TextureOptions options;
	private final ArrayList<AssetTextureSource> sources = new ArrayList<AssetTextureSource>();
	private final ArrayList<int[]> positions = new ArrayList<int[]>();
	/**
	 * -1 until loadToHardware has run; sprites bind this value, and each load replaces it with a
	 * newly generated name.
	 */
	private int hardwareTextureID = -1;

	public Texture(final int width, final int height, final TextureOptions options) {
		this.width = width;
		this.height = height;
		this.options = options;
	}

	public int getWidth() { return this.width; }

	public int getHeight() { return this.height; }

	public int getHardwareTextureID() { return this.hardwareTextureID; }

	public void addTextureSource(final AssetTextureSource source, final int x, final int y) {
		this.sources.add(source);
		this.positions.add(new int[] { x, y });
	}

	public void loadToHardware(final GL10 gl) {
		final int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		this.hardwareTextureID = names[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.hardwareTextureID);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, this.options.filter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, this.options.filter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, this.options.wrap);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, this.options.wrap);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, this.width, this.height, 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
		for (int i = 0; i < this.sources.size(); i++) {
			final Bitmap bitmap = this.sources.get(i).onLoadBitmap();
			// A source that yields no bitmap is skipped, leaving its area as the empty allocation
			// left it.
			if (bitmap == null) {
				continue;
			}
			final int[] position = this.positions.get(i);
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, position[0], position[1], bitmap.getWidth(),
					bitmap.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, this.toRGBA(bitmap));
			// The bitmap is freed after upload, so a later reload reads the source again.
			bitmap.recycle();
		}
	}

	/** The bitmap's ARGB pixels as RGBA bytes, multiplied by their alpha if the options say so. */
	private ByteBuffer toRGBA(final Bitmap bitmap) {
		final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		final ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.length * 4).order(ByteOrder.nativeOrder());
		for (final int pixel : pixels) {
			// Unsigned shift, so alpha stays in 0..255 even when the top bit is set.
			final int alpha = pixel >>> 24;
			final int scale = this.options.premultiplyAlpha ? alpha : 255;
			// Premultiplied example: alpha 128 and red 255 give 255 * 128 / 255 = 128; without
			// premultiplying, scale is 255 and the colour is unchanged.
			buffer.put((byte) (((pixel >> 16) & 0xFF) * scale / 255));
			buffer.put((byte) (((pixel >> 8) & 0xFF) * scale / 255));
			buffer.put((byte) ((pixel & 0xFF) * scale / 255));
			buffer.put((byte) alpha);
		}
		// Rewound so GL reads from the first pixel.
		buffer.position(0);
		return buffer;
	}
}
