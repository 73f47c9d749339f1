// Stand-in for the customer-service chat SDK's init callback.
package com.v5kf.client.lib.callback;

public interface V5InitCallback {
    void onSuccess(String info);

    void onFailure(String info);
}
