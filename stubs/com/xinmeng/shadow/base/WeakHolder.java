// Stand-in for the ad mediation SDK's weak holder: keeps an observer without keeping it alive.
package com.xinmeng.shadow.base;

import java.lang.ref.WeakReference;

public class WeakHolder<T> extends WeakReference<T> {
    public WeakHolder(T referent) {
        super(referent);
    }
}
