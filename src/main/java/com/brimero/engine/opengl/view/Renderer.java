package com.brimero.engine.opengl.view;

import android.opengl.GLSurfaceView;

/**
 * What a GL thread calls on surface creation, on each size change and each frame.
 */
public interface Renderer extends GLSurfaceView.Renderer {
}
