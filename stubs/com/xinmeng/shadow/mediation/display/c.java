// Stand-in for the ad mediation SDK's view scene of a material bind: the context and the scene codes.
package com.xinmeng.shadow.mediation.display;

import android.content.Context;

public class c {
    public Context a;
    public int[] c;
}
