/*
 * One day's sign-in state as parsed by SignCalendarManager from the days array. type is required
 * there, while goal, isBox and signver fall back to 0, false and empty text when absent.
 */
package com.pelraria.busniess.taskcenter.bean;

/**
 * 签到日历中一天的签到状态。type: 1 已领取礼物, 2 已签到, 4 未领取礼物, 8 未签到, 16 可领取奖励
 */
public class SignCalendarBean {

    private int type;
    /** 该日奖励金币 */
    private int goal;
    /** 是否宝箱日 */
    private boolean isBox;
    /** 签到版本，"2" 时上报奖励弹窗 */
    private String signver;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public boolean isBox() {
        return isBox;
    }

    public void setBox(boolean box) {
        isBox = box;
    }

    public String getSignver() {
        return signver;
    }

    public void setSignver(String signver) {
        this.signver = signver;
    }
}
