/*
 * H5 page addresses built from the configured base URL. Each constant calls getBaseUrl() while the
 * class initializes, so all of them keep the base URL from the first use of this class. Later
 * changes to the base URL do not reach them.
 */
package com.pelraria.business;

import com.pelraria.business.config.AppConfigStore;

/** H5 页面地址 */
public class AppConstants {

    /** 隐私政策 */
    public static final String POLICY_URL = AppConfigStore.getBaseUrl() + "/h5/policy.html";
    /** 用户协议 */
    public static final String AGREEMENT_URL = AppConfigStore.getBaseUrl() + "/h5/agreement.html";
    /** 首页四个 Tab 的 H5 页面 */
    public static final String H5_DEFAULT_URL = AppConfigStore.getBaseUrl() + "/h5/home.html";
    public static final String H5_SECOND_URL = AppConfigStore.getBaseUrl() + "/h5/task.html";
    public static final String H5_THIRD_URL = AppConfigStore.getBaseUrl() + "/h5/event.html";
    public static final String H5_FOURTH_URL = AppConfigStore.getBaseUrl() + "/h5/mine.html";
    /** 步数挑战赛 */
    public static final String WALK_MATCH_URL = AppConfigStore.getBaseUrl() + "/h5/walkmatch.html";
}
