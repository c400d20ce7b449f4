/*
 * Static helpers behind JavaScript bridge calls from web pages: each method reads JSON parameters,
 * checks them, and then starts an intent, reads or writes device, account or preference data, or
 * returns a JSONObject answer. Bad or missing parameters usually raise IllegalArgumentException or
 * JSONException, which the bridge caller has to handle. Two static JSON caches, sClientContext and
 * sHeaderJson, are filled on the first call and partly rewritten on each later call, so every
 * caller receives and changes the same instance. Assistant-screen queries run from
 * getAssistantScreenResult through callAssistantScreen, parseRequest and
 * callAssistantScreenWithParam to parseResponse, using one ContentResolver call. Asynchronous
 * answers come back through JsCallback2 for SMS codes or through LiveData for encryptQid.
 */
package com.platform.usercenter.support.js;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.platform.usercenter.account.api.entity.entity.PublicAccountEntity;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.webview.BuzRegionProvider;
import com.platform.usercenter.support.webview.WebNavigator;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.utils.AppInfoUtil;
import com.platform.usercenter.utils.PackageUtil;
import com.platform.usercenter.utils.WebTextUtils;
import com.platform.usercenter.utils.WebViewDeviceIdUtil;
import com.platform.usercenter.webview.NetworkTypeUtil;
import com.platform.usercenter.webview.WebLauncher;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import appinfo.AccountDbUtil;
import config.AccountInfo2;
import config.StorageUtil;
import crypto.RsaUtil;
import device.DeviceInfoUtil;
import env.EnvConfig;
import json.JsonUtil;
import logging.Logger;
import network.NetworkUtils;
import prefs.PrefsHelper;
import push.PushHelper2;
import signing.SignUtils;
import statistics.StatisticsUtil;
import toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static. The class holds no per-instance state, only the two lazily built JSON
 * caches.
 */
@Keep
public class JsCommData {
    private static final String GET = "get";
    private static final String SET = "set";
    private static final String DEFAULT_SUBSCRIBE = "0";
    /**
     * Content URI that parseRequest uses when the request has no 'uri' key.
     */
    private static final String DEFAULT_URI = "content://com.coloros.assistantscreen.card.instant.provider";
    private static final String TYPE = "type";
    private static final String RESULT = "result";
    private static final String TAG = "JsCommData";
    /**
     * Built once by getClientContext and reused afterwards. The same object is returned and
     * changed by every later call, so callers share it.
     */
    private static JSONObject sClientContext;
    /**
     * Built once by getHeaderJson and reused afterwards. Only the X-Client-Device entry is
     * rewritten on each call.
     */
    private static JSONObject sHeaderJson;

    /**
     * Copies each top-level key into a String map with optString, so a nested object or array
     * becomes its JSON text; for example {"a":1,"b":"x"} gives {a="1", b="x"}. A null input
     * returns null, not an empty map.
     */
    public static Map<String, String> JsonToMap(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Map<String, String> hashMap = new HashMap<String, String>();
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            hashMap.put(key, json.optString(key));
        }
        return hashMap;
    }

    /**
     * Builds an implicit intent from params.action, optionally limited to pkgName, and adds every
     * 'extra' entry as a String extra. A null context or an empty action throws
     * IllegalArgumentException; a null params fails with a NullPointerException at the first
     * optString.
     */
    public static void startActivity(Context context, JSONObject params) throws JSONException,
            IllegalArgumentException {
        String action = params.optString("action");
        String pkgName = params.optString("pkgName");
        // The extras are parsed before the validity check, so a malformed 'extra' object is
        // handled before the action is looked at.
        Map<String, String> map = JsonToMap(params.optJSONObject("extra"));
        if (context == null || TextUtils.isEmpty(action)) {
            throw new IllegalArgumentException();
        } else {
            Intent intent = new Intent(action);
            if (!TextUtils.isEmpty(pkgName)) {
                intent.setPackage(pkgName);
            }
            if (map != null && !map.isEmpty()) {
                for (String key : map.keySet()) {
                    intent.putExtra(key, map.get(key));
                }
            }
            // Android rejects starting an activity from a non-Activity context unless the intent
            // carries FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void statisticsDCS(Context context, JSONObject params) throws JSONException,
            IllegalArgumentException {
        String systemId = params.optString("systemID", "");
        String logTag = params.optString("logTag", "");
        String eventID = params.optString("eventID", "");
        // Falls back to the lower-case 'eventId' key when 'eventID' is missing or empty, so pages
        // may use either spelling.
        if (TextUtils.isEmpty(eventID)) {
            eventID = params.optString("eventId", "");
        }
        JSONObject logMap = params.optJSONObject("logMap");
        // A missing 'logMap' produces a null map, and that null is handed to
        // StatisticsUtil.onEvent unchanged.
        Map<String, String> map = JsonToMap(logMap);
        StatisticsUtil.onEvent(logTag, eventID, map);
    }


    /**
     * Requires a context, params, a non-empty 'eventID' and a 'data' object, and throws
     * IllegalArgumentException if any of them is missing. It then stores the text of 'data' in a
     * Bundle under the key 'data'.
     */
    public static void firebaseAnalytics(Context context, JSONObject params) throws JSONException, IllegalArgumentException {
        if (context == null || params == null) {
            throw new IllegalArgumentException();
        }
        String eventID = params.optString("eventID", "");
        JSONObject values = params.optJSONObject("data");
        if (TextUtils.isEmpty(eventID) || values == null) {
            throw new IllegalArgumentException();
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", values.toString());

    }


    /**
     * Puts the non-empty 'code' string on the clipboard through WebTextUtils. Null params or an
     * empty code throw IllegalArgumentException.
     */
    public static void copyCode(Context context, JSONObject params) throws JSONException,
            IllegalArgumentException {
        if (params == null) {
            throw new IllegalArgumentException();
        }
        String code = params.optString("code", "");
        if (TextUtils.isEmpty(code)) {
            throw new IllegalArgumentException();
        }
        WebTextUtils.clipboardText(context, code);
    }


    /**
     * Decrypts 'ticketNo' with RsaUtil, using the fixed string argument, and returns {"ticketNo":
     * plaintext}. A missing ticketNo is passed on as an empty string. Any failure during
     * decryption is logged and returns null instead of throwing.
     */
    public static JSONObject decryptTicketNo(JSONObject params) throws JSONException, IllegalArgumentException,
            CryptoException {
        if (params == null) {
            throw new IllegalArgumentException();
        }
        String ticketNo = params.optString("ticketNo");
        try {
            String decryptedTicketNo = RsaUtil.decrypt(ticketNo,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf5viGpYn1duRt9wzwca1SEuL+wwnBfBfza0nTuLPYR5uZyheUoFI+cudN9eB4jlvXij4yAxH59ML8BhVUab/j+TmeDsCe+OLpswdHWEXtY1HacLpw/wpsKQHBQZYhAARZRx/4J5/fiz/pJcH5qVGYK0Yu8c9CNl9/eHDQkj9LoQIDAQAB");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ticketNo", decryptedTicketNo);
            return jsonObject;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }


    /**
     * Registers an SMS listener keyed by the WebView's hashCode and reports the first matching
     * non-empty code to the callback as {"code": ...}. It requires non-null params, a positive
     * 'length' and a non-null view.
     */
    public static void getSmsCode(WebView view, JSONObject params, JsCallback2 callback) throws JSONException,
            IllegalArgumentException, CryptoException {
        if (params == null) {
            throw new IllegalArgumentException();
        }
        int length = params.optInt("length");
        if (length <= 0 || view == null) {
            throw new IllegalArgumentException();
        }
        // Removes any earlier registration for this view first, so repeated calls from one page
        // leave only one listener in place.
        DeviceStatusDispatcher.getInstance(view.getContext()).unRegitserSms(view.hashCode());
        DeviceStatusDispatcher.getInstance(view.getContext()).regitserSms(view.hashCode(), length,
                new DeviceStatusDispatcher.DeviceSmsListener() {
            @Override
            public void onSmsRCodeReceive(int id, String code) {
                // The id comparison ignores codes that were delivered for other views'
                // registrations.
                if (!TextUtils.isEmpty(code) && view.hashCode() == id) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        // Unregisters before calling back, so a later SMS cannot trigger onSuccess
                        // a second time.
                        DeviceStatusDispatcher.getInstance(view.getContext()).unRegitserSms(view.hashCode());
                        callback.onSuccess(jsonObject);
                    } catch (JSONException e) {
                        callback.onError(e);
                    }
                }
            }
        });
    }


    /**
     * Writes the non-empty 'log' text to Logger under the tag printLog. Null params or an empty
     * log throw IllegalArgumentException.
     */
    public static void printLog(JSONObject params) throws JSONException, IllegalArgumentException {
        if (params == null) {
            throw new IllegalArgumentException();
        }
        String log = params.optString("log", "");
        if (TextUtils.isEmpty(log)) {
            throw new IllegalArgumentException();
        }
        Logger.log("printLog", log);
    }


    /**
     * Only checks that params exist and 'tabType' is non-empty, throwing IllegalArgumentException
     * otherwise.
     */
    public static void homeJumpTab(JSONObject params) throws JSONException, IllegalArgumentException {
        if (params == null) {
            throw new IllegalArgumentException();
        }
        String tabType = params.optString("tabType");
        if (TextUtils.isEmpty(tabType)) {
            throw new IllegalArgumentException();
        }
    }


    /**
     * Returns the requested package name together with the version code AccountDbUtil reports for
     * it, looked up through the application context.
     */
    public static JSONObject getAppInstalled(Context context, JSONObject params) throws JSONException,
            IllegalArgumentException {
        if (context == null || params == null) {
            throw new IllegalArgumentException();
        }
        String packageName = params.optString("packageName", "");
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("versionCode", AccountDbUtil.getVersionCode(context.getApplicationContext(), packageName));
        jsonObject.put("packageName", packageName);
        return jsonObject;
    }


    /**
     * getString throws JSONException when 'content' is missing. The toast is shown on the
     * application context, not on the caller's context.
     */
    public static void makeToast(JSONObject params) throws JSONException {
        String str = params.getString("content");
        ToastUtils.show(AppContextHolder.appContext, str);
    }


    /**
     * Lists active SIM subscriptions as entries of {simSlotIndex, carrierName, number} under the
     * key 'simInfo'. It returns an empty object below API 22, without READ_PHONE_STATE, or when
     * there is no active subscription.
     */
    @SuppressLint("MissingPermission")
    public static JSONObject getSimInfo(Context context) throws JSONException {
        JSONObject outJson = new JSONObject();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The permission is checked here at runtime, which is why the lint MissingPermission
            // warning is suppressed on this method.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return outJson;
            }
            List<SubscriptionInfo> simInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            if (simInfoList != null && simInfoList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (SubscriptionInfo simInfo : simInfoList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("simSlotIndex", simInfo.getSimSlotIndex());
                    jsonObject.put("carrierName", simInfo.getCarrierName());
                    jsonObject.put("number", simInfo.getNumber());
                    jsonArray.put(jsonObject);
                }
                outJson.put("simInfo", jsonArray);
            }
        }
        return outJson;
    }


    public static void reqLogin(Context context) throws JSONException, IllegalArgumentException {
        AccountAgent.reqSignInAccount(context, null, null);
    }


    public static void openOapsUrl(JSONObject params) throws JSONException {
        String oapsUrl = params.getString("oapsUrl");
        if (TextUtils.isEmpty(oapsUrl)) {
            return;
        }
        if (oapsUrl.startsWith("oaps://theme")) {
            try {
                Intent intent = Intent.parseUri(oapsUrl, Intent.URI_INTENT_SCHEME);
                // With component and selector cleared, the parsed intent resolves only by its
                // action, data and categories, not by an explicit class named in the URL.
                intent.setComponent(null);
                intent.setSelector(null);
                // The activity is started only if one resolves, which avoids
                // ActivityNotFoundException. Any other exception is caught and logged.
                if (intent.resolveActivity(AppContextHolder.appContext.getPackageManager()) != null) {
                    if (!(AppContextHolder.appContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    AppContextHolder.appContext.startActivity(intent);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        } else {
            IVipJsProvider vipProvider = (IVipJsProvider) r.a_2.c().a("/Vip/jsProvider").navigation();
            if (vipProvider != null) {
                vipProvider.openOapsUrl(oapsUrl);
            }
        }

    }


    /**
     * Returns {"regId": ...}, with an empty string when no provider is obtained from
     * '/export/pushHelper'.
     */
    public static JSONObject getPushRegId() throws JSONException, IllegalArgumentException {
        PushHelper2 provider = (PushHelper2) r.a_2.c().a("/export/pushHelper").navigation();
        String regId = "";
        if (provider != null) {
            regId = provider.getRegisterID();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("regId", regId);
        return jsonObject;
    }


    @Deprecated
    public static JSONObject getToken() throws JSONException, IllegalArgumentException {
        // Returns token, ssoid and accountName from the current account entity; each is an empty
        // string when there is no entity.
        AccountEntity entity = AccountAgent.getAccountEntity(AppContextHolder.appContext, "");
        String ssoid = entity == null ? "" : entity.ssoid;
        String uname = entity == null ? "" : entity.accountName;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", entity != null ? entity.authToken : "");
        jsonObject.put("ssoid", ssoid);
        jsonObject.put("accountName", uname);
        return jsonObject;
    }


    @Deprecated
    public static JSONObject isLogin() throws JSONException {
        return null;
    }


    /**
     * Reads every toolbar and status-bar setting with a default: back icon shown, right icon and
     * close icon hidden, toolbarType 0, strings empty. It then builds a JSClientTitleEvent keyed
     * by the view's hashCode. A null view fails with a NullPointerException at hashCode.
     */
    public static void setClientTitle(WebView view, JSONObject params) {
        if (params == null) {
            throw new IllegalArgumentException();
        }

        String title = params.optString("title", "");
        boolean isNeedBackIcon = params.optBoolean("isNeedBackIcon", true);
        boolean isNeedRightIcon = params.optBoolean("isNeedRightIcon", false);
        String nextText = params.optString("nextText", "");
        String backText = params.optString("backText", "");
        String titleColor = params.optString("titleColor");
        String statusbarTint = params.optString("statusbarTint");
        String homeAsUpIndicator = params.optString("homeAsUpIndicator");
        String menuTextColor = params.optString("menuTextColor");
        boolean isCloseIcon = params.optBoolean("isCloseIcon", false);
        String rightIconId = params.optString("rightIconID", "");
        String backColor = params.optString("backColor", "");
        String titleSize = params.optString("titleSize", "");
        String toolBarBackColor = params.optString("toolBarBackColor", "");
        String nextTextColor = params.optString("nextTextColor", "");
        String rightIconColor = params.optString("rightIconColor", "");
        String statusBarModel = params.optString("statusBarModel", "");
        String navigationBarColor = params.optString("navigationBarColor", "");
        String statusBarBackColor = params.optString("statusBarBackColor", "");
        int toolbarType = params.optInt("toolbarType", 0);
        // The argument order must match the JSClientTitleEvent constructor. Note that backText
        // comes before nextText here, the reverse of the order in which they are read above.
        org.greenrobot.eventbus.c_2.c().l(new JSClientTitleEvent(
                view.hashCode(), title, isNeedBackIcon, backText, nextText, isNeedRightIcon,
                titleColor, statusbarTint, homeAsUpIndicator, menuTextColor, isCloseIcon,
                rightIconId, backColor, titleSize, toolBarBackColor, nextTextColor,
                rightIconColor, statusBarModel, navigationBarColor, statusBarBackColor, toolbarType));
    }


    /**
     * With a fragment host, a WebExtActivity pops its own back stack and any other activity gets
     * onBackPressed. Without a fragment host, the WebView steps back through its history if it
     * can.
     */
    public static void goBack(WebView view, @Nullable IJsApiFragmentInterface fragment, JSONObject params) {
        if (fragment != null) {
            ComponentActivity activity = fragment.getActivity();
            if (activity instanceof WebExtActivity) {
                ((WebExtActivity) activity).popBack();
            } else {
                activity.onBackPressed();
            }
        } else {
            if (view != null && view.canGoBack()) {
                view.goBack();
            }
        }
    }


    /**
     * Both 'pageKey' and 'extra' must be present, or getString throws JSONException. Only the key
     * NETWORK_SETTING opens anything: the network settings screen.
     */
    public static void jump2SpecialPage(Activity activity, JSONObject params) throws JSONException {
        String pageKey = params.getString("pageKey");
        String params2 = params.getString("extra");
        if (!TextUtils.isEmpty(pageKey) && pageKey.equals("NETWORK_SETTING")) {
            WebNavigator.openNetworkSettings(activity);
        }
    }


    /**
     * Starts an implicit intent with a fixed action that carries the URL and page title as extras.
     * Both keys are required, and a missing one throws JSONException.
     */
    public static void openWebView(Activity activity, JSONObject params) throws JSONException {
        String url = params.getString("extra_url");
        String title = params.getString("extra_page_title");
        Intent intent = new Intent();
        intent.setAction("com.veldatia.action.activity.FROM_PUSH");
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_page_title", title);
        activity.startActivity(intent);
    }

    /**
     * Reads or writes one preference by key. 'get' returns the stored value, with int values
     * turned into text by String.valueOf; 'set' echoes the raw value string. For example,
     * {"type":"set","key":"k","valueType":"int","value":"5"} stores 5 and returns {"result":"5"}.
     * Any other type returns an empty object.
     */
    public static JSONObject operateSp(JSONObject params) throws JSONException {
        JSONObject result = new JSONObject();
        String type = params.getString(TYPE);
        String key = params.getString("key");
        String valueType = params.getString("valueType");
        // getString needs the 'valueType' key to exist; only an empty value falls back to
        // 'string'.
        if (TextUtils.isEmpty(valueType)) {
            valueType = "string";
        }
        if (GET.equals(type)) {
            result.put(RESULT,
                    "int".equals(valueType) ? String.valueOf(PrefsHelper.getInt(AppContextHolder.appContext, key))
                    : PrefsHelper.getString(AppContextHolder.appContext, key));
        } else if (SET.equals(type)) {
            String value = params.getString("value");
            if ("int".equals(valueType)) {
                // Integer.parseInt throws NumberFormatException for a non-numeric value, before
                // anything is stored.
                PrefsHelper.setInt(AppContextHolder.appContext, key, Integer.parseInt(value));
            } else {
                PrefsHelper.setString(AppContextHolder.appContext, key, value);
            }
            result.put(RESULT, value);
        }
        return result;
    }

    /**
     * Opens 'url' according to 'type', which defaults to WEBVIEW. WEBVIEW and any unknown type go
     * through WebLauncher, BROWSER fires an ACTION_VIEW intent, and CREDIT_MARKET opens nothing. A
     * null context, null params or empty url throw IllegalArgumentException.
     */
    public static void openH5(Context context, JSONObject params) throws JSONException, IllegalArgumentException {
        if (context == null || params == null) {
            throw new IllegalArgumentException();
        }
        String url = params.optString("url", "");
        String type = params.optString("type", "WEBVIEW");
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException();
        }
        if (type.equals("WEBVIEW")) {
            WebLauncher.openUrl(context, url, null);
        } else if (type.equals("CREDIT_MARKET")) {
            // nothing is opened for this type
        } else if (type.equals("BROWSER")) {
            // Failures here, such as no activity matching the URI, are caught and logged instead
            // of reaching the page.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.error(e);
            }
        } else {
            WebLauncher.openUrl(context, url, null);
        }
    }

    private static JSONObject callAssistantScreen(JSONObject params) {
        return parseRequest(params);
    }


    /**
     * 通过Uri provider向助手提供信息
     *
     * @param jsonObject 向助手提供的参数，json形式
     */
    private static JSONObject parseRequest(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // Defaults when a key is missing: action "0", uri DEFAULT_URI, and data an empty string.
        String action = jsonObject.optString("action", "0");
        String uri = jsonObject.optString("uri", DEFAULT_URI);
        String data = jsonObject.optString("data");

        return callAssistantScreenWithParam(uri, action, data);
    }

    /**
     * Calls the provider's call() with the action as the method name and the data in a Bundle
     * under 'data', then parses the reply's 'response' string as JSON. It returns null when there
     * is no application context, the call throws, no Bundle comes back, or the response is empty
     * or not a JSON object.
     */
    private static JSONObject callAssistantScreenWithParam(String uriString, String action, String data) {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return null;
        }

        ContentResolver contentResolver = context.getContentResolver();
        Bundle arg = new Bundle();
        arg.putString("data", data);

        Logger.log(TAG, "action= " + action);
        Logger.log(TAG, "uri= " + uriString);
        Logger.log(TAG, "data= " + data);
        Bundle response = null;
        try {
            // Exceptions such as an unknown authority or a SecurityException are logged and
            // treated the same as a null reply.
            response = contentResolver.call(Uri.parse(uriString), action, null, arg);
        } catch (Exception e) {
            Logger.log(TAG, "" + e.getMessage());
        }

        if (response == null) {
            Logger.log(TAG, "Bundle result = null");
            return null;
        }
        Logger.log(TAG, "response= " + response.getString("response"));
        return parseResponse(response.getString("response"));
    }

    private static JSONObject parseResponse(String response) {

        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            // Only a JSON object is accepted; a JSON array string throws JSONException here and
            // null is returned.
            return new JSONObject(response);
        } catch (JSONException e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Builds the public header set once from the provider at '/PublicService/provider' and caches
     * it in sHeaderJson. On every call only X-Client-Device is rewritten, so later changes to the
     * provider headers or the OpenID setting are not picked up after the first call.
     */
    public static JSONObject getHeaderJson(Context context)
            throws JSONException, IllegalArgumentException {
        if (sHeaderJson == null) {
            sHeaderJson = new JSONObject();
            Map<String, String> pubHeaderMap = new HashMap<>();
            IPublicServiceProvider provider = (IPublicServiceProvider) r.a_2.c().a("/PublicService/provider").navigation();
            if (provider != null) {
                pubHeaderMap = provider.getPubHeader();
            }
            if (StorageUtil.isOpenIdEnabled()) {
                // OpenID headers are merged on top of the provider's headers, so when both have
                // the same key the OpenID value wins.
                pubHeaderMap.putAll(OpenIDHelper.getOpenIdHeader(AppContextHolder.appContext));
            }
            if (null != pubHeaderMap && pubHeaderMap.size() > 0) {
                for (String key : pubHeaderMap.keySet()) {
                    sHeaderJson.put(key, pubHeaderMap.get(key));
                }
            }

        }
        sHeaderJson.put("X-Client-Device", WebViewDeviceIdUtil.getDeviceIdByUrlEncode());
        return sHeaderJson;
    }


    /**
     * Opens the dialer with 'tel:' plus the number filled in, without placing the call, and does
     * nothing if no app handles ACTION_DIAL. A null context or empty number throws
     * IllegalArgumentException.
     */
    public static void dialPhoneNumber(Context context, String phoneNumber) throws JSONException,
            IllegalArgumentException {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            throw new IllegalArgumentException();
        }
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phoneNumber));
        if (dialIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(dialIntent);
        }
    }


    /**
     * Returns the connection state and network type. A JSON error is logged, and whatever was
     * already added is still returned.
     */
    public static JSONObject getNetworkInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hasConnect", NetworkUtils.isConnected(AppContextHolder.appContext));
            jsonObject.put("networkType", NetworkTypeUtil.getNetworkType(AppContextHolder.appContext));
        } catch (JSONException e) {
            Logger.error(e);
        }
        return jsonObject;
    }


    /**
     * Returns LiveData that later receives {"encryptQid": ...}. Once the account provider supplies
     * a token, qid, token and the URL-encoded device id go into one JSON object, whose text is
     * encrypted by RsaUtil with the fixed string argument. An empty object is posted when no
     * provider is found or no token comes back.
     */
    public static LiveData<JSONObject> encryptQid(JSONObject jsonObject) {
        if (jsonObject == null) {
            throw new IllegalArgumentException();
        }

        MutableLiveData<JSONObject> liveData = new MutableLiveData<>();
        IPublicAccountProvider provider = (IPublicAccountProvider) r.a_2.c().a("/PublicService/AccountProvider")
                .navigation();
        if (provider != null) {
            provider.reqPublicAccount(AppContextHolder.appContext, (PublicAccountEntity content) -> {
                if (content == null || TextUtils.isEmpty(content.token)) {
                    liveData.postValue(new JSONObject());
                    return;
                }
                // A missing 'qid' becomes an empty string and is still encrypted.
                String qid = jsonObject.optString("qid");
                try {
                    JSONObject params = new JSONObject();
                    params.put("qid", qid);
                    params.put("userToken", content.token);
                    params.put("deviceId", WebViewDeviceIdUtil.getDeviceIdByUrlEncode());
                    String encryptedData = RsaUtil.encrypt(params.toString(),
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf5viGpYn1duRt9wzwca1SEuL+wwnBfBfza0nTuLPYR5uZyheUoFI+cudN9eB4jlvXij4yAxH59ML8BhVUab/j+TmeDsCe+OLpswdHWEXtY1HacLpw/wpsKQHBQZYhAARZRx/4J5/fiz/pJcH5qVGYK0Yu8c9CNl9/eHDQkj9LoQIDAQAB");
                    JSONObject target = new JSONObject();
                    target.put("encryptQid", encryptedData);
                    liveData.postValue(target);
                } catch (JSONException e) {
                    Logger.error(e);
                    // Errors are logged and rethrown as IllegalArgumentException inside the
                    // provider callback, so in that case the LiveData receives no value at all.
                    throw new IllegalArgumentException();
                } catch (Exception e) {
                    Logger.error(e);
                    throw new IllegalArgumentException();
                }
            });
        } else {
            liveData.postValue(new JSONObject());
        }
        return liveData;
    }


    public static JSONObject getServiceEnv() throws JSONException, IllegalArgumentException {
        JSONObject jsonObject = new JSONObject();
        // Returns {"env": ...} taken from the EnvConfig singleton.
        jsonObject.put("env", EnvConfig.getInstance().getEnv());
        return jsonObject;
    }

    public static JSONObject getFromPkgInfo() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Returns the package name and app code held by the BuzRegionProvider singleton.
        jsonObject.put("pkgName", BuzRegionProvider.getInstance().getPkgName());
        jsonObject.put("appCode", BuzRegionProvider.getInstance().getAppCode());
        return jsonObject;
    }


    /**
     * 获取助手屏幕限时回传
     *
     * @param jsonObject 请求参数，包含 action、uri 和 data
     */
    public static JSONObject getAssistantScreenResult(JSONObject jsonObject) {
        // Returns null early for a null request or a missing application context. Otherwise it
        // returns the provider result, which is itself null on any failure along the call chain.
        if (jsonObject == null || AppContextHolder.appContext == null) {
            return null;
        }
        return callAssistantScreen(jsonObject);
    }


    /**
     * Device identifiers, model, OS build and app version are collected only once into
     * sClientContext. Language, locale, time zone, IP, regions, provider versions and login
     * packages are rewritten on every call. A null context throws IllegalArgumentException.
     */
    public static JSONObject getClientContext(Context context) throws JSONException,
            IllegalArgumentException {
        if (context == null) throw new IllegalArgumentException();
        if (sClientContext == null) {
            sClientContext = new org.json.JSONObject();
            // 'imei' and 'deviceId' hold the raw getImei value. Only 'imei1' is encoded, and only
            // when AccountInfo2.isHtExp is true and the value is non-empty.
            sClientContext.put("imei", DeviceInfoUtil.getImei(context));
            String imei1 = DeviceInfoUtil.getImei(context);
            imei1 = AccountInfo2.isHtExp &&
                    (!TextUtils.isEmpty(imei1)) ?
                    SignUtils.encode(imei1) :
                    imei1;
            sClientContext.put("imei1", imei1);
            sClientContext.put("APID", OpenIDHelper.getAPID());
            sClientContext.put("GUID", OpenIDHelper.getGUID());
            sClientContext.put("AUID", OpenIDHelper.getAUID());
            sClientContext.put("DUID", OpenIDHelper.getDUID());
            sClientContext.put("OUID", OpenIDHelper.getOUID());
            sClientContext.put("model", DeviceInfoUtil.getModel());
            sClientContext.put("serial", DeviceInfoUtil.getSerial());
            sClientContext.put("deviceId", DeviceInfoUtil.getImei(context));
            sClientContext.put("mac", DeviceInfoUtil.getMac(context));

            sClientContext.put("ColorOsVersion", DeviceInfoUtil.getColorOsVersion());
            sClientContext.put("romBuildDisplay", DeviceInfoUtil.getRomBuildDisplay());
            sClientContext.put(
                    "isHTExp", AccountInfo2.isHtExp);
            sClientContext.put("packagename", context.getPackageName());
            sClientContext.put("appVersion", AccountDbUtil.getAppVersion(context));
            sClientContext.put("openId", OpenIDHelper.getOpenIDJson(AppContextHolder.appContext));
        }
        sClientContext.put("fromPackageName", AppInfoUtil.getPackageName());
        sClientContext.put("language", DeviceInfoUtil.getLanguage());
        sClientContext.put("languageTag", DeviceInfoUtil.getLanguageTag());
        int versionCode = 0;
        // Without a provider from '/Vip/jsProvider', payApkVersionCode is 0, and
        // instantPlatformVersion keeps the value from an earlier call or stays absent.
        IVipJsProvider provider = (IVipJsProvider) r.a_2.c().a("/Vip/jsProvider").navigation();
        if (provider != null) {
            versionCode = provider.getPayApkVersionCode(AppContextHolder.appContext);
            sClientContext.put("instantPlatformVersion", provider.instantVerson());
        }
        sClientContext.put(
                "payApkVersionCode", versionCode);
        sClientContext.put("ip", DeviceInfoUtil.getIp(context));
        sClientContext.put("deviceRegion", DeviceInfoUtil.getDeviceRegion());
        sClientContext.put("buzRegion", BuzRegionProvider.getInstance().getBuzRegion());

        // 使用Locale.getDefault().toString(), Locale.getLanguage()返回的语言是zh,
        // getCountry()返回的国家是cn, 合在一起就是完整的中文
        // 使用Locale.getDefault().toString(), Locale.getLanguage()返回的语言是zh,
        // getCountry()返回的国家是hk/tw/sg, 合在一起就是完整的繁体话
        sClientContext.put(
                "locale", Locale.getDefault().toString());
        // Stores the time-zone ID in region form, for example "Europe/Berlin", not an offset.
        sClientContext.put("timeZone", Calendar.getInstance().getTimeZone().getID());
        sClientContext.put(
                "supportLoginPackages",
                JsonUtil.toJson(Arrays.asList(PackageUtil.getSupportLoginPkgs(context))));

        return sClientContext;
    }

    /**
     * Receives the outcome of getSmsCode: onSuccess with {"code": ...}, or onError if building
     * that object throws JSONException.
     */
    public interface JsCallback2 {
        void onSuccess(JSONObject data);

        void onError(Exception e);
    }

    /**
     * Checked exception that carries only a message; decryptTicketNo and getSmsCode declare it in
     * their throws clauses.
     */
    public static class CryptoException extends Exception {
        public CryptoException(String msg) {
            super(msg);
        }
    }

}
