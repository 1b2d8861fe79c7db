/*
 * Static helpers that switch on fixed-function OpenGL ES 1 state: 2D texturing, and the vertex and
 * texture-coordinate client arrays.
 */
package com.brimero.engine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public final class GLHelper {

	private GLHelper() {
	}

	public static void enableTextures(final GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	public static void enableTexCoordArray(final GL10 gl) {
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public static void enableVertexArray(final GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
