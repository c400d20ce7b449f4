/*
 * Builds the JSON headers handed to H5 pages. getH5HeaderInfo delegates to getHeaderJson and turns
 * a JSONException into a HandleException. A static JSONObject holds the provider and OpenID
 * headers, filled once. The device ID is rewritten on every call, and the GUID is added only while
 * absent. Each call then returns a copy, with session fields from the calling Activity's intent
 * added to it.
 */
package com.platform.usercenter.account.uws;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.webpro.common.exception.HandleException;
import com.heytap.webpro.jsbridge.interceptor.impl.HeaderInterceptor;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@IgnoreTrace
public class UwsHeaderInterceptorImpl extends HeaderInterceptor {

    private static final String TAG = "UwsHeaderInterceptorImpl";

    /**
     * Shared by every instance for the life of the process. Provider headers are copied in once;
     * device fields are rewritten on every call. Session fields go only into each call's copy.
     */
    private static final JSONObject sHeaderJson = new JSONObject();

    private JSONObject getHeaderJson(Context context) throws JSONException, IllegalArgumentException {
        UCLogUtil.i(TAG, "getHeaderJson");
        // After the first call X-Client-Device is always present, so this block runs only once per
        // process, even if the provider and OpenID supplied nothing.
        if (sHeaderJson.length() == 0) {
            Map<String, String> headerMap = new HashMap<>();
            Postcard publicServicePostcard = ARouter.getInstance().build("/acPublicService/provider");
            Object publicServiceObject = publicServicePostcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(publicServicePostcard, "Account", "Common", "UwsHeaderInterceptorImpl",
                    false);
            // The cast keeps a null navigation result. Provider headers are then skipped and
            // headerMap stays an empty map.
            IPublicServiceProvider publicServiceProvider = (IPublicServiceProvider) publicServiceObject;
            if (publicServiceProvider != null) {
                // The provider may return null here; the check before the copy loop guards against
                // a null or empty map.
                headerMap = publicServiceProvider.getApkBizHeaderMap();
                ARouterProviderInjector.injectApiInvoke(headerMap, "Account", "Common", "UwsHeaderInterceptorImpl",
                        "IPublicServiceProvider", "getApkBizHeaderMap", false);
            }
            // On Android Q and above, OpenID headers are merged in after the provider headers, so
            // an OpenID key overwrites a provider key with the same name.
            if (Version.hasQ()) {
                Map<String, String> openIdMap = OpenIDHelper.getOpenIdHeader(BaseApp.mContext);
                headerMap.putAll(openIdMap);
            }
            if (headerMap != null && headerMap.size() > 0) {
                final Set<String> keySet = headerMap.keySet();
                for (String k : keySet) {
                    sHeaderJson.put(k, headerMap.get(k));
                }
            }
        }
        // Stays "" when routing, the cast or getDeviceId throws, so the header is still sent, just
        // empty.
        String deviceId = "";
        try {
            Postcard accountCorePostcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object accountCoreObject = accountCorePostcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(accountCorePostcard, "Account", "Common", "UwsHeaderInterceptorImpl",
                    false);
            IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) accountCoreObject;
            String coreDeviceId = accountCoreProvider.getDeviceId();
            ARouterProviderInjector.injectApiInvoke(coreDeviceId, "Account", "Common", "UwsHeaderInterceptorImpl",
                    "IAccountCoreProvider", "getDeviceId", false);
            deviceId = coreDeviceId;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        sHeaderJson.put("X-Client-Device", deviceId);

        // Fetches OpenID headers again only while X-Client-GUID is missing. All their keys are
        // written into the shared object, so a later call skips this step.
        if (!sHeaderJson.has("X-Client-GUID")) {
            synchronized (sHeaderJson) {
                Map<String, String> openIdMap = OpenIDHelper.getOpenIdHeader(BaseApp.mContext);
                putMap2HeadJson(openIdMap);
            }
        }
        // The same device ID is also sent under a second key, deviceId.
        sHeaderJson.put("deviceId", deviceId);
        // Session fields come only from an Activity's "INTENT_SESSION_CONTEXT" extra. They go into
        // a copy, so sHeaderJson keeps none of an earlier caller's values, and a later caller that
        // supplies none sends the provider's X-BIZ values.
        JSONObject headerJson = new JSONObject(sHeaderJson.toString());
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getIntent() != null) {
                String sessionContextJson = activity.getIntent().getStringExtra("INTENT_SESSION_CONTEXT");
                if (!TextUtils.isEmpty(sessionContextJson)) {
                    UCLogUtil.i(TAG, "addSessionContextJson: " + sessionContextJson);
                    //业务线上下文信息
                    ReportSessionContext sessionContext = JsonUtils.stringToClass(sessionContextJson, ReportSessionContext.class);
                    if (sessionContext != null) {
                        headerJson.put("Report-Context", sessionContext.getEventContextHeaderJson());
                        headerJson.put("X-BIZ-PACKAGE", sessionContext.getBusinessId());
                        headerJson.put("X-BIZ-VERSION", sessionContext.getBusinessVersion());
                    }
                }
            }
        }

        return headerJson;
    }

    /**
     * Writes into the shared static object, so these entries persist for every later caller.
     */
    private void putMap2HeadJson(Map<String, String> map) throws JSONException {
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sHeaderJson.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * UWS H5 获取header 头部信息
     *
     * @param context context
     * @param url     url
     * @return JSONObject
     * @throws HandleException HandleException
     */
    @Override
    public JSONObject getH5HeaderInfo(Context context, String url) throws HandleException {
        try {
            // Only JSONException is converted to HandleException. An IllegalArgumentException or
            // other runtime exception from getHeaderJson passes through unchanged.
            return this.getHeaderJson(context);
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
            throw new HandleException(e.getMessage());
        }
    }
}
