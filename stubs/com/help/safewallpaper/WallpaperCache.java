// Stand-in for the safe-wallpaper library's cache of the wallpaper bitmap.
package com.help.safewallpaper;

import android.graphics.Bitmap;

public class WallpaperCache {

    private static final WallpaperCache instance = new WallpaperCache();

    private Bitmap wallpaperBitmap;

    public static WallpaperCache getInstance() {
        return instance;
    }

    public void setWallpaperBitmap(Bitmap bitmap) {
        wallpaperBitmap = bitmap;
    }

    /** The cached wallpaper bitmap, or null when none is kept. */
    public Bitmap getWallpaperBitmap() {
        return wallpaperBitmap;
    }
}
