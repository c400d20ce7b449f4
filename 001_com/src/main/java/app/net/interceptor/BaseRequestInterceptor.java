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
import okhttp3.d0_2;
import okhttp3.f0_2;
import okhttp3.t_2;
import okhttp3.w_2;

import okio.g_2;
import okio.j_2;

public abstract class BaseRequestInterceptor extends BaseInterceptor {

  public final w_2 jsonType = w_2.c("application/json; charset=UTF-8");

  public Gson gson2 = new Gson();

  /**
   * build response
   */
  public d0_2 buildResponse(Request request, Object responseBody, int code) {
    String body = gson2.toJson(responseBody);

    f0_2 responseBodyPresent = f0_2.n(jsonType, body);

    d0_2.a_2 responseBuilder = new d0_2.a_2();
    responseBuilder.g = responseBodyPresent;
    responseBuilder.a = (request);
    responseBuilder.b = (Protocol.HTTP_1_1);
    responseBuilder.c = (code);
    responseBuilder.d = ("");

    return responseBuilder.a();
  }

  /**
   * get AcSourceInfo from header
   *
   * @param request request
   * @return AcSourceInfo
   */
  public AcSourceInfo parseSourceInfo(Request request) {
    // BizAppInfo takes appId before apiKey, which is the reverse of the order the headers are read
    // in.
    t_2 headers = request.c;
    String bizPackage = headers.c("X-Biz-Package");
    String bizVersion = headers.c("X-Biz-Version");
    String apiKey = headers.c("X-Biz-AppKey");
    String appId = headers.c("X-Biz-AppId");
    String traceId = headers.c("X-Biz-TraceId");
    String appTraceId = headers.c("X-App-TraceId");

    BizAppInfo bizAppInfo = new BizAppInfo(bizPackage, bizVersion, appId, apiKey, traceId);
    return new AcSourceInfo(bizAppInfo, appTraceId);
  }
  /**
   * Returns true only when the HeaderMapping annotation maps some source key to X-Token
   * (case-insensitive) and that source header on the request is non-empty.
   */
  public boolean shouldReplaceHeader(Request request, String logTag) {
    HeaderMapping headerMapping = (HeaderMapping) androidx.core.content.d_2.B(request, HeaderMapping.class);
    if (headerMapping == null) {
      LogUtil2.logTagged(logTag, "replaceHeader anno null return false!");
      return false;
    }

    String[] keyArray = headerMapping.formHeaderKey();
    String[] valueArray = headerMapping.toReplacedHeaderKey();
    // Index i pairs keyArray[i] with valueArray[i], so both arrays must be non-empty and the same
    // length.
    if (keyArray == null || valueArray == null || keyArray.length == 0
            || valueArray.length == 0 || keyArray.length != valueArray.length) {
      LogUtil2.logTagged(logTag, "keyArray error return false!");
      return false;
    }
    for (int i = 0; i < valueArray.length; i++) {
      LogUtil2.logTagged(logTag, "in for-while keyArray item: " + valueArray[i]);
      if ("X-Token".equalsIgnoreCase(valueArray[i])
              && !TextUtils.isEmpty(request.b(keyArray[i]))) {
        LogUtil2.logTagged(logTag, "checked replace token in Header return true!");
        return true;
      }
    }
    return false;
  }
  /**
   * Returns null when there is no body. The body is always decoded as UTF-8, and IOException is
   * rethrown unchecked.
   */
  public AcNetResponse<Object, Object> parseResponseBody(d0_2 response, Type type) {
    f0_2 responseBody = response.c0;
    if (responseBody == null) {
      return null;
    }
    try {
      j_2 source = responseBody.p();
      // Buffers the whole body, then reads a clone, so the buffered bytes are still there for
      // later readers.
      source.request(Long.MAX_VALUE);
      g_2 buffer = source.c();
      Charset charset = StandardCharsets.UTF_8;
      String body = buffer.clone().R(charset);
      return gson2.fromJson(body, type);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
