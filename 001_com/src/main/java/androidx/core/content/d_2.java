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
public class d_2 {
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
