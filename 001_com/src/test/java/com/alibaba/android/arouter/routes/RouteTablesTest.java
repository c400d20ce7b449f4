/*
 * Checks that the generated route tables register provider destinations. The first test
 * initialises the router through Router.init2 on a plain Application and resolves a provider both
 * by path and by interface name, completing each Postcard through LogisticsCenter. The second runs
 * under AccountApplication and looks providers up by their interface class, as their callers do.
 */
package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixlalor.account.AccountApplication;
import com.platform.usercenter.ac.upward.UpwardProvider;
import com.platform.usercenter.account.cta.api.IAccountCtaContentProviderImpl;
import com.platform.usercenter.components.provider.IOldVipProvider;
import com.platform.usercenter.diff.account.provider.DiffAccountProvider;
import com.platform.usercenter.provider.IUpwardProvider;
import com.platform.usercenter.ultro.OldVipServiceImpl;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import router.core.Router;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteTablesTest {

    @Test
    public void pathAndInterfaceResolveThroughRouter() {
        // The plain Application set by @Config does no router setup of its own, so init2 must run
        // before build.
        Router.init2(RuntimeEnvironment.getApplication());

        Postcard postcard = Router.getInstance().build("/diff_account/account_provider");
        // build only records the path; completion fills in the destination and type from the
        // loaded tables, and without it both asserts would see no destination.
        LogisticsCenter.completion(postcard);
        assertEquals(DiffAccountProvider.class, postcard.getDestination());
        assertEquals(RouteType.PROVIDER, postcard.getType());

        // The lookup key is the interface's fully qualified name, which sits in another package
        // than the implementation's; assertNotNull catches the case where no route is registered
        // under that name.
        Postcard byInterface = LogisticsCenter.buildProvider("com.heytap.usercenter.cta.common.api.ICtaContentProvider");
        assertNotNull(byInterface);
        LogisticsCenter.completion(byInterface);
        assertEquals(IAccountCtaContentProviderImpl.class, byInterface.getDestination());
    }

    @Test
    @Config(application = AccountApplication.class)
    public void theProvidersLookedUpByTypeAreFound() {
        // as ProxyModule looks it up for the one-key registration's view models
        assertTrue(ARouter.getInstance().navigation(IUpwardProvider.class) instanceof UpwardProvider);
        // as the message box's and the older sign-out's pulls look it up
        assertTrue(ARouter.getInstance().navigation(IOldVipProvider.class) instanceof OldVipServiceImpl);
    }
}
