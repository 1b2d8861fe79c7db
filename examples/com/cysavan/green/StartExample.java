/*
 * Drives the live wallpaper, the launcher and settings screens, and the engine's one-sprite game
 * through Robolectric's service and activity controllers, calling lifecycle and surface callbacks
 * in the order Android would. The wallpaper and game tests also play the GL thread by hand: they
 * build an EngineRenderer over the program's engine and feed it the GL10 in device through frames.
 * Results are printed from the program's static fields and from the recorded GL calls, not
 * asserted.
 */
package com.cysavan.green;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.brimero.engine.example.OneSpriteActivity;
import com.brimero.engine.opengl.view.EngineRenderer;

import device.GL10StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts each program here as Android would, with Robolectric as the host, and prints what it
 * does. Run: mvn test -Dtest=StartExample (or -Dtest=StartExample#wallpaper, #screens, #game).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	/**
	 * JUnit makes a new test instance per test method, so each test starts with its own empty
	 * record of GL calls.
	 */
	private final GL10StandIn device = new GL10StandIn();
	private EngineRenderer renderer;

	/** The wallpaper service, its wallpaper engine, its surface, frames and touches. */
	@Test
	public void wallpaper() throws Exception {
		LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
		WallpaperService.Engine wallpaper = service.onCreateEngine();
		SurfaceHolder holder = wallpaper.getSurfaceHolder();
		wallpaper.onCreate(holder);
		wallpaper.onSurfaceCreated(holder);
		wallpaper.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		wallpaper.onVisibilityChanged(true);
		// What the GL thread does with the renderer once the surface exists.
		renderer = new EngineRenderer(service.getEngine());
		renderer.onSurfaceCreated(device.gl, null);
		renderer.onSurfaceChanged(device.gl, 480, 800);
		// Each of the 25 frames follows a 20 ms sleep, so a running engine advances about half a
		// second in all.
		frames(25);
		print("after 25 frames, portrait 480x800");

		touch(wallpaper, MotionEvent.ACTION_DOWN, 400, 400);
		touch(wallpaper, MotionEvent.ACTION_MOVE, 250, 400);
		// A drag from x 400 to x 100 at a fixed y, in two 150 px moves, with frames drawn before
		// the finger lifts and again after.
		touch(wallpaper, MotionEvent.ACTION_MOVE, 100, 400);
		frames(10);
		touch(wallpaper, MotionEvent.ACTION_UP, 100, 400);
		frames(10);
		System.out.printf("drag left 300 px: scrollPosition %.3f, snapPosition %.3f, layer 1 x %.1f, layer 0 x %.1f%n",
				LiveWallpaper.scrollPosition, LiveWallpaper.snapPosition,
				LiveWallpaper.scene.getLayer(1).getX(), LiveWallpaper.scene.getLayer(0).getX());

		System.out.println("tap command: " + wallpaper.onCommand(WallpaperManager.COMMAND_TAP, 100, 100, 0, null, false));

		// A press and release on the settings hook, in device pixels.
		float x = (LiveWallpaper.hookController.hook.getX() + 10) / LiveWallpaper.scaleX;
		// A point ten scene units right of and below the hook's position, divided by the
		// wallpaper's scale factors.
		float y = (LiveWallpaper.hookController.hook.getY() + 10) / LiveWallpaper.scaleY;
		touch(wallpaper, MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(wallpaper, MotionEvent.ACTION_UP, x, y);
		frames(1);
		// Null if the release started no activity, in which case the next line throws and the test
		// fails.
		Intent started = shadowOf(service).getNextStartedActivity();
		System.out.println("hook pressed and released: started " + started.getComponent().getClassName()
				+ ", new task " + ((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0));

		wallpaper.onVisibilityChanged(false);
		// Hidden, resized to 800x480 and shown again; the renderer then gets the same size, as the
		// GL thread would after the surface changes.
		wallpaper.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 800, 480);
		wallpaper.onVisibilityChanged(true);
		renderer.onSurfaceChanged(device.gl, 800, 480);
		frames(10);
		print("after turning to landscape 800x480");
		wallpaper.onVisibilityChanged(false);
		wallpaper.onDestroy();
	}

	/** The launcher screen and its three buttons, then the settings screen. */
	@Test
	public void screens() {
		AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
		System.out.println("launcher text: " + ((android.widget.TextView) launcher.findViewById(R.id.simpletext)).getText());
		launcher.findViewById(R.id.button3).performClick();
		launcher.findViewById(R.id.button1).performClick();
		// Prints null if neither click started an activity.
		System.out.println("Set Wallpaper starts: " + shadowOf(launcher).getNextStartedActivity()
				+ ", finishing " + launcher.isFinishing());

		ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
		Settings settings = controller.get();
		System.out.println("settings shows " + settings.getPreferenceScreen().getPreferenceCount() + " preferences");
		// The value is written as the string "12" to the default preferences; the read after the
		// pause looks for an int in the galaxygreen_pf file, and prints -1 if none was saved.
		settings.getPreferenceManager().getSharedPreferences().edit().putString("list_leaves_quantity", "12").commit();
		controller.pause();
		System.out.println("saved sLeavesQuantity = " + settings.getSharedPreferences("galaxygreen_pf", 0).getInt("sLeavesQuantity", -1));
		// Prints every message logged under that tag during this test.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppBrain")) {
			System.out.println("ad stand-in: " + item.msg);
		}
	}

	/** The engine's game activity base: loading on the first resume with focus, pause, resume. */
	@Test
	public void game() throws Exception {
		ActivityController<OneSpriteActivity> controller = Robolectric.buildActivity(OneSpriteActivity.class)
				.create().start().resume().visible();
		System.out.println("resumed without focus");
		controller.windowFocusChanged(true);
		renderer = new EngineRenderer(controller.get().getEngine());
		renderer.onSurfaceCreated(device.gl, null);
		frames(3);
		// Loses focus, pauses, resumes and regains focus, so the logs show what the base class
		// does on a second resume with focus.
		controller.windowFocusChanged(false);
		controller.pause();
		controller.resume();
		controller.windowFocusChanged(true);
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSpriteActivity")) {
			System.out.println("game: " + item.msg);
		}
		// Counts over the whole test; Sprite issues one glDrawArrays per drawn sprite per frame,
		// so one sprite drawn in each of three frames gives 3.
		System.out.println("sprites drawn in 3 frames: " + device.callsStartingWith("glDrawArrays").size());
	}

	/**
	 * The 20 ms sleep gives the engine's nanoTime clock a real gap, so each running frame updates
	 * with about 0.02 seconds.
	 */
	private void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			Thread.sleep(20);
			renderer.onDrawFrame(device.gl);
		}
	}

	private static void touch(WallpaperService.Engine wallpaper, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		wallpaper.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void print(String title) {
		System.out.println("== " + title);
		int shown = 0;
		for (Flake flake : FlakeSystem.flakes) {
			if (flake.sprite.isVisible()) {
				if (shown++ < 3) {
					System.out.printf("  leaf at (%.1f, %.1f) angle %.1f%n", flake.posX, flake.posY, flake.angle);
				}
			}
		}
		System.out.println("  leaves shown: " + shown + " of " + FlakeSystem.flakes.length);
		int fireflies = 0;
		for (Particle particle : ParticleSystem.particles) {
			if (particle.sprite.isVisible()) fireflies++;
		}
		// Printed whether or not it is visible; the array must hold at least one particle.
		Particle first = ParticleSystem.particles[0];
		System.out.printf("  fireflies shown: %d, first at (%.1f, %.1f) alpha %.2f%n", fireflies, first.posX, first.posY, first.fade);
		System.out.printf("  ray alpha %.2f, beam alpha %.2f, swell %.2f%n",
				GodrayController.alphaA, LiveWallpaper.mainScene.rayScale0, WaveController.swell);
		for (int i = 0; i < LiveWallpaper.scene.getLayerCount(); i++) {
			System.out.printf("  layer %d at (%.1f, %.1f)%n", i, LiveWallpaper.scene.getLayer(i).getX(), LiveWallpaper.scene.getLayer(i).getY());
		}
		System.out.println("  sprites drawn last frame: " + lastFrameDraws());
	}

	private int lastFrameDraws() {
		int draws = 0;
		// Walks back from the newest call to the latest glClear; the trailing space keeps
		// glClearColor, which Engine issues just before glClear, from ending the walk. With no
		// glClear recorded, every call is counted.
		for (int i = device.calls.size() - 1; i >= 0 && !device.calls.get(i).startsWith("glClear "); i--) {
			if (device.calls.get(i).startsWith("glDrawArrays")) draws++;
		}
		return draws;
	}
}
