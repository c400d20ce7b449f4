/*
 * Asks the server to delete a stored file by its key and reports the result through
 * DeleteCacheHandler. deleteServerExpiredFile puts the key in a JSON body, builds signed headers
 * with addCommonHeaders, and posts the body asynchronously. Its completion callback has three
 * outcomes. An OK reply reports success. An expired token or public key gets a new access token,
 * and the method calls itself again with a higher retry count. Any other reply logs the server's
 * failError and reports failure.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.HttpUrlProvider;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.ApkInfoHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.ClientIdUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.MD5Utils;
import com.heytap.cloud.sdk.cloudstorage.utils.MobileHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.UrlSafeBase64;

import org.json.JSONObject;

public class ServerCacheManager {
    private static final String TAG = "ServerCacheManager";

    /**
     * retried counts token refresh rounds and starts at 0 for callers. Calls with retried 0, 1 and
     * 2 may each trigger another request, so at most four requests go out. The new token from each
     * round replaces the accessToken argument in the recursive call.
     */
    public static void deleteServerExpiredFile(final String fileKey, final String fileLocalPath, final String aesSecretKey, final String accessToken, final int retried, final DeleteCacheHandler completeHandler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", fileKey);
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteServerExpiredFile error = " + e);
            // If the body cannot be built, the handler is told synchronously and no request is
            // sent.
            completeHandler.onFailure(ResponseInfo.invalidArgument(e.getMessage()));
            return;
        }

        ICompletionHandler cb = new ICompletionHandler() {
            @Override
            public void complete(ResponseInfo info, byte[] response) {
                try {
                    if (info.isOK()) {
                        completeHandler.onSuccess();
                        return;
                    }
                    // Trace: a first call with retried 0 can retry with 1, then 2, then 3. At 3
                    // the check fails, so a further expiry falls through to the failure path
                    // below.
                    if ((info.accessTokenExpire() || info.publicKeyExpire()) && retried < 3) {
                        IAccessTokenQueryHandler handler = new IAccessTokenQueryHandler() {
                            @Override
                            public void onSuccess(String accessToken) {
                                ServerCacheManager.deleteServerExpiredFile(fileKey, fileLocalPath, aesSecretKey, accessToken, retried + 1, completeHandler);
                            }

                            @Override
                            public void onFailure(ResponseInfo errorInfo) {
                                completeHandler.onFailure(errorInfo);
                            }
                        };
                        if (info.publicKeyExpire()) {
                            // This runs before reqAccessToken, so the configuration from the error
                            // body is applied before a new token is requested.
                            AccessTokenManager.getInstance().updateConfig(info.mBody);
                        }
                        // The token stored in shared preferences, not the one this call was given,
                        // is passed to the token request.
                        String accessToken = SharedPrefUtils.getAccessToken(OCloudSyncManager.getInstance().getApplicationContext());
                        AccessTokenManager.getInstance().reqAccessToken(handler, accessToken);
                        return;
                    }

                    // failError is only logged. The handler still receives the original
                    // ResponseInfo.
                    if (info.mBody != null) {
                        String sbody = info.mBody.optString("data");
                        if (!TextUtils.isEmpty(sbody)) {
                            JSONObject sdata = new JSONObject(sbody);
                            String failError = sdata.optString("failError");
                            LogUtil.e(TAG, "delete server expired file failure, error = " + failError);
                        }
                    }
                    completeHandler.onFailure(info);
                } catch (Exception e) {
                    LogUtil.e(TAG, "parsers status code failure,  " + e.toString());
                    // A malformed data string ends here, so a failed reply is still reported once
                    // through onFailure.
                    completeHandler.onFailure(info);
                }
            }
        };
        // Headers are rebuilt on each attempt, so the timestamp and signature use that attempt's
        // token.
        final StringMap headers = addCommonHeaders(fileLocalPath, aesSecretKey, accessToken);
        FileSyncModel.postAsync(null, HttpUrlProvider.getInstance().getDeleteInvalidFileUrl(), obj, "application/json",
                headers, null, cb, null);
    }

    /**
     * The signature is the MD5 of the secret key, token, bucket, local path, client id, version
     * code and the secret key again, joined in that order. Changing any of these values or the
     * order changes OCLOUD-SIGN. The timestamp, model and app id are sent but are not part of the
     * signature.
     */
    private static StringMap addCommonHeaders(String fileLocalPath, String aesSecretKey, String accessToken) {
        StringMap headers = new StringMap();
        Context context = OCloudSyncManager.getInstance().getApplicationContext();
        headers.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        String imei = ClientIdUtils.getClientId(context);
        headers.put("OCLOUD-IMEI", imei);
        headers.put("OCLOUD-MODEL", MobileHelper.getSystemModel());
        int versionCode = ApkInfoHelper.getVersionCode(context);
        headers.put("OCLOUD-VERSION", versionCode);
        headers.put("OCLOUD-SDK-VERSION", "1.1.7");
        String appId = ApkInfoHelper.getPackageName(context);
        headers.put("OCLOUD-APPID", appId);
        // The local path goes into the header as URL-safe Base64 rather than as raw text.
        String encodedFileName = UrlSafeBase64.encodeToString(fileLocalPath);
        headers.put("OCLOUD-FILENAME", encodedFileName);
        String bucket = SharedPrefUtils.getBucket(context);
        headers.put("OCLOUD-BUCKET", bucket);
        headers.put("OCLOUD-ACCESSTOKEN", accessToken);
        String sign = aesSecretKey + accessToken + bucket + fileLocalPath + imei + versionCode + aesSecretKey;
        headers.put("OCLOUD-SIGN", MD5Utils.calcMd5(sign));
        return headers;
    }

    /**
     * Result callback for deleteServerExpiredFile. Each call path ends in onSuccess or onFailure.
     */
    public interface DeleteCacheHandler {
        void onSuccess();

        void onFailure(ResponseInfo info);
    }
}
