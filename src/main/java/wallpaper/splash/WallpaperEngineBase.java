package wallpaper.splash;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper's drawing: the wallpaper service's engines hand it their frames.
 */
public abstract class WallpaperEngineBase {

    /**
     * Draws one frame on the engine's surface; false when nothing is drawn.
     */
    public abstract boolean drawFrame(WallpaperService.Engine wallpaperEngine, SurfaceHolder surfaceHolder);
}
