/*
 * Builds and animates the wallpaper scene by owning the particle, wave, leaf and light-ray
 * systems. buildScene must run once before any update: it creates two pulsing glow sprites on
 * layer 0, calls each subsystem's init, and adds a sun and a hook sprite to layer 3. Each frame,
 * update steps the subsystems in a fixed order and then pulses the two glows. The sun and hook
 * sprites are placed relative to HookController's draggable hook, so that hook must exist before
 * placeSprites or refreshSprites is called.
 */
package com.cysavan.green;

import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.entity.sprite.BaseSprite;
import com.brimero.engine.entity.sprite.Sprite;
import com.brimero.engine.opengl.texture.region.TextureRegion;

public class MainScene {

	private Sprite hook;
	public ParticleSystem particles = new ParticleSystem();
	public WaveController waves = new WaveController();
	public FlakeSystem leaves = new FlakeSystem();
	public GodrayController sunBeams = new GodrayController();
	/**
	 * Two glow sprites whose alphas are driven by rayScale0 and rayScale1; they start at 0.1 and
	 * 0.99 and move in opposite directions, so they pulse out of step.
	 */
	public Sprite[] godrays = new Sprite[2];
	public float rayScale0 = 0.1f;
	private Sprite sun;
	private float rayScale1 = 0.99f;
	private int rayDir0 = 1;
	private int rayDir1 = -1;
	
	private Sprite createGodray(TextureRegion ray2) {
		// ScaledSprite ties the colour to the alpha, so a dimmer glow is also darker.
		Sprite ray = new ScaledSprite(this, 0,0, ray2);
		scale(ray, 4);
		return ray;
	}
	
	/**
	 * Resizes width and height directly rather than setting a scale factor, so the result depends
	 * on the current size.
	 */
	private void scale(BaseSprite obj, float scale) {
		obj.setWidth(obj.getWidth()*scale);
		obj.setHeight(obj.getHeight()*scale);
	}

	public void placeSprites() {
		// The sun sits 80 right and 10 below the draggable hook, and this hook sprite sits 60
		// below it.
		sun.setPosition(LiveWallpaper.hookController.hook.getX()+80, LiveWallpaper.hookController.hook.getY()+10);
		hook.setPosition(LiveWallpaper.hookController.hook.getX(), LiveWallpaper.hookController.hook.getY()+60);
	}

	public void buildScene(Scene ent) {	
		godrays[0] = createGodray((TextureRegion) LiveWallpaper.sprites.get(3));
		godrays[1] = createGodray((TextureRegion) LiveWallpaper.sprites.get(9));
		for(int n=0;n<2; n++) {
			// Layer 0 is drawn first, so the glows sit behind everything the subsystems add to
			// higher layers.
			ent.getLayer(0).attachChild(godrays[n]);
		}
		// Leaves and waves are initialised before the light rays and particles, which fixes the
		// attach order on the shared layers.
		leaves.init(ent);
		waves.buildScene(ent);	
		sunBeams.init(ent);
		particles.init(ent);
		sun = new Sprite(80f, 80f, (TextureRegion) LiveWallpaper.sprites.get(2));
		sun.setVisible(true);
		scale(sun, 1.26f);
		ent.getLayer(3).attachChild(sun);
		hook = new Sprite(5f, 130f, (TextureRegion) LiveWallpaper.sprites.get(1));
		hook.setVisible(true);
		ent.getLayer(3).attachChild(hook);
	}
	
	public void refreshSprites() {
		sun.setPosition(LiveWallpaper.hookController.hook.getX()+80, LiveWallpaper.hookController.hook.getY()+10);
		hook.setPosition(LiveWallpaper.hookController.hook.getX(), LiveWallpaper.hookController.hook.getY()+60);
	}
	
	public void animateBeams() {
		// Clamping happens before the step, so a value can exceed 1 or fall below 0.1 by one
		// frame's step; for example 0.999 plus 0.04*0.1 gives 1.003, which is clamped on the next
		// call.
		if(rayScale0>1) {
			rayScale0=1;
			rayDir0=-1;
		}
		
		if(rayScale1>1) {
			rayScale1=1;
			rayDir1=-1;
		}
		
		if(rayScale0<0.1) {
			rayScale0=0.1f;
			rayDir0=1;
		}
		
		if(rayScale1<0.1) {
			rayScale1=0.1f;
			rayDir1=1;
		}
		
		// 0.1 per second means a full sweep from 0.1 to 1 takes about nine seconds.
		rayScale0=rayScale0+LiveWallpaper.frameSeconds*0.1F*rayDir0;
		rayScale1=rayScale1+LiveWallpaper.frameSeconds*0.1F*rayDir1;
		
		godrays[0].setAlpha(rayScale0);
		godrays[1].setAlpha(rayScale1);
	}

	public void update() {
		particles.update();
		waves.update();
		leaves.update();
		sunBeams.update();
		animateBeams();
		// Hides the hook sprite once the running version has been saved, matching the point where
		// HookController stops bobbing.
		if(Settings.savedAppVersion==LiveWallpaper.versionCode) 
			hook.setVisible(false);		
		// Any down or move touch hides the sun.
		if(LiveWallpaper.lastTouchAction.equals("down") || LiveWallpaper.lastTouchAction.equals("move"))
			sun.setVisible(false);
	}
};
