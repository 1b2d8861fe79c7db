package com.cysavan.green;

public class ParallaxController {

	public static float offset;
	
	/**
	 * target = -position*(sceneWidth - screenWidth); position 0.5 with width 480 gives -160. Offset
	 * moves 3*frameSeconds of the gap per frame, with a 0.1 dead band.
	 */
	private void easeOffset(float position, float sceneWidth) {
		float target = -position*(sceneWidth-LiveWallpaper.screenWidth);
		if(offset>target+0.1) offset = offset - (offset - target)*LiveWallpaper.frameSeconds*3.0F;
		if(offset<target-0.1) offset = (target - offset)*LiveWallpaper.frameSeconds*3.0F + offset;
	}	
	
	public void update(float position) {
		// Portrait with scrolling enabled only. Layer 0 moves at half speed for parallax.
		if(!LiveWallpaper.isLandscape && Settings.screenScrolling) {
			easeOffset(position, 800.0F);
			LiveWallpaper.scene.getLayer(0).setPosition(offset*0.5F, 0);
			LiveWallpaper.scene.getLayer(1).setPosition(offset, 0);
		}
	}
};
