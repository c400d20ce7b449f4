/*
 * Base class for the OkHttp interceptors here. It gives each one a Gson instance and two request
 * checks: a DisableEnvelope header flag, and an opt-out through an AcIgnoreIntercept annotation
 * that lists interceptor classes.
 */
package app.account.intercept;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.oplus.account.netrequest.annotation.AcIgnoreIntercept;

import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.Request;

public abstract class BaseInterceptor implements Interceptor {
    public Gson gson;

    public BaseInterceptor() {
        gson = new Gson();
    }

    public boolean isEnvelopeDisabled(Request request) {
        String disableEnvelopeStr = request.header("DisableEnvelope");
        // A missing or empty header means false. Otherwise Boolean.valueOf is true only for "true"
        // in any case, so "1" or "yes" give false.
        return TextUtils.isEmpty(disableEnvelopeStr)? false : Boolean.valueOf(disableEnvelopeStr);
    }

    public boolean shouldIgnore(Request request) {
        @SuppressWarnings("unchecked")
        AcIgnoreIntercept ignoreIntercept =
                androidx.core.content.d_2.B(request, AcIgnoreIntercept.class);
        if (ignoreIntercept == null) {
            return false;
        }

        Class[] classes = ignoreIntercept.value();
        if (classes == null || classes.length == 0) {
            return false;
        }
        // This matches the exact runtime class, so listing a parent class does not make its
        // subclasses skip.
        return Arrays.asList(classes).contains(getClass());
    }

}
