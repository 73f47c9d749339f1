/*
 * Tests the splash wallpaper engine by calling onSurfaceChanged by hand and reading the middle
 * pixel of what it drew. ShadowEngine lets each engine report a chosen preview flag, which
 * engine() sets. Screen hands out canvases over one shared bitmap and counts the frames started.
 */
package wallpaper.splash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import com.help.safewallpaper.WallpaperCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SplashWallpaperTest.ShadowEngine.class)
public class SplashWallpaperTest {

    /** The preview flag the host hands an engine when it attaches it. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine {
        /**
         * This stays false unless engine() sets it, so by default an engine does not report itself
         * as a preview.
         */
        boolean preview;

        @Implementation
        protected boolean isPreview() {
            return preview;
        }
    }

    /** A surface whose frames land in a bitmap. */
    static class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
        final Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        int frames;

        /**
         * Each call wraps the same bitmap, so a later frame paints over the one before. frames
         * counts every lock.
         */
        @Override
        public Canvas lockCanvas() {
            frames++;
            return new Canvas(bitmap);
        }

        /**
         * Reads the centre of the 40×40 surface. If the engine locks no canvas, the pixel is
         * whatever an earlier frame left, which is transparent 0 at first.
         */
        int frame(WallpaperService.Engine engine) {
            engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, 40, 40);
            return bitmap.getPixel(20, 20);
        }
    }

    /**
     * Shadow.extract finds a ShadowEngine only because the class config lists it.
     */
    private static WallpaperService.Engine engine(WallpaperService service, boolean preview) {
        WallpaperService.Engine engine = service.onCreateEngine();
        ((ShadowEngine) Shadow.extract(engine)).preview = preview;
        return engine;
    }

    @Test
    public void drawsFirstPreviewOnlyWithCachedImageFirst() {
        RuntimeEnvironment.getApplication();
        Bitmap cached = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cached.eraseColor(Color.RED);
        // WallpaperCache holds a single static instance, so the second test clears it to keep this
        // red bitmap out.
        WallpaperCache.getInstance().setWallpaperBitmap(cached);
        SplashWallpaper.setImageName("gold");
        WallpaperService service = Robolectric.setupService(SplashWallpaperService.class);
        WallpaperService.Engine home = engine(service, false);
        WallpaperService.Engine preview = engine(service, true);
        WallpaperService.Engine second = engine(service, true);
        Screen screen = new Screen();

        screen.frame(home);
        // The home engine, with preview false, locks no canvas.
        assertEquals(0, screen.frames);
        // the image is set after the first frame is drawn
        assertEquals(Color.BLACK, screen.frame(preview));
        assertEquals(Color.RED, screen.frame(preview));
        screen.frame(second);
        // There are two locks, both from the first preview engine, so the second preview engine
        // drew nothing.
        assertEquals(2, screen.frames);
    }

    @Test
    public void retriesTheNamedImageUntilFound() {
        RuntimeEnvironment.getApplication();
        WallpaperCache.getInstance().setWallpaperBitmap(null);
        SplashWallpaper.setImageName("no_such_image");
        WallpaperService.Engine preview = engine(Robolectric.setupService(SplashWallpaperService.class), true);
        Screen screen = new Screen();

        screen.frame(preview);
        // An image that cannot be found leaves the frame black on every try.
        assertEquals(Color.BLACK, screen.frame(preview));
        SplashWallpaper.setImageName("gold");
        screen.frame(preview);
        // Once the name resolves, the image shows one frame later, as in the first test.
        assertEquals(0xFFFFC107, screen.frame(preview));
    }
}
