package com.brimero.engine.entity.scene;

import com.brimero.engine.entity.Entity;

/**
 * The root of what the engine draws: a fixed number of layers, drawn in order, layer 0 at the
 * back.
 */
public class Scene extends Entity {

	private final Entity[] layers;

	public Scene(final int layerCount) {
		super(0, 0);
		this.layers = new Entity[layerCount];
		for (int i = 0; i < layerCount; i++) {
			this.layers[i] = new Entity(0, 0);
			this.attachChild(this.layers[i]);
		}
	}

	public Entity getLayer(final int index) {
		return this.layers[index];
	}

	public int getLayerCount() {
		return this.layers.length;
	}
}
