/*
 * Uploads a small file in a single request. The whole file is AES-encrypted and its CRC32 is set
 * as a header. The body is posted to the small-file path on the current host, with progress and
 * completion reported through the base request. A retryable failure gets exactly one follow-up,
 * and its result is final. Token or key expiry, or a broken connection, refreshes the token and
 * encrypts the body again. A server switch refreshes the host and resends the same bytes. Any
 * other retryable error resends unchanged.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.ICompleteCallback;
import com.heytap.cloud.sdk.cloudstorage.common.OCUploadOption;
import com.heytap.cloud.sdk.cloudstorage.http.AndroidNetwork;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.AESUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.Crc32;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

public class SmallFileUploadRequest extends BaseUploadRequest {
    private static final String TAG = "SmallFileUploadRequest";

    /**
     * This path is appended to mHost by getUrl, both initially and after a host refresh.
     */
    private static final String OCLOUD_URL_SMALL_FILE_UPLOAD = "/logservice/v1/small_file_upload";

    public SmallFileUploadRequest(Handler handler, OCUploadOption option, String filePath, String aesSecretKey, String accessToken, Context context, ICompleteCallback baseRequest) {
        super(handler, option, context, baseRequest);
    }

    /**
     * Entry point called by the base request. All work is delegated to post.
     */
    @Override
    protected void execute() {
        post();
    }

    private void post() {
        // Upload status is checked here and again just before sending, so the request stops if the
        // status changes while the file is being encrypted.
        if (!CheckAllUploadStatus()) {
            return;
        }
        if (TextUtils.isEmpty(mFilePath)) {
            onComplete(ResponseInfo.invalidArgument("file path is empty."));
            return;
        }

        final String filePath = mF.getAbsolutePath();
        final String url = getUrl(mHost, OCLOUD_URL_SMALL_FILE_UPLOAD);
        final StringMap headers = new StringMap();
        final byte[] content = getEncryptBody(headers);
        if (content == null) {
            // Status -3 marks a failed encryption. getEncryptBody may already have reported its
            // own error before this.
            onComplete(new ResponseInfo(null, headers, -3, "", "", "", 0, 0, 0, "Encrypt file failed"));
            return;
        }

        IProgressHandler progress = new IProgressHandler() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Progress is capped at 0.99, so 1.0 is reported only after an OK reply. For
                // example, 1000 of 1000 bytes written gives 1.0, which is lowered to 0.99.
                double percent = (double) bytesWritten / (double) totalSize;
                if (percent > 0.99) {
                    percent = 0.99;
                }
                getBaseRequest().onProgress(percent);
            }
        };

        final ICompletionHandler complete = new ICompletionHandler() {
            @Override
            public void complete(ResponseInfo info, byte[] response) {
                // When the connection is broken and no network is available, the failure is final
                // and no retry is attempted.
                if (info.isNetworkBroken() && !AndroidNetwork.isNetWorkReady()) {
                    onComplete(info);
                    return;
                }

                // A retry resends the original encrypted body.
                final byte[] retryData = content;
                if (info.isOK()) {
                    onProgress(1.0);
                    onComplete(info);
                } else if (info.needRetry()) {
                    LogUtil.e(TAG, "FormUploader info.needRetry() : " + info.mStatusCode + ", mError = " + info.mError + ", filePath = " + filePath);
                    // The retry uses this handler instead of complete, so a second failure goes
                    // straight to onComplete and retries cannot chain.
                    final ICompletionHandler retriedComplete = new ICompletionHandler() {
                        @Override
                        public void complete(ResponseInfo info, byte[] response) {
                            if (info.isOK()) {
                                onProgress(1.0);
                            }
                            onComplete(info);
                        }
                    };

                    // A broken connection also goes through the token refresh. On success,
                    // updateUploadConfig runs before the body is encrypted again, and the shared
                    // headers map gets a new OCLOUD-CRC32.
                    if (info.accessTokenExpire() || info.publicKeyExpire() || info.isConnectionBroken()) {
                        IAccessTokenQueryHandler handler = new IAccessTokenQueryHandler() {
                            @Override
                            public void onSuccess(String accessToken) {
                                updateUploadConfig(accessToken);
                                byte[] body = getEncryptBody(headers);
                                if (body == null) {
                                    onComplete(new ResponseInfo(null, headers, -3, "", "", "", 0, 0, 0, "Encrypt file failed"));
                                    return;
                                }
                                postAsync(url, headers, body, progress, retriedComplete);
                            }

                            @Override
                            public void onFailure(ResponseInfo errorInfo) {
                                onComplete(errorInfo);
                            }
                        };

                        // Configuration from the error body is applied before the new token is
                        // requested.
                        if (info.publicKeyExpire()) {
                            AccessTokenManager.getInstance().updateConfig(info.mBody);
                        }
                        AccessTokenManager.getInstance().reqAccessToken(handler, mAccessToken);
                    } else if (info.needSwitchServerAndUpdateConfig()) {
                        // A refresh is forced even when a host is cached. mHost is replaced, so
                        // the retry and later URLs use the new host with the same encrypted bytes
                        // and headers.
                        ServerConfigManager.getInstance().reqUploadHost(mHandler, true, new IQueryHandler() {
                            @Override
                            public void onSuccess() {
                                mHost = ServerConfigManager.getInstance().getUploadHost();
                                String url = getUrl(mHost, OCLOUD_URL_SMALL_FILE_UPLOAD);
                                postAsync(url, headers, retryData, progress, retriedComplete);
                            }

                            @Override
                            public void onFailure(ResponseInfo errorInfo) {
                                onComplete(errorInfo);
                            }
                        });
                    } else {
                        // Other retryable errors resend the same bytes to the same URL.
                        postAsync(url, headers, retryData, progress, retriedComplete);
                    }
                } else {
                    LogUtil.e(TAG, "FormUploader Other Errors : " + info.toString());
                    onComplete(info);
                }
            }
        };


        if (LogUtil.sQeAssert) {
            LogUtil.v(TAG, "FormUploader asyncPost start: " + url + ", filePath = " + filePath);
        }
        if (!CheckAllUploadStatus()) {
            return;
        }
        postAsync(url, headers, content, progress, complete);
    }

    /**
     * Returns null when the file is missing, is not a regular file, is empty, or encrypts to
     * nothing. In each of those cases it has already called onComplete with zeroSize or
     * invalidArgument. The headers map passed in gains OCLOUD-CRC32 only on success.
     */
    private byte[] getEncryptBody(StringMap headers) {
        byte[] content = null;
        // AES-encrypts the file and records the CRC32 of the encrypted bytes in the headers
        if (mF == null || !mF.exists() || !mF.isFile() || mF.length() <= 0) {
            onComplete(ResponseInfo.zeroSize());
        } else {
            content = AESUtil.encrypt(mAESSecretKey, mF);
            if (content != null && content.length > 0) {
                headers.put("OCLOUD-CRC32", String.valueOf(Crc32.bytes(content)));
            } else {
                onComplete(ResponseInfo.invalidArgument("encrypt file failure"));
            }
        }
        return content;
    }
}
