/*
 * Hosts a game engine in an Android activity: onCreate gets the engine from the subclass's
 * onLoadEngine, applies its window, audio and orientation options, and installs a render view that
 * draws through the engine. The engine runs only while the activity is both resumed and focused.
 * The private paused flag and windowFocused together decide when resumeEngine and pauseEngine
 * fire, so each runs once per transition. The first resume also runs the subclass hooks
 * onLoadResources, onLoadScene and onLoadComplete, once per activity instance. Teardown destroys
 * the engine and releases the music and sound managers the options asked for.
 */
package com.brimero.engine.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout.LayoutParams;

import com.brimero.engine.audio.music.MusicManager;
import com.brimero.engine.audio.sound.SoundManager;
import com.brimero.engine.core.Engine;
import com.brimero.engine.core.options.EngineOptions;
import com.brimero.engine.core.options.WakeLockOptions;
import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.opengl.view.RenderSurfaceView;
import com.brimero.engine.ui.GameInterface;
import com.brimero.engine.util.Debug;

public abstract class BaseGameActivity extends BaseActivity
		implements GameInterface {

	protected Engine engine;
	protected RenderSurfaceView renderView;

	protected boolean windowFocused;
	/**
	 * True while the engine is stopped. It starts true in onCreate so the first focused resume
	 * starts the engine, and it keeps pauseEngine from running twice when onPause and focus loss
	 * both arrive.
	 */
	private boolean paused;
	/**
	 * Set after the first load so resources and the scene are built only once, however many
	 * pause/resume cycles follow.
	 */
	private boolean engineInitialized;

	private PowerManager.WakeLock wakeLock;

	/**
	 * Called from onCreate before initRenderView, because enableFullscreen requests a window
	 * feature and Android allows that only before content is set.
	 */
	private void applyEngineOptions(final EngineOptions engineOptions) {
		if (engineOptions.isFullscreen()) {
			enableFullscreen();
		}

		// Sends the hardware volume keys to the music stream whenever the game uses any audio.
		if (engineOptions.needsMusic() || engineOptions.needsSound()) {
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}

		// Orientations other than landscape and portrait leave the system default in place.
		switch (engineOptions.getScreenOrientation()) {
			case LANDSCAPE:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case PORTRAIT:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			default:
				break;
		}
	}

	/**
	 * SCREEN_ON keeps the display awake through a window flag, with nothing to release. Any other
	 * option creates a wake lock from its flag plus ON_AFTER_RELEASE, and releaseWakeLock frees
	 * that lock on pause.
	 */
	private void applyScreenOption(final WakeLockOptions screenOption) {
		if (screenOption == WakeLockOptions.SCREEN_ON) {
			// Prevent the device's display from sleeping.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			// Use a wake-lock instead.
			this.wakeLock = ((PowerManager)this.getSystemService(Context.POWER_SERVICE)).newWakeLock(screenOption.getFlag() | PowerManager.ON_AFTER_RELEASE, "Engine");
			// Without the WAKE_LOCK permission, acquire throws; the error is logged and the engine
			// carries on without the lock.
			try {
				this.wakeLock.acquire();
			} catch (SecurityException se) {
				Debug.error("You have to add\n\t<uses-permission android:name=\"android.permission.WAKE_LOCK\"/>\nto your AndroidManifest.xml !", se);
			}
		}
	}
	/**
	 * Order matters: the scene is set before the engine and render view resume, so the first frame
	 * has something to draw, and onEngineStarted runs last, once the engine is running.
	 */
	private void resumeEngine() {
		if(!this.engineInitialized) {
			this.onLoadResources();

			final Scene scene = this.onLoadScene();
			this.engine.setScene(scene);
			this.onLoadComplete();

			this.engineInitialized = true;
		}
		this.paused = false;
		this.applyScreenOption(this.engine.getEngineOptions().getWakeLockOptions());
		this.engine.onResume();
		this.renderView.onResume();
		this.engine.start();
		this.onEngineStarted();
	}

	/**
	 * Mirror of resumeEngine: it marks the engine paused first, drops the wake lock, stops the
	 * engine, pauses rendering, then notifies the subclass.
	 */
	private void pauseEngine() {
		this.paused = true;
		this.releaseWakeLock();
		this.engine.onPause();
		this.engine.stop();
		this.renderView.onPause();
		this.onEngineStopped();
	}

	private void releaseWakeLock() {
		// The lock is null when SCREEN_ON was used and may be unheld if acquire threw, so both
		// cases are checked.
		if (this.wakeLock != null && this.wakeLock.isHeld()) {
			this.wakeLock.release();
		}
	}

	private void enableFullscreen() {
		final Window window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.requestFeature(Window.FEATURE_NO_TITLE);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void releaseResources() {
		// Only the managers the engine options requested are released.
		if(this.engine.getEngineOptions().needsMusic())
			this.getMusicManager().releaseAll();
		if(this.engine.getEngineOptions().needsSound())
			this.getSoundManager().releaseAll();
	}

	public SoundManager getSoundManager() { return this.engine.getSoundManager(); }

	public MusicManager getMusicManager() { return this.engine.getMusicManager(); }

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.paused = true;
		this.engine = this.onLoadEngine();
		this.applyEngineOptions(this.engine.getEngineOptions());

		this.initRenderView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		this.engine.onDestroy();
		releaseResources();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!this.paused) {
			this.pauseEngine();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both conditions are needed; when focus arrives after onResume, onWindowFocusChanged does
		// the start instead.
		if (this.paused && this.windowFocused) {
			this.resumeEngine();
		}
	}

	@Override
	public void onWindowFocusChanged(final boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
		// Gaining focus while paused starts the engine, and losing focus stops a running one, so a
		// window covering the activity halts the game even without onPause.
		if(pHasWindowFocus) {
			if (this.paused) {
				this.resumeEngine();
			}
			this.windowFocused = true;
		} else {
			if (!this.paused) {
				this.pauseEngine();
			}
			this.windowFocused = false;
		}
	}

	/**
	 * Called after every resume; empty here so subclasses can override it.
	 */
	public void onEngineStarted() {
		/* No Implementation. */
	}

	public void onEngineStopped() {
		/* No Implementation. */
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected void initRenderView() {
		this.renderView = new RenderSurfaceView(this);
		this.renderView.setEGLConfigChooser(false);
		this.renderView.setRenderer(this.engine);

		this.setContentView(this.renderView, this.createRenderLayoutParams());
	}

	/**
	 * Fills the parent in both directions and centres the view; subclasses can override this to
	 * change the render area.
	 */
	protected LayoutParams createRenderLayoutParams() {
		final LayoutParams renderLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		renderLayoutParams.gravity = Gravity.CENTER;
		return renderLayoutParams;
	}

}
