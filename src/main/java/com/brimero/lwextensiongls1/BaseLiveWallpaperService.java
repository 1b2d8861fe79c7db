/*
 * Base service for a live wallpaper driven by the game engine. onCreate builds the engine through
 * the subclass's onLoadEngine and shows its options to onEngineConfigured, then loads resources
 * and the scene and starts the engine. onCreateEngine gives each wallpaper surface a
 * LiveWallpaperEngine, which renders the shared engine and forwards lifecycle, tap and drop events
 * back here. Public static fields hold touch, scroll and surface state; LiveWallpaperEngine writes
 * them and other code can read them.
 */
package com.brimero.lwextensiongls1;

import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.brimero.engine.audio.music.MusicManager;
import com.brimero.engine.audio.sound.SoundManager;
import com.brimero.engine.core.options.EngineOptions;
import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.ui.GameInterface;

public abstract class BaseLiveWallpaperService extends GLWallpaperService
    implements GameInterface {

    public static float touchX;
    public static float touchY;
    public static float offsetX;
    public static float offsetPage;
    public static boolean isLandscape;
    public static boolean surfaceReady;
    public static int surfaceWidth;
    public static int surfaceHeight;
    public static String lastTouchAction = new String();

    /**
     * scrollPosition and pageCountValue must stay above snapPosition: static initializers run top
     * to bottom, so snapPosition is computed from these two values.
     */
    public static float scrollPosition = 0.5f;	// from 0.0 to 1.0
    public static float pageCountValue = 7;		// number of desktop home pages
    public static float snapPosition = computeSnapPosition();

    public static boolean snapEnabled = true;

    protected com.brimero.engine.core.Engine engine;



    /**
     * Returns the page boundary nearest to scrollPosition. With 7 pages the width is about 0.1429;
     * a scroll of 0.3 rounds to page 2 at about 0.2857, the other candidate is about 0.4286, and
     * 0.2857 is closer, so it is returned.
     */
    public static float computeSnapPosition() {
    	float pageWidth = 1/pageCountValue;
    	float pageLeft = (Math.round(scrollPosition/pageWidth)*pageWidth);
    	float pageRight = 0;
    	if (scrollPosition > pageLeft) {
    		pageRight = pageLeft+pageWidth;
    	}
    	if (scrollPosition <= pageLeft) {
    		pageRight = pageLeft-pageWidth;
    	}
    	if ( Math.abs(scrollPosition - pageLeft) < Math.abs(scrollPosition - pageRight) ) {
    		return pageLeft;
    	} else {
    		return pageRight;
    	}
    }

    /**
     * Drag state kept visible to the package: LiveWallpaperEngine stores previousX on touch-down
     * and uses its difference from currentX on each move.
     */
    float previousX;
    float currentX;
    float deltaX;

    /**
     * Turns a wallpaper tap command into a synthetic ACTION_DOWN event for the engine, with no
     * view attached.
     */
    protected void dispatchTap(int x, int y) {
        engine.onTouch(null, MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /**
     * Empty hook for subclasses, called once the engine exists but before resources load.
     */
    protected void onEngineConfigured(EngineOptions options) {
    }

    protected void onHomeDrop(int x, int y) {
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public com.brimero.engine.core.Engine getEngine() {
        return this.engine;
    }

    public SoundManager getSoundManager() { return this.engine.getSoundManager(); }

    public MusicManager getMusicManager() { return this.engine.getMusicManager(); }

    /**
     * Engine start/stop plus the subclass hooks; LiveWallpaperEngine calls these after forwarding
     * onResume/onPause to the engine.
     */
    protected void resumeEngine() {
        this.engine.start();
        onResumeGame();
    }

    protected void pauseEngine() {
        this.engine.stop();
        onPauseGame();
    }

    public void onResumeGame() {
        /* No Implementation. */
    }

    public void onPauseGame() {
        /* No Implementation. */
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void releaseResources() {
        if(this.engine.getEngineOptions().needsMusic())
            this.getMusicManager().releaseAll();
        if(this.engine.getEngineOptions().needsSound())
            this.getSoundManager().releaseAll();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.engine = this.onLoadEngine();
        onEngineConfigured(this.engine.getEngineOptions());

        //Rendering
        this.onLoadResources();
        //SceneLoading
        final Scene scene = this.onLoadScene();
        this.engine.setScene(scene);
        this.onLoadComplete();
        this.engine.start();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new LiveWallpaperEngine(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.engine.onDestroy();
        releaseResources();
    }
}
