/*
 * Immutable value passed to AppInstallObserver; all fields are final and are set once in the
 * constructor.
 */
package com.ellefen.android.monitor;

import android.graphics.drawable.Drawable;

/** 应用安装（type 1）或卸载（type 2），带应用图标 */
public class AppInstallEvent {

    public final Drawable icon;
    public final String packageName;
    public final int type;

    public AppInstallEvent(Drawable icon, String packageName, int type) {
        this.icon = icon;
        this.packageName = packageName;
        this.type = type;
    }
}
