/*
 * OkHttp interceptor that adds an X-Env header carrying grayEnv to each outgoing request. When
 * grayEnv is null or empty, requests pass through unchanged.
 */
package network.client;

import java.io.IOException;
import java.util.Objects;

import account.nearlog.LogUtil2;
import app.util4.StringUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GrayEnvInterceptor implements Interceptor {

    /**
     * NetworkManager.createRequestBuilder assigns this right after construction. Every intercept
     * reads it, so a later change takes effect on the next request.
     */
    public String grayEnv;

    public GrayEnvInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request newRequest;
        Request request = chain.request();
        LogUtil2.logWarningTagged("GrayEnvInterceptImpl", "" + this.grayEnv);
        if (StringUtils.isNullOrEmpty(this.grayEnv)) {
            newRequest = request;
        } else {
            Objects.requireNonNull(request);
            Request.Builder builder = request.newBuilder();
            String env = this.grayEnv;
            builder.addHeader("X-Env", env);
            newRequest = builder.build();
        }
        return chain.proceed(newRequest);
    }
}
