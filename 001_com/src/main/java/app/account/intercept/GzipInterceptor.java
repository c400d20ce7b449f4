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
        nt.f_2 realChain = (nt.f_2) chain;
        Request originRequest = realChain.f;
        if (shouldIgnore(originRequest)) {
            LogUtil2.debug("AcIntercept.Gzip", "ignore intercept!");
            return realChain.b(originRequest);
        }

        if (originRequest.d == null
                || originRequest.c.get("Content-Encoding") != null) {
            LogUtil2.debug("AcIntercept.Gzip", "not interceptor!");
            // 包体不存在，或者已经设置了Content-Encoding，直接跳过
            return realChain.c(originRequest,
                    realChain.b, realChain.c, realChain.d);
        }

        long length = originRequest.d.contentLength();
        // 添加gzip压缩header，并实现gzip压缩RequestBody
        Request.Builder builder = new Request.Builder(originRequest);
        builder.c.f("Content-Encoding", "gzip");
        Request newRequest = builder
                .method(originRequest.b, gzip(originRequest.d))
                .build();
        long newLength = newRequest.d.contentLength();
        LogUtil2.debug("AcIntercept.Gzip",
                android.support.v4.media.a_2.f("compressed, body size from ", length, "")
                        .append(newLength).toString());
        return realChain.c(newRequest, realChain.b,
                realChain.c, realChain.d);
    }

    private RequestBody gzip(final RequestBody body) {
        return new GzipRequestBody(this, body);
    }
}
