/*
 * Compresses outgoing request bodies with gzip. Unless the request opts out, has no body, or
 * already carries a Content-Encoding header, it sets Content-Encoding: gzip and rebuilds the
 * request with the same method and a GzipRequestBody that wraps the original body.
 */
package app.account.intercept;

import java.io.IOException;

import appevents.LogUtil2;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GzipInterceptor extends BaseInterceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request originRequest = realChain.request();
        if (shouldIgnore(originRequest)) {
            LogUtil2.debug("AcIntercept.Gzip", "ignore intercept!");
            return realChain.proceed(originRequest);
        }

        if (originRequest.body() == null
                || originRequest.header("Content-Encoding") != null) {
            LogUtil2.debug("AcIntercept.Gzip", "not interceptor!");
            // 包体不存在，或者已经设置了Content-Encoding，直接跳过
            return realChain.proceed(originRequest);
        }

        // This is the uncompressed size, and it can itself be -1 when the original body does not
        // know its length.
        long length = originRequest.body().contentLength();
        // 添加gzip压缩header，并实现gzip压缩RequestBody
        Request.Builder builder = originRequest.newBuilder();
        builder.header("Content-Encoding", "gzip");
        Request newRequest = builder
                .method(originRequest.method(), gzip(originRequest.body()))
                .build();
        // The wrapped body always reports -1, so the log shows the original size followed by -1,
        // not the real compressed size.
        long newLength = newRequest.body().contentLength();
        LogUtil2.debug("AcIntercept.Gzip",
                android.support.v4.media.LogOutlines.newBuilderWithLong("compressed, body size from ", length, "")
                        .append(newLength).toString());
        return realChain.proceed(newRequest);
    }

    private RequestBody gzip(final RequestBody body) {
        return new GzipRequestBody(this, body);
    }
}
