/*
 * Resolves the server host for a region and assembles the shared NetworkModule.Builder that
 * request code starts from. Both getHost overloads ask NetRequestManager first and fall back to
 * the server URL in HtClient's config when the lookup returns null or empty. getNetworkBuilder
 * attaches the security header interceptor, the host, cloud-control and monitoring interceptors,
 * the monitoring event listener and a LiveData call adapter. It then tries the optional HeyConfig
 * and gray-environment steps, and logs any failure in them without stopping the builder from being
 * returned.
 */
package com.platform.usercenter.account.net;

import android.text.TextUtils;

import com.oplus.modularkit.request.NetRequestManager;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.net.monitor.NetMonitorEventListener;
import com.platform.usercenter.account.net.monitor.NetMonitorInterceptor;
import com.platform.usercenter.basic.core.mvvm.calladapter.LiveDataCallAdapterFactory;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.mcnetwork.NetworkModule;
import com.platform.usercenter.net.CloudInterceptorCtrl;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import app.net.interceptor.HostInterceptor;
import network.client.GrayEnvInterceptor;

public final class UCNetworkManager {
    private static final String TAG = "UCNetworkManager";
    private UCNetworkManager() {
    }

    public static String getHost() {
        String host = NetRequestManager.getInstance().getHostByCurrentRegion();
        if (TextUtils.isEmpty(host)) {
            host = HtClient.get().getConfig().getServerUrl();
        }
        return host;
    }

    public static String getHost(String region) {
        String host = NetRequestManager.getInstance().getHostByRegion(region);
        if (TextUtils.isEmpty(host)) {
            host = HtClient.get().getConfig().getServerUrl();
        }
        return host;
    }

    /**
     * Same as the two-argument form, with false as the flag passed to debug().
     */
    public static NetworkModule.Builder getNetworkBuilder(String host) {
        return getNetworkBuilder(host, false);
    }
    public static NetworkModule.Builder getNetworkBuilder(String host, boolean isNeedToken) {
        NetworkModule.Builder builder = new NetworkModule.Builder(host).debug(isNeedToken)
                .headerInterceptor(new SecurityApkBizHeader())
                .interceptors(new HostInterceptor(),
                        new CloudInterceptorCtrl().interceptorCtrl(),
                        new NetMonitorInterceptor())
                .eventListener(new NetMonitorEventListener())
                .callAdapterFactory(LiveDataCallAdapterFactory.create());
        // Any Throwable, including a class missing at runtime, is caught so the builder stays
        // usable without HeyConfig settings.
        try {
            builder.heyConfig(HeytapDnsConfig.getHeyConfig(EnvConstantManager.getInstance().DEBUG()));
        } catch (Throwable e) {
            UCLogUtil.e(TAG,e.toString());
        }
        String envScope=null;
        // The gray scope is read only when a CTA implementation is registered and its
        // getCtaStatus() returns 1; otherwise envScope stays null.
        try{
            final AccountManager.IAcCta iAcCta=AccountInitApi.getCtaImpl();
            if (iAcCta!=null && iAcCta.getCtaStatus()==1) {
                envScope= NetConfigHelper.getGrayEnvScope();
            }
        }catch (Exception e){
            UCLogUtil.e(TAG,e);
        }
        // An empty scope counts the same as null, so a blank value never adds the interceptor.
        if (!StringUtil.isEmptyOrNull(envScope)) {
            UCLogUtil.e("NetworkModule", "add GrayEnvInterceptImpl");
            final GrayEnvInterceptor grayEnvIntercept = new GrayEnvInterceptor();
            grayEnvIntercept.grayEnv = envScope;
            builder.interceptors(grayEnvIntercept);
        }
        return builder;
    }
}
