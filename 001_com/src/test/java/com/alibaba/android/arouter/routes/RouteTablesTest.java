package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.op.main.DeepLinkActivity;
import com.ixlalor.account.AccountApplication;
import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.sign.refresh.ui.disable.AcAccountDisableDialogPanelActivity;
import com.platform.usercenter.ac.upward.UpwardProvider;
import com.platform.usercenter.account.cta.api.IAccountCtaContentProviderImpl;
import com.platform.usercenter.components.provider.IOldVipProvider;
import com.platform.usercenter.diff.account.provider.DiffAccountProvider;
import com.platform.usercenter.provider.IUpwardProvider;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ultro.OldVipServiceImpl;
import com.platform.usercenter.utils.AppInfoUtil;
import com.platform.usercenter.vip.credits.ui.SignActivity;
import com.platform.usercenter.webview.UserCreditsMarketActivity;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import router.core.Router;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteTablesTest {

    @Test
    public void pathAndInterfaceResolveThroughRouter() {
        Router.init2(RuntimeEnvironment.getApplication());

        Postcard postcard = Router.getInstance().build("/diff_account/account_provider");
        LogisticsCenter.completion(postcard);
        assertEquals(DiffAccountProvider.class, postcard.getDestination());
        assertEquals(RouteType.PROVIDER, postcard.getType());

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

    @Test
    @Config(application = AccountApplication.class)
    public void theWebPagesBridgeGetsTheRequestingAppFromTheJsProvider() throws Exception {
        // JSInterface and JSNewInterface hand its package to the pages as "reqpkg"
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), new JSONObject(AppInfoUtil.getAppInfo()).getString("packageName"));
    }

    @Test
    @Config(application = AccountApplication.class)
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void confirmingTheDisabledAccountPanelSignsTheAccountOutOnTheDevice() throws Exception {
        NewerStandin standin = new NewerStandin();
        try {
            String process = standin.check();
            standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
            ICoreProvider core = Router.getInstance().getService(ICoreProvider.class);
            assertTrue(core.isLogin());

            Application app = RuntimeEnvironment.getApplication();
            ARouter.getInstance().build("/account/account_disable").navigation(app);
            Intent started = shadowOf(app).getNextStartedActivity();
            try (ActivityController<AcAccountDisableDialogPanelActivity> controller =
                         Robolectric.buildActivity(AcAccountDisableDialogPanelActivity.class, started).setup()) {
                shadowOf(Looper.getMainLooper()).idle();
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
                assertTrue(OlderSignedIn.await(() -> !core.isLogin()));
            }
        } finally {
            standin.stop();
        }
    }

    @Test
    @Config(application = AccountApplication.class)
    public void theDeepLinksToTheCreditMarketAndTheSignPageOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // DeepLinkActivity navigates without a context, so ARouter starts them from its own: this test's Application
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("app://account/creditMarket?url=https%3A%2F%2Fexample.com%2Fm"))).setup();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCreditsMarketActivity.class.getName(), market.getComponent().getClassName());
        assertEquals("https://example.com/m", market.getStringExtra("url"));

        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("app://account/sign"))).setup();
        assertEquals(SignActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
