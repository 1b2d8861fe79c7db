package com.cysavan.green;

import com.brimero.engine.core.handler.UpdateCallback;

/**
 * Per-frame driver. startTime holds the end of the previous update.
 */
class GameLoopListener implements UpdateCallback {
	final LiveWallpaper game;
	
	GameLoopListener(LiveWallpaper wallpaper) { game = wallpaper; }
	
	@Override
	public void onUpdate(float delta) {
		// Reuses startTime as elapsed ms; frameSeconds is that in seconds. A zero gap keeps the
		// previous frameSeconds. A gap over 0.7 s is replaced by 0.04 to avoid a jump.
		game.startTime = System.currentTimeMillis() - game.startTime; 
		if(game.startTime>0) { LiveWallpaper.frameSeconds=game.startTime*0.001F; }
		if(LiveWallpaper.frameSeconds>0.7) { LiveWallpaper.frameSeconds=0.04f; }
		LiveWallpaper.hookController.update();
		if(HookController.released) { game.openSettings(Settings.class); }
		LiveWallpaper.mainScene.update();	
		game.parallax.update(LiveWallpaper.scrollPosition);
		// Clears the touch so each action is seen for one frame only.
		LiveWallpaper.lastTouchAction = "none";
		game.startTime = System.currentTimeMillis(); 
	}
	
}
