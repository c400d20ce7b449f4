package net.landevex;

import com.platform.account.net.netrequest.annotation.NoIntercept;

import java.util.Arrays;

import androidx.core.content.d_2;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Shared base for the network interceptors. Each subclass calls shouldIntercept first and returns
 * early when it gives false.
 */
public abstract class BaseInterceptor implements Interceptor {

    /**
     * get url made of the request's scheme, host and port
     *
     * @param request okhttp3 Request
     * @return url made of scheme, host and port
     */
    public String buildUrl(Request request) {
        HttpUrl url = request.url();
        return new HttpUrl.Builder().host(url.host()).scheme(url.scheme()).port(url.port()).build().toString();
    }

    /**
     * check need intercept or not
     *
     * @param request okhttp3 Request
     * @return false return will not intercept
     */
    public boolean shouldIntercept(Request request) {
        NoIntercept noIntercept = d_2.B(request, NoIntercept.class);

        if (noIntercept == null) {
            return true;
        }

        Class[] classes = noIntercept.value();
        // An annotation that lists no classes excludes no interceptor.
        if (classes == null || classes.length == 0) {
            return true;
        }

        // Matching is by exact class, so a subclass of a listed interceptor still intercepts.
        return !Arrays.asList(classes).contains(this.getClass());
    }

}
