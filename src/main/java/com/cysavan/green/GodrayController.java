/*
 * Animates two additive-blended light-ray sprites on layer 1, each with a pulsing alpha and a
 * texture that scrolls sideways. loadTextures must be called before init, because init sizes and
 * uses both texture regions. Each frame, when Settings.sunBeams is on, update repositions layer 2
 * for the orientation, steps both alphas through oscillate, and scrolls the two textures in
 * opposite directions. Both alphas share the single direction and speedFactor that oscillate
 * keeps, so they tend to rise and fall together.
 */
package com.cysavan.green;

import android.content.Context;

import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.opengl.texture.Texture;
import com.brimero.engine.opengl.texture.region.TextureRegion;
import com.brimero.engine.opengl.texture.region.TextureRegionFactory;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GodrayController {
	
	/**
	 * Static and shared, so every instance starts from and writes the same ray A alpha.
	 */
	static float alphaA = 0.5F;
	static float offsetB = 0.0F;
	private ScrollingSprite rayA;
	private ScrollingSprite rayB;
	private TextureRegion rayTexture;
	private TextureRegion rayTextureLarge;
	private Random random = new Random();
	private int direction = 1;
	private float alphaB = 1.0F;
	private long lastReseedTime = System.currentTimeMillis();
	/**
	 * Rerolled to 0 to 9 by oscillate every five seconds; 0 freezes the alpha.
	 */
	private int speedFactor = 2;
	
	/**
	 * Steps by frameSeconds*direction*speedFactor*0.05 and keeps the result in [0.3, 0.8].
	 * Speed factor 4 at frameSeconds 0.04 gives 0.008 per frame. Above 0.8 it returns 0.8 and
	 * turns down. Speed factor 0 holds the value until the next reseed.
	 */
	private float oscillate(float value) {
		float result = 0.8F;
		// pick a new speed factor every five seconds
		if((System.currentTimeMillis() - lastReseedTime) > 5000) {
			lastReseedTime = System.currentTimeMillis();
			// Both alphas pass through oscillate each frame, so this reseed is shared by both
			// rays.
			speedFactor = random.nextInt(10);
		}
		float next = LiveWallpaper.frameSeconds*direction*speedFactor*0.05F+value;
		if(next > 0.8F) {
			direction = -1;
		} else {
			result = next;
		}
		// Only the lower bound sets direction up; the upper bound is turned around in the branch
		// above.
		if(result < 0.3) {
			direction = 1;
			result = 0.3F;
		}
		return result;
	}
	
	public void setVisible() {
		rayA.setVisible(Settings.sunBeams);
		rayB.setVisible(Settings.sunBeams);
	}

	public void init(Scene ent) {
		// Set before building rayA so the first sprite is created from a 500-wide region.
		rayTexture.setWidth(500);
		rayA = new ScrollingSprite(330, -335, rayTexture);
		// Blending with GL_ONE as destination factor adds the ray colour onto what is behind it,
		// so alpha acts as brightness.
		rayA.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		rayA.setRotation(45F);
		rayA.setAlpha(0.1F);
		rayA.setWidth(1200F);
		rayA.setHeight(1300F);
		ent.getLayer(1).attachChild(rayA);		
		rayB = new ScrollingSprite(330, -335, rayTextureLarge);
		rayB.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		rayB.setRotation(45F);
		rayB.setAlpha(0.1F);
		rayB.setWidth(1200F);
		rayB.setHeight(1300F);
		ent.getLayer(1).attachChild(rayB);
	}

	public void loadTextures(Texture atlas, Texture atlasLarge, Context context) {
        rayTexture = TextureRegionFactory.createFromAsset(atlas, context, "godray.png", 0, 0);
        rayTextureLarge = TextureRegionFactory.createFromAsset(atlasLarge, context, "godray256.png", 0, 0);
	}

	public void update() {
		if(Settings.sunBeams) {
			// In portrait, layer 2 follows layer 1's horizontal scroll 100 units down; in
			// landscape it is pinned at the origin.
			if(!LiveWallpaper.isLandscape) LiveWallpaper.scene.getLayer(2).setPosition(LiveWallpaper.scene.getLayer(1).getX(), 100);
			if(LiveWallpaper.isLandscape) LiveWallpaper.scene.getLayer(2).setPosition(0, 0);
			alphaA = oscillate(alphaA);
			alphaB = oscillate(alphaB);	
			rayA.setAlpha(alphaA);
			rayB.setAlpha(alphaB);
			// Opposite scroll speeds (0.02 and -0.03 per second) keep the two ray textures from
			// lining up.
			rayA.scrollTexture(LiveWallpaper.frameSeconds * 0.02F, 0F);
			rayB.scrollTexture(-LiveWallpaper.frameSeconds * 0.03F, 0F);
		}
	}
};
