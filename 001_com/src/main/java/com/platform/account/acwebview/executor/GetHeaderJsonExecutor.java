/*
 * Answers the vip getHeaderJson call on AppExecutors' executor with a JSON header set for the
 * calling business package. getHeaderJson keeps one static JSONObject. When that object is empty
 * or was built for another package, it is cleared and refilled from the common and extra header
 * providers, an optional X-Env gray value and the open-id headers. Every call then overwrites the
 * device id fields. The same static object is handed to every caller, not a copy.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.common.io.AccountStdIdUtil;
import app.config.ConfigRepository;
import app.executor.AppExecutors;
import app.util3.CommonUtils;
import network.client.NetworkManager;
import header.CommonHeaderProvider;
import header.ExtraHeaderProvider;
import router.core.Router;

import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.HashMap;
import java.util.Map;

import request.HeaderOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.executor2.SourceInfoHelper;

@com.heytap.webview.extension.jsapi.JsApi(method = "getHeaderJson", product = "vip")
@Keep
public class GetHeaderJsonExecutor extends BaseJsApiExecutor {

    private static final String TAG = "GetHeaderJsonExecutor";

    /**
     * Shared by all instances and threads. It is filled while empty or when the source package
     * changes, and other calls only overwrite the device id fields.
     */
    private static final JSONObject sHeaderJson = new JSONObject();

    /** Source package the cached headers in sHeaderJson were built for. */
    private static String sHeaderPackage;

    /**
     * Stores the package under the current thread's id in NetworkManager.threadTags while the
     * common and extra header providers run, and removes it before returning; extra headers
     * override common ones with the same key.
     */
    private static Map<String, String> getApkBizHeaderMap(Context context, AcSourceInfo acSourceInfo) {
        long currentThreadId = Thread.currentThread().getId();
        NetworkManager networkManager = NetworkManager.SingletonHolder.instance;
        String packageName = acSourceInfo.getPackageName();
        networkManager.threadTags.put(currentThreadId, packageName);
        HeaderOptions args = new HeaderOptions(1);
        Map<String, String> headInfo = CommonHeaderProvider.getCommonHeaders(context, args);
        HashMap<String, String> hashMap = ExtraHeaderProvider.getExtraHeaders(context, args);
        headInfo.putAll(hashMap);

        String evnValue = CommonUtils.loadGrayEnvScope();
        // X-Env is added only when the gray scope is non-empty and the H5GrayEnable config reads
        // true; the config defaults to false.
        if (!TextUtils.isEmpty(evnValue) && ConfigRepository.SingletonHolder.instance.readConfig("H5GrayEnable", Boolean.FALSE, Boolean.class).booleanValue()) {
            headInfo.put("X-Env", evnValue);
        }
        networkManager.threadTags.remove(currentThreadId);
        return headInfo;
    }

    private JSONObject getH5HeaderInfo(Context context, AcSourceInfo acSourceInfo) throws Exception{
        try {
            return getHeaderJson(context, acSourceInfo);
        } catch (JSONException e) {
            LogUtil2.logExceptionTagged(TAG, e);
            throw new Exception(e.getMessage());
        }
    }

    private JSONObject getHeaderJson(Context context, AcSourceInfo acSourceInfo) throws JSONException, IllegalArgumentException {
        // Filled while empty or when the source package differs from the cached one.
        String packageName = acSourceInfo.getPackageName();
        // For example, a first call from package A fills the cache; a call from B finds a
        // mismatch, removes every key and rebuilds; a further call from B reuses the cache.
        if (sHeaderJson.length() == 0 || !TextUtils.equals(sHeaderPackage, packageName)) {
            // Keys are removed one by one from a names() snapshot; names() returns null for an
            // empty object, which the loop condition allows for.
            JSONArray names = sHeaderJson.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                sHeaderJson.remove(names.getString(i));
            }
            sHeaderPackage = packageName;
            //动态header
            Map<String, String> headInfo = getApkBizHeaderMap(context, acSourceInfo);
            //guid
            Map<String, String> guidHead = AccountStdIdUtil.getOpenIdHeader(context);
            // Open-id headers override same-named keys from the providers.
            headInfo.putAll(guidHead);
            if (null != headInfo && headInfo.size() > 0) {
                for (String key : headInfo.keySet()) {
                    sHeaderJson.put(key, headInfo.get(key));
                }
            }
        }

        // If the provider lookup or cast throws, deviceId stays "" and that empty value is still
        // written.
        String deviceId = "";
        try {
            deviceId = ((ICoreProvider)
                    Router.getInstance().buildPostcard("/acDataCenter/DataCenterProvider").navigation()).getDeviceId();
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
        }

        // Written on every call, cached or not, so the device id always reflects the provider's
        // current value.
        sHeaderJson.put("X-Client-Device", deviceId);

        // When the GUID header is still missing, the open-id headers are fetched again and merged
        // under a lock on sHeaderJson.
        if (!sHeaderJson.has("X-Client-GUID")) {
            synchronized (sHeaderJson) {
                Map<String, String> openIdHeader = AccountStdIdUtil.getOpenIdHeader(context);
                putMap2HeadJson(openIdHeader);
            }
        }
        // The same id also goes under the plain key "deviceId".
        sHeaderJson.put("deviceId", deviceId);
        return sHeaderJson;
    }

    /**
     * Writes straight into the shared static object; a null or empty map leaves it unchanged.
     */
    private void putMap2HeadJson(Map<String, String> headInfo) throws JSONException{
        if (null == headInfo || headInfo.size() <= 0) {
            return;
        }
        for (Map.Entry<String, String> entry : headInfo.entrySet()) {
            sHeaderJson.put(entry.getKey(), entry.getValue());
        }
    }


    @Override
    public void handleJsApi(JsApiHost host,
                                ApiArguments args,
                                com.heytap.webview.extension.jsapi.ApiCallback callback) {
        // The headers are built on the executor's thread, and the callback is answered from that
        // thread through callback.success and callback.fail rather than invokeSuccess and
        // invokeFailed.
        AppExecutors.Holder.instance.executor.execute(() -> {
            try {
                AcSourceInfo acSourceInfo = SourceInfoHelper.getSourceInfo(host);
                callback.success(getH5HeaderInfo(host.getActivity(), acSourceInfo));
            } catch (Exception e) {
                LogUtil2.logWarningTagged("HeaderInterceptor", "intercept header info failed! exception:" + e.getMessage());
                callback.fail( 5001, "getH5HeaderInfo not impl, return null");
            }
        });
    }
}
