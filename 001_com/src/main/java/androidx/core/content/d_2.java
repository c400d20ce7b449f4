package androidx.core.content;

import android.text.TextUtils;
import android.util.Log;

import java.lang.annotation.Annotation;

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

    /** The annotation of that type on the Retrofit service method that made the request, or null. */
    public static <A extends Annotation> A B(Request request, Class<A> annotationClass) {
        Invocation invocation = request.tag(Invocation.class);
        return invocation == null ? null : invocation.method().getAnnotation(annotationClass);
    }
}
