/*
 * Base for an upload task run as a Runnable. The constructor copies the option's fields and loads
 * the stored token, AES key, bucket, host and public key. run() checks whether that token is
 * missing or older than the validity period; if so it gets one through AccessTokenManager before
 * calling the subclass's execute(), and otherwise calls execute() at once. Subclasses send data
 * through the postAsync overloads, which stamp signed common headers on each request, and report
 * through onProgress and onComplete. Pause and cancel are volatile flags, read both by the
 * cancellation handler passed with every request and by CheckAllUploadStatus.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.ICheckUploadStatus;
import com.heytap.cloud.sdk.cloudstorage.common.ICompleteCallback;
import com.heytap.cloud.sdk.cloudstorage.common.IProgressCallback;
import com.heytap.cloud.sdk.cloudstorage.common.OCUploadOption;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.ApkInfoHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.ClientIdUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.MD5Utils;
import com.heytap.cloud.sdk.cloudstorage.utils.MobileHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.UrlSafeBase64;

import java.io.File;

import org.json.JSONObject;

public abstract class BaseUploadRequest implements Runnable {
    private static final String TAG = "BaseUploadRequest";
    protected Handler mHandler;
    private OCUploadOption mOption;
    private IProgressCallback mProgressCallback;
    private ICheckUploadStatus mCheckUploadStatus;
    private ICompleteCallback mCompleteCallback;
    protected Context mContext;
    /**
     * Holds this task's file path, is passed with every post, and is the key FileSyncModel.cancel
     * uses to stop this task's requests.
     */
    protected FileSyncModel.ResponseTag mResponseTag;
    protected String mFilePath;
    protected String mBucket;
    protected String mHost;
    protected String mPublicKey;
    protected String mAESSecretKey;
    protected String mAccessToken;
    protected int mPriority;
    /**
     * Volatile because pause() and cancel() may be called from another thread while the upload
     * thread polls these flags.
     */
    private volatile boolean mIsPause;
    protected File mF;
    private volatile boolean mIsCancel;
    /**
     * Delegates to this object's flags, so a request body that checks it during a write sees a
     * pause or cancel set later.
     */
    protected ICancellationHandler mCancellationHandler;
    /**
     * 1,790,000 ms, that is 29 min 50 s, in release; the debug value below is 110,000 ms, that is
     * 1 min 50 s.
     */
    private final long RELEASE_ACCESS_TOKEN_VALIDITY_PERIOD = 1790 * 1000; // accessToken有效时长(毫秒)
    private final long DEBUG_ACCESS_TOKEN_VALIDITY_PERIOD = 110 * 1000; // debug环境, accessToken有效时长(毫秒)

    public BaseUploadRequest(Handler handler, OCUploadOption uploadOption, Context context, ICompleteCallback completeCallback) {
        mHandler = handler;
        mOption = uploadOption;
        mPriority = mOption.getPriority();
        mFilePath = mOption.getFilePath();
        mProgressCallback = mOption.getProgressCallback();
        mCheckUploadStatus = mOption.getCheckUploadStatus();
        mCompleteCallback = completeCallback;
        mContext = context;
        mResponseTag = new FileSyncModel.ResponseTag();
        mResponseTag.mFilePath = mFilePath;
        mF = new File(mFilePath);
        // Loading the stored token here lets run() skip a token request when the cached one is
        // still fresh.
        String accessToken = SharedPrefUtils.getAccessToken(mContext);
        updateUploadConfig (accessToken);
        mCancellationHandler = new ICancellationHandler() {
            @Override
            public boolean isPaused() {
                return BaseUploadRequest.this.isPaused();
            }

            @Override
            public boolean isCancelled() {
                return BaseUploadRequest.this.isCancelled();
            }
        };
    }

    protected BaseUploadRequest getBaseRequest() {
        return this;
    }

    protected String getUrl(String host, String path) {
        return host + path;
    }

    public OCUploadOption getOption() {
        return mOption;
    }

    @Override
    public void run() {
        long lastAccessTokenTimestamp = SharedPrefUtils.getAccessTokenTimestamp(mContext);
        long curTimestamp = System.currentTimeMillis();
        long accessTokenValidityPeriod = OCloudSyncManager.getInstance().isRelease() ?
                RELEASE_ACCESS_TOKEN_VALIDITY_PERIOD : DEBUG_ACCESS_TOKEN_VALIDITY_PERIOD;

        // 当大于accessTokenValidityPeriod后, 需要重新获取accessToken
        boolean needGetAccessTokenAgain = (curTimestamp - lastAccessTokenTimestamp) >= accessTokenValidityPeriod;

        if(LogUtil.sQeAssert) {
            LogUtil.i(TAG, "lastAccessTokenTimestamp = "+lastAccessTokenTimestamp +
                    ", curTimestamp = "+curTimestamp+
                    ", needGetAccessTokenAgain = "+needGetAccessTokenAgain+
                    ", accessTokenValidityPeriod = "+accessTokenValidityPeriod);

            OCloudSyncManager.getInstance().onCommon("key_error_msg",
                    "needGetAccessTokenAgain = "+needGetAccessTokenAgain+
                            ", accessTokenValidityPeriod = "+accessTokenValidityPeriod +
                            ", filePath = "+mFilePath);
        }

        // Passing our current token as the expired one means another task's newer stored token is
        // returned without a request, while a token equal to ours is fetched again.
        if (TextUtils.isEmpty(mAccessToken) || needGetAccessTokenAgain) {
            if(LogUtil.sQeAssert){
                LogUtil.i(TAG,"(TextUtils.isEmpty(mAccessToken) || needGetAccessTokenAgain) = true");
                OCloudSyncManager.getInstance().onCommon("key_error_msg",
                        "(TextUtils.isEmpty(mAccessToken) || needGetAccessTokenAgain) = true, filePath = "+mFilePath);
            }
            IAccessTokenQueryHandler iAccessTokenQueryHandler = new IAccessTokenQueryHandler() {
                @Override
                public void onSuccess(String accessToken) {
                    // A new token can come with a new AES key and server config, so every upload
                    // setting is reloaded before the subclass starts; a failure ends the task
                    // through onComplete.
                    BaseUploadRequest.this.updateUploadConfig(accessToken);
                    BaseUploadRequest.this.execute();
                }

                @Override
                public void onFailure(ResponseInfo responseInfo) {
                    BaseUploadRequest.this.onComplete(responseInfo);
                }
            };
            AccessTokenManager.getInstance().reqAccessToken(iAccessTokenQueryHandler,mAccessToken);
        } else {
            execute();
        }
    }
    /**
     * Reads each value again from shared preferences and ServerConfigManager, so the key, bucket,
     * host and public key match what is stored at the time of the call.
     */
    protected void updateUploadConfig(String accessToken){
        mAccessToken = accessToken;
        mAESSecretKey = SharedPrefUtils.getAesSecretKey(mContext);
        mBucket = SharedPrefUtils.getBucket(mContext);
        mHost = ServerConfigManager.getInstance().getUploadHost();
        mPublicKey = SharedPrefUtils.getAppPublicKey(mContext);
    }
    protected abstract void execute();

    /**
     * Sends a JSON body, labelled application/octet-stream.
     */
    protected void postAsync(String uri, StringMap header, JSONObject jsonObject, IProgressHandler handler, ICompletionHandler completionHandler) {
        addCommonHeaders(header);
        FileSyncModel.postAsync(mResponseTag, uri, jsonObject, "application/octet-stream", header, handler, completionHandler, mCancellationHandler);
    }

    protected void postAsync(String uri, StringMap header, String MediaType, JSONObject jsonObject,IProgressHandler handler, ICompletionHandler completionHandler) {
        addCommonHeaders(header);
        FileSyncModel.postAsync(mResponseTag, uri, jsonObject, MediaType, header, handler, completionHandler, mCancellationHandler);
    }

    protected void postAsync(String uri, StringMap header, byte[] data, IProgressHandler handler, ICompletionHandler completionHandler) {
        // A null array is sent with size 0.
        postAsync(uri, header, data, (data == null) ? 0 : data.length, handler, completionHandler);
    }

    protected void postAsync(String uri, StringMap header, byte[] data, int size, IProgressHandler handler, ICompletionHandler completionHandler) {
        addCommonHeaders(header);
        FileSyncModel.postAsync(mResponseTag, uri, data, size, "application/octet-stream", header, handler, completionHandler, mCancellationHandler);
    }

    /**
     * Changes the caller's map in place; it runs inside every postAsync, so each request gets a
     * fresh TimeStamp.
     */
    protected void addCommonHeaders(StringMap header) {
        header.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        String clientId =  ClientIdUtils.getClientId(mContext);
        header.put("OCLOUD-IMEI",clientId);
        header.put("OCLOUD-MODEL", MobileHelper.getSystemModel());
        int versionCode = ApkInfoHelper.getVersionCode(mContext);
        header.put("OCLOUD-VERSION", versionCode);
        header.put("OCLOUD-SDK-VERSION", "1.1.7");
        header.put("OCLOUD-APPID", ApkInfoHelper.getPackageName(mContext));
        header.put("OCLOUD-BUCKET", mBucket);
        header.put("OCLOUD-FILENAME", UrlSafeBase64.encodeToString(mFilePath));
        header.put("OCLOUD-ACCESSTOKEN", mAccessToken);
        // The MD5 of this concatenation, with the AES key at both ends around token, bucket, path,
        // client id and version code, becomes OCLOUD-SIGN; a null field joins in as the text
        // "null", and changing any field or the order changes the signature.
        String src = mAESSecretKey + mAccessToken + mBucket + mFilePath + clientId + versionCode + mAESSecretKey;
        header.put("OCLOUD-SIGN", MD5Utils.calcMd5(src));
    }

    /**
     * Result codes are tested in order, OK first, then deleted, then paused. Deleted and paused
     * also cancel this task's outstanding requests through the response tag. With no completion
     * callback, nothing is reported.
     */
    protected void onComplete(ResponseInfo responseInfo) {
        if (mCompleteCallback != null) {
            if(LogUtil.sQeAssert)
                LogUtil.d(TAG, "onComplete = "+mFilePath+ ", resultCode = " + responseInfo.mStatusCode +", info"+ responseInfo);
            // result codes: 1 success, 2 failure, 3 deleted, 4 paused
            if(responseInfo.isOK()){
                mCompleteCallback.onComplete(mOption, 1, responseInfo.mError, responseInfo);
            } else if(responseInfo.isDeleted()){
                mCompleteCallback.onComplete(mOption, 3, responseInfo.mError, responseInfo);
                FileSyncModel.cancel(mResponseTag);
            }else if(responseInfo.isPaused()){
                mCompleteCallback.onComplete(mOption, 4, responseInfo.mError, responseInfo);
                FileSyncModel.cancel(mResponseTag);
            }else{
                mCompleteCallback.onComplete(mOption, 2, responseInfo.mError, responseInfo);
            }

        }
    }

    protected void onProgress(double val) {
        if (mProgressCallback != null) {
            mProgressCallback.onProgress(mFilePath, val);
        }
    }

    public int getPriority() {
        return mPriority;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void cancel() {
        mIsCancel = true;
    }

    public void pause() {
        mIsPause = true;
    }

    public boolean isPaused() {
        return mIsPause;
    }

    public boolean isCancelled() {
        return mIsCancel;
    }

    /**
     * With no checker set the result stays false, so the upload is reported as an invalidArgument
     * failure.
     */
    private boolean checkUploadStatus() {
        boolean result = false;
        if(mCheckUploadStatus != null)
            result = mCheckUploadStatus.onCheckUploadStatus();

        if(!result)
            onComplete(ResponseInfo.invalidArgument("onCheckUploadStatus false."));

        return result;
    }

    private boolean checkPause(){
        if(isPaused()) {
            onComplete(ResponseInfo.paused());
            return true;
        }
        return false;
    }

    private boolean checkCancel(){
        if (isCancelled()) {
            onComplete(ResponseInfo.deleted());
            return true;
        }
        return false;
    }

    /**
     * Each failed check has already reported through onComplete, so a false return only tells the
     * caller to stop. A task that is both paused and cancelled is reported as paused, code 4.
     */
    protected Boolean CheckAllUploadStatus(){
        if(checkPause()) {
            return false;
        }
        if(checkCancel()) {
            return false;
        }
        if(!checkUploadStatus()) {
            return false;
        }
        return true;
    }
}
