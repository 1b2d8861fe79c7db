package com.brimero.engine.core.options;

public class RenderOptions {

	private boolean disableExtensionVertexBufferObjects;

	/** Sprites are drawn from client-side vertex arrays instead of vertex buffer objects. */
	public RenderOptions disableExtensionVertexBufferObjects() {
		this.disableExtensionVertexBufferObjects = true;
		return this;
	}
}
