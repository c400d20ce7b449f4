/*
 * Checks that the user-info provider is reachable through both older lookups, by ARouter path and
 * through HtClient by IUserInfoProvider type. It then stores a value in AccountSpHelper, runs
 * logoutAndClear and waits until that value reads back as empty.
 */
package com.platform.account.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.utils.AccountSpHelper;
import com.platform.usercenter.utils.LogoutResultHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * /user_info/user_info/provider registers com.platform.account.userinfo.UserInfoProvider; the older
 * callers look it up under com.platform.usercenter.api.IUserInfoProvider, by path or by type.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoProviderOlderCallersTest {

    @Test
    public void theOlderLogoutCleanupGetsTheProviderAndClearsTheUserInfoCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication(); // the application's start has run ARouter.init
        assertTrue(ARouter.getInstance().build("/user_info/user_info/provider").navigation() instanceof IUserInfoProvider);
        assertTrue(HtClient.get().getComponentService().getProvider(IUserInfoProvider.class) instanceof UserInfoProvider);

        // The account's preferences keep the context they were first opened with.
        AccountSpHelper sp = AccountSpHelper.getInstance(app);
        // A marker value that the logout cleanup is expected to reset.
        sp.put("vip_card_operation", "card-1");

        LogoutResultHelper.logoutAndClear(app, true);
        // The default "none" tells an absent key apart from an emptied one; the loop polls up to
        // 250 times at 20 ms, about five seconds, draining the main looper each time.
        for (int i = 0; i < 250 && !"".equals(sp.get("vip_card_operation", "none")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Empty rather than the default, so the key is expected to be rewritten as empty, not
        // removed.
        assertEquals("", sp.get("vip_card_operation", "none"));
    }
}
