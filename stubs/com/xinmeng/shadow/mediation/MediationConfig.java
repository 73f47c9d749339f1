// Stand-in for the ad mediation SDK's configuration: what the app hands over through the builder.
package com.xinmeng.shadow.mediation;

import android.app.Application;

import com.xinmeng.shadow.base.AppInfoSource;
import com.xinmeng.shadow.base.HttpStack;
import com.xinmeng.shadow.mediation.api.IApiProvider;
import com.xinmeng.shadow.mediation.api.IConfigProvider;
import com.xinmeng.shadow.mediation.api.SourceProvider;

public class MediationConfig {

    public Application application;
    public IApiProvider apiProvider;
    public IConfigProvider configProvider;
    public SourceProvider sourceProvider;
    public HttpStack httpStack;
    public AppInfoSource appInfo;

    public static class Builder {

        private final MediationConfig config = new MediationConfig();

        public Builder application(Application application) {
            config.application = application;
            return this;
        }

        public Builder apiProvider(IApiProvider apiProvider) {
            config.apiProvider = apiProvider;
            return this;
        }

        public Builder configProvider(IConfigProvider configProvider) {
            config.configProvider = configProvider;
            return this;
        }

        public Builder sourceProvider(SourceProvider sourceProvider) {
            config.sourceProvider = sourceProvider;
            return this;
        }

        public Builder httpStack(HttpStack httpStack) {
            config.httpStack = httpStack;
            return this;
        }

        public Builder appInfo(AppInfoSource appInfo) {
            config.appInfo = appInfo;
            return this;
        }

        /** The stand-in writes no debug output, so the flag changes nothing. */
        public Builder debug(boolean debug) {
            return this;
        }

        public MediationConfig build() {
            return config;
        }
    }
}
