package com.brimero.engine.ui;

import com.brimero.engine.core.Engine;
import com.brimero.engine.entity.scene.Scene;

/**
 * The loading steps a game or wallpaper supplies, called in this order by its base class.
 */
public interface GameInterface {

	Engine onLoadEngine();

	void onLoadResources();

	Scene onLoadScene();

	void onLoadComplete();
}
