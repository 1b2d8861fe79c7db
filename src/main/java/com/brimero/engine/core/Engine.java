package com.brimero.engine.core;

import android.view.MotionEvent;
import android.view.View;

import com.brimero.engine.audio.music.MusicManager;
import com.brimero.engine.audio.sound.SoundManager;
import com.brimero.engine.core.camera.Camera;
import com.brimero.engine.core.handler.UpdateCallback;
import com.brimero.engine.core.options.EngineOptions;
import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.opengl.texture.TextureManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Driven by the renderer once per frame. While started, a frame runs the update handlers and the
 * scene's update with the seconds since the previous frame; stopped, nothing updates and no time
 * passes. Every frame then loads queued textures and draws the scene through the camera.
 */
public class Engine {

	private final EngineOptions engineOptions;
	private final TextureManager textureManager = new TextureManager();
	private final SoundManager soundManager;
	private final MusicManager musicManager;
	private final ArrayList<UpdateCallback> updateHandlers = new ArrayList<UpdateCallback>();
	private Scene scene;
	private boolean running;
	private long lastTick;

	public Engine(final EngineOptions engineOptions) {
		this.engineOptions = engineOptions;
		this.soundManager = engineOptions.needsSound() ? new SoundManager() : null;
		this.musicManager = engineOptions.needsMusic() ? new MusicManager() : null;
	}

	public EngineOptions getEngineOptions() { return this.engineOptions; }

	public Camera getCamera() { return this.engineOptions.getCamera(); }

	public TextureManager getTextureManager() { return this.textureManager; }

	public SoundManager getSoundManager() { return this.soundManager; }

	public MusicManager getMusicManager() { return this.musicManager; }

	public void setScene(final Scene scene) { this.scene = scene; }

	public void registerUpdateHandler(final UpdateCallback handler) {
		this.updateHandlers.add(handler);
	}

	public synchronized void start() {
		if (!this.running) {
			this.lastTick = System.nanoTime();
			this.running = true;
		}
	}

	public synchronized void stop() {
		this.running = false;
	}

	/** The time spent paused is not counted as frame time. */
	public synchronized void onResume() {
		this.lastTick = System.nanoTime();
	}

	/** The GL context goes with the pause, so the loaded textures are queued to load again. */
	public void onPause() {
		this.textureManager.reloadTextures();
	}

	public void onDestroy() {
		this.stop();
	}

	/** A touch is taken while the engine runs. */
	public boolean onTouch(final View view, final MotionEvent event) {
		return this.running;
	}

	public void onSurfaceCreated(final GL10 gl) {
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glShadeModel(GL10.GL_SMOOTH);
		this.textureManager.reloadTextures();
	}

	public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
		gl.glViewport(0, 0, width, height);
	}

	public void onDrawFrame(final GL10 gl) {
		synchronized (this) {
			if (this.running) {
				final long now = System.nanoTime();
				this.onUpdate((now - this.lastTick) / 1e9f);
				this.lastTick = now;
			}
		}
		this.textureManager.updateTextures(gl);
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		this.getCamera().onApplyMatrix(gl);
		if (this.scene != null) {
			this.scene.onDraw(gl);
		}
	}

	private void onUpdate(final float seconds) {
		for (int i = 0; i < this.updateHandlers.size(); i++) {
			this.updateHandlers.get(i).onUpdate(seconds);
		}
		if (this.scene != null) {
			this.scene.onUpdate(seconds);
		}
	}
}
