/*
 * Manages the draggable settings shortcut, a DraggableSprite on the scene's top layer. update is
 * polled once per frame: it pulses the shortcut's scale while the saved app version differs from
 * the running one, then sets the static released flag when a drag ends on it. The game loop reads
 * that flag after update to open the settings screen. positionHook and refreshHook compute the
 * same home point from the scene's offset and scale, and refreshHook also applies the visibility
 * setting.
 */
package com.cysavan.green;

import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.opengl.texture.region.TextureRegion;

public class HookController {
	
	/**
	 * Static and cleared at the start of each update, so it is true for only the frame on which
	 * the release happened.
	 */
	static boolean released;
	public DraggableSprite hook;
	private float bobScale = 1.0F;
	private int bobDirection = 1;
	
	private void bobHook() {
		// Turns around past 1.1 or below 0.9 and then moves one unit per second; the value
		// overshoots the bounds by one frame's step.
		if(bobScale>1.1F) { bobDirection=-1; }
		if(bobScale<0.9F) { bobDirection=1; }
		bobScale=bobScale+LiveWallpaper.frameSeconds*bobDirection;
		hook.setScale(bobScale);
	}
		
	public void positionHook() {		
		// Converts a point 5 units from the left screen edge and at buttonPlacement vertically
		// into scene coordinates by undoing the scene offset and scale.
		hook.setHome((5-LiveWallpaper.scene.getX())/LiveWallpaper.scene.getScaleX(), 
			   Settings.buttonPlacement / LiveWallpaper.scene.getScaleY() - LiveWallpaper.scene.getY());
	}

	public void init(Scene entityLayerList) {
		// Placed at (5, 70) until positionHook or refreshHook moves it.
		hook = new DraggableSprite(5, 70, (TextureRegion) LiveWallpaper.sprites.get(0), entityLayerList);
	}

	public void refreshHook() {
		hook.setVisible(Settings.showSettingsShortcut);		
		hook.setHome((5-LiveWallpaper.scene.getX())/LiveWallpaper.scene.getScaleX(), 
			   Settings.buttonPlacement / LiveWallpaper.scene.getScaleY() - LiveWallpaper.scene.getY());
	}
	
	public void update() {
		released = false;
		// Bobs only while the saved version differs from the running version, to draw attention to
		// the shortcut.
		if(Settings.savedAppVersion!=LiveWallpaper.versionCode)
			bobHook();
		if(hook.tryRelease()) { 
			released = true;
		}
	}
};
