// Stand-in for the xm common SDK (launch and install attribution reports): no attribution server is reached, so nothing is sent.
package com.xm.xmcommon;

import android.content.Context;
import android.os.Bundle;

public class XmCommonManager {

    private static final XmCommonManager instance = new XmCommonManager();

    public static XmCommonManager getInstance() {
        return instance;
    }

    public void onLaunch(Bundle savedInstanceState) {
    }

    public void setInstallParams(Context context, String params) {
    }
}
