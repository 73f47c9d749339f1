package com.pelraria.business;

import com.pelraria.business.config.AppConfigStore;

/** H5 页面地址 */
public class AppConstants {

    /** 隐私政策 */
    public static final String POLICY_URL = AppConfigStore.getBaseUrl() + "/h5/policy.html";
    /** 用户协议 */
    public static final String AGREEMENT_URL = AppConfigStore.getBaseUrl() + "/h5/agreement.html";
}
