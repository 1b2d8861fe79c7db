/*
 * Holds the settings an Engine is built with; only the sound and music flags can change after
 * construction, through setters that return this so they chain, and the Engine reads those two
 * flags once, in its constructor.
 */
package com.brimero.engine.core.options;

import com.brimero.engine.core.camera.Camera;
import com.brimero.engine.core.options.resolution.FillCamera;

public class EngineOptions {

	private final boolean fullscreen;
	private final ScreenOrientation screenOrientation;
	private final FillCamera resolutionPolicy;
	private final Camera camera;
	/**
	 * One per options object; callers change it through the instance getRenderOptions returns.
	 */
	private final RenderOptions renderOptions = new RenderOptions();
	/**
	 * Always SCREEN_ON: no constructor argument or setter changes it.
	 */
	private final WakeLockOptions wakeLockOptions = WakeLockOptions.SCREEN_ON;
	/**
	 * False unless setNeedsSound is called before the Engine is constructed.
	 */
	private boolean needsSound;
	private boolean needsMusic;

	public EngineOptions(final boolean fullscreen, final ScreenOrientation screenOrientation,
			final FillCamera resolutionPolicy, final Camera camera) {
		this.fullscreen = fullscreen;
		this.screenOrientation = screenOrientation;
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}

	public EngineOptions setNeedsSound(final boolean needsSound) {
		this.needsSound = needsSound;
		return this;
	}

	public EngineOptions setNeedsMusic(final boolean needsMusic) {
		this.needsMusic = needsMusic;
		return this;
	}

	public boolean needsSound() { return this.needsSound; }

	public boolean needsMusic() { return this.needsMusic; }

	public boolean isFullscreen() { return this.fullscreen; }

	public ScreenOrientation getScreenOrientation() { return this.screenOrientation; }

	public WakeLockOptions getWakeLockOptions() { return this.wakeLockOptions; }

	public RenderOptions getRenderOptions() { return this.renderOptions; }

	public Camera getCamera() { return this.camera; }
}
