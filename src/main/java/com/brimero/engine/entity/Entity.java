package com.brimero.engine.entity;

import com.brimero.engine.core.handler.UpdateCallback;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A node of the scene. Its position, rotation and scale apply to itself and its children.
 * Children are updated and drawn in the order they were attached, so later ones are drawn on top.
 * A hidden entity is not drawn, nor are its children.
 */
public class Entity {

	/**
	 * Where the entity hangs on its parent: the offset moves it along its own rotated x axis,
	 * after the rotation.
	 */
	public static class Attachment {
		private float offset;

		public void setOffset(final float offset) {
			this.offset = offset;
		}
	}

	protected float x;
	protected float y;
	protected float rotation;
	protected float rotationCenterX;
	protected float rotationCenterY;
	protected float scaleX = 1;
	protected float scaleY = 1;
	protected float scaleCenterX;
	protected float scaleCenterY;
	private boolean visible = true;
	private final Attachment attachment = new Attachment();
	private final ArrayList<Entity> children = new ArrayList<Entity>();
	private final ArrayList<UpdateCallback> updateHandlers = new ArrayList<UpdateCallback>();

	public Entity(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() { return this.x; }

	public float getY() { return this.y; }

	public void setRotation(final float degrees) { this.rotation = degrees; }

	public void setRotationCenter(final float x, final float y) {
		this.rotationCenterX = x;
		this.rotationCenterY = y;
	}

	public void setScale(final float scale) {
		this.scaleX = scale;
		this.scaleY = scale;
	}

	public float getScaleX() { return this.scaleX; }

	public float getScaleY() { return this.scaleY; }

	public void setVisible(final boolean visible) { this.visible = visible; }

	public boolean isVisible() { return this.visible; }

	public Attachment getAttachment() { return this.attachment; }

	public void attachChild(final Entity child) {
		this.children.add(child);
	}

	public void registerUpdateHandler(final UpdateCallback handler) {
		this.updateHandlers.add(handler);
	}

	public void onUpdate(final float seconds) {
		for (int i = 0; i < this.updateHandlers.size(); i++) {
			this.updateHandlers.get(i).onUpdate(seconds);
		}
		for (int i = 0; i < this.children.size(); i++) {
			this.children.get(i).onUpdate(seconds);
		}
	}

	public void onDraw(final GL10 gl) {
		if (!this.visible) {
			return;
		}
		gl.glPushMatrix();
		gl.glTranslatef(this.x, this.y, 0);
		if (this.rotation != 0) {
			gl.glTranslatef(this.rotationCenterX, this.rotationCenterY, 0);
			gl.glRotatef(this.rotation, 0, 0, 1);
			gl.glTranslatef(-this.rotationCenterX, -this.rotationCenterY, 0);
		}
		if (this.attachment.offset != 0) {
			gl.glTranslatef(this.attachment.offset, 0, 0);
		}
		if (this.scaleX != 1 || this.scaleY != 1) {
			gl.glTranslatef(this.scaleCenterX, this.scaleCenterY, 0);
			gl.glScalef(this.scaleX, this.scaleY, 1);
			gl.glTranslatef(-this.scaleCenterX, -this.scaleCenterY, 0);
		}
		this.onDrawSelf(gl);
		for (int i = 0; i < this.children.size(); i++) {
			this.children.get(i).onDraw(gl);
		}
		gl.glPopMatrix();
	}

	/** Draws this entity alone, in its own coordinates. A plain entity draws nothing. */
	protected void onDrawSelf(final GL10 gl) {
	}
}
