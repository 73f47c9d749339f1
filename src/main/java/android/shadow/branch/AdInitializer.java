package android.shadow.branch;

import android.app.Application;
import android.shadow.branch.adconfig.AppInfoProvider;
import android.shadow.branch.adconfig.OkHttpStack;
import android.shadow.branch.adconfig.SourceSelector;
import android.shadow.branch.analytics.AnalyticsInit;
import android.shadow.branch.api.ApiProvider;
import android.shadow.branch.config.ConfigProvider;

import com.pelraria.happymonkey.R;
import com.xinmeng.shadow.mediation.MediationConfig;
import com.xinmeng.shadow.mediation.MediationManager;

public class AdInitializer {

    /**
     * Must receive the Application. Each provider is created once here and handed to
     * MediationManager. Debug is fixed to false, and the analytics name comes from the app_name
     * string resource.
     */
    public static void init(Application context) {
        AnalyticsInit.init(context, context.getString(R.string.app_name), "YOUR_APP_ID");
        ConfigProvider configProvider = new ConfigProvider();
        OkHttpStack httpStack = new OkHttpStack();
        ApiProvider apiProvider = new ApiProvider();
        SourceSelector selector = new SourceSelector();
        AppInfoProvider appInfoProvider = new AppInfoProvider();

        MediationManager.init(new MediationConfig.Builder()
                .application(context)
                .apiProvider(apiProvider)
                .configProvider(configProvider)
                .sourceProvider(selector)
                .httpStack(httpStack) // 网络栈(基于mooc-network的)
                .appInfo(appInfoProvider)
                .debug(false)
                .build());
    }
}
