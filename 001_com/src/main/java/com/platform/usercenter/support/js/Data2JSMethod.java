/*
 * Answers a JavaScript request for country data in two steps. It first registers a one-shot local
 * broadcast receiver, then sends a message asking the host's Handler either to open the country
 * list page or to look up a country for an area. Either way, the answer comes back as a broadcast
 * whose action and extra key are both RECEIVE_DEFAULT_COUNTRY. The receiver turns the Country it
 * carries into JSON with name, language and mobilePrefix and reports success to the JsCallback. A
 * cancelled result, a missing country or a failure while reading it sends nothing back to
 * JavaScript.
 */
package com.platform.usercenter.support.js;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.platform.account.base.data.Country;
import com.platform.usercenter.webview.jsbridge.JsCallback;

import account.nearlog.LogUtil2;

import app.common.io.DeviceInfo2;

import broadcast.LocalBroadcastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js调用，传递数据给js调用者.
 *
 */
@Keep
public class Data2JSMethod {
    public static final String TAG = "Data2JSMethod";
    /**
     * Message "what" codes the Handler receives: the start code opens the country list page, and
     * the end code carries an area to look up.
     */
    public static final int COMMAND_START_SELECT_COUNTRYCODE = 946;
    public static final int COMMAND_END_SELECT_COUNTRYCODE = 947;

    /**
     * Serves both as the broadcast action the receivers filter on and as the extra key holding the
     * Country parcelable.
     */
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";
    /**
     * Boolean extra; when true the receiver skips the callback but still unregisters.
     */
    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";

    public static void getCountryCallingCode(final WebView webView,
                                             final JSONObject jsonObject, final JsCallback jsCallback, final Handler handler) {
        if (jsonObject == null) {
            return;
        }
        // optBoolean yields false for a missing key, so a request must set one of the two flags to
        // true to get any answer.
        boolean openCountryListPage = jsonObject.optBoolean("openCountryListPage");
        boolean getCountryByArea = jsonObject.optBoolean("getCountryByArea");
        boolean isLauncherPageInModal = jsonObject.optBoolean("isLauncherPageInModal");
        String jsArea = jsonObject.optString("jsArea");
        // getCountryByArea is checked first, so when both flags are true only the area lookup runs
        // and no page opens; with neither flag the call returns with no callback.
        if (getCountryByArea) {
            if (TextUtils.isEmpty(jsArea)) {
                // optString returns "" for a missing key, so a missing or empty jsArea falls back
                // to DeviceInfo2.getRomVersion() as the area passed on.
                getCountry(webView.getContext(), DeviceInfo2.getRomVersion(), jsCallback, handler);
            } else {
                getCountry(webView.getContext(), jsArea, jsCallback, handler);
            }
        } else if (openCountryListPage) {
            startSelectCountryCodePage(webView.getContext(), isLauncherPageInModal, jsCallback, handler);
        }
    }

    private static void startSelectCountryCodePage(Context context, boolean isOpenInModal, final JsCallback callback,
                                                   Handler handler) {
        // The receiver is registered before the message is sent, so the result broadcast finds a
        // listener however soon the Handler produces it.
        LocalBroadcastHelper.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BROADCAST_INTENT_RESULT_COUNTRY.equalsIgnoreCase(intent.getAction())) {
                    if (!intent.getBooleanExtra(BROADCAST_INTENT_RESULT_CANCELED, false)) {
                        try {
                            setCountryJSCallback(intent
                                    .getParcelableExtra(BROADCAST_INTENT_RESULT_COUNTRY), callback);
                        } catch (Exception e) {
                            // Covers failures reading the parcelable or building the callback; the
                            // receiver is still removed below.
                            LogUtil2.logExceptionTagged(TAG, e);
                        }
                    }
                    // Unregistering inside onReceive makes the receiver one-shot: only the first
                    // matching broadcast is handled, cancelled or not.
                    LocalBroadcastHelper.getInstance(context).unregisterReceiver(this);
                }

            }
        }, new IntentFilter(BROADCAST_INTENT_RESULT_COUNTRY));
        Message msg = handler.obtainMessage(COMMAND_START_SELECT_COUNTRYCODE);
        msg.getData().putBoolean("EXTRA_OPEN_IN_MODAL", isOpenInModal);
        handler.sendMessage(msg);
    }

    private static void getCountry(Context context, String area, final JsCallback callback,
                                   Handler handler) {
        // Same one-shot receiver as in startSelectCountryCodePage; only the message sent
        // afterwards differs.
        LocalBroadcastHelper.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BROADCAST_INTENT_RESULT_COUNTRY.equalsIgnoreCase(intent.getAction())) {
                    if (!intent.getBooleanExtra(BROADCAST_INTENT_RESULT_CANCELED, false)) {
                        try {
                            setCountryJSCallback(intent
                                    .getParcelableExtra(BROADCAST_INTENT_RESULT_COUNTRY), callback);
                        } catch (Exception e) {
                            LogUtil2.logExceptionTagged(TAG, e);
                        }
                    }
                    LocalBroadcastHelper.getInstance(context).unregisterReceiver(this);
                }

            }
        }, new IntentFilter(BROADCAST_INTENT_RESULT_COUNTRY));
        Message msg = handler.obtainMessage(COMMAND_END_SELECT_COUNTRYCODE);
        // The area travels in the message's data bundle under "jsArea".
        msg.getData().putString("jsArea", area);
        handler.sendMessage(msg);
    }

    private static void setCountryJSCallback(Country country,
                                             JsCallback jsCallback) {
        // A null country ends here without calling the callback, so JavaScript hears nothing.
        if (country != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", country.name);
                jsonObject.put("language", country.language);
                jsonObject.put("mobilePrefix", country.mobilePrefix);
                // Success is reported with the JSON as data and a null message.
                JsCallback.invokeCallback(jsCallback, true, jsonObject, null);
            } catch (JSONException e) {
                // A JSONException is only logged; the callback is not invoked.
                LogUtil2.logException(e);
            }
        }
    }

}
