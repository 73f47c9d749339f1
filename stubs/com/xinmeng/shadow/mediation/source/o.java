// Stand-in for the ad mediation SDK's load request of c_2: the slot; the placeholder material needs no count or size.
package com.xinmeng.shadow.mediation.source;

public class o {

    private String slot;

    public void a(String slot) {
        this.slot = slot;
    }

    public String a() {
        return slot;
    }

    public void a(int count) {
    }

    public void b(int widthDp) {
    }

    public void c(int heightDp) {
    }
}
