package androidx.core.content;

import android.text.TextUtils;
import android.util.Log;

import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;

import java.lang.annotation.Annotation;
import java.util.Map;

import okhttp3.Request;
import retrofit2.Invocation;

/** Small helpers of the program kept under this name: text checks and debug lines. */
public class d_2 implements logapi.LogPrinter {
    /** As the cloud SDK's log printer (BootViewModel hands one to AppConfig2): each level to the Android log. */
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static boolean M(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static void o(String msg) {
        Log.d("SDK", msg);
    }

    public static void f(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void p(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void s(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** The key of the legacy account backup files (hidden text, blanked). */
    public static String K() {
        return "";
    }

    /** The key of the new account backup files (hidden text, blanked). */
    public static String F() {
        return "";
    }

    /** The host's push service that the account init keeps, or null without the init provider. */
    public static services.PushClient J() {
        return AccountHelper.getPushImpl();
    }

    /** The host's feedback pages that the account init keeps, or null without the init provider. */
    public static services.PushHandlerRegistry G() {
        return AccountHelper.getFeedBack();
    }

    /** The result of sending a verification code: its type, outcome, server and inner codes, and inner message. */
    public static Map<String, String> X(String validCodeType, String resultId, String serverCode, String innerCode, String innerMsg) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>(8);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "receive_code_send_result");
        map.put("type", "background");
        map.put("validcode_type", validCodeType);
        map.put("result_id", resultId);
        map.put("error_code", serverCode);
        map.put("inner_code", innerCode);
        map.put("error_msg", innerMsg);
        return java.util.Collections.unmodifiableMap(map);
    }

    /** The send-code presenter resumed: sign-in type, verify type, code type, outcome, fail reason. */
    public static Map<String, String> c0(String mainType, String verifyType, String validCodeType, String resultId, String failReason) {
        return sendCodePresenter("send_code_presenter_resume", mainType, verifyType, validCodeType, resultId, failReason);
    }

    /** The send-code presenter handled its step: sign-in type, verify type, code type, outcome, fail reason. */
    public static Map<String, String> d0(String mainType, String verifyType, String validCodeType, String resultId, String failReason) {
        return sendCodePresenter("send_code_presenter_handle", mainType, verifyType, validCodeType, resultId, failReason);
    }

    private static Map<String, String> sendCodePresenter(String eventId, String mainType, String verifyType, String validCodeType,
                                                         String resultId, String failReason) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>(8);
        map.put("log_tag", "account_login_register");
        map.put("event_id", eventId);
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("validcode_type", validCodeType);
        map.put("result_id", resultId);
        map.put("fail_reason", failReason);
        return java.util.Collections.unmodifiableMap(map);
    }

    /** The biometric login page showed the recorded account's name: result is "success" or "fail". */
    public static Map<String, String> r(String result) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "biometric_login_account_load");
        map.put("type", "background");
        map.put("result_id", result);
        return java.util.Collections.unmodifiableMap(map);
    }

    /** Building the encrypted biometric validate info failed. */
    public static Map<String, String> q() {
        java.util.HashMap<String, String> map = new java.util.HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "biometric_validate_encrypt_fail");
        map.put("type", "error");
        return java.util.Collections.unmodifiableMap(map);
    }

    /** A button of the avatar page was tapped: its text, and the page the avatar page was opened from. */
    public static Map<String, String> n(String btnText, String origin) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>(4);
        map.put("log_tag", "avatar_modification");
        map.put("type", "click");
        map.put("btn_text", btnText);
        map.put("origin", origin);
        return java.util.Collections.unmodifiableMap(map);
    }

    /** The avatar entry was tapped on a page ("info", "my"). */
    public static Map<String, String> m(String origin) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>(3);
        map.put("log_tag", "avatar_modification");
        map.put("type", "click");
        map.put("origin", origin);
        return java.util.Collections.unmodifiableMap(map);
    }

    /** A button of the account-history page was tapped: mainType of the sign-in, btnId the button ("delete_all", "confirm_delete"). */
    public static Map<String, String> O(String mainType, String btnId) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>(5);
        map.put("log_tag", "account_history");
        map.put("event_id", "account_manage");
        map.put("type", "click");
        map.put("main_type", mainType);
        map.put("btn_id", btnId);
        return java.util.Collections.unmodifiableMap(map);
    }

    /** A statistics event, handed to the statistics of the account init when one is registered. */
    public static void o0(Map<String, String> event) {
        AccountManager.IAcStatistics statistics = AccountInitApi.getStatisticsImpl();
        if (statistics != null) {
            statistics.upload(event);
        }
    }

    /** The annotation of that type on the Retrofit service method that made the request, or null. */
    public static <A extends Annotation> A B(Request request, Class<A> annotationClass) {
        Invocation invocation = request.tag(Invocation.class);
        return invocation == null ? null : invocation.method().getAnnotation(annotationClass);
    }
}
