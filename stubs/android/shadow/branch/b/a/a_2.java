// Stand-in for the branch SDK's ad behaviour check: whether a slot may load an ad for a behaviour.
package android.shadow.branch.b.a;

import com.xinmeng.shadow.mediation.c_2;

public class a_2 {

    /** Show a dialog with the ad. */
    public static final String a = "dialog";
    /** Show a dialog with the ad, or else only a toast. */
    public static final String b = "toast";

    /** True when the slot has an ad source, whatever the behaviour. */
    public static boolean a(String slot, String behaviour) {
        return c_2.a().a(slot) != null;
    }
}
