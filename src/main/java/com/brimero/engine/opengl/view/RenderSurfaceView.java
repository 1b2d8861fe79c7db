/*
 * GL view whose engine overload wraps the engine in an EngineRenderer, so the engine's callbacks
 * run on this view's GL thread.
 */
package com.brimero.engine.opengl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.brimero.engine.core.Engine;

/**
 * The view an activity's engine renders to.
 */
public class RenderSurfaceView extends GLSurfaceView {

	public RenderSurfaceView(final Context context) {
		super(context);
	}

	public void setRenderer(final Engine engine) {
		this.setRenderer(new EngineRenderer(engine));
	}
}
