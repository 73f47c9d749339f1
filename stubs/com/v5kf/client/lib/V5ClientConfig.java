// Stand-in for the customer-service chat SDK's settings.
package com.v5kf.client.lib;

public class V5ClientConfig {
    public static String fileProviderAuthority;
    public static int themeColor;
}
