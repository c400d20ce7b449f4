/*
 * Base for request interceptors, with shared helpers. It builds a synthetic JSON response from an
 * object and reads caller identity from request headers into source info. It checks whether a
 * header mapping on the request would replace the X-Token header. It also parses a response body
 * into a typed network response without consuming it.
 */
package app.net.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.account.intercept.BaseInterceptor;
import appevents.LogUtil2;
import upgrade.header.HeaderMapping;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.MediaType;

import okio.Buffer;
import okio.BufferedSource;

public abstract class BaseRequestInterceptor extends BaseInterceptor {

  public final MediaType jsonType = MediaType.get("application/json; charset=UTF-8");

  public Gson gson2 = new Gson();

  /**
   * build response
   */
  public Response buildResponse(Request request, Object responseBody, int code) {
    // The object is serialized with the shared Gson and served as a UTF-8 JSON body with an
    // HTTP/1.1 status line and an empty message.
    String body = gson2.toJson(responseBody);

    ResponseBody responseBodyPresent = ResponseBody.create(jsonType, body);

    Response.Builder responseBuilder = new Response.Builder();
    responseBuilder.body(responseBodyPresent);
    responseBuilder.request(request);
    responseBuilder.protocol(Protocol.HTTP_1_1);
    responseBuilder.code(code);
    responseBuilder.message("");

    return responseBuilder.build();
  }

  /**
   * get AcSourceInfo from header
   *
   * @param request request
   * @return AcSourceInfo
   */
  public AcSourceInfo parseSourceInfo(Request request) {
    Headers headers = request.headers();
    // Absent headers come back as null and are passed into the info objects as null.
    String bizPackage = headers.get("X-Biz-Package");
    String bizVersion = headers.get("X-Biz-Version");
    String apiKey = headers.get("X-Biz-AppKey");
    String appId = headers.get("X-Biz-AppId");
    String traceId = headers.get("X-Biz-TraceId");
    String appTraceId = headers.get("X-App-TraceId");

    BizAppInfo bizAppInfo = new BizAppInfo(bizPackage, bizVersion, appId, apiKey, traceId);
    return new AcSourceInfo(bizAppInfo, appTraceId);
  }
  public boolean shouldReplaceHeader(Request request, String logTag) {
    HeaderMapping headerMapping = androidx.core.content.d_2.B(request, HeaderMapping.class);
    if (headerMapping == null) {
      LogUtil2.logTagged(logTag, "replaceHeader anno null return false!");
      return false;
    }

    String[] keyArray = headerMapping.formHeaderKey();
    String[] valueArray = headerMapping.toReplacedHeaderKey();
    // The two arrays are paired by index, so both must be non-null, non-empty and of equal length.
    if (keyArray == null || valueArray == null || keyArray.length == 0
            || valueArray.length == 0 || keyArray.length != valueArray.length) {
      LogUtil2.logTagged(logTag, "keyArray error return false!");
      return false;
    }
    for (int i = 0; i < valueArray.length; i++) {
      LogUtil2.logTagged(logTag, "in for-while keyArray item: " + valueArray[i]);
      // Returns true only when a target key equals X-Token, ignoring case, and the request has a
      // non-empty value under the paired source key.
      if ("X-Token".equalsIgnoreCase(valueArray[i])
              && !TextUtils.isEmpty(request.header(keyArray[i]))) {
        LogUtil2.logTagged(logTag, "checked replace token in Header return true!");
        return true;
      }
    }
    return false;
  }
  public AcNetResponse<Object, Object> parseResponseBody(Response response, Type type) {
    ResponseBody responseBody = response.body();
    // A missing body yields null rather than an empty response.
    if (responseBody == null) {
      return null;
    }
    try {
      BufferedSource source = responseBody.source();
      // Requesting Long.MAX_VALUE buffers the whole body, and reading from a clone leaves that
      // buffer intact so the response can still be read downstream.
      source.request(Long.MAX_VALUE);
      Buffer buffer = source.getBuffer();
      Charset charset = StandardCharsets.UTF_8;
      String body = buffer.clone().readString(charset);
      return gson2.fromJson(body, type);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
