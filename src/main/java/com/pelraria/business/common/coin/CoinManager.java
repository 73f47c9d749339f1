/*
 * Coin access that delegates all storage to AccountManager.
 */
package com.pelraria.business.common.coin;

import com.pelraria.business.common.account.AccountManager;

/** 金币读写，余额统一由 AccountManager 保存 */
public class CoinManager {

    private static final CoinManager instance = new CoinManager();

    public static CoinManager getInstance() {
        return instance;
    }

    public int getCoin() {
        return AccountManager.getInstance().getTotalGold();
    }

    public void setCoin(double money, int coin) {
        // The argument order differs: setCoin takes money first, while setTotal takes gold first.
        AccountManager.getInstance().setTotal(coin, money);
    }
}
