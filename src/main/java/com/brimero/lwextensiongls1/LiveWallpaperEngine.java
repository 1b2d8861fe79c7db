/*
 * Wallpaper engine that renders the service's shared game engine continuously and feeds it the
 * wallpaper's lifecycle, commands, surface size and touches. Surface changes and touches are
 * stored in BaseLiveWallpaperService's static fields. A horizontal drag moves scrollPosition
 * between 0 and 1, and lifting the finger recomputes snapPosition. The service's engine must
 * already exist when this is constructed, because the renderer wraps it.
 */
package com.brimero.lwextensiongls1;

import android.app.WallpaperManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.brimero.engine.opengl.view.EngineRenderer;
import com.brimero.engine.opengl.view.Renderer;

public class LiveWallpaperEngine extends BaseWallpaperEngine {

    final BaseLiveWallpaperService service;
    private Renderer renderer;

    public LiveWallpaperEngine(BaseLiveWallpaperService service) {
        super(service);
        this.service = service;
        this.setEGLConfigChooser(false);
        // Wraps service.engine, which the service's onCreate created before Android asked for this
        // wallpaper engine.
        renderer = new EngineRenderer(service.engine);
        this.setRenderer(renderer);

        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        // Each new surface starts from the middle of the scroll range.
        service.scrollPosition =.5f;

    }

    /**
     * The game engine resumes first, then resumeEngine restarts it and runs the subclass's resume
     * hook.
     */
    @Override
    public void onResume() {
        super.onResume();
        service.getEngine().onResume();
        service.resumeEngine();
    }

    @Override
    public void onPause() {
        super.onPause();
        service.getEngine().onPause();
        service.pauseEngine();
    }

    @Override
    public Bundle onCommand(String action, int x, int y, int z,
                            Bundle extras, boolean resultRequested) {
        // Taps reach the engine as touches and drops go to the service's hook; every command is
        // still passed to the superclass.
        if (action.equals(WallpaperManager.COMMAND_TAP)) {
            service.dispatchTap(x, y);
        } else if (action.equals(WallpaperManager.COMMAND_DROP)) {
            service.onHomeDrop(x, y);
        }
        return super.onCommand(action, x, y, z, extras, resultRequested);
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // Receive touch events
        setTouchEventsEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        renderer = null;
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
    {
    	// Check for home desktop page scrolling
        service.offsetX = xOffset;
        service.offsetPage = xPixelOffset;

    	// **********Touch Events**********
        // onTouchEvent() reports last screen TOUCH tap coordinates on finger
        // DOWN, MOVE, UP states. These values are available from other app
        // modules by using following variables:
        //
        // BaseLiveWallpaperService.lastTouchAction
        // BaseLiveWallpaperService.touchX
        // BaseLiveWallpaperService.touchY
        //
        // Touch actions are local screen coordinates specified in pixels. The
        // screen resolution can be obtained from these variables:
        //
        // BaseLiveWallpaperService.surfaceWidth
        // BaseLiveWallpaperService.surfaceHeight
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                 int height) {
        super.onSurfaceChanged(holder, format, width, height);
        service.surfaceReady=true;
        service.surfaceWidth=width;
        service.surfaceHeight=height;
        // A square surface counts as portrait.
        if (width > height) {
        	service.isLandscape = true;
        } else {
        	service.isLandscape = false;
        }
        Log.i(">>>>>>>>>>>>", "Landscape = " + service.isLandscape);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
    	// Each branch tests for one exact action value, so pointer or cancel actions change
    	// nothing here.
    	if (event != null) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				service.lastTouchAction = "down";
				service.touchX = event.getX();
				service.touchY = event.getY();

	            service.previousX = event.getX();
			}

	        if (event.getAction() == MotionEvent.ACTION_UP) {
	            service.lastTouchAction = "up";
				service.touchX = event.getX();
				service.touchY = event.getY();

	            // Snapping reacts only when the finger lifts, using the scroll position the moves
	            // left behind.
	            if (service.snapEnabled == true) {
	            	service.snapPosition = BaseLiveWallpaperService.computeSnapPosition();
	            }

			}

	        if (event.getAction() == MotionEvent.ACTION_MOVE) {
	            service.lastTouchAction = "move";
				service.touchX = event.getX();
				service.touchY = event.getY();

				service.currentX=event.getX();

				// Horizontal drag moves the scroll position, clamped to 0..1
				service.deltaX = (service.previousX - service.currentX)/480/3;
				// Each move is measured from the previous move, so the deltas add up across one
				// drag.
				service.previousX = service.currentX;

				// A 144 px drag to the left gives 144/480/3 = 0.1, moving 0.5 to 0.6. Leftward
				// drags raise the position and rightward drags lower it, never past 0 or 1.
				service.scrollPosition = Math.max(Math.min(service.scrollPosition + service.deltaX, 1.0f), 0.0f);

			}

    	}
    	// The event is always passed to the superclass, whatever its action.
    	super.onTouchEvent(event);
    }
}
