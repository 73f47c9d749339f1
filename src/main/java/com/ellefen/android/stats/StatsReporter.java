/*
 * Writes SDK events and error codes to logcat under the MokeStats tag.
 */
package com.ellefen.android.stats;

import android.util.Log;

/** SDK 内部打点，写入日志 */
public class StatsReporter {

    private static final String TAG = "MokeStats";

    public static void record(int event, String extra) {
        // For example, record(5, null) logs "event 5" and record(5, "x") logs "event 5 x".
        Log.d(TAG, "event " + event + (extra == null ? "" : " " + extra));
    }

    public static void recordError(int code) {
        Log.w(TAG, "error " + code);
    }
}
