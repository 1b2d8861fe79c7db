/*
 * Draws a texture region as a two-triangle strip, rebuilding its corner and texture coordinates on
 * each draw so later size or region changes show on the next frame.
 */
package com.brimero.engine.entity.sprite;

import com.brimero.engine.opengl.texture.region.TextureRegion;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A rectangle showing a texture region, as large as the region unless resized.
 */
public class Sprite extends BaseSprite {

	private final TextureRegion textureRegion;
	private final FloatBuffer vertices = newFloatBuffer();
	private final FloatBuffer textureCoordinates = newFloatBuffer();

	public Sprite(final float x, final float y, final TextureRegion textureRegion) {
		super(x, y, textureRegion.getWidth(), textureRegion.getHeight());
		this.textureRegion = textureRegion;
	}

	private static FloatBuffer newFloatBuffer() {
		// Room for four corners of two floats at four bytes each; direct and in native order as
		// GL10's pointer calls need.
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	@Override
	protected void onDrawSelf(final GL10 gl) {
		this.onInitDraw(gl);
		this.vertices.clear();
		// Corners in the order (0,0), (0,h), (w,0), (w,h), which matches the order TextureRegion
		// writes its u and v pairs.
		this.vertices.put(new float[] { 0, 0, 0, this.height, this.width, 0, this.width, this.height });
		this.vertices.position(0);
		this.textureRegion.putTextureCoordinates(this.textureCoordinates);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureRegion.getTexture().getHardwareTextureID());
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, this.vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureCoordinates);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
