package android.shadow.branch.adconfig;

import com.android.sdk.info.AppInfoHelper;
import com.xinmeng.shadow.base.AppInfoSource;

/**
 * Every value is passed straight through from AppInfoHelper, including nulls and empty strings.
 * This class adds no caching and no formatting of its own.
 */
public class AppInfoProvider implements AppInfoSource {
    @Override
    public String getAppName() {
        return AppInfoHelper.getAppName();
    }

    @Override
    public String getChannel() {
        return AppInfoHelper.getChannel();
    }

    @Override
    public String getVersionName() {
        return AppInfoHelper.getVersionName();
    }

    @Override
    public String getDeviceId() {
        return AppInfoHelper.getDeviceId();
    }

    @Override
    public String getImei() {
        return AppInfoHelper.getImei();
    }

    @Override
    public String getOaid() {
        return AppInfoHelper.getOaid();
    }

    @Override
    public String getAndroidId() {
        return AppInfoHelper.getAndroidId();
    }

    @Override
    public String getMacAddress() {
        return AppInfoHelper.getMacAddress();
    }

    @Override
    public String getIpAddress() {
        return AppInfoHelper.getIpAddress();
    }

    @Override
    public String getSerial() {
        return AppInfoHelper.getSerial();
    }

    @Override
    public String getUserAgent() {
        return AppInfoHelper.getUserAgent();
    }
}
