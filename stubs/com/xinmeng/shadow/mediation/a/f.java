// Stand-in for the ad mediation SDK's material interaction listener; the placeholder material reports nothing to it.
package com.xinmeng.shadow.mediation.a;

public interface f {
}
