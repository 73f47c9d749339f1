// Stand-in for the xm common SDK's device-info switch, turned on once the user agrees to the privacy policy; nothing is collected.
package com.xm.xmcommon;

import android.content.Context;

public class b_2 {

    private static final b_2 instance = new b_2();

    public static b_2 a() {
        return instance;
    }

    public void a(Context context) {
    }
}
