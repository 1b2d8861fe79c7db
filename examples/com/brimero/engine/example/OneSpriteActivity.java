/*
 * Supplies BaseGameActivity's load callbacks: an engine with a fixed 480x800 portrait camera, one
 * texture queued for upload, and a one-layer scene holding a single sprite of that texture; the
 * other callbacks only log.
 */
package com.brimero.engine.example;

import android.util.Log;

import com.brimero.engine.core.Engine;
import com.brimero.engine.core.camera.Camera;
import com.brimero.engine.core.options.EngineOptions;
import com.brimero.engine.core.options.ScreenOrientation;
import com.brimero.engine.core.options.resolution.FillCamera;
import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.entity.sprite.Sprite;
import com.brimero.engine.opengl.texture.Texture;
import com.brimero.engine.opengl.texture.TextureOptions;
import com.brimero.engine.opengl.texture.region.TextureRegion;
import com.brimero.engine.opengl.texture.region.TextureRegionFactory;
import com.brimero.engine.ui.activity.BaseGameActivity;

/**
 * Example game on BaseGameActivity: one sprite, the leaf of the wallpaper's leaf atlas, in the
 * middle of a 480x800 camera. It logs each loading step and each start and stop of the engine.
 */
public class OneSpriteActivity extends BaseGameActivity {

	static final String TAG = "OneSpriteActivity";
	private Texture texture;
	private TextureRegion region;

	@Override
	public Engine onLoadEngine() {
		Log.i(TAG, "onLoadEngine");
		final Camera camera = new Camera(0, 0, 480, 800);
		// Sound and music are left off, so the Engine builds neither manager and its getters for
		// them return null.
		return new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT, new FillCamera(480, 800), camera));
	}

	@Override
	public void onLoadResources() {
		Log.i(TAG, "onLoadResources");
		this.texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.region = TextureRegionFactory.createFromAsset(this.texture, this, "godray.png", 0, 0);
		// Only queues the texture; its pixels reach GL at the start of the next drawn frame, on
		// the renderer's thread.
		this.engine.getTextureManager().loadTexture(this.texture);
	}

	@Override
	public Scene onLoadScene() {
		Log.i(TAG, "onLoadScene");
		final Scene scene = new Scene(1);
		// With a 128x128 region, (176, 336) puts the sprite's centre at the camera's centre: 176 +
		// 64 = 240 and 336 + 64 = 400.
		scene.getLayer(0).attachChild(new Sprite(176, 336, this.region));
		return scene;
	}

	@Override
	public void onLoadComplete() {
		Log.i(TAG, "onLoadComplete");
	}

	@Override
	public void onEngineStarted() {
		Log.i(TAG, "engine started");
	}

	@Override
	public void onEngineStopped() {
		Log.i(TAG, "engine stopped");
	}

	public Engine getEngine() {
		return this.engine;
	}
}
