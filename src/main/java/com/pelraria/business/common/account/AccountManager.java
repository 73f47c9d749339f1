/*
 * One instance holds the gold total and the money total in memory; setTotal mirrors them to
 * SpHelper and init reloads them at start.
 */
package com.pelraria.business.common.account;

import android.content.Context;

import com.pelraria.business.common.storage.sp.SpHelper;

/** 账户余额：金币总数与折算金额，保存在 SpHelper 中 */
public class AccountManager {

    private static final AccountManager instance = new AccountManager();
    private int totalGold;
    private double totalMoney;

    public static AccountManager getInstance() {
        return instance;
    }

    /** 启动时恢复保存的余额 */
    public static void init(Context context) {
        instance.totalGold = SpHelper.getInt("account_total_gold", 0);
        // Money is saved as text: 12.5 becomes "12.5" and parses back to 12.5, and the default "0"
        // gives 0.0.
        instance.totalMoney = Double.parseDouble(SpHelper.getString("account_total_money", "0"));
    }

    public int getTotalGold() {
        return totalGold;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotal(int gold, double money) {
        totalGold = gold;
        totalMoney = money;
        // apply() writes in the background, but later reads through SpHelper see the new values at
        // once.
        SpHelper.putInt("account_total_gold", gold);
        SpHelper.putString("account_total_money", String.valueOf(money));
    }
}
