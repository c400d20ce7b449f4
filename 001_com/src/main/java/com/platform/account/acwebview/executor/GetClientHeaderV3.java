/*
 * Answers the page's getClientHeader call with one JSON object of device, environment, system, app
 * and business header values. handleJsApi fills a HashMap in five groups, taking values from
 * Build, DeviceInfoUtil, DeviceInfo2, the data-center provider, the push client and the caller's
 * AcSourceInfo. putMap2HeadJson then copies the map into a JSONObject, which goes back through
 * invokeSuccess. Any exception while the map is built ends the call in invokeFailed, so the page
 * gets either the whole object or a failure, never part of it. No state is kept between calls.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.os.Build;
import android.support.v4.media.RouteLogOutlines;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import account.nearlog.LogUtil2;
import app.common.io.DeviceInfo2;
import app.common.io.PackageUtil;
import app.executor2.SourceInfoHelper;
import app.install.Key2;
import com.platform.account.net.utils.DeviceInfoUtil;
import services.PushClient;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@com.heytap.webview.extension.jsapi.JsApi(method = "getClientHeader", product = "account")
@Keep
public class GetClientHeaderV3 extends BaseJsApiExecutor {

    private static boolean IS_PKG_ACCOUNT_OVERSEA;
    private static String TAG = "getClientHeaderV3";

    /**
     * Looks up the data-center provider by its route path on every call; when the lookup yields
     * null the header gets "" instead of failing the whole call.
     */
    private String deviceId() {
        ICoreProvider provider =
                (ICoreProvider) RouteLogOutlines.findProvider("/acDataCenter/DataCenterProvider");
        if (provider != null) {
            return provider.getDeviceId();
        } else {
            return "";
        }
    }

    /**
     * Reads the meta-data entry named by Key2.value from this app's own package
     * (context.getPackageName()), not from the business caller's package; the value becomes
     * X-App-AcAppKey.
     */
    private String getAppKey(Context context) {
        String key = Key2.value;
        String[] knownPackages = PackageUtil.knownPackages;
        return PackageUtil.getMetaDataValueOfPackage(context, key, context.getPackageName());
    }

    /**
     * Never throws. It returns "" when there is no push client or the register id is empty, and
     * also on any exception. In those cases only the message is logged,
     * so push problems cannot abort handleJsApi.
     */
    public static String getRegisterID() {
        String string = "";
        try {
            PushClient pushService = androidx.core.content.d_2.J();
            if (pushService != null) {
                // The id is read a second time for the value; only a non-empty first read replaces
                // the "" default.
                if (!TextUtils.isEmpty(pushService.getRegisterId())) {
                    string = pushService.getRegisterId();
                }
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, e.getMessage());
        }
        return string;
    }

    /**
     * A null or empty map yields an empty object rather than an exception. org.json's put drops
     * the key when the value is null, so a header whose getter returns null, such as a missing
     * X-Biz-TraceId, is absent from the result instead of being sent as null.
     */
    private JSONObject putMap2HeadJson(Map<String, String> headerInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (null == headerInfo || headerInfo.size() <= 0) {
            return jsonObject;
        }
        for (Map.Entry<String, String> entry : headerInfo.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }

    @Override
    public void handleJsApi(com.heytap.webview.extension.jsapi.JsApiHost host,
                                ApiArguments args,
                                com.heytap.webview.extension.jsapi.ApiCallback callback) {
        // All puts share one try, so a failure anywhere, including an encoding error from
        // URLEncoder, discards the partly built map.
        try {
            Map<String, String> headerMap = new HashMap<>();
            // 1. 端信息
            headerMap.put("X-Device-Model", URLEncoder.encode(android.os.Build.MODEL, StandardCharsets.UTF_8.name()));                       // 手机机型
            headerMap.put("X-Device-Brand", URLEncoder.encode(android.os.Build.BRAND, StandardCharsets.UTF_8.name()));                       // 手机厂商
            headerMap.put("X-Device-HardwareType", URLEncoder.encode(DeviceInfoUtil.getHardwareType(host.getActivity()), StandardCharsets.UTF_8.name()));  // 手机类型
            // deviceId() and getRegisterID() return "" instead of throwing, so a missing provider
            // or push client does not fail the call.
            headerMap.put("X-App-DeviceId", deviceId());                           // 设备id
            headerMap.put("X-App-RegisterId", getRegisterID());                             // 推送注册的id
            headerMap.put("X-App-AcAppKey", getAppKey(host.getActivity().getApplicationContext()));                          // bizk

            // 2. 环境信息
            headerMap.put("X-Context-Country", DeviceInfoUtil.getCountry());                 // 国家区域
            // Gives the default Calendar's zone id such as "Asia/Shanghai"; Locale.toString on the
            // next line gives a form like "zh_CN".
            headerMap.put("X-Context-TimeZone", Calendar.getInstance().getTimeZone().getID()); // 国家时区
            headerMap.put("X-Context-Locale", Locale.getDefault().toString());                       // 本地化语言
            headerMap.put("X-Context-MaskRegion", DeviceInfoUtil.getRegion());

            // 3. 系统信息
            headerMap.put("X-Sys-RomVersion", URLEncoder.encode(DeviceInfoUtil.getRomVersion(), StandardCharsets.UTF_8.name()));                  // 手机系统版本号
            headerMap.put("X-Sys-AndroidVersion", String.valueOf(android.os.Build.VERSION.SDK_INT));                           // 安卓SDK版本号
            // Concatenating with "" turns the value into text, so a null becomes "null" rather
            // than dropping the key; the same holds for the package, version and overseas flag
            // below, where a boolean becomes "true" or "false".
            headerMap.put("X-Sys-OsVersionCode", "" + DeviceInfoUtil.getOsVersionCode());
            headerMap.put("X-Sys-OsVersion", android.os.Build.VERSION.RELEASE);

            // 4. 应用信息
            headerMap.put("X-App-AcPackage", "" + DeviceInfoUtil.getAcPackage(host.getActivity()));                // 应用包名
            headerMap.put("X-App-AcVersion", "" + DeviceInfoUtil.getAcVersion(host.getActivity()));                // 应用版本号
            headerMap.put("X-App-AcAarVersion", "913000");
            headerMap.put("X-App-OverseaClient", "" + DeviceInfo2.isOverseas());        // 是否海外包
            headerMap.put("X-App-HostPackage", DeviceInfoUtil.getHostPackage(host.getActivity()));                // 宿主包名
            headerMap.put("X-App-HostVersion", DeviceInfoUtil.getHostVersion(host.getActivity()));                // 宿主版本号

            // 5. 业务信息
            AcSourceInfo sourceInfo = SourceInfoHelper.getSourceInfo(host);
            headerMap.put("X-Biz-Package", sourceInfo.getPackageName());         // 业务包名
            headerMap.put("X-Biz-Version", sourceInfo.getAppVersion());         // 业务版本号
            headerMap.put("X-Biz-AppKey", sourceInfo.getBizAppKey()); // 业务app key
            headerMap.put("X-Biz-AppId", sourceInfo.getBizAppId());   // 业务app id
            headerMap.put("X-Biz-TraceId", sourceInfo.getBizTraceId());
            headerMap.put("X-App-TraceId", sourceInfo.getAppTraceId());

            // Reached only after every put above has succeeded.
            invokeSuccess(callback, putMap2HeadJson(headerMap));
        } catch (Exception e) {
            invokeFailed(callback);
        }
    }
}
