/*
 * Forwards each renderer callback from the GL thread to one engine unchanged. The EGL config from
 * surface creation is dropped, so the engine sees only the GL handle and the surface size.
 */
package com.brimero.engine.opengl.view;

import com.brimero.engine.core.Engine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Passes the surface's creation, its size and each frame to the engine.
 */
public class EngineRenderer implements Renderer {

	/**
	 * Set once in the constructor; every callback goes to this engine.
	 */
	private final Engine engine;

	public EngineRenderer(final Engine engine) {
		this.engine = engine;
	}

	@Override
	public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
		this.engine.onSurfaceCreated(gl);
	}

	@Override
	public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
		this.engine.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onDrawFrame(final GL10 gl) {
		this.engine.onDrawFrame(gl);
	}
}
