/*
 * Starts the app's launcher activity, follows the splash to the activity it opens and prints what
 * each screen shows. run steps the simulated clock by hand, activityOf turns each intent into the
 * class to build, and print with collect flattens a window's views into one line.
 */
package com.pelraria.happymonkey;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part of a run. The app starts from its Application (TestApp points it at
 * the backend stand-in), the launcher activity is started, the clock runs through the splash into the main screen,
 * and what each screen shows is printed; the main screen is saved as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    /**
     * Depth-first walk in child order. A view that is INVISIBLE or GONE is skipped along with its
     * whole subtree. Any TextView with text, buttons included, adds " [text]".
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * For a label and two texts this prints a line such as "main (X): [a] [b]". With nothing
     * visible, the line ends at the colon.
     */
    private static void print(String screen, View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        System.out.println(screen + ":" + out);
    }

    /**
     * Needs an intent with an explicit component, or getComponent() is null. A class that is not
     * an Activity throws ClassCastException.
     */
    private static Class<? extends Activity> activityOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in: http://127.0.0.1:" + TestHost.server().getPort());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(activityOf(launch), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print("splash (" + splash.getLocalClassName() + ")", splash.getWindow().getDecorView());
        Intent next = null;
        // Runs up to 20 steps of 500 ms, 10 s of simulated time, and stops at the first activity
        // the splash starts. If none comes, next stays null and activityOf throws.
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Robolectric does not launch started activities itself. This takes the recorded
            // intent off the queue, and the next step builds it.
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(activityOf(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        print("main (" + main.getLocalClassName() + ")", main.getWindow().getDecorView());
        // This is the latest dialog shown anywhere in the run, so it may come from the splash.
        // isShowing only drops dismissed ones.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog over main (" + dialog.getClass().getSimpleName() + ")", dialog.getWindow().getDecorView());
        }
        View root = main.getWindow().getDecorView();
        // Width and height come from the layout that setup() ran. A zero size would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory. The target folder must already exist, or
        // FileOutputStream throws. PNG ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }
}
