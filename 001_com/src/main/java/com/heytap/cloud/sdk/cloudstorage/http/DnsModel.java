/*
 * Asks the server which storage host this device's region should use. getDNS fills the standard
 * device headers through addCommonHeader and posts a small JSON body synchronously via
 * FileSyncModel.post to the URL chosen by getDnsUrl. fromJson then pulls the "ostorageUrlDNS"
 * string out of the reply's "data" object. Any failure along the way yields null, and the whole
 * lookup blocks the calling thread.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudDeviceInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.StringUtils;
import com.platform.usercenter.support.network.UrlBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsModel {
    private static final String TAG = "DnsModel";
    private static final String REGION_CODE = "regionCode";
    private static final String IS_OS_EXP = "isOPPOExp";
    private static final String OSTORAGE_URL_DNS = "ostorageUrlDNS";

    public static String getDNS(Context context) {

        StringMap header = new StringMap();
        addCommonHeader(context, header);
        JSONObject jsonObject = new JSONObject();

        // A JSONException here is only logged, and the request still goes out with whatever fields
        // were added before it.
        try {
            jsonObject.put(REGION_CODE, CloudDeviceInfo.getOSRegionMark(context));
            jsonObject.put(IS_OS_EXP, CloudDeviceInfo.isExp(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = getDnsUrl();
        // No tag is passed, so post attaches a fresh ResponseTag and this call cannot be matched
        // by CloudNetonClient.cancel.
        Response response = FileSyncModel.post(null, url, jsonObject, FileSyncModel.JsonMime, header);
        if (response != null) {
            int code = response.code();
            if (LogUtil.sQeAssert) {
                LogUtil.d(TAG, "getDNS() response code = " + code);
            }
            // Only a 200 is parsed, and fromJson consumes the body by reading it. Every other
            // status closes the response here, and a null response means the request never
            // completed.
            if (code == 200) {
                return fromJson(response);
            }
            response.close();
        }
        return null;
    }

    /**
     * Fills the caller's map with device headers. The timestamp is the current time in
     * milliseconds, and the same language value is sent as both OCLOUD-LOCATION and OCLOUD-LANG.
     */
    public static void addCommonHeader(Context context, StringMap header) {
        String imei = CloudDeviceInfo.getEncryptDeviceIMEI(context);
        String timestamp = Long.toString(System.currentTimeMillis());
        String language = CloudDeviceInfo.getLanguage();
        header.put("OCLOUD-IMEI", imei);
        header.put("OCLOUD-TIMESTAMP", timestamp);
        header.put("OCLOUD-LOCATION", language);
        header.put("OCLOUD-LANG", language);
        header.put("OCLOUD-VERSION", CloudDeviceInfo.getAPPVersion(context));
        header.put("OCLOUD-MODEL", CloudDeviceInfo.getDeviceMarketNameByURLEncoder());
        header.put("OCLOUD-COLOROS", CloudDeviceInfo.getOSVersion());
        header.put("OCLOUD-REGION-MARK", CloudDeviceInfo.getOSRegionMark(context));
        header.put("OCLOUD-REGION", CloudDeviceInfo.getCurRegion());
        // The OTA header is added only when a version string exists. It is URL-encoded as UTF-8 so
        // characters not allowed in a header value survive.
        if (!TextUtils.isEmpty(CloudDeviceInfo.getOtaVersion())) {
            try {
                header.put("OCLOUD-OTA-VERSION", URLEncoder.encode(CloudDeviceInfo.getOtaVersion(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private static String getDnsUrl() {
        String url;
        // Chosen on every call, so a change of release mode applies to the next lookup. The release lookup's host is
        // the setting uc.server.url (the account server's), which runs and tests point at this machine.
        if (OCloudSyncManager.getInstance().isRelease()) {
            url = UrlBuilder.getBaseUrl() + "httpdns/v1/get_region_dns";
        } else {
            url = "http://httpdns.cloudsync-test.example/httpdns/v1/get_region_dns";
        }
        return url;
    }

    /**
     * Expects a reply shaped like {"data":{"ostorageUrlDNS":"..."}}. getJSONObject and getString
     * throw when a key is missing, and the generic catch turns that into a null result, as it does
     * for an unparsable body.
     */
    private static String fromJson(Response response) {
        String dnsUrl = null;
        if (response == null) {
            LogUtil.e(TAG, "fromJson response == null");
            return null;
        }

        byte[] value = null;
        try {
            value = response.body().bytes();
            JSONObject body = null;
            if (value != null) {
                body = StringUtils.buildJsonResp(value);
            }

            if (body != null) {
                JSONObject data = body.getJSONObject("data");
                if (data != null) {
                    dnsUrl = data.getString(OSTORAGE_URL_DNS);
                }
            }
        } catch (IOException | IllegalStateException e) {
            LogUtil.e(TAG, "onResult response exception:" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dnsUrl;
    }
}
