// Stand-in for the ad mediation SDK's task priorities.
package com.xinmeng.shadow.base;

public enum Priority {
    LOW, NORMAL, IMMEDIATE
}
