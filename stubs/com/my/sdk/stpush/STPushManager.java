// Stand-in for the push SDK: no push server is reached; a payload handed to onMessage goes to the registered
// push service, as the SDK delivers a push.
package com.my.sdk.stpush;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class STPushManager {

    private static final STPushManager instance = new STPushManager();
    private Class<? extends Service> serviceClass;
    private boolean pushOn;

    public static STPushManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        pushOn = false;
    }

    public void registerPushIntentService(Context context, Class<? extends Service> cls) {
        serviceClass = cls;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void enableGetMac(boolean enable) {
    }

    /** A push arrives: its payload is handed to the registered service in the extra "push_data". */
    public void onMessage(Context context, String payload) {
        if (pushOn && serviceClass != null) {
            context.startService(new Intent(context, serviceClass).putExtra("push_data", payload));
        }
    }
}
