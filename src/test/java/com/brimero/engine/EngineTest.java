/*
 * Robolectric tests of the engine's frame loop, run against a GL10 object that records each call
 * as text. They check that update handlers get elapsed seconds only while the engine is started.
 * They check that a game activity runs its load steps on first focus, and that textures load once
 * and again after a pause. They also check the order and visibility rules of layer drawing.
 */
package com.brimero.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brimero.engine.core.Engine;
import com.brimero.engine.core.camera.Camera;
import com.brimero.engine.core.options.EngineOptions;
import com.brimero.engine.core.options.ScreenOrientation;
import com.brimero.engine.core.options.resolution.FillCamera;
import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.entity.sprite.Sprite;
import com.brimero.engine.example.OneSpriteActivity;
import com.brimero.engine.opengl.texture.Texture;
import com.brimero.engine.opengl.texture.TextureOptions;
import com.brimero.engine.opengl.texture.region.TextureRegion;
import com.brimero.engine.opengl.view.EngineRenderer;

import device.GL10StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	/**
	 * Each GL call is kept as a string, and tests filter these by prefix, so expected values read
	 * as call name plus arguments.
	 */
	private final GL10StandIn device = new GL10StandIn();
	/**
	 * Elapsed-seconds values passed to the update handlers, in call order.
	 */
	private final List<Float> updates = new ArrayList<Float>();

	/**
	 * A portrait engine whose camera covers 480 by 800 units from the origin.
	 */
	private Engine newEngine() {
		return new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT, new FillCamera(480, 800),
				new Camera(0, 0, 480, 800)));
	}

	private Sprite sprite(Texture texture) {
		// A sprite at the origin showing the texture's 16 by 16 region at (0, 0).
		return new Sprite(0, 0, new TextureRegion(texture, 0, 0, 16, 16));
	}

	@Test
	public void frameRunsHandlersAndSceneOnlyWhileStarted() throws Exception {
		Engine engine = newEngine();
		Scene scene = new Scene(1);
		engine.setScene(scene);
		engine.registerUpdateHandler(updates::add);
		scene.getLayer(0).registerUpdateHandler(updates::add);
		// Both handlers append to one list, so its size counts calls from the engine and from
		// layer 0 together; frames go through the renderer callback.
		EngineRenderer renderer = new EngineRenderer(engine);

		renderer.onDrawFrame(device.gl);
		assertEquals("not started: no update", 0, updates.size());
		engine.start();
		// After a 30 ms sleep, the first elapsed value must be at least 0.03 seconds, and both
		// handlers get the same value within one frame.
		Thread.sleep(30);
		renderer.onDrawFrame(device.gl);
		assertEquals("engine handler and scene layer handler", 2, updates.size());
		assertTrue("seconds since start", updates.get(0) >= 0.03f);
		assertEquals(updates.get(0), updates.get(1));

		engine.stop();
		renderer.onDrawFrame(device.gl);
		assertEquals("stopped: frozen", 2, updates.size());
		// The engine stays stopped for 200 ms; after restart the next value must stay below 0.1
		// seconds, so the stopped time is not added.
		Thread.sleep(200);
		engine.start();
		renderer.onDrawFrame(device.gl);
		assertTrue("time stopped does not count", updates.get(2) < 0.1f);
	}

	@Test
	public void gameActivityLoadsOnceOnFirstFocusedResumeAndPausesOnFocusLoss() {
		// Log entry 0, written before any focus, is skipped by subList. The rest must show the
		// three load steps once, a stop on focus loss, and then a plain restart after pause,
		// resume and regained focus, with no second load.
		ActivityController<OneSpriteActivity> controller = Robolectric.buildActivity(OneSpriteActivity.class)
				.create().start().resume().visible();
		assertEquals("resume without focus loads nothing", 1, ShadowLog.getLogsForTag("OneSpriteActivity").size());
		controller.windowFocusChanged(true);
		controller.windowFocusChanged(false);
		controller.pause().resume();
		controller.windowFocusChanged(true);
		List<String> steps = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSpriteActivity")) {
			steps.add(item.msg);
		}
		assertEquals(List.of("onLoadResources", "onLoadScene", "onLoadComplete", "engine started",
				"engine stopped", "engine started"), steps.subList(1, steps.size()));
	}

	@Test
	public void repeatingTexturesWrapAndLoadAgainAfterPause() {
		Engine engine = newEngine();
		// Two textures with different options are queued, and the first frame uploads both. The
		// expected parameter calls, in queue order, show the two options setting the same
		// parameter to different values.
		engine.getTextureManager().loadTexture(new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		engine.getTextureManager().loadTexture(new Texture(64, 64, TextureOptions.DEFAULT));
		engine.onDrawFrame(device.gl);
		assertEquals(List.of("glTexParameterf 3553 10242 10497.0", "glTexParameterf 3553 10242 33071.0"),
				device.callsStartingWith("glTexParameterf 3553 10242"));
		// A second frame must not upload again, so glGenTextures stays at 2.
		engine.onDrawFrame(device.gl);
		assertEquals("loaded once", 2, device.callsStartingWith("glGenTextures").size());
		// onPause treats the GL context as lost, so the next frame generates names for both
		// textures again and the count reaches 4.
		engine.onPause();
		engine.onDrawFrame(device.gl);
		assertEquals("the lost context is loaded again", 4, device.callsStartingWith("glGenTextures").size());
	}

	@Test
	public void layersDrawInOrderAndHiddenEntitiesAreSkipped() {
		Engine engine = newEngine();
		Texture back = new Texture(16, 16, TextureOptions.DEFAULT);
		Texture front = new Texture(16, 16, TextureOptions.DEFAULT);
		engine.getTextureManager().loadTexture(back);
		engine.getTextureManager().loadTexture(front);
		Scene scene = new Scene(3);
		// Children are attached out of layer order, with a hidden sprite and a hidden layer mixed
		// in; the frame must bind only back (layer 0) and then front (layer 1).
		scene.getLayer(1).attachChild(sprite(front));
		scene.getLayer(0).attachChild(sprite(back));
		Sprite hidden = sprite(back);
		hidden.setVisible(false);
		scene.getLayer(1).attachChild(hidden);
		scene.getLayer(2).attachChild(sprite(front));
		scene.getLayer(2).setVisible(false);
		engine.setScene(scene);
		// The first frame also uploads textures; clearing the calls leaves only the second frame's
		// binds to compare.
		engine.onDrawFrame(device.gl);
		device.calls.clear();
		engine.onDrawFrame(device.gl);
		assertEquals(List.of("glBindTexture " + GL10.GL_TEXTURE_2D + " " + back.getHardwareTextureID(),
				"glBindTexture " + GL10.GL_TEXTURE_2D + " " + front.getHardwareTextureID()),
				device.callsStartingWith("glBindTexture"));
	}
}
