package com.brimero.lwextensiongls1;

import android.service.wallpaper.WallpaperService;

/**
 * Wallpaper service whose engines render with OpenGL ES 1 (see BaseWallpaperEngine).
 */
public abstract class GLWallpaperService extends WallpaperService {
}
