/*
 * Receiver for notification-click broadcasts that passes the intent to PushClickHandler, the same
 * handler EmptyLaunchActivity uses.
 */
package com.pelraria.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelraria.common.router.PushClickHandler;

/** 通知点击的广播 */
public class CustomPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushClickHandler.handlePushIntent(context, intent);
    }
}
