/*
 * Immutable, package-private record of one install or uninstall and its time, visible only inside
 * the monitor package.
 */
package com.ellefen.android.monitor;

/** 应用安装（type 1）或卸载（type 2）的记录 */
class PackageEvent {

    final String packageName;
    final int type;
    final long time;

    PackageEvent(String packageName, int type, long time) {
        this.packageName = packageName;
        this.type = type;
        this.time = time;
    }
}
