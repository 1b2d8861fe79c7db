/*
 * A sprite that can be tapped, attached to the scene's topmost layer, that reads the shared touch
 * state on LiveWallpaper and is meant to be polled once per frame. tryRelease runs tryPress first,
 * so a "down" touch inside the sprite's bounds starts a drag and nudges it 2 units away from its
 * home point. A later "up" snaps it back home and reports one release. setHome moves the sprite
 * and the point it returns to together.
 */
package com.cysavan.green;

import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.entity.sprite.Sprite;
import com.brimero.engine.opengl.texture.region.TextureRegion;

public class DraggableSprite extends Sprite {
	
	private boolean wasPressed;
	private boolean wasReleased;
	private boolean dragging;
	private boolean hit;
	private float homeX;
	private float homeY;
	private Scene scene;

	public DraggableSprite(float x, float y, TextureRegion texture, Scene scene) {
		super(x, y, texture);
		// Attaching to the last layer draws the sprite above every other layer of the scene.
		scene.getLayer(scene.getLayerCount()-1).attachChild(this);
		homeX=x;
		homeY=y;
		this.scene=scene;
	}
	
	// touch point scaled into screen space, compared against the sprite's bounds in the scene
	private boolean checkTouch() {
		// Starts false each call, so a hidden sprite never registers a hit.
		hit = false;
		if(isVisible()) {
			float touchX = LiveWallpaper.touchX;
			float touchY = LiveWallpaper.touchY;
			// The touch is multiplied by the wallpaper scale and shifted by the scene offset, and
			// the sprite's edges are multiplied by the scene scale. All four tests are strict, so
			// a touch exactly on an edge misses.
			if((LiveWallpaper.scaleX*touchX)-scene.getX() > getX()*scene.getScaleX() &&
			   (touchX*LiveWallpaper.scaleX)-scene.getX() < (getX()+getWidth())*scene.getScaleX() &&
			   (LiveWallpaper.scaleY*touchY)-scene.getY() > getY()*scene.getScaleY() &&
			   (LiveWallpaper.scaleY*touchY)-scene.getY() < (getY()+getHeight())*scene.getScaleY())
					hit=true;
		}
		return hit;
	}
	
	public void setHome(float x, float y) {
		setPosition(x, y);
		homeX=x;
		homeY=y;
	}
	
	public boolean tryPress() {
		wasPressed = false;
		if(LiveWallpaper.lastTouchAction.equals("down") && checkTouch()) {
			dragging=true;
			// The 2-unit shift from home gives the pressed look; tryRelease restores the exact
			// home position.
			setPosition(homeX+2, homeY+2);
			wasPressed=true;
		}
		return wasPressed;
	}
	
	public boolean tryRelease() {
		// Running the press check first means a down touch on the same frame arms the drag before
		// the up check below.
		tryPress();
		wasReleased = false;
		// An up touch counts only if a drag was started, so releasing after touching elsewhere
		// returns false.
		if(LiveWallpaper.lastTouchAction.equals("up")) {
			if(dragging) { 
				dragging=false;
				setPosition(homeX, homeY);
				wasReleased=true;
			}
		}
		return wasReleased;
	}
};
