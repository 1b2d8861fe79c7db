package com.brimero.engine.opengl.texture;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Textures queued by loadTexture are loaded onto the GL context at the start of the next frame.
 * When the context is lost, all loaded textures are queued again.
 */
public class TextureManager {

	private final ArrayList<Texture> loaded = new ArrayList<Texture>();
	private final ArrayList<Texture> toLoad = new ArrayList<Texture>();

	public void loadTexture(final Texture texture) {
		if (!this.loaded.contains(texture) && !this.toLoad.contains(texture)) {
			this.toLoad.add(texture);
		}
	}

	public void reloadTextures() {
		this.toLoad.addAll(this.loaded);
		this.loaded.clear();
	}

	public void updateTextures(final GL10 gl) {
		for (final Texture texture : this.toLoad) {
			texture.loadToHardware(gl);
			this.loaded.add(texture);
		}
		this.toLoad.clear();
	}
}
