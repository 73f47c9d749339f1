/*
 * Service that checks a list of packages against those installed on the device.
 */
package com.ellefen.android.api.monitor;

import java.util.List;

public interface InstalledAppChecker {
    /** 列表中是否有已安装的应用 */
    boolean hasAnyInstalled(List<String> list);
}
