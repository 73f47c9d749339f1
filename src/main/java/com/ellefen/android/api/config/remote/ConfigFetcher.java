/*
 * Service that fetches remote config and reports through a ConfigCallback; it is also a
 * PriorityTask.
 */
package com.ellefen.android.api.config.remote;

import com.xinmeng.shadow.base.PriorityTask;

/** 拉取远端配置 */
public interface ConfigFetcher extends PriorityTask {
    void fetch(ConfigCallback callback);
}
