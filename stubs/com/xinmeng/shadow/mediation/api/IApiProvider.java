// Stand-in for the ad mediation SDK's API provider: the app hands it the SDK's request URLs and common params.
package com.xinmeng.shadow.mediation.api;

import java.util.Map;

public interface IApiProvider {
    String getConfigUrl();

    Map<String, String> getCommonParams();
}
