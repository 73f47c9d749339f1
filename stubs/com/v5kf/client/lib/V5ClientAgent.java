// Stand-in for the customer-service chat SDK: no chat server is reached; init checks the site and app ids it is given.
package com.v5kf.client.lib;

import android.content.Context;
import android.text.TextUtils;

import com.v5kf.client.lib.callback.V5InitCallback;

public class V5ClientAgent {

    public static void init(Context context, String siteId, String appId, V5InitCallback callback) {
        if (TextUtils.isEmpty(siteId) || TextUtils.isEmpty(appId)) {
            callback.onFailure("site id and app id are needed");
        } else {
            callback.onSuccess(siteId + "/" + appId);
        }
    }
}
