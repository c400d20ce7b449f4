/*
 * Handlers for JS bridge calls that dial a number, show an alert, look up a contact name, start a
 * payment, toggle a progress indicator and pick a contact. Each takes the page's JSON parameters
 * and checks the fields it needs. It answers through JsCallback.invokeCallback with a success
 * flag, optional JSON data and a message. Payment and contact picking answer later through their
 * own callbacks; the rest answer before returning.
 */
package com.platform.usercenter.loanmarket;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.platform.usercenter.webview.jsbridge.JsCallback;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.loanmarket.util.ContactHelper;
import com.platform.usercenter.pay.PayHelper;
import com.platform.usercenter.pay.PayTaskCallback;
import com.platform.usercenter.support.dialog.AlertDialogs;
import com.platform.usercenter.support.eventbus.JSProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeNativeMethod {
    private static String CMD_DIAL = "dial";
    private static String CMD_SHOW_DIALOG = "show_dialog";
    private static String CMD_GET_CONTACT_INFO = "get_contact_info";
    private static String CMD_NATIVE_PAY = "native_pay";
    private static String CMD_STAT = "stat";
    private static String CMD_TICKET_INFO = "ticket_info";
    private static String CMD_SHOW_TOAST = "show_toast";
    private static String CMD_PICK_CONTACT = "pick_contact";
    private static String CMD_SHOW_PROGRESS = "show_progress";

    /**
     * Keys read from the page's parameter object, such as tel, message and show.
     */
    private static String JS_JSON_FILED_CALLBACK = "callback";
    static private String FIELD_TEL = "tel";
    static private String FIELD_MESSAGE = "message";
    static private String FIELD_TITLE = "title";
    static private String FIELD_CONTENT = "content";
    static private String FIELD_BUTTON = "button";
    static private String FIELD_MSG = "msg";
    private static String FIELD_CALLBACK = "callback";
    private static String FIELD_EVNET_MAP = "map";
    private static String FIELD_EVNET_EVENT = "event";
    private static String FIELD_EVNET_ID = "id";
    private static String FIELD_EVNET_LABEL = "label";
    private static String FIELD_EVNET_VALUE = "value";

    private static String FIELD_SHOW = "show";
    int SUCCEED = 0;
    int FAILED = -1;
    int CANCEL = 2;
    int UNKNOW = 9;

    int ERR_ASYNC_METHOD = 99;
    //公共错误码
    int ERR_COMMON_ERROR = 100;
    int ERR_WRONG_PARAM = 101;
    int ERR_WRONG_PARAM_NO_FIELD = 102;
    int ERR_WRONG_PARAM_EMPTY_FIELD = 103;
    int ERR_NO_RESULT = 200;
    int ERR_NATIVE_EXCEPTION = 201;
    int ERR_TICKET_ERROR = 300;

    public static final void dial(final WebView webview, JSONObject param, final JsCallback callback, Handler mHandler) {
        // isNull is true both for a missing key and for an explicit JSON null, so {} and
        // {"tel":null} both fail here.
        if (param.isNull(FIELD_TEL)) {
            JsCallback.invokeCallback(callback, false, null, "param's field is null: " + FIELD_TEL);
        } else {
            String phone = param.optString(FIELD_TEL);
            // optString gives an empty string for {"tel":""}, which is rejected with the
            // empty-field message.
            if (TextUtils.isEmpty(phone)) {
                JsCallback.invokeCallback(callback, false, null, "param's field is empty: " + FIELD_TEL);
            } else {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data2 = Uri.parse("tel:" + phone);
                intent.setData(data2);
                // resolveActivity returns null when no app handles the dial intent. The page then
                // gets failure with an empty message instead of a crash.
                if (intent.resolveActivity(webview.getContext().getPackageManager()) != null) {
                    webview.getContext().startActivity(intent);
                    // Success means the dialer was opened, not that a call was made.
                    JsCallback.invokeCallback(callback, true, null, "");
                } else {
                    JsCallback.invokeCallback(callback, false, null, "");
                }
            }
        }
    }

    public static final void showDialog(WebView webview, JSONObject param, final JsCallback callback, Handler mHandler) {
        if (param.isNull(FIELD_MESSAGE)) {
            JsCallback.invokeCallback(callback, false, null, "param's field is null:" + FIELD_MESSAGE);
        } else {
            // message must be a nested object. {"message":"hi"} passes the null check, but
            // optJSONObject returns null, so it fails with "message is empty!".
            JSONObject size = param.optJSONObject(FIELD_MESSAGE);
            if (size == null) {
                JsCallback.invokeCallback(callback, false, null, "message is empty!");
            } else {
                // A missing title, content or button comes back as an empty string.
                String title = size.optString(FIELD_TITLE);
                String message = size.optString(FIELD_CONTENT);
                String positiveButton = size.optString(FIELD_BUTTON);
                AlertDialogs.createDialog(webview.getContext(), true, false, null, title, message,
                        positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null, null, null).show();
                // Success is sent as soon as the dialog is shown, not when its button is pressed.
                JsCallback.invokeCallback(callback, true, null, "");
            }
        }
    }

    public static final void getContactName(WebView webview, JSONObject param, final JsCallback callback, Handler mHandler) {
        if (param.isNull(FIELD_TEL)) {
            JsCallback.invokeCallback(callback, false, null, "param's field is null:" + FIELD_TEL);
        } else {
            String phone = param.optString(FIELD_TEL);
            if (TextUtils.isEmpty(phone)) {
                JsCallback.invokeCallback(callback, false, null, "param's field is empty: " + FIELD_TEL);
            } else {
                // An empty or null name from the lookup is reported as failure.
                String name = ContactHelper.queryNameByPhone(webview.getContext(), phone);
                if (TextUtils.isEmpty(name)) {
                    JsCallback.invokeCallback(callback, false, null, "phone number is not exsit in contact list !");
                } else {
                    JSONObject result = new JSONObject();
                    // If putOpt throws, the trace is printed and success is still sent with an
                    // empty result object.
                    try {
                        result.putOpt("name", name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsCallback.invokeCallback(callback, true, result, "");
                }
            }
        }
    }


    public static final void nativePay(WebView webview, JSONObject data, final JsCallback callback, Handler mHandler) {
        UCLogUtil.d("call nativePay");
        // The whole parameter object goes to PayHelper. On failure, the page gets null data and
        // failMsg.
        PayHelper.pay(webview.getContext(), data, new PayTaskCallback() {

            @Override
            public void onPayTaskReusult(boolean result, JSONObject returnData, String failMsg) {
                if (result) {
                    JsCallback.invokeCallback(callback, true, returnData, "");
                } else {
                    JsCallback.invokeCallback(callback, false, null, failMsg);
                }
            }
        });
    }

    public static void showProgress(WebView webview, JSONObject param, final JsCallback callback, Handler mHandler) {
        if (param.isNull(FIELD_SHOW)) {
            JsCallback.invokeCallback(callback, false, null, "param's field is null:" + FIELD_SHOW);
        } else {
            // optBoolean also accepts the string "true"; any other non-boolean value reads as
            // false.
            boolean show = param.optBoolean(FIELD_SHOW);
            // The event carries the WebView's hash code, so a subscriber can tell which WebView
            // asked.
            EventBus.getDefault().post(new JSProgressEvent(show, webview.hashCode()));

            // Unlike the other handlers, success here passes a null message rather than an empty
            // string.
            JsCallback.invokeCallback(callback, true, null, null);
        }
    }

    /**
     * Delegates, so both handler classes give the page the same contact-picker behavior.
     */
    public static final void pickContact(WebView webview, JSONObject data, final JsCallback callback, Handler mHandler) {
        LoanMarketNativeMethod.pickContact(webview, data, callback, mHandler);
    }
}
