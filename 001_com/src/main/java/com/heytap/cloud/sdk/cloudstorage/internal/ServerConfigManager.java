/*
 * Fetches the upload host and related settings from a server configuration endpoint and caches
 * them. A lazily created singleton keeps the host in memory. reqUploadHost reuses the cached host
 * unless a refresh is forced. Otherwise post runs on the caller's Handler and sends the app id,
 * SDK version and stored server version. A reply with code 200 is parsed through getHost and
 * updateConfig. updateConfig saves the server version, bucket, app public key and manufacturer in
 * shared preferences and returns hostName. Failed requests are retried after five seconds, up to
 * three times. There is no retry for a traffic limit, a 403 code, a -1003 status or an empty host.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.HttpUrlProvider;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.ApkInfoHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfigManager {
    private static final String TAG = "ServerConfigManager";
    /**
     * Wait between attempts, in milliseconds, so 5000.
     */
    private static final int retryDelayMs = 5 * 1000;
    /**
     * volatile keeps the double-checked locking in getInstance from publishing a partly built
     * instance to other threads.
     */
    private static volatile ServerConfigManager sConfigManager;
    /**
     * Null until a reply with code 200 yields a non-empty hostName. updateConfig on its own does
     * not set this field.
     */
    private String mUploadHost;

    public static ServerConfigManager getInstance() {
        if (sConfigManager == null) {
            synchronized (ServerConfigManager.class) {
                if (sConfigManager == null) {
                    sConfigManager = new ServerConfigManager();
                }
            }
        }
        return sConfigManager;
    }

    public String getUploadHost() {
        return mUploadHost;
    }

    /**
     * With requestImmediately true, a new fetch runs even when a host is cached. Callers do this
     * after a server switch. onSuccess carries no value, so callers read the host through
     * getUploadHost afterwards.
     */
    public void reqUploadHost(Handler handler, boolean requestImmediately, IQueryHandler completeHandler) {
        if (TextUtils.isEmpty(mUploadHost) || requestImmediately) {
            post(handler, 0, completeHandler);
        } else {
            completeHandler.onSuccess();
        }
    }

    /**
     * retry is 0 for the first attempt. Attempts 0, 1 and 2 may schedule another one, and attempt
     * 3 fails outright, so at most four requests are sent.
     */
    private void post(final Handler handler, final int retry, final IQueryHandler completeHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    Context context = OCloudSyncManager.getInstance().getApplicationContext();
                    obj.put("appId", ApkInfoHelper.getPackageName(OCloudSyncManager.getInstance().getApplicationContext()));
                    obj.put("sdkVersion", "1.1.7");
                    // This is the version that updateConfig stored from the last accepted reply.
                    obj.put("serverVersion", SharedPrefUtils.getServerVersion(context));
                } catch (JSONException e) {
                    LogUtil.e(TAG, "reqUploadHost JSONException " + e);
                    completeHandler.onFailure(ResponseInfo.invalidArgument(e.getMessage()));
                    return;
                } catch (Exception e) {
                    LogUtil.e(TAG, "reqUploadHost " + e);
                    completeHandler.onFailure(ResponseInfo.invalidArgument(e.getMessage()));
                    return;
                }

                ICompletionHandler cb = new ICompletionHandler() {
                    @Override
                    public void complete(ResponseInfo info, byte[] response) {
                        try {
                            // Without a body there is no code to check, so the request fails
                            // without a retry.
                            if (info.mBody == null) {
                                completeHandler.onFailure(info);
                                return;
                            }

                            int statusCode = info.mBody.optInt("code");
                            // Both the HTTP-level result and the code field in the body must
                            // indicate success.
                            if (info.isOK() && statusCode == 200) {
                                String address = getHost(info.mBody);
                                if (LogUtil.sQeAssert) {
                                    LogUtil.v(TAG, "post() address : " + address);
                                }
                                if (!StringUtils.isNullOrEmpty(address)) {
                                    mUploadHost = address;
                                    completeHandler.onSuccess();
                                } else {
                                    // An OK reply without a host is reported as a network error
                                    // and is not retried.
                                    completeHandler.onFailure(ResponseInfo.networkError());
                                }
                            } else {
                                LogUtil.e(TAG, "reqUploadHost failure , " + info.toString());
                                if (info.isUnderTrafficLimit()) {
                                    completeHandler.onFailure(info);
                                } else if (statusCode == 403 || (retry >= 3)) {
                                    completeHandler.onFailure(info);
                                } else {
                                    // A -1003 status also fails at once instead of being retried.
                                    if (info.mStatusCode == -1003) {
                                        completeHandler.onFailure(info);
                                    } else {
                                        // The sleep runs on its own thread so the callback thread
                                        // is not held for five seconds. The retry itself is then
                                        // queued back onto the same Handler.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(retryDelayMs);
                                                    post(handler, retry + 1, completeHandler);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "reqUploadHost parsers status code failure,  " + e.toString());
                            completeHandler.onFailure(info);
                        }
                    }
                };
                // The configuration request sends no extra headers, unlike the signed upload and
                // delete calls.
                final StringMap headers = new StringMap();
                FileSyncModel.postAsync(null, HttpUrlProvider.getInstance().getServerConfigUrl(), obj, "application/json",
                        headers, null, cb, null);
            }
        });
    }

    /**
     * Returns null when the body is missing or its data field is empty. Otherwise the data string
     * is passed to updateConfig.
     */
    private String getHost(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        String sdata = obj.optString("data");
        if (TextUtils.isEmpty(sdata)) {
            if (LogUtil.sQeAssert) {
                LogUtil.e(TAG, "getHost() data is null.");
            }
            return null;
        }
        return updateConfig(sdata);
    }

    /**
     * Parses a configuration JSON string and saves its fields in shared preferences. It returns
     * hostName, which is "" when absent because optString defaults to an empty string. It returns
     * null on a negative serverVersion or invalid JSON. It is synchronized so concurrent callers
     * cannot interleave their preference writes. A missing serverVersion reads as 0 through
     * optLong and is stored as 0.
     */
    public synchronized String updateConfig(String data) {
        try {
            JSONObject sdata = new JSONObject(data);
            String uploadHost = sdata.optString("hostName");
            int manufacturer = sdata.optInt("manufacturer");
            String bucket = sdata.optString("bucket");
            long serverVersion = sdata.optLong("serverVersion");
            String appPublicKey = sdata.optString("appPk");

            if (LogUtil.sQeAssert) {
                LogUtil.e(TAG, "Host() uploadHost =  " + uploadHost + ", manufacturer " + manufacturer
                        + ", bucket " + bucket + ", serverVersion " + serverVersion + ", appPublicKey " + appPublicKey);
            }

            // A negative version rejects the whole reply before anything is stored.
            if (serverVersion < 0) {
                return null;
            }
            SharedPrefUtils.putServerVersion(OCloudSyncManager.getInstance().getApplicationContext(), serverVersion);
            // An empty bucket or key keeps the previously stored value. Manufacturer is only
            // stored when it is above 0.
            if (!StringUtils.isNullOrEmpty(bucket)) {
                SharedPrefUtils.putBucket(OCloudSyncManager.getInstance().getApplicationContext(), bucket.trim());
            }
            if (!StringUtils.isNullOrEmpty(appPublicKey)) {
                SharedPrefUtils.putAppPublicKey(OCloudSyncManager.getInstance().getApplicationContext(), appPublicKey.trim());
            }
            if (manufacturer > 0) {
                SharedPrefUtils.putManufacturer(OCloudSyncManager.getInstance().getApplicationContext(), manufacturer);
            }
            return uploadHost;
        } catch (JSONException e) {
            LogUtil.e(TAG, "parsers json failure, " + e.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "parsers json failure, " + e.toString());
        }
        return null;
    }
}
