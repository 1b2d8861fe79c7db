/*
 * Holds the state of one falling leaf for FlakeSystem: position, fall speed, sideways drift
 * factor, spin angle, speed and direction, the measured sprite size, and the sprite that shows it.
 */
package com.cysavan.green;

import com.brimero.engine.entity.sprite.Sprite;

public class Flake {
	Sprite sprite;
	float posX;
	float posY;
	float speed;
	float width;
	float height;
	float driftFactor;
	float angle;
	float spinSpeed;
	int spinDirection;
	final FlakeSystem flakeSystem;

	public Flake(FlakeSystem flakesystem) {
		flakeSystem = flakesystem;
	}
};
