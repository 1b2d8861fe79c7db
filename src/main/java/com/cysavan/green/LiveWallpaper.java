/*
 * Concrete wallpaper that builds a themed scene. onLoadEngine sizes a 480x800 camera, and
 * onLoadResources cuts the theme atlas into TextureRegions stored in the static sprites list.
 * onLoadScene builds a four-layer scene, loads user settings into Settings' static fields and
 * places the sprites. Every resume re-reads the hour and refits the camera and layers to the
 * current orientation. Static fields keep the scene, scale factors and controllers reachable from
 * Settings, which refreshes them after edits.
 */
package com.cysavan.green;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.brimero.engine.core.camera.Camera;
import com.brimero.engine.core.options.EngineOptions;
import com.brimero.engine.core.options.ScreenOrientation;
import com.brimero.engine.core.options.resolution.FillCamera;
import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.entity.util.FrameCounter;
import com.brimero.engine.opengl.texture.Texture;
import com.brimero.engine.opengl.texture.TextureOptions;
import com.brimero.engine.opengl.texture.region.TextureRegion;
import com.brimero.engine.opengl.texture.source.AssetTextureSource;
import com.brimero.lwextensiongls1.BaseLiveWallpaperService;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The static fields here (scene, mainScene, hookController, sprites) are shared with Settings, which
 * refreshes the running scene from its onPause.
 */
public class LiveWallpaper extends BaseLiveWallpaperService {

	static public int versionCode;
	static public Scene scene;
	static int hourOfDay;
	static FrameCounter frameCounter;
	/**
	 * Ratio of virtual screen size to physical display size, recomputed in onLoadEngine and
	 * setupCamera; 480 units on a 1080 px wide display gives about 0.444.
	 */
	static float scaleX, scaleY;
	static int displayWidth;
	static int displayHeight;
	/**
	 * Virtual resolution in world units; setupCamera swaps it to 800x480 when the surface is
	 * landscape.
	 */
	public static int screenWidth =480;
	public static int screenHeight = 800;
	final private String themeName = "green";
	static float frameSeconds = 0.1f;
	/**
	 * Regions are stored in the same order as the atlasData entries, so an atlas index selects its
	 * sprite.
	 */
	static ArrayList sprites =  new ArrayList();
	static MainScene mainScene = new MainScene();
	static HookController hookController = new HookController();
	private Texture mainAtlas;
	private Texture rayAtlas;
	private Texture rayAtlasLarge;
	private Display display;

	long startTime = System.currentTimeMillis();

	public AtlasLoader atlasData = new AtlasLoader();

	public ParallaxController parallax = new ParallaxController();

	private void attachUpdateListener(Scene s)
	{
		s.registerUpdateHandler(new GameLoopListener(this));
	}

	/**
	 * Relies on isLandscape from the latest onSurfaceChanged, and on scene, which onLoadScene has
	 * already set.
	 */
	private void setupCamera()
	{
		if (isLandscape==false) {
			screenWidth = 480;
			screenHeight = 800;
		}
		if (isLandscape) {
			screenWidth = 800;
			screenHeight = 480;
		}

		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
		scaleX = (float)screenWidth/(float)displayWidth;
		scaleY = (float)screenHeight/(float)displayHeight;

		Log.i(">>>>>>>>>>>>>>>>", "SetCamera() W=" + screenWidth + "  H=" + screenHeight);
		this.engine.getCamera().setBounds(0, 0, screenWidth, screenHeight);

		// Portrait shifts layer 0 by 160 units to the left; landscape shifts it 160 units up
		// instead and puts layer 1 back at the origin.
		if(isLandscape==false){

			this.engine.getCamera().setCenter(screenWidth*0.5f, screenHeight*0.5f);
			scene.setScale(1f);

			//sun beams off screen top positions
			scene.getLayer(0).setPosition(-20*8, 0);
		}

		if(isLandscape){

			this.engine.getCamera().setCenter(screenWidth*0.5f, screenHeight*0.5f);
			scene.setScale(1f);

			//sun beams off screen top positions
			scene.getLayer(0).setPosition(0, -20*8);
			scene.getLayer(1).setPosition(0, 0);
		}

		// Sprite and hook positions depend on the new bounds, so they are refreshed after the
		// camera changes.
		mainScene.refreshSprites();
		hookController.positionHook();
	}

	/**
	 * Returns 0 if the package lookup fails; onLoadScene then treats that as a version mismatch
	 * unless the stored version is also 0.
	 */
	private int readVersionCode()
	{
		int versionCode = 0;
		try {
			versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException nnfe) {
		}
		return versionCode;
	}

	@Override
	public com.brimero.engine.core.Engine onLoadEngine() {

		versionCode = this.readVersionCode();

		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
		// The camera starts at whatever screenWidth and screenHeight hold, 480x800 on first
		// creation; setupCamera adjusts it on resume.
		scaleX = (float)screenWidth/(float)displayWidth;
		scaleY = (float)screenHeight/(float)displayHeight;

		final Camera camera = new Camera(0,0, screenWidth, screenHeight);
		// Sound and music are both requested, so releaseResources frees both managers on destroy.
		final EngineOptions options = new EngineOptions(true,
				ScreenOrientation.PORTRAIT, new FillCamera(screenWidth, screenHeight), camera).setNeedsSound(true).setNeedsMusic(true);

		options.getRenderOptions().disableExtensionVertexBufferObjects();

		return new com.brimero.engine.core.Engine(options);
	}

	/**
	 * A service context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
	 */
	public void openSettings(Class<?> cls)
	{
		Intent intent = new Intent(getBaseContext(), Settings.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
	}

	@Override
	public void onLoadResources()
	{
		this.mainAtlas = new Texture(1024, 1024, TextureOptions.DEFAULT);
		this.rayAtlas = new Texture(128,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rayAtlasLarge = new Texture(256,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.engine.getTextureManager().loadTexture(rayAtlas);
		this.engine.getTextureManager().loadTexture(rayAtlasLarge);

		// The descriptor must load before the loop below, which reads its region count and
		// rectangles; the descriptor and the image share the theme name.
		atlasData.load(this, themeName+".txt");
		this.mainAtlas.addTextureSource(new AssetTextureSource(this, themeName+".png"),0, 0);
		this.engine.getTextureManager().loadTexture(this.mainAtlas);

		for (int i=0; i<atlasData.size(); i++) {

			AtlasRegion region = atlasData.get(i);
			sprites.add(new TextureRegion(mainAtlas, region.x, region.y, region.width, region.height));
		}

		mainScene.sunBeams.loadTextures(this.rayAtlas, this.rayAtlasLarge, this);
	}

	@Override
	public Scene onLoadScene()
	{
		frameCounter = new FrameCounter();
		this.engine.registerUpdateHandler(frameCounter);

		// Four layers; setupCamera later offsets layers 0 and 1.
		scene = new Scene(4);

		//setup the stage
		mainScene.buildScene(scene);
		hookController.init(scene);

		//attach time update
		attachUpdateListener(scene);

		//read settings
		SharedPreferences settings = getSharedPreferences("galaxygreen_pf", MODE_PRIVATE);
		// These keys are the ones Settings.onPause writes; the defaults apply on the first run,
		// before any save.
		Settings.leaves = settings.getBoolean("sLeaves", true);
		Settings.leavesQuantity = settings.getInt("sLeavesQuantity", 8);
		Settings.leavesSpeed = settings.getInt("sLeavesSpeed", 200);
		Settings.leavesSize = settings.getInt("sLeavesSize", 1);

		Settings.screenScrolling = settings.getBoolean("sScreenScrolling", true);
		Settings.sunBeams = settings.getBoolean("sSunBeams", true);
		Settings.fireflies = settings.getBoolean("sFireFlies", true);

		Settings.showSettingsShortcut = settings.getBoolean("sSettingsShortcut", true);
        Settings.savedAppVersion = settings.getInt("sCurAppVersion", 0);
        Settings.buttonPlacement = settings.getInt("sButtonPlacement", 50);

		//check app version
		if (Settings.savedAppVersion != versionCode)
		{
			// After an install or update the stored version differs, so the settings shortcut is
			// shown again whatever the saved choice; Settings records the new version on its next
			// pause.
			Settings.showSettingsShortcut = true;
		}

		// Runs after the settings are loaded, the same refresh sequence Settings.onPause performs.
		mainScene.placeSprites();
		hookController.refreshHook();

		mainScene.leaves.refreshFlakes();
		mainScene.sunBeams.setVisible();
		mainScene.particles.setVisible();

		return scene;
	}

	@Override
	public void onLoadComplete()
	{
	}


	@Override
    protected void resumeEngine()
	{
		Log.i(">>>>>>>>>>>>>>>>", "onResume()");
        // The engine restarts first, then the hour and camera are refreshed for a possibly new
        // orientation.
        super.resumeEngine();

        hourOfDay = getHourOfDay();

        setupCamera();
	}

	@Override
    public void pauseEngine()
	{
        super.pauseEngine();

	}

	/**
	 * Local hour, 0 to 23, from the default calendar.
	 */
	public int getHourOfDay()
	{
		Log.i(">>>>>>>>>>>>>>>", "GetTime()");
		final Calendar c = Calendar.getInstance();
		return c.get(Calendar.HOUR_OF_DAY);
	}

	@Override
    public void onDestroy()
	{
        super.onDestroy();
        // sprites is static and outlives this instance; clearing it stops a recreated service from
        // appending a second set after the old entries and shifting the indices.
        sprites.clear();
        atlasData.release();
    }
}
