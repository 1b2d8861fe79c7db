/*
 * Robolectric tests that drive the wallpaper engine through its system callbacks and render frames
 * by hand into a GL10 object that records each call. Much wallpaper state lives in static fields
 * of LiveWallpaper and its controllers, shared across tests, so a test resets what it depends on.
 * They cover building the scene from saved preferences and animating leaves, fireflies, rays and
 * waves. They also cover wrapping objects that leave the view, drag scrolling with clamping and
 * snapping, orientation change, tap relay and the settings hook.
 */
package com.cysavan.green;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.opengl.texture.Texture;
import com.brimero.engine.opengl.texture.TextureOptions;
import com.brimero.engine.opengl.texture.region.TextureRegion;
import com.brimero.engine.opengl.view.EngineRenderer;

import device.GL10StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

	/** The wallpaper with an engine that keeps the last touch it was given, and its last game hook. */
	public static class TouchRecordingWallpaper extends LiveWallpaper {
		/**
		 * Last event the engine's onTouch received; null until one arrives.
		 */
		MotionEvent touched;
		/**
		 * Name of the last game hook called: "pause" or "resume".
		 */
		String hook;

		@Override
		public void onResumeGame() { hook = "resume"; }

		@Override
		public void onPauseGame() { hook = "pause"; }

		@Override
		public com.brimero.engine.core.Engine onLoadEngine() {
			// A new engine built with the default engine's options, so that onTouch can be
			// overridden; it records the event, then runs the normal handling.
			return new com.brimero.engine.core.Engine(super.onLoadEngine().getEngineOptions()) {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					touched = event;
					return super.onTouch(view, event);
				}
			};
		}
	}

	private final GL10StandIn device = new GL10StandIn();
	private ServiceController<? extends LiveWallpaper> controller;
	private WallpaperService.Engine wallpaper;
	private EngineRenderer renderer;

	private LiveWallpaper start(Class<? extends LiveWallpaper> type) {
		// lastTouchAction is static and outlives a test, so it is reset before the service is
		// built.
		LiveWallpaper.lastTouchAction = "none";
		controller = Robolectric.buildService(type).create();
		// Drives the engine as the system would: create, surface created, a 480 by 800 surface,
		// then visible. The renderer then wraps the service's game engine, and its surface-created
		// call gets a null EGL config, which EngineRenderer never passes on.
		wallpaper = controller.get().onCreateEngine();
		SurfaceHolder holder = wallpaper.getSurfaceHolder();
		wallpaper.onCreate(holder);
		wallpaper.onSurfaceCreated(holder);
		wallpaper.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		wallpaper.onVisibilityChanged(true);
		renderer = new EngineRenderer(controller.get().getEngine());
		renderer.onSurfaceCreated(device.gl, null);
		return controller.get();
	}

	@After
	public void destroy() {
		// A test that never called start leaves wallpaper null and has nothing to destroy.
		if (wallpaper != null) {
			wallpaper.onDestroy();
			controller.destroy();
		}
	}

	private void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			// The 5 ms sleep gives each frame a nonzero elapsed time; clearing before each frame
			// leaves device.calls with only the last frame's calls.
			Thread.sleep(5);
			device.calls.clear();
			renderer.onDrawFrame(device.gl);
		}
	}

	private void touch(int action, float x, float y) {
		// Down time and event time are both now, with no meta state; the event goes straight to
		// the wallpaper engine's touch callback.
		long now = SystemClock.uptimeMillis();
		wallpaper.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static int visibleLeaves() {
		int shown = 0;
		// Counts leaves by their sprites' visibility, which is how the leaf-quantity setting
		// shows.
		for (Flake flake : FlakeSystem.flakes) {
			if (flake.sprite.isVisible()) shown++;
		}
		return shown;
	}

	@Test
	public void startBuildsTheSceneWithSavedSettings() throws Exception {
		// The settings are written before start so the scene is built from them: 5 leaves, with
		// sun beams and fireflies off.
		RuntimeEnvironment.getApplication().getSharedPreferences("galaxygreen_pf", 0).edit()
				.putInt("sLeavesQuantity", 5).putBoolean("sSunBeams", false).putBoolean("sFireFlies", false).commit();
		start(LiveWallpaper.class);
		assertEquals(4, LiveWallpaper.scene.getLayerCount());
		assertEquals(5, visibleLeaves());
		for (Particle particle : ParticleSystem.particles) {
			assertFalse(particle.sprite.isVisible());
		}
		frames(1);
		// 2 beams and the cloud; 5 leaves and the wave sprite (rays and fireflies hidden); sun, hook
		// and the settings hook.
		assertEquals(12, device.callsStartingWith("glDrawArrays").size());
		assertEquals(3, device.callsStartingWith("glGenTextures").size());
	}

	@Test
	public void framesAnimateLeavesFirefliesRaysAndWaves() throws Exception {
		start(LiveWallpaper.class);
		Flake leaf = FlakeSystem.flakes[0];
		// Values are captured before 20 frames; each must have moved, and the ray alpha must stay
		// in its 0.3 to 0.8 band.
		float leafY = leaf.posY, leafAngle = leaf.angle, fade = ParticleSystem.particles[0].fade;
		float beam = LiveWallpaper.mainScene.rayScale0;
		frames(20);
		assertNotEquals(leafY, leaf.posY);
		assertNotEquals(leafAngle, leaf.angle);
		assertNotEquals(fade, ParticleSystem.particles[0].fade);
		assertNotEquals(beam, LiveWallpaper.mainScene.rayScale0);
		assertTrue(GodrayController.alphaA >= 0.3f && GodrayController.alphaA <= 0.8f);
		assertNotEquals(0f, WaveController.swell);
		boolean scrolled = false;
		// Scans the last frame for a glMatrixMode call with that argument, directly followed by a
		// glTranslatef whose first argument is not 0.0, which counts as a scrolled ray texture.
		for (int i = 0; i + 1 < device.calls.size(); i++) {
			scrolled |= device.calls.get(i).equals("glMatrixMode 5890")
					&& device.calls.get(i + 1).startsWith("glTranslatef") && !device.calls.get(i + 1).startsWith("glTranslatef 0.0 ");
		}
		assertTrue("the rays' textures scroll", scrolled);
	}

	@Test
	public void leavesAndFirefliesWrapBackIntoView() throws Exception {
		start(LiveWallpaper.class);
		frames(1);
		Flake leaf = FlakeSystem.flakes[0];
		// After one frame, a leaf and a firefly with direction 0 are pushed far below the view, to
		// y 5000; the next frame must wrap them.
		leaf.posY = 5000;
		Particle firefly = ParticleSystem.particles[0];
		firefly.direction = 0;
		firefly.posY = 5000;
		// cam is layer 1's x offset, so -cam is the view's left edge in layer coordinates. For cam
		// -100 the leaf lands at x 100 - width - 10, just off the left edge, and the firefly comes
		// back at y -10 within the 480-pixel view.
		float cam = LiveWallpaper.scene.getLayer(1).getX();
		frames(1);
		assertEquals(-cam - leaf.width - 10, leaf.posX, 0.001f);
		assertTrue(leaf.posY >= -300 && leaf.posY <= 300);
		assertEquals(-10, firefly.posY, 0.001f);
		assertTrue(firefly.posX >= -cam && firefly.posX <= -cam + 480);
	}

	@Test
	public void dragScrollsClampsAndSnapsLandscapeRelaysAndTapReachesTheEngine() throws Exception {
		TouchRecordingWallpaper service = (TouchRecordingWallpaper) start(TouchRecordingWallpaper.class);
		frames(1);
		float layer1 = LiveWallpaper.scene.getLayer(1).getX();
		// A 144-pixel leftward drag from x 400 to 256 sets scrollPosition to 0.6. Layer 1 then
		// eases toward it over frames, while layer 0 follows at half of layer 1's x offset.
		touch(MotionEvent.ACTION_DOWN, 400, 400);
		touch(MotionEvent.ACTION_MOVE, 256, 400);
		assertEquals(0.6f, LiveWallpaper.scrollPosition, 0.001f);
		frames(3);
		assertTrue("layer 1 eases left", LiveWallpaper.scene.getLayer(1).getX() < layer1);
		assertEquals(0.5f * LiveWallpaper.scene.getLayer(1).getX(), LiveWallpaper.scene.getLayer(0).getX(), 0.001f);
		// Release snaps to the nearest seventh: 0.6 × 7 = 4.2 rounds to 4, which gives 4/7.
		touch(MotionEvent.ACTION_UP, 256, 400);
		assertEquals(4 / 7f, LiveWallpaper.snapPosition, 0.001f);
		// Dragging right lowers the position; a 3000-pixel drag in either direction clamps it to 0
		// or 1.
		touch(MotionEvent.ACTION_DOWN, 0, 400);
		touch(MotionEvent.ACTION_MOVE, 3000, 400);
		assertEquals(0f, LiveWallpaper.scrollPosition, 0f);
		touch(MotionEvent.ACTION_MOVE, -3000, 400);
		assertEquals(1f, LiveWallpaper.scrollPosition, 0f);

		// Hiding calls the pause hook. An 800 by 480 surface then makes the next show landscape,
		// with screenWidth 800 and layer 0 moved up to y -160.
		wallpaper.onVisibilityChanged(false);
		assertEquals("pause", service.hook);
		wallpaper.onSurfaceChanged(wallpaper.getSurfaceHolder(), PixelFormat.RGBA_8888, 800, 480);
		wallpaper.onVisibilityChanged(true);
		assertEquals("resume", service.hook);
		assertEquals(800, LiveWallpaper.screenWidth);
		assertEquals(-160, LiveWallpaper.scene.getLayer(0).getY(), 0f);

		// A tap command at (30, 40) reaches the engine's onTouch as an ACTION_DOWN at the same x.
		wallpaper.onCommand(WallpaperManager.COMMAND_TAP, 30, 40, 0, null, false);
		assertEquals(MotionEvent.ACTION_DOWN, service.touched.getAction());
		assertEquals(30, service.touched.getX(), 0f);
	}

	@Test
	public void pressAndReleaseOnTheHookOpensSettingsOnce() throws Exception {
		LiveWallpaper service = start(LiveWallpaper.class);
		frames(1);
		// Adds 10 to the hook's scene position and divides by the scene scale to get a screen
		// point inside the hook.
		float x = (LiveWallpaper.hookController.hook.getX() + 10) / LiveWallpaper.scaleX;
		float y = (LiveWallpaper.hookController.hook.getY() + 10) / LiveWallpaper.scaleY;
		// A press alone, even followed by a frame, opens nothing.
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		assertNull(shadowOf(service).getNextStartedActivity());
		// After release and two frames, Settings starts exactly once; FLAG_ACTIVITY_NEW_TASK is
		// needed to start an activity from a service context.
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
		Intent started = shadowOf(service).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(Settings.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertNull("once per release", shadowOf(service).getNextStartedActivity());
	}

	@Test
	public void snapPositionIsTheNearestPageBoundary() {
		// 0.3 × 7 = 2.1 snaps to 2/7, and 0.95 × 7 = 6.65 snaps to 7/7 = 1.
		LiveWallpaper.scrollPosition = 0.3f;
		assertEquals(2 / 7f, LiveWallpaper.computeSnapPosition(), 0.0001f);
		LiveWallpaper.scrollPosition = 0.95f;
		assertEquals(1f, LiveWallpaper.computeSnapPosition(), 0.0001f);
		// Restores the shared static position to 0.5 for later tests.
		LiveWallpaper.scrollPosition = 0.5f;
	}

	@Test
	public void rayTextureScrollWrapsWithinOne() {
		ScrollingSprite ray = new ScrollingSprite(0, 0, new TextureRegion(new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA), 0, 0, 128, 128));
		// For u, -0.25 wraps to 0.75 and then stays there; for v, 0.5 + 0.75 = 1.25 wraps to 0.25.
		// Drawing must therefore translate the texture matrix by (0.75, 0.25, 0).
		ray.scrollTexture(-0.25f, 0.5f);
		ray.scrollTexture(0f, 0.75f);
		ray.onDraw(device.gl);
		assertTrue(device.calls.contains("glTranslatef 0.75 0.25 0.0"));
	}

	@Test
	public void hookIsHitStrictlyInsideAndOnlyWhenVisible() {
		TextureRegion region = new TextureRegion(new Texture(64, 64, TextureOptions.DEFAULT), 0, 0, 64, 64);
		// The hook at (5, 70) with a 64 by 64 region spans x 5 to 69. At scale 1 the touch point
		// is used as given, and y 100 falls inside.
		DraggableSprite hook = new DraggableSprite(5, 70, region, new Scene(4));
		LiveWallpaper.scaleX = 1;
		LiveWallpaper.scaleY = 1;
		LiveWallpaper.lastTouchAction = "down";
		LiveWallpaper.touchX = 5;
		LiveWallpaper.touchY = 100;
		// Both edges, x 5 and x 69, miss because the test is strict; x 6 hits, but only while the
		// hook is visible.
		assertFalse("on the left edge", hook.tryPress());
		LiveWallpaper.touchX = 69;
		assertFalse("on the right edge", hook.tryPress());
		LiveWallpaper.touchX = 6;
		hook.setVisible(false);
		assertFalse("hidden", hook.tryPress());
		hook.setVisible(true);
		assertTrue(hook.tryPress());
		// Release needs only an up action, not a position over the hook, and succeeds once for
		// each press.
		LiveWallpaper.lastTouchAction = "up";
		LiveWallpaper.touchX = 400;
		assertTrue("an up anywhere ends the drag", hook.tryRelease());
		assertFalse("and only once", hook.tryRelease());
	}
}
