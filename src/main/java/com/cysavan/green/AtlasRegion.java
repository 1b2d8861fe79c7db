package com.cysavan.green;

/**
 * One region of the theme's atlas image, in pixels.
 */
public class AtlasRegion {
	public int x;
	public int y;
	public int width;
	public int height;
}
