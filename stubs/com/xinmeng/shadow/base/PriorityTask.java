// Stand-in for the ad mediation SDK's background task, run by ShadowPlatform.submit.
package com.xinmeng.shadow.base;

public interface PriorityTask extends Runnable {
    Priority getPriority();

    String getName();
}
