/*
 * Drives a fixed pool of 35 additive-blended particles on layer 1 that drift up or down, sway
 * sideways and fade in and out. init must run before update or setVisible, because both read every
 * slot. While Settings.fireflies is on, update moves, recycles and fades each particle and then
 * copies its position to the sprite. A particle leaving the top or bottom edge is sent back to the
 * opposite edge at a random x within the visible area, with a new random fade.
 */
package com.cysavan.green;

import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.entity.sprite.Sprite;
import com.brimero.engine.opengl.texture.region.TextureRegion;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class ParticleSystem {
	/**
	 * Static, so the pool is shared across instances; its length must match the 35 used in every
	 * loop.
	 */
	public static Particle[] particles = new Particle[35];
	private TextureRegion texture;
	private Random random = new Random();
	
	private float randomBetween(float min, float max) { return (max-min)*random.nextFloat()+min; }
	
	private void fadeParticle(Particle particle) {
		// Fade moves one unit per second, so a full fade from 0 to 1 takes one second.
		if(particle.fadingIn) { particle.fade = particle.fade+LiveWallpaper.frameSeconds; }
		if(!particle.fadingIn) { particle.fade = particle.fade-LiveWallpaper.frameSeconds; }
		// Clamping after the step reverses direction at 0 and 1 and keeps the alpha in that range.
		if(particle.fade>1) { particle.fadingIn = false; particle.fade=1; }
		if(particle.fade<0) { particle.fadingIn = true; particle.fade=0; }
		particle.sprite.setAlpha(particle.fade);
	}
	
	private void recycleParticle(Particle particle, float limitX, float limitY) {
		// Layer 1's x offset is the parallax scroll, so -cam to -cam+screenWidth is the visible
		// width.
		float cam = LiveWallpaper.scene.getLayer(1).getX();
		// Direction 0 moves down and restarts 10 units above the top; direction 1 moves up and
		// restarts 10 units below the bottom.
		if(particle.direction==0 && particle.posY>LiveWallpaper.screenHeight) {
			particle.posX = randomBetween(-cam, -cam+LiveWallpaper.screenWidth);
			particle.posY = -10;
			particle.fade = random.nextFloat();
		}
		if(particle.direction==1 && particle.posY<-10) {
			particle.posX = randomBetween(-cam, -cam+LiveWallpaper.screenWidth);
			particle.posY = LiveWallpaper.screenHeight+10;
			particle.fade = random.nextFloat();
		}		
	}
	
	private void driftParticle(Particle particle) {
		// Speed is size+30 units per second; scale 0.5 gives size 1.5 and so 31.5 units per
		// second.
		if(particle.direction==0) 
			particle.posY = particle.posY + LiveWallpaper.frameSeconds*(particle.size+30);
		if(particle.direction==1) 
			particle.posY = particle.posY - LiveWallpaper.frameSeconds*(particle.size+30);
		// The sway phase advances in step with speed, so faster particles also sway faster.
		particle.swayPhase = particle.swayPhase + LiveWallpaper.frameSeconds*(particle.size+30)*0.01;
		// Sway uses sine or cosine of the phase, chosen per particle, so neighbours sway out of
		// step.
		if(particle.swayAxis==0)
			particle.posX = (float)(particle.posX + Math.sin(particle.swayPhase) * particle.swayAmount*LiveWallpaper.frameSeconds*(particle.size+30)*0.25);
		if(particle.swayAxis==1)
			particle.posX = (float)(particle.posX + Math.cos(particle.swayPhase) * particle.swayAmount*LiveWallpaper.frameSeconds*(particle.size+30)*0.25);
	}

	public void setVisible() {
		for(int n=0; n<35; n++)
			particles[n].sprite.setVisible(Settings.fireflies);
	}
	
	public void init(Scene ent) {		
		texture = (TextureRegion) LiveWallpaper.sprites.get(8);
		for(int n=0;n<35;n++)
		{
			particles[n] = new Particle(this);			 
			// Throws if screenWidth or screenHeight is not positive, because nextInt needs a
			// positive bound.
			particles[n].posX = random.nextInt(LiveWallpaper.screenWidth);
			particles[n].posY = random.nextInt(LiveWallpaper.screenHeight);
			particles[n].scale = random.nextFloat()+0.1f;
			// Scale lies in [0.1, 1.1), so size, three times the scale, lies in [0.3, 3.3).
			particles[n].baseSpeed = texture.getWidth()*particles[n].scale;
			particles[n].size = particles[n].scale*3f;
			// Two independent draws decide fadingIn: it ends true only when the first is 0 and the
			// second is 0, about one particle in four; otherwise it stays or becomes false.
			if(random.nextInt(2)==0) 
				particles[n].fadingIn = true;
			if(random.nextInt(2)==1) 
				particles[n].fadingIn = false;
			particles[n].fade = random.nextFloat();
			particles[n].direction = random.nextInt(2);
			particles[n].swayAmount = (float)(random.nextInt(20)*0.5);
			// Phase starts between 1.56 and 2.55 radians.
			particles[n].swayPhase = random.nextInt(100)*0.01 + 1.56;
			particles[n].swayAxis = random.nextInt(2);
			particles[n].sprite = new Sprite(particles[n].posX, particles[n].posY, texture);
			// Additive blending makes overlapping particles brighter, and fading to 0 removes them
			// from view.
			particles[n].sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			particles[n].sprite.setScale(particles[n].scale);
			ent.getLayer(1).attachChild(particles[n].sprite);
		}
	}

	public void update() {
		if(Settings.fireflies) {
			for (int n=0; n<35; n++)
			{
				driftParticle(particles[n]);
				// Recycling runs after the move so an edge crossing is caught on the same frame;
				// fading runs last so the alpha matches the new position.
				recycleParticle(particles[n], particles[n].baseSpeed, particles[n].baseSpeed);
				fadeParticle(particles[n]);
				particles[n].sprite.setPosition(particles[n].posX, particles[n].posY);	
			}
		}
	}
};
