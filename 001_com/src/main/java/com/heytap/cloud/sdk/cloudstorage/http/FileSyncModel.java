/*
 * Posts data to the cloud service through the shared CloudNetonClient and turns each outcome into
 * a ResponseInfo for an ICompletionHandler. There are two synchronous entry points: one reports to
 * a handler and one returns the raw Response. The two asynchronous entry points take a JSON object
 * or a byte range and meet in one private postAsync, which wraps the body for progress and
 * cancellation. Every request carries a ResponseTag, which onResult reads for IP, duration and
 * auth state and which cancel uses to find the call. Network failures go through onFailed and map
 * to negative codes; answered requests go through onResult with the raw body bytes.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import android.os.SystemProperties;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.internal.CountingRequestBody;
import com.heytap.cloud.sdk.cloudstorage.internal.ICancellationHandler;
import com.heytap.cloud.sdk.cloudstorage.internal.ICompletionHandler;
import com.heytap.cloud.sdk.cloudstorage.internal.IProgressHandler;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.StringUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FileSyncModel {
    private static final String TAG = "FileSyncModel";
    private static final int RESPONSE_CODE_LIMIT = 300;
    public static final String DefaultMime = "application/octet-stream";
    public static final String TextMime = "text/plain";
    public static final String FormMime = "application/x-www-form-urlencoded";
    public static final String JsonMime = "application/json";
    public static final String ContentTypeHeader = "Content-Type";

    /**
     * Per-request state attached as the OkHttp request tag. onResult reads mIp, mDuration and
     * mIsAuthExpired when the response arrives. Because no equals is defined, cancelling needs the
     * same instance that was passed when posting.
     */
    public static class ResponseTag {
        public String mFilePath;
        public boolean mIsAuthExpired = false;
        public String mIp = "";
        public long mDuration = 0;
    }

    /**
     * A null tag is ignored, since only a tag that was attached to a request can match a call.
     */
    public static void cancel(ResponseTag tag) {
        if (null != tag) {
            CloudNetonClient.getInstance().cancel(tag);
        }
    }

    /**
     * Runs synchronously even though it reports through a handler: the handler is called on the
     * caller's thread before this method returns, and the thread blocks for the whole exchange.
     */
    public static void post(ResponseTag tag, String url, JSONObject jsonObject, String contentMime, StringMap headers,
                            ICompletionHandler completionHandler, ICancellationHandler cancellationHandler) {

        // An empty URL or missing JSON is reported as an invalid argument without touching the
        // network.
        if (TextUtils.isEmpty(url) || (null == jsonObject)) {
            if (completionHandler != null) {
                completionHandler.complete(ResponseInfo.invalidArgument(
                        "post content is empty or bucket is empty."), null);
            }
            return;
        }

        RequestBody body = null;
        try {
            // The body is the JSON text. MediaType.parse returns null for a malformed mime, and
            // the body is then sent without a content type.
            body = RequestBody.create(MediaType.parse(contentMime), jsonObject.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "create request by jsonObject falied. error = " + e.getMessage());
            ResponseInfo responseInfo = ResponseInfo.invalidArgument(e.getMessage());
            if (null != completionHandler) {
                completionHandler.complete(responseInfo, null);
            }

            return;
        }

        if (body == null) {
            ResponseInfo responseInfo = ResponseInfo.invalidArgument("body == null.");
            if (null != completionHandler) {
                completionHandler.complete(responseInfo, null);
            }
            LogUtil.d(TAG, "body == null.");
            return;
        }

        if (LogUtil.sQeAssert) {
            LogUtil.d(TAG, "postAsync() url = " + url + ", headers = " + (headers != null ? headers.formString() : null));
        }

        final Request.Builder requestBuilder = new Request.Builder();
        if (headers != null) {
            // Headers with null values are skipped, and each addHeader is guarded separately, so a
            // name or value OkHttp rejects drops only that header.
            headers.forEach(new StringMap.Consumer() {
                @Override
                public void accept(String name, Object value) {
                    if (value != null) {
                        try {
                            requestBuilder.addHeader(name, value.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        // A tag is always attached so onResult can read its fields and the request has something
        // cancel can match.
        if (tag == null) {
            tag = new ResponseTag();
        }

        Request request = null;
        try {
            // Both outcomes end in exactly one handler call: a response goes to onResult, and an
            // IOException goes to onFailed with the built request so the failure can name its
            // host, path and port.
            request = requestBuilder.tag(tag).post(body).url(url).build();
            Response response = CloudNetonClient.getInstance().execute(request);
            if (response != null) {
                onResult(response, tag.mIp, tag.mDuration, tag.mIsAuthExpired, completionHandler);
            } else {
                onFailed(request, new IOException("server error."), completionHandler);
            }
        } catch (IOException e) {
            onFailed(request, e, completionHandler);
        }

    }

    /**
     * Returns the raw response, or null for bad arguments, a body that cannot be built, or a
     * failed execution. A non-null result belongs to the caller, who must read or close it.
     */
    public static Response post(ResponseTag tag, String url, JSONObject jsonObject, String contentMime, StringMap headers) {

        if (TextUtils.isEmpty(url) || (null == jsonObject)) {
            return null;
        }
        RequestBody body = null;
        try {
            body = RequestBody.create(MediaType.parse(contentMime), jsonObject.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "create request by jsonObject falied. error = " + e.getMessage());
            return null;
        }

        if (body == null) {

            LogUtil.d(TAG, "body == null.");
            return null;
        }

        if (LogUtil.sQeAssert) {
            LogUtil.d(TAG, "postAsync() url = " + url + ", headers = " + (headers != null ? headers.formString() : null));
        }

        final Request.Builder requestBuilder = new Request.Builder();
        if (headers != null) {
            headers.forEach(new StringMap.Consumer() {
                @Override
                public void accept(String key, Object value) {
                    try {
                        // Unlike the handler variant, this one also skips headers with an empty
                        // name.
                        if (!TextUtils.isEmpty(key) && value != null) {
                            requestBuilder.addHeader(key, value.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if (tag == null) {
            tag = new ResponseTag();
        }

        Request request = null;
        Response response = null;
        try {
            request = requestBuilder.tag(tag).post(body).url(url).build();
            response = CloudNetonClient.getInstance().execute(request);

        } catch (IOException e) {
            LogUtil.i(TAG, "execute failed. url = " + url + " error = " + e.getMessage());
        }
        return response;
    }

    /**
     * Serializes the JSON object as the body and hands off to the shared async path. The call
     * returns at once, and the handler is called later from the network thread.
     */
    public static void postAsync(ResponseTag tag, String url, JSONObject jsonObject, String contentMime, StringMap headers,
                                 IProgressHandler progressHandler, ICompletionHandler completionHandler, ICancellationHandler cancellationHandler) {
        if (TextUtils.isEmpty(url) || (null == jsonObject)) {
            if (completionHandler != null) {
                completionHandler.complete(ResponseInfo.invalidArgument(
                        "postAsync 1 content is empty or bucket is empty."), null);
            }
            return;
        }

        RequestBody body = null;
        try {
            body = RequestBody.create(MediaType.parse(contentMime), jsonObject.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "create request by jsonObject falied. error = " + e.getMessage());
            ResponseInfo responseInfo = ResponseInfo.invalidArgument(e.getMessage());
            if (null != completionHandler) {
                completionHandler.complete(responseInfo, null);
            }

            return;
        }

        postAsync(tag, url, body, headers, progressHandler, completionHandler, cancellationHandler);
    }

    /**
     * Sends only the first length bytes of content. An out-of-range length makes
     * RequestBody.create throw, which is reported as an invalid argument. For example, a 10-byte
     * array with length 12 never reaches the network.
     */
    public static void postAsync(ResponseTag tag, String url, byte[] content, int length, String contentMime, StringMap headers,
                                 IProgressHandler progressHandler, ICompletionHandler completionHandler, ICancellationHandler cancellationHandler) {
        if (TextUtils.isEmpty(url) || (content == null) || (content.length == 0)) {
            if (completionHandler != null) {
                completionHandler.complete(ResponseInfo.invalidArgument(
                        "postAsync 2 content is empty or bucket is empty. url = " + url + ", (content == null) = " + (content == null) + ", (content.length == 0) = " + (content != null && content.length == 0)), null);
            }
            return;
        }

        RequestBody body = null;
        try {
            body = RequestBody.create(MediaType.parse(contentMime), content, 0, length);
        } catch (Exception e) {
            LogUtil.e(TAG, "create request by jsonObject failed. error = " + e.getMessage());
            ResponseInfo responseInfo = ResponseInfo.invalidArgument(e.getMessage());
            if (null != completionHandler) {
                completionHandler.complete(responseInfo, null);
            }

            return;
        }

        postAsync(tag, url, body, headers, progressHandler, completionHandler, cancellationHandler);
    }

    /**
     * Common async path. It builds headers and the tag, adds the device OTA version, wraps the
     * body for progress and cancellation, and enqueues the request on the shared client.
     */
    private static void postAsync(ResponseTag tag, String url, RequestBody body, StringMap headers, IProgressHandler progressHandler,
                                  final ICompletionHandler completionHandler, ICancellationHandler cancellationHandler) {
        if (body == null) {
            LogUtil.d(TAG, "body == null.");
            return;
        }

        if (LogUtil.sQeAssert) {
            LogUtil.d(TAG, "postAsync() url = " + url);
        }

        final Request.Builder requestBuilder = new Request.Builder();
        if (headers != null) {
            headers.forEach(new StringMap.Consumer() {
                @Override
                public void accept(String key, Object value) {
                    if (value != null) {
                        try {
                            // header() replaces an earlier value with the same name, so a repeated
                            // name keeps its last value. The synchronous paths use addHeader,
                            // which keeps every value instead.
                            requestBuilder.header(key, value.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        if (tag == null) {
            tag = new ResponseTag();
        }

        // This is set after the caller's headers, so when the system property is non-empty it
        // replaces any OCLOUD-OTA-VERSION the caller supplied.
        final String regionOsVerion = SystemProperties.get("ro.build.version.ota");
        if (!TextUtils.isEmpty(regionOsVerion)) {
            requestBuilder.header("OCLOUD-OTA-VERSION", regionOsVerion);
        }

        //包装类，可以将body中的内容回调
        CountingRequestBody countingRequestBody = new CountingRequestBody(body, progressHandler, cancellationHandler);
        // The counting wrapper is what gets posted, so progress and cancellation checks apply
        // while the body is written.
        final Request request = requestBuilder.tag(tag).post(countingRequestBody).url(url).build();

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFailed(request, e, completionHandler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the tag from the request attached to the response. Its IP, duration and
                // auth flag are taken at completion time.
                ResponseTag responseTag = (ResponseTag) response.request().tag();
                onResult(response, responseTag.mIp, responseTag.mDuration, responseTag.mIsAuthExpired, completionHandler);
            }
        };

        CloudNetonClient.getInstance().executeAsync(request, callback);
    }

    /**
     * Reports a request that got no HTTP answer. IP, duration and content length are left empty,
     * and the handler receives no bytes.
     */
    private static void onFailed(Request request, IOException e, ICompletionHandler completionHandler) {

        int errorCode = -1;
        String info = e.getMessage();

        // The checks run in order, so cancellation and pause win over the generic network types. A
        // message that starts with "Broken pipe" or "Connection reset", such as "Connection reset
        // by peer", maps to -1005 before the timeout and connect checks are tried. Anything
        // unmatched stays -1.
        if (e instanceof ICancellationHandler.CancellationException) {
            // cancelled
            errorCode = -7;
        } else if (e instanceof ICancellationHandler.PausedException) {
            // paused
            errorCode = -2;
        } else if (e instanceof UnknownHostException) {
            // unknown host
            errorCode = -1003;
        } else if (info != null && !info.isEmpty() &&
                (info.indexOf("Broken pipe") == 0 || info.indexOf("Connection reset") == 0)) {
            // connection lost
            errorCode = -1005;
        } else if (e instanceof SocketTimeoutException) {
            // timed out
            errorCode = -1001;
        } else if (e instanceof ConnectException) {
            // cannot connect
            errorCode = -1004;
        } else {
            errorCode = -1;
        }

        ResponseInfo responseInfo = null;
        HttpUrl reqHeader = request.url();

        // Host, path and port come from the request URL, so a failure still says which endpoint
        // was tried.
        responseInfo = new ResponseInfo(null,
                null,
                errorCode,
                reqHeader.host(),
                reqHeader.encodedPath(),
                "",
                reqHeader.port(),
                0.0,
                0L,
                e.getMessage());

        if (completionHandler != null) {
            if (LogUtil.sQeAssert) {
                LogUtil.e(TAG, "onFailed info = " + responseInfo);
            }
            completionHandler.complete(responseInfo, null);
        }
    }

    /**
     * Turns an HTTP response into a ResponseInfo. The handler is called from the finally block, so
     * it runs even when reading the body fails; in that case value is null and error holds the
     * read failure.
     */
    private static void onResult(Response response, String currentIP, long duration, boolean isAuthExpired, ICompletionHandler completionHandler) {

        if (response == null) {
            ResponseInfo responseInfo = ResponseInfo.invalidArgument("response == null.");
            if (null != completionHandler) {
                completionHandler.complete(responseInfo, null);
            }
            LogUtil.d(TAG, "response == null.");
            return;
        }

        if (LogUtil.sQeAssert) {
            LogUtil.d(TAG, "onResult() response = " + response.toString());
        }

        int statusCode = response.code();

        //get request header from response
        Response priorResponse = response;
        HttpUrl reqHeader = priorResponse.request().url();
        byte[] value = null;
        JSONObject body = null;
        String error = null;
        try {
            // bytes() reads the whole body into memory and closes it, so the body cannot be read
            // again later.
            value = response.body().bytes();
        } catch (IOException | IllegalStateException e) {
            LogUtil.e(TAG, "onResult response exception:" + e.toString());
            error = e.getMessage();
        } finally {
            // 403 with an expired auth is reported as auth expired
            if (statusCode == 403 && isAuthExpired) {
                statusCode = -9;
            }

            // Only type and subtype are compared, so "application/json; charset=utf-8" still
            // counts as JSON.
            boolean jsonMime = getResponseMime(response).equals(JsonMime);

            if (jsonMime && (value != null)) {
                try {
                    body = StringUtils.buildJsonResp(value);
                    // These branches test the HTTP code, not statusCode, so the auth-expired
                    // substitution does not change which branch runs. On a non-200/206 response,
                    // the error is the JSON "error" field, or the raw text when that field is
                    // absent.
                    if (!(response.code() == 200 || response.code() == 206)) {
                        error = body.optString("error", new String(value, "utf-8"));
                    } else {
                        // A 200 or 206 response can still carry an application error. For example,
                        // {"code":401,"errmsg":"x"} makes statusCode 401 and error "x". A missing
                        // "code" reads as 0, which also replaces the status.
                        int code = body.optInt("code");
                        if (code != 200) {
                            error = body.optString("errmsg");
                            statusCode = code;
                        } else {
                            error = null;
                        }
                    }
                } catch (Exception ex) {
                    // A parse failure counts as an error only when the HTTP status was below 300.
                    // For error statuses the error is cleared instead.
                    if (response.code() < 300) {
                        //server is ok , but can't parse response body.
                        error = ex.getMessage();
                    } else {
                        // server is error ,response body isn't json format.
                        error = null;
                    }
                }
            } else {

                // Non-JSON bodies on non-200/206 responses are kept as text, with "null body" when
                // nothing was read.
                if (!(response.code() == 200 || response.code() == 206)) {
                    error = value != null ? new String(value) : "null body";
                }

                // Any non-JSON response, including a 200, ends with this fixed error text. When
                // the mime is JSON but no bytes were read, the error found so far is kept.
                error = jsonMime ? error : "getResponseMime(response).equals(JsonMime) is false.";
            }

            // body is null unless a JSON reply was parsed. statusCode may be the HTTP code, -9, or
            // the server's "code" value.
            ResponseInfo responseInfo = new ResponseInfo(
                    body,
                    getHeaders(response),
                    statusCode,
                    reqHeader.host(),
                    reqHeader.encodedPath(),
                    currentIP,
                    reqHeader.port(),
                    duration,
                    getContentLength(response),
                    error);

            if (LogUtil.sQeAssert) {
                LogUtil.d(TAG, "ResponseInfo created in onResult, status code: " + responseInfo.mStatusCode
                        + ", Raw code: " + statusCode + ", Info: " + responseInfo.toString());
            }

            if (completionHandler != null) {
                completionHandler.complete(responseInfo, value);
            }
        }

        return;
    }

    /**
     * Copies only the service headers callers look at, and leaves out all other response headers.
     */
    private static StringMap getHeaders(Response response) {
        Headers headers = response.headers();

        StringMap map = new StringMap();
        map.put("_video-ctx", headers.get("_video-ctx"));
        map.put("OCLOUD-CRC32", headers.get("OCLOUD-CRC32"));
        map.put("ocloud-block-mising", headers.get("ocloud-block-mising"));
        // The two rate-limit headers are copied only together, when both are present.
        if (headers.get("ocloud-io-limit-serverTime") != null && headers.get("ocloud-io-limit-level") != null) {
            map.put("ocloud-io-limit-serverTime", headers.get("ocloud-io-limit-serverTime"));
            map.put("ocloud-io-limit-level", headers.get("ocloud-io-limit-level"));
        }
        return map;
    }

    /**
     * Returns "" when the body declares no content type, and an empty string never equals
     * JsonMime.
     */
    private static String getResponseMime(Response response) {
        String mime = "";
        MediaType mediaType = response.body().contentType();
        if (mediaType != null) {
            mime = mediaType.type();
            mime += "/";
            mime += mediaType.subtype();
        }
        return mime;
    }

    /**
     * Measures the request body that was sent, not the response. It is 0 with no body, -1 when
     * computing the length throws, and otherwise whatever the body reports, which for async posts
     * is the counting wrapper.
     */
    private static long getContentLength(Response response) {
        long contentLength = -1;
        try {
            RequestBody body = response.request().body();
            if (body == null) {
                contentLength = 0;
            } else {
                contentLength = body.contentLength();
            }
        } catch (Throwable e) {

        }

        return contentLength;
    }

}
