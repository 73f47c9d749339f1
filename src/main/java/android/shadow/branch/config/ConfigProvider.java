/*
 * Answers the ad SDK's request check, cipher and environment queries with fixed values.
 */
package android.shadow.branch.config;

import android.webkit.URLUtil;

import com.xinmeng.shadow.base.DataCipher;
import com.xinmeng.shadow.base.EnvInfo;
import com.xinmeng.shadow.mediation.api.IConfigProvider;

/**
 * 广告 SDK 的设置：只请求 http(s) 地址；参数明文发送；位置与投放来源未知，为空串。
 */
public class ConfigProvider implements IConfigProvider {

    @Override
    public boolean canRequest(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    @Override
    public DataCipher getCipher() {
        return null;
    }

    @Override
    public EnvInfo getEnvInfo() {
        return new EnvInfo("", "", "", "", "");
    }
}
