/*
 * Turns a finished OkHttp response, or a failed call, into a flat string map of monitoring fields
 * for NetMonitorUploader. collectData fills URL, timing, header and body sizes and foreground
 * state, then the HTTP code, then fixed library fields. Only a 200 response has its body parsed as
 * JSON, which adds success, api_code and error_msg. The body is read from a clone of the buffered
 * source, so later consumers still get the full body. collectExceptionData fills a smaller set of
 * fields for calls that produced no response.
 */
package com.platform.usercenter.account.net.monitor;

import okio.Buffer;
import okio.BufferedSource;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class NetMonitorCollector {

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    private static String SUCCESS = "success";
    private static String ERROR_MSG = "error_msg";
    private static String TAG = "NetMonitorCollector";

    public static void collectData(Map<String, String> params, Response response) throws IOException {
        handleBasicData(params, response);
        handleCodeData(params, response);
        handleNetLibData(params);
    }

    private static void handleBasicData(Map<String, String> params, Response response) throws IOException {

        // Stays 0 when response.body() is null. A length of -1 is recorded as "unknown" instead of a
        // number.
        long contentLength = 0;
        if (response.body() != null) {
            contentLength = response.body().contentLength();
        }
        String bodySize = contentLength != -1 ? contentLength + "" : "unknown";

        // 无请求体（如GET）时按0处理
        long requestBodySize = 0;
        if (response.request().body() != null) {
            // A request body that reports -1 for an unknown length is written as -1, unlike the
            // response body size.
            requestBodySize = response.request().body().contentLength();
        }

        params.put("url_path", response.request().url().toString());
        params.put("request_timestamp", String.valueOf(response.sentRequestAtMillis()));
        params.put("response_timestamp", String.valueOf(response.receivedResponseAtMillis()));
        // The subtraction runs before string concatenation, so a send at 1000 and a receipt at
        // 1250 give "250ms".
        params.put("http_time", response.receivedResponseAtMillis() - response.sentRequestAtMillis() + "ms");
        params.put("request_header_size", String.valueOf(response.request().headers().byteCount()));
        params.put("request_body_size", String.valueOf(requestBodySize));
        params.put("response_header_size", String.valueOf(response.headers().byteCount()));
        params.put("response_body_size",bodySize);
        params.put("is_foreground", String.valueOf(ActivityManager.isForgroundApp()));
    }

    private static void handleNetLibData(Map<String, String> params) {
        try {
            params.put("net_lib", "com.heytap.okhttp.extension");
            params.put("net_version", "3.12.12.236");
        } catch (Throwable ex) {
            UCLogUtil.e(TAG,ex.getMessage());
        }
    }

    private static void handleCodeData(Map<String, String> params, Response response) throws IOException {

        params.put("http_code", String.valueOf(response.code()));

        // Only status 200 has its body inspected; any other code, including 204 or 304, records
        // just http_code.
        if (response.code() == 200) {
            handleApiInfo(params, response);
        }
    }

    private static void handleAccountApiData(Map<String,String> params,JSONObject jsonObject){
        // optBoolean yields false when the value is missing or not a boolean, so such bodies are
        // reported as "false".
        boolean success = jsonObject.optBoolean(NetMonitorCollector.SUCCESS);

        params.put(NetMonitorCollector.SUCCESS, String.valueOf(success));

        JSONObject errorObj = jsonObject.optJSONObject("error");
        if (null != errorObj) {
            int error_code = errorObj.optInt("code");
            // error_msg holds the whole error object as JSON text, not only its message; api_code
            // is 0 when "code" is absent.
            String error_msg = errorObj.toString();

            params.put("api_code", String.valueOf(error_code));
            params.put(NetMonitorCollector.ERROR_MSG, error_msg);
        }
    }

    private static void handleCreditApiData(Map<String,String> params,JSONObject jsonObject){
        // Reaching here means "result" exists, so -1 appears only when its value is not an int;
        // success is recorded only for 10000.
        int result = jsonObject.optInt("result", -1);

        boolean success = (result == 10000);
        String error_msg = jsonObject.optString("resultMsg");

        params.put("api_code", String.valueOf(result));
        params.put(NetMonitorCollector.ERROR_MSG, error_msg);
        params.put(NetMonitorCollector.SUCCESS, String.valueOf(success));
    }

    private static void handleApiInfo(Map<String, String> params, Response response) throws IOException {

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return;
        }

        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE bytes buffers the whole body in memory, up to the end of the
        // source, so the buffer holds the complete text.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();

        JSONObject response_data;
        try {
            //clone防止有重复读的情况
            String responseString = buffer.clone().readString(UTF8);

            response_data = new JSONObject(responseString);

            // A "success" key selects the account format and otherwise a "result" key selects the
            // credit format; a body with neither, or one that isn't a JSON object, adds no API
            // fields, and parse errors are only logged.
            if (response_data.has(NetMonitorCollector.SUCCESS)) {
                handleAccountApiData(params,response_data);
            } else if (response_data.has("result")) {
                handleCreditApiData(params,response_data);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG,e.getMessage());
        }
    }

    public static void collectExceptionData(Map<String, String> params, Call call, Exception ex) {
        // Any null argument returns without adding a field.
        if (params == null || call == null || ex == null) {
            return;
        }

        String urlStr = call.request().url().toString();
        String errorMsg = ex.getMessage();

        params.put("url_path", urlStr);
        params.put("is_foreground", String.valueOf(ActivityManager.isForgroundApp()));
        // put stores whatever getMessage returns, which can be null.
        params.put(NetMonitorCollector.ERROR_MSG, errorMsg);
    }
}
