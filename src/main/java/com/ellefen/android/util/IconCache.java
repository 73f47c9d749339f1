/*
 * Keeps app icons as PNG files in a folder under the app's files directory, so an icon can still
 * be shown after its app is removed. init must run before saveIcon to create the folder.
 * getAppIcon reads the live icon, saveIcon stores it, and readIcon loads the stored copy.
 */
package com.ellefen.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;

/** 应用图标：从系统读取，存为 PNG 文件，卸载后再从文件读回 */
public class IconCache {

    private static File dir(Context context) {
        return new File(context.getFilesDir(), "moke_icons");
    }

    public static void init(Context context) {
        dir(context).mkdirs();
    }

    /** 未安装时为 null */
    public static Drawable getAppIcon(Context context, String packageName) {
        // The package manager throws when the package is not installed; any exception gives null.
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveIcon(Context context, String packageName, Drawable icon) {
        if (icon == null) {
            return;
        }
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
                Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        // The file is named after the package, so saving again overwrites it; write failures are
        // only printed.
        try (FileOutputStream out = new FileOutputStream(new File(dir(context), packageName + ".png"))) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 没有存过时为 null */
    public static Drawable readIcon(Context context, String packageName) {
        // decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(dir(context), packageName + ".png").getPath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
