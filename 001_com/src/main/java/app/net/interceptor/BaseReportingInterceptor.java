/*
 * Network interceptor that passes each request on and reports failures. A non-200 response is
 * reported with its own timing and status. A thrown error other than an unknown host is reported
 * with a mapped error code and then rethrown. Both reports start from a shared map of URL, header
 * size, body size and SDK fields, take source info from subclasses, and are skipped when the
 * reporter is null.
 */
package app.net.interceptor;

import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import account.base.log.ErrorReporter;
import account.nearlog.LogUtil2;
import netrequest.CertificateExpirationInterceptor;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;

import retrofit2.HttpException;

public abstract class BaseReportingInterceptor extends BaseRequestInterceptor {

  public ErrorReporter reporter;
  public final String tag;

  public BaseReportingInterceptor(ErrorReporter reporter) {
    this.reporter = reporter;
    tag = getClass().getSimpleName();
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    // Taken before proceeding so the failure report can show when the call started.
    long requestTime = System.currentTimeMillis();

    try {
      Response response = chain.proceed(request);
      LogUtil2.logVerboseTagged(tag, "response code: " + response.code());

      // Any code other than 200, including other 2xx codes such as 204, is reported, but the
      // response is still returned unchanged.
      if (response.code() != 200) {
        reportFailedResponse(request, response);
      }
      return response;
    } catch (Throwable t) {
      long responseTime = System.currentTimeMillis();
      // Unknown-host errors are rethrown without any report.
      if (!(t instanceof UnknownHostException)) {
        Map<String, String> errMap = buildReportParams(request);
        // This is the default for throwables that are neither HttpException nor IOException. An
        // IOException gets -317001, or -317002 when it is an SSL handshake error whose message
        // names an expired or not-yet-valid certificate.
        int errorCode = -317005;
        String errorMsg = t.toString();
        if (t instanceof HttpException) {
          errorCode = ((HttpException) t).code();
        } else if (t instanceof IOException) {
          errorCode = -317001;
          if (t instanceof SSLHandshakeException && !TextUtils.isEmpty(t.getMessage())
              && (t.getMessage().contains("CertificateExpiredException") || t.getMessage()
              .contains("CertificateNotYetValidException"))) {
            errorCode = -317002;
            CertificateExpirationInterceptor.handleThrowable(t);
          }
        }
        String excName = t.getClass().getSimpleName();
        errMap.put("excName", excName);
        errMap.put("requestTime",  String.valueOf(requestTime));
        errMap.put("responseTime", String.valueOf(responseTime));
        errMap.put("error_code", String.valueOf(errorCode));
        errMap.put("error_msg", errorMsg);

        AcSourceInfo source = getSourceInfo(request);
        LogUtil2.logInfoTagged(tag, "reportException, source: " + source + " errMap: " + errMap);
        if (reporter != null) {
          reporter.reportError("network_error", "http_req_fail", t, source, errMap);
        }
      }
      // The original throwable is always rethrown, so reporting never changes what the caller
      // sees.
      throw t;
    }
  }

  public final void reportFailedResponse(Request request, Response response) {
    Map<String, String> errMap = buildReportParams(request);

    // Timings come from the response itself, unlike the exception path, which uses wall-clock
    // times taken in intercept.
    String requestTime =  String.valueOf(response.sentRequestAtMillis());
    String responseTime = String.valueOf(response.receivedResponseAtMillis());
    String errorCode = String.valueOf(response.code());
    String errorMsg = response.message();
    errMap.put("requestTime", requestTime);
    errMap.put("responseTime", responseTime);
    errMap.put("error_code", errorCode);
    errMap.put("error_msg", errorMsg);

    AcSourceInfo source = getSourceInfo(request);
    LogUtil2.logInfoTagged(tag, "reportReqFail, source: " + source + " errMap: " + errMap);
    if (reporter != null) {
      reporter.reportError("network_error", "http_req_fail", null, source, errMap);
    }
  }

  public final Map<String, String> buildReportParams(Request request) {
    Map<String, String> errMap = new HashMap<>();
    String url = request.url().toString();

    // Header size is an estimate: four per header plus each name and value length. For example,
    // Host with an 11-character value and Accept with a 3-character value give 8 + 15 + 9 = 32.
    long totalHeaderBytes = request.headers().size() * 2 * 2;

    for (int i = 0, count = request.headers().size(); i < count; i++) {
      totalHeaderBytes += request.headers().name(i).length() + request.headers().value(i).length();
    }
    String headerSize = String.valueOf(totalHeaderBytes);
    // This stays unknown when there is no body or reading its length fails; contentLength can also
    // yield -1 when the length is not known.
    String bodySize = "unknown";
    RequestBody body = request.body();

    if (body != null) {
      try {
        bodySize = String.valueOf(body.contentLength());
      } catch (IOException e) {
        LogUtil2.logWarningTagged(tag, "get body size error: " + e);
      }
    }
    String sdkVersion = getSdkVersion();
    String sdkLib = getSdkLib();

    errMap.put("url", url);
    errMap.put("headerSize", headerSize);
    errMap.put("bodySize", bodySize);
    errMap.put("sdkVersion", sdkVersion);
    errMap.put("sdkLib", sdkLib);
    errMap.put("aarVersion", "913000");
    return errMap;
  }

  public abstract String getSdkVersion();

  public abstract String getSdkLib();

  public abstract AcSourceInfo getSourceInfo(Request request);
}
