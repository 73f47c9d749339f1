package com.pelraria.common.view.widget.dialog.rewarddialog;

/** 奖励弹窗展示信息 */
public class RewardInfo {
    /** 广告位 */
    public String adSlot;
    /** 弹窗类型 */
    public int type;
    /** 奖励金币 */
    public int gold;
    /** 奖励粮草 */
    public int dogFood;
    /** 自定义提示文案，优先于金币、粮草文案 */
    public String tip;
    /** 总金币 */
    public int totalGold;
    /** 总金额，元 */
    public double totalMoney;
    /** 奖励等级 */
    public int level;
    /** 签到日历中该日的奖励金币 */
    public int goal;
    /** 已签到天数 */
    public int signDays;
    /** 签到额外奖励 */
    public int checkInBonus;
}
