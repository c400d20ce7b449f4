package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.platform.account.configcenter.repository.ConfigCenterRepository;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.ui.disable.AccountDisableContainerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import account.net.RetrofitCallHelper;
import app.config.ConfigRepository;
import app.network.api.ConfigApi;

/**
 * The settings home (UserSettingGuideActivity) of the export build in an area that the server's configuration
 * (config/system-configurations, disableArea) disables: the account-disabled notice opens in its place.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserSettingGuideDisabledAreaTest {
    private static OlderSignedIn standin;

    @BeforeClass
    public static void startServer() throws Exception {
        standin = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        standin.stop();
    }

    @Test
    public void inADisabledAreaTheSettingsHomeOpensTheDisabledNotice() throws Exception {
        OlderStandin.initApp();
        standin.standin.server.putSystemConfig("disableArea", "[\"EUEX\"]");
        // the configuration sync of the app's start (AccountInitProvider), its client built for this stand-in; the
        // context holders that its store is written and read through, one a process, hold this test's Application
        app.component.ProviderRouter.InstanceHolder.instance.appContext = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setField(app.core.AppContextProvider.InstanceHolder.instance, "appContext", RuntimeEnvironment.getApplication());
        app.config5.RetrofitFactory.ClientHolder.instance.retrofit = null;
        app.config5.ConfigCache.ConfigHolder.instance.hostConfigs.clear();
        app.account.intercept.HeaderInterceptor.appKey = "";
        app.account.intercept.HeaderInterceptor.signSecret = "";
        ConfigCenterRepository.mAcConfigCenterApiService = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(ConfigApi.class);
        ConfigRepository.SingletonHolder.instance.refreshConfig();
        assertTrue(OlderSignedIn.await(() -> !ConfigRepository.SingletonHolder.instance.readConfig("disableArea", "", String.class).isEmpty()));
        // (the router starts the notice from its context, one a process: this test's Application)
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        // the export build on a device of that area
        UCRuntimeEnvironment.sIsExp = true;
        UCRuntimeEnvironment.regionMark = "EUEX";
        try (ActivityController<UserSettingGuideActivity> controller = Robolectric.buildActivity(UserSettingGuideActivity.class).setup()) {
            UserSettingGuideActivity page = controller.get();
            assertTrue(OlderSignedIn.await(() -> shadowOf(page).peekNextStartedActivity() != null));
            Intent notice = shadowOf(page).getNextStartedActivity();
            assertEquals(AccountDisableContainerActivity.class.getName(), notice.getComponent().getClassName());
            assertTrue(page.isFinishing());
        } finally {
            UCRuntimeEnvironment.sIsExp = false;
            UCRuntimeEnvironment.regionMark = "";
        }
    }
}
