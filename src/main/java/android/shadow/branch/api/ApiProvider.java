/*
 * Gives the ad SDK its config address and the parameters sent with each request. The common
 * parameters start from a copy of the analytics map, so adding app version, channel and device id
 * never changes the shared map.
 */
package android.shadow.branch.api;

import android.shadow.branch.analytics.AnalyticsInit;

import com.android.sdk.info.AppInfoHelper;
import com.pelraria.business.config.AppConfigStore;
import com.xinmeng.shadow.mediation.api.IApiProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告 SDK 的接口地址与公共参数。地址在取用时才读服务端地址设置。
 */
public class ApiProvider implements IApiProvider {

    @Override
    public String getConfigUrl() {
        // The base URL is read on every call, so a changed server setting applies to the next
        // request.
        return AppConfigStore.getBaseUrl() + "/sdk/config";
    }

    @Override
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>(AnalyticsInit.getParams());
        params.put("appver", AppInfoHelper.getVersionName());
        params.put("channel", AppInfoHelper.getChannel());
        params.put("deviceid", AppInfoHelper.getDeviceId());
        return params;
    }
}
