/*
 * Checks what CommonAppInitializer.initCore does to shared app state: it ends the first-open flag,
 * and it copies the saved coin balance into AccountManager.
 */
package com.pelraria.common.init;

import com.pelraria.business.app.flags.AppFlags;
import com.pelraria.business.common.account.AccountManager;
import com.pelraria.business.common.coin.CoinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonAppInitializerTest {

    @Test
    public void firstOpenIsTrueOnlyOnce() {
        RuntimeEnvironment.getApplication();
        // isFirstOpen is true on a fresh application and false once initCore has run.
        assertTrue(AppFlags.isFirstOpen());
        CommonAppInitializer.initCore(RuntimeEnvironment.getApplication());
        assertFalse(AppFlags.isFirstOpen());
    }

    @Test
    public void theBalanceIsOneAndRestoredAtStart() {
        RuntimeEnvironment.getApplication();
        // setCoin takes the money amount, then the gold count. initCore restores both into
        // AccountManager, and CoinManager keeps the same count.
        CoinManager.getInstance().setCoin(1.53, 15345);
        CommonAppInitializer.initCore(RuntimeEnvironment.getApplication());
        assertEquals(15345, AccountManager.getInstance().getTotalGold());
        assertEquals(1.53, AccountManager.getInstance().getTotalMoney(), 0.001);
        assertEquals(15345, CoinManager.getInstance().getCoin());
    }
}
