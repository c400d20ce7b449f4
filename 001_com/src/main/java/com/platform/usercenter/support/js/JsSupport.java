package com.platform.usercenter.support.js;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.support.statistics.WBStatisticsHelper;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/** The native side of the member area's JS calls: jumps, clipboard, toast, statistics, account and device facts. */
public final class JsSupport {

    private JsSupport() {
    }

    /** A JS call whose arguments are missing or wrong. */
    public static class JsParamException extends Exception {
        public JsParamException(String message) {
            super(message);
        }
    }

    /** A JS call that could not be carried out. */
    public static class JsCallException extends Exception {
        public JsCallException(String message) {
            super(message);
        }
    }

    public interface PayCallback {
        void onSuccess(JSONObject result);

        void onFailure(Exception e);
    }

    private static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    /** Starts the activity of "action" (in "pkgName" if given) with the "extra" strings. */
    public static void startActivity(Context context, JSONObject params) throws JSONException, IllegalArgumentException {
        String action = params.optString("action");
        if (context == null || TextUtils.isEmpty(action)) {
            throw new IllegalArgumentException();
        }
        Intent intent = new Intent(action);
        String pkgName = params.optString("pkgName");
        if (!TextUtils.isEmpty(pkgName)) {
            intent.setPackage(pkgName);
        }
        for (Map.Entry<String, String> entry : toMap(params.optJSONObject("extra")).entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the link that the page describes (a link of the account's link format). */
    public static void launchActivity(Context context, JSONObject params) throws JSONException, IllegalArgumentException {
        if (context == null || params == null) {
            throw new IllegalArgumentException();
        }
        LinkDataAccount data = new Gson().fromJson(params.toString(), LinkDataAccount.class);
        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, data);
        if (linkInfo != null) {
            linkInfo.open(context);
        }
    }

    /** Reports the page's event: logTag, eventID (or eventId) and the logMap fields. */
    public static void statisticsDcs(Context context, JSONObject params) throws JSONException, IllegalArgumentException {
        String logTag = params.optString("logTag", "");
        String eventId = params.optString("eventID", "");
        if (TextUtils.isEmpty(eventId)) {
            eventId = params.optString("eventId", "");
        }
        WBStatisticsHelper.onCommon(logTag, eventId, toMap(params.optJSONObject("logMap")));
    }

    /** Puts "code" on the clipboard; an empty code is refused. */
    public static void copyCode(Context context, JSONObject params) throws JSONException, IllegalArgumentException {
        String code = params == null ? "" : params.optString("code", "");
        if (context == null || TextUtils.isEmpty(code)) {
            throw new IllegalArgumentException();
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, code));
    }

    public static void makeToast(JSONObject params) throws JSONException {
        Toast.makeText(AppContextHolder.appContext, params.getString("content"), Toast.LENGTH_SHORT).show();
    }

    /** Whether the app of "packageName" is installed. */
    public static boolean isPackageInstalled(Context context, JSONObject params) throws JSONException, IllegalArgumentException {
        String packageName = params == null ? "" : params.optString("packageName", "");
        if (context == null || TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException();
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The signed-in account's token, or "" when no one is signed in. */
    public static String getToken() {
        AccountEntity entity = AccountAgent.getAccountEntity(AppContextHolder.appContext, "");
        return entity == null || entity.authToken == null ? "" : entity.authToken;
    }

    /** Closes the page: the hosting activity goes back (a web page activity pops its top page); without a page the web view goes back. */
    public static void goBack(WebView view, IJsApiFragmentInterface fragment, JSONObject params) {
        if (fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (view != null && view.canGoBack()) {
            view.goBack();
        }
    }

    /** The headers that the page sends with its own requests: the open ids and the locale. */
    public static JSONObject getHeaderJson(Context context) throws JSONException, IllegalArgumentException {
        JSONObject header = new JSONObject();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (Map.Entry<String, String> entry : OpenIDHelper.getOpenIdHeader(AppContextHolder.appContext).entrySet()) {
                header.put(entry.getKey(), entry.getValue());
            }
        }
        header.put("X-Client-Locale", Locale.getDefault().toString());
        return header;
    }

    /** The device and app facts that the page reads. */
    public static JSONObject getClientContext(Context context) throws JSONException, IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        JSONObject clientContext = new JSONObject();
        clientContext.put("model", Build.MODEL);
        clientContext.put("packagename", context.getPackageName());
        long versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        clientContext.put("appVersion", versionCode);
        clientContext.put("GUID", OpenIDHelper.getGUID());
        clientContext.put("OUID", OpenIDHelper.getOUID());
        clientContext.put("DUID", OpenIDHelper.getDUID());
        clientContext.put("AUID", OpenIDHelper.getAUID());
        clientContext.put("APID", OpenIDHelper.getAPID());
        clientContext.put("language", Locale.getDefault().getLanguage());
        clientContext.put("locale", Locale.getDefault().toString());
        clientContext.put("timeZone", Calendar.getInstance().getTimeZone().getID());
        clientContext.put("deviceRegion", UCDeviceInfoUtil.getCurRegion());
        return clientContext;
    }

    /** The account's current region. */
    public static JSONObject reqAccountCountry() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("country", UCDeviceInfoUtil.getCurRegion());
        return result;
    }

    /** No list of supported regions is kept on this side, so the answer is null and the page gets a failure. */
    public static JSONObject isSupportAccountCountry() {
        return null;
    }

    /** No payment service is joined: every payment is answered as not paid. */
    public static void nativePay(Context context, JSONObject params, PayCallback callback) {
        callback.onFailure(new JsCallException("unpaid"));
    }
}
