/*
 * Drives a fixed pool of 15 falling, spinning leaves on scene layer 1. init must run first: it
 * creates every Flake and its sprite, and refreshFlakes and update index all 15 slots without
 * checks. Each frame, update moves each leaf by frameSeconds and its own speed, then wrapFlake
 * sends any leaf past the right or bottom edge back to the left edge of the visible area.
 * refreshFlakes applies the current Settings: visibility count and a re-rolled size and speed.
 */
package com.cysavan.green;

import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.opengl.texture.region.TextureRegion;

import java.util.Random;

public class FlakeSystem {
	/**
	 * Static, so the pool is shared by every FlakeSystem instance; slot count must match the 15
	 * used in the loops.
	 */
	public static Flake[] flakes = new Flake[15];
	private TextureRegion flakeTexture;
	private float windStrength;
	Random random = new Random();
	
	/**
	 * Uniform float in [min, max); for example min 1 and max 3 with nextFloat 0.5 gives 2.
	 */
	private float randomBetween(float min, float max) { return (max-min)*random.nextFloat()+min; }
	
	private Flake wrapFlake(Flake leaf) {
		// Layer 1's x offset is the parallax scroll, so -cam is the left edge of the visible area
		// in layer coordinates.
		float cam = LiveWallpaper.scene.getLayer(1).getX();	
		if(leaf.posX>-cam+LiveWallpaper.screenWidth || leaf.posY>LiveWallpaper.screenHeight)
		{
			if(LiveWallpaper.isLandscape) { leaf.posY = randomBetween(-800, 0); }
			if(!LiveWallpaper.isLandscape) { leaf.posY = randomBetween(-300, 300); }
			// Re-enters just off the left edge, past the leaf's own width plus a 10-unit margin,
			// so it slides in rather than popping into view.
			leaf.posX = -cam - leaf.width - 10;			
			leaf.angle = random.nextInt(360);
		}
		return leaf;
	}
	
	public void refreshFlakes() {
		for(int n=0; n<15; n++)
			flakes[n].sprite.setVisible(false);	
		if(Settings.leaves) {
			// Shows the first leavesQuantity slots, so that setting must not exceed 15.
			for(int n=0; n<Settings.leavesQuantity; n++)
				flakes[n].sprite.setVisible(true);
		}
		for(int n=0; n<15; n++) {
			// Speed spans a quarter to a half of leavesSize; leavesSize 4 gives speeds from 1 to
			// 2. The same number is the sprite scale, so faster leaves are drawn larger.
			flakes[n].speed = randomBetween(Settings.leavesSize*0.5F*0.5F, 1.0F*Settings.leavesSize*0.5F);
			flakes[n].sprite.setScale(flakes[n].speed);
		}
	}
	
	public void init(Scene layerlist) {
		flakeTexture = (TextureRegion) LiveWallpaper.sprites.get(5);
		windStrength = (float)(LiveWallpaper.displayWidth * 0.25);
		int n;
		for(n = 0;n<15;n++) {
			flakes[n] = new Flake(this);
			flakes[n].posX = random.nextInt(LiveWallpaper.screenWidth);
			flakes[n].posY = random.nextInt(LiveWallpaper.screenHeight);
			flakes[n].speed = randomBetween(Settings.leavesSize*0.5F*0.5F, 1.0F*Settings.leavesSize*0.5F);
			flakes[n].driftFactor = randomBetween(0.3F, 1.2F);
			flakes[n].spinSpeed = random.nextFloat()*30F + 10F;
			flakes[n].angle = random.nextInt(360);
			// Draws 1 or 2, then maps 2 to -1, giving clockwise or counter-clockwise spin with
			// equal odds.
			flakes[n].spinDirection = random.nextInt(2)+1;
			if(flakes[n].spinDirection==2) flakes[n].spinDirection=-1;
			flakes[n].sprite = new FlakeSprite(this, flakes[n].posX, flakes[n].posY, flakeTexture);
			flakes[n].sprite.setScale(flakes[n].speed);
			// Width and height are read after setScale; wrapFlake uses the width for the re-entry
			// margin.
			flakes[n].width = flakes[n].sprite.getWidth();
			flakes[n].height = flakes[n].sprite.getHeight();
			layerlist.getLayer(1).attachChild(flakes[n].sprite);
		}
	}
	
	public void update() {
		if(Settings.leaves) {
			for(int n=0; n<15; n++) {
				// Sideways motion is the fall speed times driftFactor (0.3 to 1.2), so leaves
				// always move right and down, at angles between about 17 and 50 degrees.
				flakes[n].posX = flakes[n].posX + LiveWallpaper.frameSeconds * flakes[n].speed * flakes[n].driftFactor * Settings.leavesSpeed;
				flakes[n].posY = flakes[n].posY + LiveWallpaper.frameSeconds * flakes[n].speed * Settings.leavesSpeed;
				flakes[n].angle = flakes[n].angle + LiveWallpaper.frameSeconds*flakes[n].spinDirection*flakes[n].spinSpeed;
				flakes[n].sprite.setPosition(flakes[n].posX, flakes[n].posY);
				flakes[n].sprite.setRotation(flakes[n].angle);
				flakes[n] = wrapFlake(flakes[n]);
			}
		}
	}
};
