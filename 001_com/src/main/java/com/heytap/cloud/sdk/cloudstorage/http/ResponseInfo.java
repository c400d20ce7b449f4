/*
 * Carries the outcome of one HTTP exchange, or of a local failure that never reached the network,
 * and classifies it for retry and recovery decisions. Real responses come through the constructor
 * with body, headers and connection details. Local failures come from the static factories, which
 * fill in a negative status code and an error text. The boolean helpers read mStatusCode together
 * with the ocloud-io-limit headers and the JSON body's data object, so traffic limiting can show
 * up either as a 507 status or as a flag in a 200 body.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseInfo {

    private static final String TAG = "ResponseInfo";

    public static final int Paused = -2;
    public static final int Cancelled = -7;
    /**
     * 连接超时
     */
    public static final int TimedOut = -1001;
    /**
     * 无法连接服务器
     */
    public static final int UnknownHost = -1003;
    /**
     * 无法连接到服务器
     */
    public static final int CannotConnectToHost = -1004;
    /**
     * 网络断开连接
     */
    public static final int NetworkConnectionLost = -1005;
    public static final int NetworkError = -1;
    public static final int InvalidArgument = -4;
    public static final int InvalidFile = -3;
    public static final int InvalidToken = -5;
    public static final int InvalidFileSize = -10;
    public static final int SyncStatusNoSupport = -11;
    public static final int ZeroSizeFile = -6;
    public static final int AuthExpired = -9;
    public static final int TrafficLimit = -8;

    /**
     * Must stay in ascending order because isUndeinfedError looks codes up with
     * Arrays.binarySearch.
     */
    public static final int[] ResponseCodes = { 200, 222, 403, 500, 502, 503, 507, 598};

    final public int mStatusCode;
    final public String mError;
    final public double mDuration;
    final public StringMap mHeaders;
    final public JSONObject mBody;
    final public String mHost;
    final public String mPath;
    final public long mSent;
    final public String mIp;
    final public int mPort;

    public ResponseInfo(JSONObject body, StringMap headers, int statusCode, String host, String path, String address,
                         int port, double duration, long bytesSent, String error) {
        mBody = body;
        mHeaders = headers;
        // A 507 from the server is stored as TrafficLimit (-8), so every check below sees -8,
        // never 507; e.g. a 507 response gives isServerError() false.
        mStatusCode = (statusCode == 507) ? ResponseInfo.TrafficLimit : statusCode;
        mHost = host;
        mPath = path;
        mDuration = duration;
        mError = error;
        mIp = address;
        mPort = port;
        mSent = bytesSent;
    }

    /**
     * The local-failure factories share one shape: no body, empty headers, empty host, path and
     * ip, port -1, zero duration and zero bytes sent.
     */
    public static ResponseInfo zeroSize() {
        return new ResponseInfo(null, new StringMap(), ZeroSizeFile,
                "", "", "", -1, 0, 0, "file or data size is zero");
    }

    public static ResponseInfo paused() {
        return new ResponseInfo(null, new StringMap(), Paused,
                "", "", "", -1, 0, 0, "paused by user");
    }

    public static ResponseInfo deleted() {
        return new ResponseInfo(null, new StringMap(), Cancelled,
                "", "", "", -1, 0, 0, "cancelled by user");
    }

    public static ResponseInfo invalidArgument(String errorMessage) {
        return new ResponseInfo(null, new StringMap(), InvalidArgument,
                "", "", "", -1, 0, 0, errorMessage);
    }

    public static ResponseInfo invalidToken(String errorMessage) {
        return new ResponseInfo(null, new StringMap(), InvalidToken,
                "", "", "", -1, 0, 0, errorMessage);
    }

    public static ResponseInfo fileError(Exception e) {
        return new ResponseInfo(null, new StringMap(), InvalidFile,
                "", "", "", -1, 0, 0, e.toString());
    }

    public static ResponseInfo networkError(int statusCode) {
        return new ResponseInfo(null, new StringMap(), statusCode,
                "", "", "", -1, 0, 0, "network error");
    }

    public static ResponseInfo invalidFileSize() {
        return new ResponseInfo(null, new StringMap(), InvalidFileSize,
                "", "", "", -1, 0, 0, "invalid Filesize error");
    }

    public static ResponseInfo syncStatusError(String message) {
        return new ResponseInfo(null, new StringMap(), SyncStatusNoSupport,
                "", "", "", -1, 0, 0, message);
    }

    public static ResponseInfo networkError() {
        return networkError(NetworkError);
    }

    public boolean isPaused() {
        return this.mStatusCode == Paused;
    }

    public boolean isDeleted() {
        return this.mStatusCode == Cancelled;
    }

    /**
     * A 200 whose body has data.ioLimit true counts as traffic-limited and so is not OK.
     */
    public boolean isOK() {
        return (this.mStatusCode == 200) && !isUnderTrafficLimit();
    }

    /**
     * Besides transport failures this also counts AuthExpired and InvalidFileSize as broken, which
     * makes needRetry true for them.
     */
    public boolean isNetworkBroken() {
        return (this.mStatusCode == NetworkError) ||
                (this.mStatusCode == UnknownHost) ||
                (this.mStatusCode == CannotConnectToHost) ||
                (this.mStatusCode == TimedOut) ||
                (this.mStatusCode == AuthExpired) ||
                (this.mStatusCode == InvalidFileSize);
    }

    public boolean isConnectionBroken() {
        return (this.mStatusCode == NetworkConnectionLost);
    }

    public boolean isServerError() {
        // Only the raw HTTP range counts; all negative local codes fall below 500.
        return (this.mStatusCode >= 500);
    }

    /**
     * Level-2 traffic limiting, 502, 503 and 222 all ask the caller to switch server and refresh
     * config.
     */
    public boolean needSwitchServerAndUpdateConfig() {
        return this.mStatusCode == 502
                || this.mStatusCode == 503
                || isIoTypeTwo()
                || this.mStatusCode == 222;
    }

    public boolean isInvalidUploadFileSize() {
        return this.mStatusCode == InvalidFileSize;
    }

    public long getServerTimestamp() {
        // The header value wins over the body's data.serverTime; a value that is not a decimal
        // long makes Long.parseLong throw NumberFormatException, and 0 means no timestamp was
        // found.
        if (mHeaders.get("ocloud-io-limit-serverTime") != null) {
            Object object=mHeaders.get("ocloud-io-limit-serverTime");
            return Long.parseLong(object.toString());
        } else if (isBodyNotNull() && mBody.optJSONObject("data") != null && mBody.optJSONObject("data").opt("serverTime") != null) {
            return Long.parseLong(mBody.optJSONObject("data").opt("serverTime").toString());
        } else {
            return 0;
        }
    }
    public boolean isUnderTrafficLimit() {
        // Two signals count: a TrafficLimit status (a mapped 507) with the serverTime header, or a
        // 200 whose body data.ioLimit is true.
        return (this.mStatusCode == ResponseInfo.TrafficLimit && mHeaders.get("ocloud-io-limit-serverTime") != null)
                || (mStatusCode == 200 && isBodyNotNull()
                && mBody.optJSONObject("data") != null && mBody.optJSONObject("data").optBoolean("ioLimit"));
    }

    public long getTrafficRetryTime() {
        // Only the body path is computed; when the header is present, or there is no body, the
        // result is 0.
        if (mHeaders.get("ocloud-io-limit-serverTime") == null && isBodyNotNull()) {
            try {
                // The retry delay is data.retryTime minus data.serverTime, clamped at 0; e.g. 5000
                // and 3000 give 2000, while 3000 and 5000 give 0. A missing data object or key
                // throws JSONException, which is logged and yields 0.
                long retryTime = Long.parseLong(mBody.getJSONObject("data").get("retryTime").toString())
                        - Long.parseLong(mBody.getJSONObject("data").get("serverTime").toString());
                return retryTime >= 0 ? retryTime : 0;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return 0;
    }

    private boolean isIoTypeTwo() {
        // The level header is compared with equals against the string "2"; any other level or a
        // missing header gives false.
        return mStatusCode == ResponseInfo.TrafficLimit
                && mHeaders.get("ocloud-io-limit-level") != null
                && mHeaders.get("ocloud-io-limit-level").equals("2");
    }

    private boolean isBodyNotNull() {
        return this.mBody != null;
    }

    public boolean needRetry() {
        // Paused always wins; otherwise network codes, server codes (>=500), the key and token
        // expiry codes 222 and 403, connection lost, or a 200 that still carries an error text all
        // trigger a retry.
        return !isPaused() && (isNetworkBroken() || isServerError() || (this.mStatusCode == 222)
                || (this.mStatusCode == 403) || (this.mStatusCode == -1005)|| (this.mStatusCode == 200 && this.mError !=null));
    }

    public boolean publicKeyExpire() {
        return (this.mStatusCode == 222);
    }

    public boolean accessTokenExpire() {
        return (this.mStatusCode == 403);
    }

    public boolean isUndeinfedError() {
        return Arrays.binarySearch(ResponseCodes, mStatusCode) >= 0;
    }

    @Override
    public String toString() {
        // Formatting failures are logged and the empty string is returned, so toString never
        // throws from format.
        String s = "";
        try {
            s = String.format(Locale.ENGLISH,
                    "{ver:%s,ResponseInfo:status:%d,host:%s, path:%s, ip:%s, port:%d, duration:%f s, sent:%d, "
                            + "body:%s, error:%s}",
                    "1.1.7", mStatusCode, mHost,
                    mPath, mIp, mPort, mDuration, mSent, mBody, mError);
        } catch (Exception e) {
            LogUtil.e(TAG, "toString failed. error = " + e.getMessage());
        }
        return s;
    }
}
