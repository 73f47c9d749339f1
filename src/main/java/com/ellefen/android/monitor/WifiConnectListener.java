/*
 * Notifies weakly held observers after a Wi-Fi network reaches CONNECTED. A LOW-priority task
 * registers the receiver for network state changes. Each CONNECTED broadcast cancels any pending
 * notification and posts a new one 1000 ms later on the main handler. Several connects within a
 * second therefore give a single callback.
 */
package com.ellefen.android.monitor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.ellefen.android.api.monitor.WifiConnectMonitor;
import com.ellefen.android.api.monitor.WifiConnectObserver;
import com.ellefen.android.core.scene.wifi.model.WifiConnectEvent;
import com.xinmeng.shadow.base.Priority;
import com.xinmeng.shadow.base.PriorityTask;
import com.xinmeng.shadow.base.ShadowCore;
import com.xinmeng.shadow.base.WeakHolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class WifiConnectListener implements WifiConnectMonitor {
    private final Application application;
    private Handler handler = ShadowCore.get().getMainHandler();
    private final Set<WeakHolder<WifiConnectObserver>> listeners = new HashSet<>();
    /**
     * A single shared instance, so removeCallbacks can cancel the notification that is already
     * pending.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            notifyListeners(null);
        }
    };
    /**
     * Cleared by the first matching broadcast and never set again, so only one broadcast per
     * instance is skipped.
     */
    private boolean skipFirstEvent = true;

    public WifiConnectListener(final Application application) {
        this.application = application;
        PriorityTask task = new PriorityTask() {
            @Override
            public Priority getPriority() {
                return Priority.LOW;
            }

            @Override
            public void run() {
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                application.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                            // 注册后收到的第一条广播不处理
                            if (skipFirstEvent) {
                                skipFirstEvent = false;
                                return;
                            }

                            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                            // Trace: CONNECTED at 0 s and again at 0.4 s gives one callback at
                            // about 1.4 s. Other states do not cancel a pending notification.
                            if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                handler.removeCallbacks(refreshTask);
                                handler.postDelayed(refreshTask, 1000L);
                            }
                        }

                    }
                }, filter);
            }

            @Override
            public String getName() {
                return "WifiConnect";
            }
        };
        ShadowCore.get().submit(task);
    }

    private void notifyListeners(WifiConnectEvent event) {
        Iterator<WeakHolder<WifiConnectObserver>> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            WeakHolder<WifiConnectObserver> holder = iterator.next();
            WifiConnectObserver observer = holder.get();
            if (observer != null) {
                // The event passed here is always null, since refreshTask calls
                // notifyListeners(null).
                observer.onWifiConnected(event);
            }
        }

    }

    @Override
    public void register(WifiConnectObserver observer) {
        if (observer != null) {
            this.listeners.add(new WeakHolder<>(observer));
        }
    }
}
