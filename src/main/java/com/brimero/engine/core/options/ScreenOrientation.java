/*
 * The two orientations EngineOptions can be given.
 */
package com.brimero.engine.core.options;

public enum ScreenOrientation {
	LANDSCAPE,
	PORTRAIT
}
