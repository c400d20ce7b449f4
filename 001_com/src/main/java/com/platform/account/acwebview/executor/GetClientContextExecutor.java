/*
 * Answers getClientContext with a flat map of device, system and app details as JSON. handleJsApi
 * hands the work to a background executor, where requestBasicInfo calls getBasicInfoBySore and
 * returns its map through the ApiCallback, or fails with 5000. getBasicInfoBySore fills several
 * instance maps in turn. These are device identifiers with their salted hashes, kept until some
 * key entries turn up empty; build details set once per instance, plus locale and language values
 * set on each call; and the map80 entries. handleScoreMap then merges them into resultMap in a
 * fixed order.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.common.io.AccountStdIdUtil;
import app.common.io.DeviceInfo2;
import app.config7.EncodedStrings;
import app.config7.HashUtils;
import app.env.PackageUtils;
import app.executor.AppExecutors;
import app.install.CloudPackages;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@JsApi(method = "getClientContext", product = "vip")
@Keep
public class GetClientContextExecutor extends BaseJsApiExecutor {
    /**
     * 敏感信息Key 拼接后缀
     */
    private final static String SHA256_KEY_SUFFIX = "";
    private final static String TAG = "GetClientContextExecutor";
    /**
     * 基础分群结果集
     */
    private Map<String, String> resultMap = new ArrayMap<>();
    /**
     * 可对外暴露的非敏感信息
     */
    private Map<String, String> nonSensitiveMap = null;
    /**
     * 下游20分段基础分群，该段需要hash
     */
    private Map<String, String> map20 = new ArrayMap<>();
    /**
     * 下游30分段基础分群
     */
    private Map<String, String> map30 = new ArrayMap<>();
    /**
     * 上游端80分段基础分群
     */
    private Map<String, String> map80 = new ArrayMap<>();
    /**
     * 敏感信息
     */
    private Map<String, String> sensitiveMap = new ArrayMap<>(0);

    /**
     * 获取基础分群信息
     */
    private synchronized Map<String, String> getBasicInfoBySore(Context context) {
        // The three fill steps must run before handleScoreMap, which copies their maps.
        // synchronized keeps two requests on this instance from clearing and filling the shared
        // maps at the same time.
        handleHighSensitiveInfo(context);
        handleNoneSensitiveInfo(context);
        handleCustomBasicInfo(context);
        handleScoreMap();
        // The shared resultMap itself is returned, not a copy, and the next call clears and
        // refills it.
        return resultMap;
    }

    /**
     * 自定义组装的信息 上游应用分群
     */
    private void handleCustomBasicInfo(Context context) {
        //上游应用包名
        map80.put("fromPackageName", "");
        // Both map80 entries are rewritten on every call.
        map80.put("deviceRegion", DeviceInfo2.getRomVersion());
    }

    /**
     * 获取高敏信息
     */
    private void handleHighSensitiveInfo(Context context) {
        // The identifier block reruns when the map is null, or when the "imei" or "GUID" entry, or
        // the hashed "imei_s" entry in map30, is empty.
        if (null == sensitiveMap || TextUtils.isEmpty(sensitiveMap.get("imei")) ||
                TextUtils.isEmpty(map30.get("imei_s")) ||
                TextUtils.isEmpty(sensitiveMap.get("GUID"))) {
            // A fresh map drops the entries of the previous fill, while map20 and map30 are only
            // overwritten key by key.
            sensitiveMap = new ArrayMap<>();
            //imei
            String imei = DeviceInfo2.ssid;
            sensitiveMap.put("imei", null);
            // getOpenIdHeader is called only while the GUID is empty, before the GUID and the
            // other ids are read below.
            if (TextUtils.isEmpty(AccountStdIdUtil.getGuid(context))) {
                AccountStdIdUtil.getOpenIdHeader(context);
            }
            sensitiveMap.put("APID", AccountStdIdUtil.getApid(context));
            sensitiveMap.put("GUID", AccountStdIdUtil.getGuid(context));
            sensitiveMap.put("AUID", "");
            sensitiveMap.put("DUID",AccountStdIdUtil.getDuid(context));
            sensitiveMap.put("OUID",AccountStdIdUtil.getOuid(context));
            //mac
            sensitiveMap.put("mac", "");
            //deviceId 过渡兼容
            sensitiveMap.put("deviceId", null);
            //serial 不可获取，过渡兼容
            sensitiveMap.put("serial", "");
            //IP地址：第一个非回环的IPv4地址
            String ipAddress = "";
            try {
                interfaces:
                for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI
                        .hasMoreElements(); ) {
                    NetworkInterface netI = enNetI.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr
                            .hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                            ipAddress = inetAddress.getHostAddress();
                            break interfaces;
                        }
                    }
                }
            } catch (SocketException e) {
                // Each assignment is followed at once by a break, so after a SocketException the
                // address is still empty.
                LogUtil2.logExceptionTagged("",e);
            }
            // 过渡兼容
            sensitiveMap.put("", ipAddress);

            map30.put("regionMark", DeviceInfo2.getOsVersionName());
            map30.put("imei_s", HashUtils.hashWithSalt(context,null));
            map30.put("mac_s", HashUtils.hashWithSalt(context, ""));

            //hash保存到map20
            map20.put("APID_s", HashUtils.hashWithSalt(context, AccountStdIdUtil.getApid(context)));
            map20.put("GUID_s", HashUtils.hashWithSalt(context, AccountStdIdUtil.getGuid(context)));
            map20.put("AUID_s",
                    HashUtils.hashWithSalt(context, ""));
            map20.put("DUID_s",HashUtils.hashWithSalt(context, AccountStdIdUtil.getDuid(context)));
            map20.put("OUID_s",HashUtils.hashWithSalt(context, AccountStdIdUtil.getOuid(context)));
        }
    }

    /**
     * 获取低敏信息
     */
    private void handleNoneSensitiveInfo(Context context) {
        String key;
        // The build details below are set only on the first call for this instance. The entries
        // after this block are rewritten on every call, so a changed locale, time zone or language
        // shows in the next answer.
        if (null == nonSensitiveMap) {
            nonSensitiveMap = new ArrayMap<>();
            nonSensitiveMap.put("model", Build.MODEL);
            key = "";
            nonSensitiveMap.put(key, DeviceInfo2.
                    getSystemProperty(EncodedStrings.decodeString(""), ""));
            key = "romProductName";
            nonSensitiveMap.put(key,DeviceInfo2.
                    getSystemProperty(EncodedStrings.decodeString(""), ""));
            key = "ColorOsVersion";
            nonSensitiveMap.put(key, DeviceInfo2.getRegionProperty());
            key = "romBuildDisplay";
            nonSensitiveMap.put(key, DeviceInfo2.getBuildDisplayId());
            nonSensitiveMap.put("packagename", context.getPackageName());
            nonSensitiveMap.put("appVersion", String.valueOf(PackageUtils.getVersionCode(context, context.getPackageName())));
        }
        nonSensitiveMap.put("locale", Locale.getDefault().toString());
        nonSensitiveMap.put("timeZone", Calendar.getInstance().getTimeZone().getID());
        nonSensitiveMap.put("", String.valueOf(DeviceInfo2.isOverseas()));
        nonSensitiveMap.put("language", DeviceInfo2.getLanguage2());
        nonSensitiveMap.put("languageTag", DeviceInfo2.getLanguageTag(context));
        // 取第一个已安装的支付包
        String payPackage = "";
        // Packages are checked in the order of CloudPackages.packages, and the first installed one
        // wins; if none is installed, payPackage stays empty.
        for (String packageName : CloudPackages.packages) {
            if (PackageUtils.isPackageInstalled(context, packageName)) {
                payPackage = packageName;
                break;
            }
        }
        nonSensitiveMap.put("payApkVersionCode",
                String.valueOf(PackageUtils.getVersionCode(context, payPackage)));
        nonSensitiveMap.put("instantPlatformVersion", "0");
    }

    /**
     * 处理map
     */
    private void handleScoreMap() {
        // Clearing first drops keys from earlier calls. Maps merged later overwrite equal keys, so
        // a key found in both nonSensitiveMap and sensitiveMap keeps the sensitiveMap value.
        resultMap.clear();
        resultMap.putAll(nonSensitiveMap);
        resultMap.putAll(map20);
        resultMap.putAll(map30);
        resultMap.putAll(map80);
        resultMap.putAll(sensitiveMap);
    }

    @Override
    public void handleJsApi(JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        // handleJsApi returns at once; the map is built and the ApiCallback is answered on the
        // AppExecutors executor thread.
        AppExecutors.Holder.instance.getExecutor().execute(() -> requestBasicInfo(jsApiHost, apiCallback));
    }

    /** Runs the basic-info request of the executor for the page; the answer goes to the callback. */
    public static void handleExecute(GetClientContextExecutor executor, JsApiHost jsApiHost, ApiCallback apiCallback) {
        // Unlike handleJsApi, this runs on the calling thread.
        executor.requestBasicInfo(jsApiHost, apiCallback);
    }

    private void requestBasicInfo(JsApiHost jsApiHost, ApiCallback apiCallback) {
        try {
            final Map<String, String> map = getBasicInfoBySore(jsApiHost.getActivity());
            if (null == map) {
                apiCallback.fail(5000, "map is null");
                return;
            }
            JSONObject dataJson = new JSONObject(map);
            apiCallback.success(dataJson);
        } catch (Exception e) {
            // Any exception while gathering or converting is logged and reported as fail 5000 with
            // its message, the same code as the null-map case.
            LogUtil2.logWarningTagged(TAG,"intercept basic info failed! exception:" + e.getMessage());
            apiCallback.fail(5000, e.getMessage());
        }
    }
}
