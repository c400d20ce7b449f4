/*
 * Wires up the app's libraries and helpers at startup, on top of the activity tracking inherited
 * from UserCenterApplication. attachBaseContext installs MultiDex. initAttachBaseContext then sets
 * the install and config providers before the inherited initialization, and adds two market-action
 * interceptors after it. onCreate installs the indexed default EventBus and starts both routers
 * and Oaps with environment-specific credentials. It also hands listeners and initializers to
 * several singletons, applies the theme and night-mode default, and finally initializes the
 * dynamic UI SDK.
 */
package com.platform.usercenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrenia.oaps.api.Oaps;
import com.heytap.nearx.dynamicui.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.statistic.DynamicUIStatisticHandler;
import com.heytap.nearx.uikit.NearManager;
import com.heytap.statistics.NearMeStatistics;
import com.platform.usercenter.account.country.impl.CountryChangeListener;
import com.platform.usercenter.account.domain.interactor.token.TokenInterceptor;
import com.platform.usercenter.account.ultro.UltroAccountListener;
import com.platform.usercenter.bus.EventBusRegistry;
import com.platform.usercenter.account.UCEventBusIndex;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.config.ConfigProvider;
import com.platform.usercenter.constant.ActionConstants;
import router.core.Router;
import com.platform.usercenter.push.PushHelper;
import com.platform.usercenter.support.country.CountryManager;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.support.mcs.McsInitializer;
import com.platform.usercenter.account.support.protocol.ProtocolManager;
import com.platform.usercenter.support.client.ClientInfoProvider;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.ultro.account.UltroAccountManager;
import com.platform.usercenter.upgrade.demo.UpgradeHelper;
import com.platform.usercenter.vip.credits.web.service.CreditsInterceptor;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserCenterProjectApplication extends UserCenterApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // installDefaultEventBus fails if a default EventBus already exists, so this must run
        // before anything calls EventBus.getDefault().
        EventBus.builder().addIndex(new UCEventBusIndex()).installDefaultEventBus();
        Router.init2(this);
        // An ENV() of zero selects the second credential pair; any other value selects the first.
        if (EnvConstantManager.getInstance().ENV() != 0) {
            Oaps.init("YOUR_OAPS_APP_ID", "YOUR_OAPS_SECRET");

        } else {
            Oaps.init("YOUR_OTHER_OAPS_APP_ID", "YOUR_OTHER_OAPS_SECRET");

        }
        // openLog and openDebug come before ARouter.init so that they apply to that
        // initialization.
        if (EnvConstantManager.getInstance().DEBUG()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);

        ClientInfoProvider.getInstance().setUpgradeHelper(new UpgradeHelper());
        CountryManager.getInstance().setListener(new CountryChangeListener());
        ImageLoader.getInstance().setInitializer(new StatisticsInitializer());
        EventBusRegistry.getInstance().setInitializer(new UCEventBusIndex());

        ProtocolManager.getInstance().setListener(new UltroAccountListener());
        McsInitializer.getInstance().setListener(new PushHelper());
        NearManager.init(this, R.style.AppBaseTheme);

        // 如果是Android 10系统，就将默认夜间模式设置为MODE_NIGHT_FOLLOW_SYSTEM
        if (Version.hasQ()) {
            // Applied only when Version.hasQ() is true; earlier versions keep AppCompat's default
            // night mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        // Init Dynamic SDK
        initDynamicUISDK();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached and before initAttachBaseContext
        // runs, so that code can load classes from secondary dex files.
        MultiDex.install(this);
        initAttachBaseContext();
    }

    @Override
    protected void initAttachBaseContext() {
        // Both providers are set before super.initAttachBaseContext(), and the interceptors are
        // added only after it returns.
        EnvConstantManager.getInstance().setInstall(new InstallProvider());
        UltroAccountManager.getInstance().setConfigProvider(ConfigProvider.getInstance());
        super.initAttachBaseContext();
        initService();
    }

    private void initService() {
        // The interceptors are added in this order: credits first, then token.
        MarketActionManager.getInstance().addInterceptor(new CreditsInterceptor());
        MarketActionManager.getInstance().addInterceptor(new TokenInterceptor());
    }


    /**
     * Builds a fixed configuration (module id, product id, region, CN engine room, test mode off,
     * logging off) with DynamicStatisticHandler as the statistics callback, then initializes
     * RapidManager with it.
     */
    private void initDynamicUISDK() {
        final RapidDynamicuiInfo info = new RapidDynamicuiInfo.Builder()
                .ApplicationContext(this)
                .moudleId("myoppo-dynamicui-config-item")
                .productId(53736)
                .region("TL")
                .DynamicUIStatisticHandler(new DynamicStatisticHandler())
                .engineRoomRegion(RapidDynamicuiInfo.RapidAreaCode.CN)
                .testEnvironment(false)
                .deviceId(0)
                .channelId("null")
                .buildeNum("null")
                .logLevel(RapidDynamicuiInfo.LogLevel.LEVEL_NONE)
                .defaultViewMap(null)
                .build();
        RapidManager.getInstance().init(info);
    }

    /**
     * 动态SDK统计回调
     */
    private static class DynamicStatisticHandler implements DynamicUIStatisticHandler {

        /**
         * Passes each dynamic UI event unchanged to NearMeStatistics.onCommon.
         */
        @Override
        public void recordCustomEvent(Context context, int i, String s, String s1, Map<String, String> map) {
            NearMeStatistics.onCommon(context, i, s, s1, map);
        }
    }
}
