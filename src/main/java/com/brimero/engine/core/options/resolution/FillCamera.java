package com.brimero.engine.core.options.resolution;

/**
 * Resolution policy: the render view fills its parent and the camera's width and height are
 * stretched over it.
 */
public class FillCamera {

	private final float width;
	private final float height;

	public FillCamera(final float width, final float height) {
		this.width = width;
		this.height = height;
	}
}
