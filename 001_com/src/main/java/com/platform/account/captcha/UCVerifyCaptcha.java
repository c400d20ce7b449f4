/*
 * Hosts a captcha HTML page in a WebView, either embedded through createContentView or shown by
 * UCCaptchaDialogActivity3, which is launched with the html and a Messenger over the caller's
 * Handler. setupWebView loads the html with file and content access off and JavaScript on, and
 * attaches CaptchaChromeClient, which turns the page's prompt() message into a
 * UCCaptchaVerifyResult for the callback. UCCaptchaVerifyResult is Parcelable. When the dialog
 * activity cannot be started, a failed result is sent to the Handler in a Message with what 111.
 */
package com.platform.account.captcha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import org.json.JSONException;
import org.json.JSONObject;

import account.nearlog.LogUtil2;

import app.util4.JsonUtils;

/**
 * 支持弹窗和嵌入页面，弹窗基于{@link UCCaptchaDialogActivity3}
 * 使用@{@link #openDialog openDialog} 弹窗
 * 使用@{@link #createContentView(Activity, String, int, CaptchaCallback, boolean)} 获取contentView嵌入页面
 */

public class UCVerifyCaptcha {
    /**
     * Package-private so CaptchaChromeClient logs under the same tag.
     */
    static final String LOG_TAG = "UCVerifyCaptcha";

    public CaptchaListener listener;
    public static UCVerifyCaptcha instance;
    public androidx.activity.result.ActivityResultLauncher<android.content.Intent> resultLauncher;

    // Deprecated 不要使用
    @Deprecated
    public static UCVerifyCaptcha getInstance() {
        // Creates the shared instance on the first call; later calls return that same object.
        if (instance == null) {
            instance = new UCVerifyCaptcha();
        }
        return instance;
    }

    public interface CaptchaListener {
        void onResult(UCCaptchaVerifyResult result);
    }

    /**
     * 验证码校验结果
     */
    public static final class UCCaptchaVerifyResult implements Parcelable {
        /**
         * Defaults to false for a new instance, so a result counts as success only when success is
         * set explicitly.
         */
        public boolean success;
        /**
         * The failure paths in these files set this to CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR;
         * fromJSON leaves it null.
         */
        public String failReson;
        /**
         * fromJSON stores the JSON result field here, while CaptchaChromeClient stores the whole
         * prompt message.
         */
        public String result;

        /**
         * Returns null for empty input or text that is not a JSON object; otherwise returns a
         * result whose fields come from the success and result keys.
         */
        public static UCCaptchaVerifyResult fromJSON(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            UCCaptchaVerifyResult result = null;
            // The result object exists before success is read, so a parse failure there still
            // returns it: {"success":"x"} makes getBoolean throw, and the caller gets a non-null
            // result with success false and result null.
            try {
                JSONObject jsonObject = new JSONObject(json);
                result = new UCCaptchaVerifyResult();
                // Example: {"success":true,"result":"abc"} gives success true and result "abc";
                // when JsonUtils.isJsonNull reports the success key as null, success stays false.
                result.success = JsonUtils.isJsonNull(jsonObject, "success") ? false : jsonObject.getBoolean("success");
                result.result = JsonUtils.optString(jsonObject, "result");
            } catch (JSONException e) {
                // Only the exception message is logged; the caller learns of the failure only from
                // the null or partial result.
                LogUtil2.logWarningTagged(LOG_TAG, e.getMessage());
            }
            return result;
        }

        @Override
        public String toString() {
            return "UCCaptchaVerifyResult{" +
                    "success=" + success +
                    ", failReson='" + failReson + '\'' +
                    ", result='" + result + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes success as one byte, then failReson, then result; the Parcel constructor must
         * read in exactly this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.success ? (byte) 1 : (byte) 0);
            dest.writeString(this.failReson);
            dest.writeString(this.result);
        }

        /**
         * Rebuilds instances from a Parcel through the Parcel constructor, as the Parcelable
         * contract requires.
         */
        public static final Creator<UCCaptchaVerifyResult> CREATOR = new Creator<UCCaptchaVerifyResult>() {
            @Override
            public UCCaptchaVerifyResult createFromParcel(Parcel source) {
                return new UCCaptchaVerifyResult(source);
            }

            @Override
            public UCCaptchaVerifyResult[] newArray(int size) {
                return new UCCaptchaVerifyResult[size];
            }
        };

        public UCCaptchaVerifyResult() {
        }

        /**
         * Reads in the order writeToParcel writes; any nonzero byte counts as success.
         */
        public UCCaptchaVerifyResult(Parcel in) {
            this.success = in.readByte() != 0;
            this.failReson = in.readString();
            this.result = in.readString();
        }
    }

    /**
     * 验证结果回调，由 {@link UCCaptchaDialogActivity3} 实现
     */
    public interface CaptchaCallback {
    }

    /**
     * One client shared by every WebView this object sets up; it only logs page start, page finish
     * and SSL errors.
     */
    public final WebViewClient pageEventClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil2.logVerboseTagged(LOG_TAG,"onPageFinished");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil2.logVerboseTagged(LOG_TAG,"onPageStarted");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Calling super keeps WebViewClient's default SSL handling, which cancels the load, so
            // a page with a certificate error is not shown.
            super.onReceivedSslError(view, handler, error);
            LogUtil2.logWarningTagged(LOG_TAG,"onReceivedSslError:"+error);
        }
    };

    /**
     * 创建承载验证码 html 的 WebView
     * @param html 验证码html
     * @return 返回 view，失败时返回 null
     */
    public View createContentView(Activity activity, String html, int minHeight,
                                  CaptchaCallback callback, boolean needProtectedStorage) {
        // A null activity gives a null view, so callers must handle null before adding it to a
        // layout.
        if (activity == null) {
            LogUtil2.logWarningTagged(LOG_TAG,"activity context is null");
            return null;
        }

        Context context = activity;
        // With needProtectedStorage the WebView is built on a credential-protected storage context
        // from the platform wrapper; when that API is unsupported no view is created and null is
        // returned.
        if(needProtectedStorage){
            try {
                LogUtil2.logWarningTagged(LOG_TAG, "need defaultToDeviceProtectedStorage");
                com.oplus.wrapper.content.Context protectedStorage = new com.oplus.wrapper.content.Context(context);
                context = protectedStorage.createCredentialProtectedStorageContext();
            } catch (UnSupportedApiVersionException e) {
                LogUtil2.logWarningTagged(LOG_TAG, "UnSupportedApiVersionException");
                return null;
            }
        }

        // Any exception while constructing or setting up the WebView is logged and turns into a
        // null return.
        try {
            // Anonymous subclass whose setOverScrollMode swallows exceptions, so the overscroll
            // call in setupWebView cannot abort setup.
            WebView webView = new WebView(context) {
                @Override
                public void setOverScrollMode(int mode) {
                    // 忽略设置滚动模式时抛出的异常
                    try {
                        super.setOverScrollMode(mode);
                    } catch (Exception ignored) {
                    }
                }
            };
            // Width fills the parent; minHeight is used as the fixed height in pixels, e.g. 600
            // makes the view exactly 600 px tall, not at least 600.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    minHeight
            );
            webView.setLayoutParams(params);
            // If html is empty, setupWebView returns early and this method still returns the
            // WebView, unconfigured and blank, rather than null.
            setupWebView(webView, html, callback);

            return webView;
        } catch (Exception e) {
            LogUtil2.logWarningTagged(LOG_TAG, "getContentView error! " + e);
        }
        return null;
    }

    public void setupWebView(WebView webView, String html, CaptchaCallback callback) {
        // Returning here skips every step below, including the clients, so no result can come from
        // this WebView.
        if (TextUtils.isEmpty(html)) {
            LogUtil2.logWarningTagged(LOG_TAG,"html content is null");
            return;
        }

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setFadingEdgeLength(0);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccess(false);
        // Blocks long presses so the page cannot open WebView's text selection or context menu.
        webView.setOnLongClickListener(new BlockLongClickListener(this));


        webView.setWebViewClient(pageEventClient);
        // A new CaptchaChromeClient per WebView carries this call's callback, while
        // pageEventClient is shared.
        webView.setWebChromeClient(new CaptchaChromeClient(this, callback));
        final WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
        // Removes the interface named searchBoxJavaBridge_ through a reflective lookup; any
        // failure there is only logged and setup continues.
        try {
            java.lang.reflect.Method removeJavascriptInterface = webView.getClass()
                    .getMethod("removeJavascriptInterface", String.class);
            if (removeJavascriptInterface != null) {
                removeJavascriptInterface.invoke(webView, "searchBoxJavaBridge_");
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged(LOG_TAG, e.getMessage());
        }

        // Pins text zoom at 100 percent so the page layout does not change with the system font
        // scale.
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE makes the page fetch its resources from the network on every load instead
        // of using cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be on, because the page reports its result through prompt(), which
        // CaptchaChromeClient intercepts.
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setForceDark(WebSettings.FORCE_DARK_AUTO);

        // Loads the html string as UTF-8 text/html with an empty base URL and no history URL.
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
        webView.setBackgroundColor(0);// 设置背景色 #00000000
    }

    /**
     * Display the dialog.
     *
     * @param html html
     */
    @Deprecated
    public void openDialog(Context context, Handler msgHandler, CaptchaPageResponse.DialogSize size, String html, boolean closeCaptchaWhenHomekey) {
        // With a null Handler or context nothing starts and no result message is sent.
        if (msgHandler == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, UCCaptchaDialogActivity3.class);

        // The Messenger lets the launched activity send Messages to msgHandler.
        Messenger messenger = new Messenger(msgHandler);
        intent.putExtra("EXTRA_CALLBACK_MESSENGER", messenger);
        intent.putExtra("EXTRA_CAPTCHA_HTML", html);
        intent.putExtra("EXTRA_CAPTCHA_DIALOG_SIZE", size);
        // if true, user press homekey will cause hideCaptcha
        intent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", closeCaptchaWhenHomekey);
        // Fixed values for the extras that startCaptchaDialogActivity takes as parameters: dialog
        // type 2, empty action name, and false for protected storage and for hiding the navigation
        // bar.
        intent.putExtra("dialog_type", 2);
        intent.putExtra("action_name", "");
        intent.putExtra("key_defaultToDeviceProtectedStorage", false);
        intent.putExtra("key_need_hide_navigation_bar", false);

        // A context that is not an Activity has no task to start into, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        } catch (android.content.ActivityNotFoundException e) {
            // 启动失败时回调验证码失败
            Message msg = Message.obtain();
            // The failure reaches msgHandler as a Message with what 111 and a failed
            // UCCaptchaVerifyResult in obj; only ActivityNotFoundException is caught, so other
            // launch errors propagate.
            msg.what = 111;
            UCCaptchaVerifyResult result = new UCCaptchaVerifyResult();
            result.failReson = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
            result.success = false;
            msg.obj = result;
            msgHandler.sendMessage(msg);
            e.printStackTrace();
        }
    }

    /**
     * Opens the captcha dialog activity with the caller's dialog type, action name, storage and
     * navigation bar choices; its result goes to msgHandler.
     */
    public void startCaptchaDialogActivity(Context context, Handler msgHandler, CaptchaPageResponse.DialogSize size,
                                           String html, boolean closeCaptchaWhenHomekey, int dialogType, String actionName,
                                           boolean defaultToDeviceProtectedStorage, boolean needHideNavigationBar) {
        if (msgHandler == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, UCCaptchaDialogActivity3.class);
        intent.putExtra("EXTRA_CALLBACK_MESSENGER", new Messenger(msgHandler));
        intent.putExtra("EXTRA_CAPTCHA_HTML", html);
        intent.putExtra("EXTRA_CAPTCHA_DIALOG_SIZE", size);
        intent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", closeCaptchaWhenHomekey);
        // Unlike openDialog, the dialog type, action name, storage choice and navigation bar
        // choice all come from the caller.
        intent.putExtra("dialog_type", dialogType);
        intent.putExtra("action_name", actionName);
        intent.putExtra("key_defaultToDeviceProtectedStorage", defaultToDeviceProtectedStorage);
        intent.putExtra("key_need_hide_navigation_bar", needHideNavigationBar);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        } catch (android.content.ActivityNotFoundException e) {
            // Sends the same failure Message as openDialog, with what 111, but without printing
            // the stack trace.
            Message msg = Message.obtain();
            msg.what = 111;
            UCCaptchaVerifyResult result = new UCCaptchaVerifyResult();
            result.failReson = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
            result.success = false;
            msg.obj = result;
            msgHandler.sendMessage(msg);
        }
    }
}
