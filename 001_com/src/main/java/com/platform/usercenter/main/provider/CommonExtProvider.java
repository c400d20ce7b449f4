/*
 * Supplies shared environment values to other modules through an ARouter route, and builds the
 * event-tracing pipeline that uploads statistics. These values are the server URL, region, an open
 * ID, the push register ID, the Wi-Fi SSID and the app icon. init must run before upload, because
 * upload goes through the autoTrace field that only init assigns. init fetches the public
 * statistics provider by route path and starts DCS statistics with it. It then builds an AutoTrace
 * whose interceptors add CTA results, common parameters, login state with ssoid, and event
 * results, and runs uploads on the disk IO executor.
 */
package com.platform.usercenter.main.provider;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.statistic.DcsConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.ixlalor.account.R;
import com.platform.usercenter.account.api.provider.ICommonExtProvider;
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.CommonInterceptor;
import com.platform.usercenter.CtaInterceptor;
import com.platform.usercenter.EventResultInterceptor;
import com.platform.usercenter.UcCommonInit;
import com.platform.usercenter.UcStatisticsInit;
import com.platform.usercenter.UploadFactory;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.support.webview.JsDomainsWhitelistConfigProtocol;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.util.Map;

@Route(name = "获取公共参数信息", path = "/CommonBusiness/CommonExtProvider")
public class CommonExtProvider implements ICommonExtProvider {

    private static final String TAG = "CommonExtProvider";

    private static final String LOGIN_STATUS = "login_status";
    private static final String SSO_ID = "ssoid";

    private static final String VALUE_1 = "1";
    private static final String VALUE_0 = "0";
    /**
     * Stays null until init builds it; upload calls it directly.
     */
    private AutoTrace autoTrace;

    @Override
    public String getAccountBaseUrl() {
        return HtClient.get().getConfig().getServerUrl();
    }

    @Override
    public String getBuzRegion() {
        return UCDeviceInfoUtil.getCurRegion();
    }

    public String getOpenId() {
        // Tries GUID, then APID, then OUID, taking the first non-empty one; if all three are
        // empty, the last result is returned as is.
        String openId = OpenIDHelper.getGUID();
        if (TextUtils.isEmpty(openId)) {
            openId = OpenIDHelper.getAPID();
            if (TextUtils.isEmpty(openId)) {
                openId = OpenIDHelper.getOUID();
            }
        }
        return openId;
    }

    @Override
    public String getRegisterID() {
        return HeytapPushManager.getRegisterID();
    }

    @Override
    public String getWifiSsid() {
        String wifiSsid;
        // 得到 Wi-Fi 管理器对象
        try {
            // Any failure here, such as a missing service or connection info, is logged and turns
            // the SSID into an empty string.
            WifiManager connectivityManager =  (WifiManager) BaseApp.mContext.getSystemService(Context.WIFI_SERVICE);
            wifiSsid =  connectivityManager.getConnectionInfo().getSSID();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            wifiSsid = "";
        }
        // Android reports a named SSID wrapped in double quotes, so a value like "Home" with
        // quotes becomes Home; the length check keeps a lone quote character from reaching
        // substring(1, 0).
        if (!TextUtils.isEmpty(wifiSsid) && wifiSsid.length() > 1
                && wifiSsid.startsWith("\"") && wifiSsid.endsWith("\"")) {
            wifiSsid = wifiSsid.substring(1, wifiSsid.length() - 1);
        }
        // The result goes through StringUtil.subString with a limit of 100.
        return StringUtil.subString(wifiSsid, 100);
    }

    @Override
    public void init(Context context) {
        // The version code is turned into a string and given to CommonInterceptor as a common
        // parameter.
        String verCode = "" + ApkInfoHelper.getVersionCode(context, context.getPackageName());
        IPublicStatisticProvider publicStatisticProvider = (IPublicStatisticProvider) ARouter.getInstance()
                .build("/PublicStatistic/provider").navigation();
        // Statistics are set up on the same provider that the UploadFactory below wraps for
        // uploads.
        initUcDcsStatistics(publicStatisticProvider, context);

        autoTrace  = new AutoTrace.Builder().uploadFactory(new UploadFactory(publicStatisticProvider))
                //cta检测拦截器，监测结果
                .addTraceInterceptor(new CtaInterceptor())
                //设置公共参数
                .addTraceInterceptor(new CommonInterceptor(verCode))
                //设置是否登录及sso_id
                .addTraceInterceptor(props -> {
                    // ssoid() is called each time this interceptor runs, so login status follows
                    // the current account rather than the state at init.
                    String ssoid = ssoid();
                    // "0" stands for no readable account, so both fields are written as "0"; any
                    // other value marks the user as logged in.
                    if (VALUE_0.equals(ssoid)) {
                        props.put(LOGIN_STATUS, VALUE_0);
                        props.put(SSO_ID, VALUE_0);
                    } else {
                        props.put(LOGIN_STATUS, VALUE_1);
                        props.put(SSO_ID, ssoid);
                    }
                    return props;
                })
                .addTraceInterceptor(new EventResultInterceptor())
                .setUploadExecutor(AppExecutors.getInstance().diskIO())
                .create();
    }

    private void initUcDcsStatistics(IPublicStatisticProvider publicStatisticProvider, Context context) {
        publicStatisticProvider.initUcDcsStatistics(new DcsConfig.Builder(context.getApplicationContext(),
                        UcStatisticsInit.sObusId)
                .setDebug(!UcCommonInit.INSTANCE.isReleaseEnv())
                .build());
    }

    private String ssoid() {
        String ssoid = "0";
        // When isCta() is false, the account is never queried and "0" is returned.
        if (!UcCommonInit.INSTANCE.isCta()) {
            return ssoid;
        }
        try {
            AccountEntity accountEntity = AccountAgent.getAccountEntity(BaseApp.mContext, "");
            if (accountEntity != null) {
                // A null ssoid on a present account also maps to "0".
                ssoid = accountEntity.ssoid == null ? (VALUE_0) : accountEntity.ssoid;
            }
        } catch (Throwable throwable) {
            // Any Throwable from the account lookup is logged, and the default "0" is kept.
            UCLogUtil.e(TAG, "account is error = " + throwable.getMessage());
        }
        return ssoid;
    }

    @Override
    public void upload(Map<String, String> map) {
        autoTrace.upload(map);
    }

    @Override
    public int getAppIconId() {
        return R.mipmap.ic_ac_launcher;
    }

    @Override
    public void refreshWhiteList() {
        // This provider's hashCode is passed to requestDomains.
        JsDomainsWhitelistConfigProtocol.requestDomains(hashCode());
    }
}
