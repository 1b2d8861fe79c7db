/*
 * Holds the state of one drifting particle for ParticleSystem: position, size, scale, fade level
 * and direction, vertical heading, sideways sway settings, and its sprite.
 */
package com.cysavan.green;

import com.brimero.engine.entity.sprite.Sprite;

class Particle {
	float posX;
	float posY;
	float baseSpeed;
	float size;
	float scale;
	float fade;
	Sprite sprite;
	int direction;
	boolean fadingIn;
	float swayAmount;
	double swayPhase;
	int swayAxis;
	final ParticleSystem particleSystem;
	
	Particle(ParticleSystem particlesystem) {
		particleSystem = particlesystem;
	}
};
