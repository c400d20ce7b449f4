/*
 * Adds shared request parameters to the map it is given and returns that same map. It sets a
 * "1"/"0" login status from a provider looked up through the router, the push registration id, and
 * OS, ROM and overseas values from DeviceInfo2.
 */
package app.interceptor;

import com.platform.account.api.ICoreProvider;

import app.account.bootstrap.PushProviderBinding;
import app.common.io.DeviceInfo2;
import app.push.PushManager;

import account.nearlog.LogUtil2;
import push.PushCallback;
import router.core.Router;
import trace.ProviderAware;
import trace.TraceInterceptor;

import java.util.Map;

/**
 * 添加额外参数的拦截器
 */
public class CommonParamsInterceptor implements TraceInterceptor {

    public final ProviderAware host;

    public CommonParamsInterceptor(ProviderAware host) {
        this.host = host;
    }

    @Override
    public Map<String, String> intercept(String requestId, String pageName, Map<String, String> params) {
        boolean isNetLogin = false;
        // The provider is resolved through the router on every call. If it resolves to null,
        // login_status stays "0".
        ICoreProvider net = (ICoreProvider) Router.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        if (net != null) {
            isNetLogin = net.isLogin();
        }
        params.put("login_status", isNetLogin ? "1" : "0");
        //推送的regid
        String regionId;
        PushCallback pushProvider = PushManager.InstanceHolder.INSTANCE.callback;
        // With no push callback set, regid is still written, as an empty string, so the key is
        // present in every result.
        if (pushProvider == null) {
            LogUtil2.logWarningTagged("AcPushManager", "getPushId failed, not init");
            regionId = "";
        } else {
            // The callback must be a PushProviderBinding, or this cast throws ClassCastException.
            regionId = ((PushProviderBinding) pushProvider).provider.getAccountEnvironment().getRegisterId();
        }
        params.put("regid", regionId);
        params.put("regionMask", DeviceInfo2.getOsVersionName());
        params.put("curRegion", DeviceInfo2.getRomVersion());
        params.put("StatisticsHelper.K_ISEXP", String.valueOf(DeviceInfo2.isOverseas()));
        return params;
    }
}
