/*
 * Runs the system wallpaper: the service builds one SplashWallpaper in onCreate, and every engine
 * it creates calls that shared object to draw a frame when its surface changes or it becomes
 * visible.
 */
package wallpaper.splash;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The wallpaper service the system starts: every engine draws through one SplashWallpaper.
 */
public class SplashWallpaperService extends WallpaperService {

    private WallpaperEngineBase wallpaper;

    @Override
    public void onCreate() {
        super.onCreate();
        wallpaper = new SplashWallpaper();
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                super.onSurfaceChanged(holder, format, width, height);
                wallpaper.drawFrame(this, holder);
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                super.onVisibilityChanged(visible);
                // Hidden engines skip drawing; the boolean that drawFrame returns is not used.
                if (visible) {
                    wallpaper.drawFrame(this, getSurfaceHolder());
                }
            }
        };
    }
}
