package com.brimero.engine.opengl.texture.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brimero.engine.util.Debug;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image in the app's assets. Its size is read from the asset when the source is made; the
 * bitmap itself is decoded only when the texture is loaded.
 */
public class AssetTextureSource {

	private final Context context;
	private final String assetPath;
	private final int width;
	private final int height;

	public AssetTextureSource(final Context context, final String assetPath) {
		this.context = context;
		this.assetPath = assetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		this.decode(options);
		this.width = options.outWidth;
		this.height = options.outHeight;
	}

	public int getWidth() { return this.width; }

	public int getHeight() { return this.height; }

	public Bitmap onLoadBitmap() {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return this.decode(options);
	}

	private Bitmap decode(final BitmapFactory.Options options) {
		try (InputStream in = this.context.getAssets().open(this.assetPath)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			Debug.error("Failed loading asset " + this.assetPath, e);
			return null;
		}
	}
}
