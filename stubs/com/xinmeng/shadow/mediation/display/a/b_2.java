// Stand-in for the ad mediation SDK's info bar of a material view: shows the material's source.
package com.xinmeng.shadow.mediation.display.a;

public interface b_2 {
    void setSource(String source);
}
