/*
 * Singleton that primes PushNotifier before notifications are built. It turns activity launch on,
 * takes the notification type from the stored notify_type (1 when never set) and takes the coin
 * count from the account's current gold.
 */
package com.pelraria.common.notify;

import android.content.Context;

import com.pelraria.business.common.account.AccountManager;
import com.pelraria.business.common.storage.sp.SpHelper;

/** 通知栏设置：样式取自轮询配置，金币取自账户余额，点击从 Android P 起直接打开页面 */
public class NotifyHelper {

    private static final NotifyHelper instance = new NotifyHelper();

    public static NotifyHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        PushNotifier notifier = PushNotifier.getInstance();
        notifier.setActivityLaunch(true);
        notifier.setNotifyType(SpHelper.getInt("notify_type", 1));
        notifier.setCoins(AccountManager.getInstance().getTotalGold());
    }
}
