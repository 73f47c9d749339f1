/*
 * Turns the cumulative step-counter sensor reading into today's step count and keeps it in shared
 * preferences. start() registers a listener whose readings pass through onCounter, which rebases
 * per day, stores the result and restarts the notification service so it shows the new count.
 * getTodaySteps and sync only read that stored state back, and sync posts it together with the
 * last page-open time.
 */
package com.pelraria.busniess.walk.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.business.http.HttpManager;
import com.pelraria.common.notify.NotifyManager;
import com.pelraria.lib.common.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 步数：用计步传感器的累计值减去当天第一个读数得到今日步数，并同步到服务端。
 */
public class WalkDataManager {

    private static final WalkDataManager instance = new WalkDataManager();

    public static WalkDataManager getInstance() {
        return instance;
    }

    /** 开始计步；没有计步传感器的设备不计步 */
    public void start() {
        SensorManager sm = (SensorManager) AppContext.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            return;
        }
        sm.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                onCounter((int) event.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }
        }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /** 当天第一个读数为基准；计数器变小（重启）时以新读数减去已走步数为基准 */
    private void onCounter(int counter) {
        // Three keys work together: step_base_day is the time of the last reading, step_base_count
        // is the counter value treated as zero for that day, and step_today is the difference.
        long day = SpHelper.getLong("step_base_day", 0L);
        int base = SpHelper.getInt("step_base_count", 0);
        if (!TimeUtils.isToday(day)) {
            base = counter;
        } else if (counter < base) {
            // Subtracting the steps already stored keeps today's total continuous. Example: base
            // 5000 and stored 1200, then the counter drops to 30, so base becomes -1170 and today
            // stays 30 - (-1170) = 1200.
            base = counter - SpHelper.getInt("step_today", 0);
        }
        // The day stamp is refreshed on every reading, so the isToday check compares against the
        // latest reading, not the first one of the day.
        SpHelper.putLong("step_base_day", System.currentTimeMillis());
        SpHelper.putInt("step_base_count", base);
        SpHelper.putInt("step_today", counter - base);
        NotifyManager.getInstance().start(AppContext.getContext(), false);
    }

    /** 今日步数 */
    public int getTodaySteps() {
        // A count stored on an earlier day reads as 0 until the sensor reports again today.
        return TimeUtils.isToday(SpHelper.getLong("step_base_day", 0L)) ? SpHelper.getInt("step_today", 0) : 0;
    }

    public void sync() {
        Map<String, String> params = new HashMap<>();
        params.put("steps", String.valueOf(getTodaySteps()));
        params.put("open_time", String.valueOf(SpHelper.getLong("walk_last_open_time", 0L)));
        HttpManager.request(ApiUrls.STEPS_SYNC, params, null);
    }
}
