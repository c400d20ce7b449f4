/*
 * Hands out an access token for cloud requests. The public reqAccessToken returns the token cached
 * in shared preferences, unless it is empty or equals the token the caller says has expired. In
 * that case it posts a fresh request whose body carries the app id and a session key encrypted
 * from a newly derived AES key. The completion handler saves the AES key, token and fetch time
 * together, then passes the token to the caller's handler. It retries once when the server reports
 * an expired public key or a server switch, applying any config from the response first. Token
 * requests must not start on the main thread.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.HttpHeaders;
import com.heytap.cloud.sdk.cloudstorage.http.HttpUrlProvider;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.AESUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.ApkInfoHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.NetworkUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenManager {
    private static final String TAG = "AccessTokenManager";

    private static AccessTokenManager sAccessTokenManager;
    /**
     * Creates the shared instance lazily; the second null check, made inside the class lock, stops
     * two threads that both passed the first check from each creating one.
     */
    public static AccessTokenManager getInstance(){
        if(sAccessTokenManager == null){
            synchronized (AccessTokenManager.class) {
                if(sAccessTokenManager == null){
                    sAccessTokenManager = new AccessTokenManager();
                }
            }
        }
        return sAccessTokenManager;
    }

    private String createUUID(){
        return UUID.randomUUID().toString().replace("-","");
    }

    /**
     * Example: if "abc" is stored and the caller passes "abc", the caller has found it rejected,
     * so a new token is fetched. If the caller passes null or a different string, "abc" goes
     * straight to onSuccess with no request.
     */
    public synchronized void reqAccessToken(IAccessTokenQueryHandler iAccessTokenQueryHandler, String expireAccessToken){
        Context context = OCloudSyncManager.getInstance().getApplicationContext();
        String curAccessToken = SharedPrefUtils.getAccessToken(context);
        if(LogUtil.sQeAssert)
            LogUtil.i(TAG, "reqAccessToken. expireAccessToken empty = "+TextUtils.isEmpty(expireAccessToken)+", curAccessToken empty = "+TextUtils.isEmpty(curAccessToken));

        if(TextUtils.isEmpty(curAccessToken) || curAccessToken.equals(expireAccessToken)){
            reqAccessToken(0,iAccessTokenQueryHandler);
        }else{
            iAccessTokenQueryHandler.onSuccess(curAccessToken);
        }
    }

    /**
     * requestCount counts attempts already made; the callback may retry only while it is 0, so one
     * public call sends at most two requests.
     */
    private void reqAccessToken(final int requestCount, final IAccessTokenQueryHandler iAccessTokenQueryHandler){
        if(LogUtil.sQeAssert)
            LogUtil.i(TAG, "reqAccessToken start. expireAccessToken");
        if (NetworkUtil.isMainThread()) {
            throw new NetworkOnMainThreadException();
        }

        // The derived AES key goes into the encrypted session key here. It is saved with
        // putAesSecretToken only after a token arrives, so the stored key and the stored token
        // change together.
        String mPhoneSecret = AESUtil.getSecretKeyNeed();
        final String aesSecretKey = AESUtil.getRawKey(mPhoneSecret.getBytes());
        //构造HTTP请求的内容
        final JSONObject info = new JSONObject();
        String sessionKey = AESUtil.getEncryptSessionKey(aesSecretKey);
        final Context context;
        // Any failure while building the body, including getting the context, reports
        // invalidArgument to the handler and sends no request.
        try {
            context = OCloudSyncManager.getInstance().getApplicationContext();
            info.put("appId", ApkInfoHelper.getPackageName(context));
            info.put("sdkVersion", "1.1.7");
            info.put("authToken", sessionKey);
        } catch (JSONException e) {
            LogUtil.e(TAG, "reqAccessToken JSONException " + e);
            iAccessTokenQueryHandler.onFailure(ResponseInfo.invalidArgument(e.getMessage()));
            return ;
        } catch (Exception ex){
            LogUtil.e(TAG, "reqAccessToken " + ex);
            iAccessTokenQueryHandler.onFailure(ResponseInfo.invalidArgument(ex.getMessage()));
            return ;
        }

        //请求结束后的回调函数
        ICompletionHandler completionHandler = new ICompletionHandler() {
            @Override
            public void complete(ResponseInfo info, byte[] response) {
                try {
                    // Without a parsed body there is no code to inspect, so the raw response info
                    // is passed on as the failure.
                    if(info.mBody == null){
                        iAccessTokenQueryHandler.onFailure(info); // error
                        return ;
                    }
                    // Success needs both an OK transport status and a body code of 200; optInt
                    // gives 0 when "code" is missing, which counts as failure.
                    int status = info.mBody.optInt("code");
                    if (!info.isOK() || status != 200) {
                        // The config carried in the error body is applied before the retry, so the
                        // second request uses the updated server settings.
                        if((info.publicKeyExpire() || info.needSwitchServerAndUpdateConfig()) && requestCount < 1){
                            updateConfig(info.mBody);
                            reqAccessToken(requestCount+1, iAccessTokenQueryHandler);
                            return ;
                        }
                        LogUtil.e(TAG, "reqAccessToken failure , " + info.toString());
                    } else {
                        String accessToken = "";
                        if (info.mBody != null) {
                            // The "data" field is itself a JSON string holding accessToken; a
                            // parse error is only logged, which leaves accessToken empty and ends
                            // in onFailure.
                            String data = info.mBody.optString("data");
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    JSONObject object = new JSONObject(data);
                                    accessToken = object.optString("accessToken");
                                    if(LogUtil.sQeAssert)
                                        LogUtil.e(TAG, "reqAccessToken() accessToken empty =  "+TextUtils.isEmpty(accessToken));
                                    SharedPrefUtils.putAesSecretToken(context, aesSecretKey);
                                    SharedPrefUtils.putAccessToken(context, accessToken);
                                    // BaseUploadRequest.run compares against this timestamp to
                                    // decide when the token must be fetched again.
                                    SharedPrefUtils.putAccessTokenTimestamp(context, System.currentTimeMillis());
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "parsers json failure, " + e.toString());
                                }

                            }
                        }
                        if(LogUtil.sQeAssert)
                            LogUtil.v(TAG, "reqAccessToken accessToken empty : " + TextUtils.isEmpty(accessToken));
                        // A 200 response that lacks a token still falls through to onFailure with
                        // the original info.
                        if (!TextUtils.isEmpty(accessToken)) {
                            iAccessTokenQueryHandler.onSuccess(accessToken);
                            return ;
                        }
                        LogUtil.e(TAG, "reqAccessToken failed ,  " + info);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "parsers status code failure,  " + e.toString());
                    iAccessTokenQueryHandler.onFailure(ResponseInfo.invalidArgument(e.getMessage())); // error
                    return ;
                }
                // Reached for error responses that were not retried and for successful responses
                // that carried no usable token.
                iAccessTokenQueryHandler.onFailure(info); // error
            }
        };

        // 发起网络请求
        StringMap header = HttpHeaders.addCommonHeaders();
        FileSyncModel.post(null, HttpUrlProvider.getInstance().getAccessTokenUrl(),info,"application/json",header, completionHandler, null);
    }

    /**
     * Takes the "config" string from a response body and passes it to ServerConfigManager; a null
     * body or a missing or empty config changes nothing.
     */
    public synchronized void updateConfig(JSONObject baseConfig) {
        if(baseConfig == null)
            return ;

        String configContent = baseConfig.optString("config");
        if (!TextUtils.isEmpty(configContent)) {
            ServerConfigManager.getInstance().updateConfig(configContent);
        }
    }
}
