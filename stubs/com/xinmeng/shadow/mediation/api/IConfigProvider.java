// Stand-in for the ad mediation SDK's settings provider: the app hands it the SDK's settings.
package com.xinmeng.shadow.mediation.api;

import com.xinmeng.shadow.base.DataCipher;
import com.xinmeng.shadow.base.EnvInfo;

public interface IConfigProvider {
    /** Whether the SDK may send a request to this URL. */
    boolean canRequest(String url);

    /** The cipher of request params and replies, or null to send them plain. */
    DataCipher getCipher();

    EnvInfo getEnvInfo();
}
