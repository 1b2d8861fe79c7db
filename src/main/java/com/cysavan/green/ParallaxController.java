package com.cysavan.green;

public class ParallaxController {

	public static float offset;
	
	/**
	 * target = -param*(scale - screenWidth); param 0.5 with width 480 gives -160. Offset moves
	 * 3*frameSeconds of the gap per frame, with a 0.1 dead band.
	 */
	private void easeOffset(float param, float scale) {
		float target = -param*(scale-LiveWallpaper.screenWidth);
		if(offset>target+0.1) offset = offset - (offset - target)*LiveWallpaper.frameSeconds*3.0F;
		if(offset<target-0.1) offset = (target - offset)*LiveWallpaper.frameSeconds*3.0F + offset;
	}	
	
	public void update(float param) {
		// Portrait with scrolling enabled only. Layer 0 moves at half speed for parallax.
		if(!LiveWallpaper.isLandscape && Settings.screenScrolling) {
			easeOffset(param, 800.0F);
			LiveWallpaper.scene.getLayer(0).setPosition(offset*0.5F, 0);
			LiveWallpaper.scene.getLayer(1).setPosition(offset, 0);
		}
	}
};
