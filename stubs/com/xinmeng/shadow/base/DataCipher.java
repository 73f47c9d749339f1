// Stand-in for the ad mediation SDK's cipher: encrypts request params and decrypts replies.
package com.xinmeng.shadow.base;

import java.util.Map;

public interface DataCipher {
    Map<String, String> encryptParams(Map<String, String> params);

    String decrypt(String data);
}
