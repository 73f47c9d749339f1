// Stand-in for the ad mediation SDK's display listener of a bound material; the placeholder material reports nothing to it.
package com.xinmeng.shadow.mediation.api;

public interface DisplayListener {
}
