package com.brimero.lwextensiongls1;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.brimero.engine.opengl.view.Renderer;

/**
 * A wallpaper engine that renders with OpenGL ES on the wallpaper's own surface. A GLSurfaceView,
 * never shown as a view, runs the GL thread: it is given the wallpaper's surface holder, whose
 * callbacks tell it of the surface, and it calls the renderer each frame.
 */
public class BaseWallpaperEngine extends WallpaperService.Engine {

	private class WallpaperGLSurfaceView extends GLSurfaceView {

		WallpaperGLSurfaceView(final WallpaperService service) {
			super(service);
		}

		@Override
		public SurfaceHolder getHolder() {
			return BaseWallpaperEngine.this.getSurfaceHolder();
		}

		void onDestroy() {
			super.onDetachedFromWindow();
		}
	}

	private final WallpaperGLSurfaceView glSurfaceView;

	public BaseWallpaperEngine(final WallpaperService service) {
		service.super();
		this.glSurfaceView = new WallpaperGLSurfaceView(service);
	}

	public void setEGLConfigChooser(final boolean needDepth) {
		this.glSurfaceView.setEGLConfigChooser(needDepth);
	}

	public void setRenderer(final Renderer renderer) {
		this.glSurfaceView.setRenderer(renderer);
	}

	public void setRenderMode(final int renderMode) {
		this.glSurfaceView.setRenderMode(renderMode);
	}

	public void onResume() {
		this.glSurfaceView.onResume();
	}

	public void onPause() {
		this.glSurfaceView.onPause();
	}

	@Override
	public void onVisibilityChanged(final boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			this.onResume();
		} else {
			this.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.glSurfaceView.onDestroy();
	}
}
