package wallpaper.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.help.safewallpaper.WallpaperCache;
import com.xinmeng.mediation.R;
import com.xinmeng.shadow.base.AppContextHolder;

/**
 * Draws an inflated layout onto a wallpaper surface. Only one preview engine ever draws, and the
 * mask image is set once per instance, from the shared cache or from a named drawable.
 */
public class SplashWallpaper extends WallpaperEngineBase {

    private View rootView;
    private ImageView maskView;
    private boolean imageLoaded;
    /**
     * Static, so every instance shares the name given to setImageName.
     */
    private static String wallpaperImageName;
    private int engineId = 0;

    public SplashWallpaper() {
        rootView = LayoutInflater.from(AppContextHolder.getInstance().getContext()).inflate(R.layout.splash_wallpaper_layout, null);
    }

    @Override
    public boolean drawFrame(WallpaperService.Engine wallpaperEngine, SurfaceHolder surfaceHolder) {
        // Non-preview engines never draw and get false.
        if (!wallpaperEngine.isPreview()) {
            return false;
        }
        // 仅绘制首个预览引擎
        if (engineId == 0) {
            // The first preview engine's hash is kept for the life of this instance, so later
            // preview engines are refused.
            engineId = wallpaperEngine.hashCode();
        }
        if (engineId != wallpaperEngine.hashCode()) {
            return false;
        }

        // lockCanvas can return null while the surface is not ready; nothing is locked then, so
        // there is nothing to post.
        final Canvas canvas = surfaceHolder.lockCanvas();

        if (canvas == null) {
            return false;
        }
        // 绘制背景
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (rootView == null) {
            rootView = LayoutInflater.from(AppContextHolder.getInstance().getContext()).inflate(R.layout.splash_wallpaper_layout, null);
        }
        if (maskView == null && rootView != null) {
            maskView = rootView.findViewById(R.id.iv_mask);
        }
        if (rootView.getWidth() != width || rootView.getHeight() != height) {
            rootView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            rootView.layout(0, 0, width, height);
        }
        // The view is drawn before the bitmap is set below, so a newly loaded image shows from the
        // next frame.
        rootView.draw(canvas);

        if (!imageLoaded && maskView != null) {
            Bitmap bitmap = WallpaperCache.getInstance().getWallpaperBitmap();
            if (bitmap == null) {
                bitmap = loadBitmap();
            }
            if (bitmap != null) {
                maskView.setImageBitmap(bitmap);
                // Set only on a non-null bitmap, so a failed load is retried on every frame.
                imageLoaded = true;
            }
        }
        // Failures to post are swallowed and the frame still counts as drawn.
        try {
            surfaceHolder.unlockCanvasAndPost(canvas);
        } catch (Exception ignored) {
        }
        return true;
    }

    public static void setImageName(String imageName) {
        SplashWallpaper.wallpaperImageName = imageName;
    }

    /**
     * Resolves the stored name as a drawable in the app package. A null or empty name, an unknown
     * name or any exception gives null.
     */
    public static Bitmap loadBitmap() {
        try {
            if (!TextUtils.isEmpty(wallpaperImageName)) {
                int res = AppContextHolder.getInstance().getContext().getResources().getIdentifier(wallpaperImageName,
                        "drawable", AppContextHolder.getInstance().getContext().getPackageName());
                return BitmapFactory.decodeResource(AppContextHolder.getInstance().getContext().getResources(), res);
            }
        } catch (Exception ignored) {

        }
        return null;
    }
}
