package com.brimero.engine.opengl.texture.region;

import android.content.Context;

import com.brimero.engine.opengl.texture.Texture;
import com.brimero.engine.opengl.texture.source.AssetTextureSource;

public final class TextureRegionFactory {

	private TextureRegionFactory() {
	}

	/** Places the asset's image in the texture at (x, y) and returns the region it covers. */
	public static TextureRegion createFromAsset(final Texture texture, final Context context,
			final String assetPath, final int x, final int y) {
		final AssetTextureSource source = new AssetTextureSource(context, assetPath);
		texture.addTextureSource(source, x, y);
		return new TextureRegion(texture, x, y, source.getWidth(), source.getHeight());
	}
}
