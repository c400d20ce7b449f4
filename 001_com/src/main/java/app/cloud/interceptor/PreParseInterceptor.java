/*
 * Base for interceptors that parse a response into a CloudAppBaseResponse type before later code
 * reads it, and that can build a synthetic JSON response. preParseResponse buffers the whole body
 * and reads a copy, so the original body stays readable downstream. It returns null when the
 * method opts out by annotation, when there is no body, or when parsing fails. buildResponse
 * serializes any object with Gson into an HTTP/1.1 response with the given code.
 */
package app.cloud.interceptor;

import android.util.Log;

import com.google.gson.Gson;
import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderNoPreParse;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.account.util.AccountUtils;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import app.verify.util.VerifyUtils;

public abstract class PreParseInterceptor  implements Interceptor {

    public final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    public Gson gson = new Gson();

    /**
     * OkHttp's builder requires request, protocol, code and message, so an empty message is
     * supplied.
     */
    public Response buildResponse(Request request, Object o, int code) {
        String json = gson.toJson(o);
        ResponseBody responseBody = ResponseBody.create(mediaType, json);
        return new Response.Builder()
                .body(responseBody)
                .request(request)
                .code(code)
                .protocol(Protocol.HTTP_1_1)
                .message("")
                .build();
    }

    public <T extends CloudAppBaseResponse> T preParseResponse(Request request, Response response, Type type) {
        CloudHeaderNoPreParse cloudAppHttpHeaderNoProcessResponseHeader = VerifyUtils.getMethodAnnotation(request, CloudHeaderNoPreParse.class);
        if (cloudAppHttpHeaderNoProcessResponseHeader != null) {
            return null;
        }

        ResponseBody body = response.body();
        if (body == null) {
            AccountUtils.logCloudError("CloudAppInterceptor.PreParse", "preParseResponse response.body is null");
            return null;
        }

        String rBody = null;
        T responseObj = null;
        try {
            BufferedSource source = body.source();
            // Long.MAX_VALUE asks okio to load the entire body into the source's buffer.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = StandardCharsets.UTF_8;
            // Reading a clone leaves the source's buffer untouched for whoever consumes the body
            // next.
            rBody = buffer.clone().readString(charset);
            // Gson returns null for an empty body, so the result can be null without an exception.
            responseObj = gson.fromJson(rBody, type);
        } catch (Exception e) {
            AccountUtils.logCloudError("CloudAppInterceptor.PreParse", "preParseResponse rBody:" + rBody);
            AccountUtils.logCloudError("CloudAppInterceptor.PreParse", "preParseResponse exception :" + Log.getStackTraceString(e));

        }

        return responseObj;
    }
}
