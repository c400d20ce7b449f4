/*
 * Adds an encryption layer to a network request: headers and body are encrypted with session keys,
 * the reply is decrypted, and failures lead to up to two retries. Keys come from the shared
 * SecurityKeysStore.KeysHolder and are replaced with a new SecurityKeys when incomplete; a
 * successful decryption writes them back so later requests reuse them and the server's ticket.
 * retryType moves from 0 to 1 (new keys) to 2 (downgrade to plain JSON), and isDowngrade switches
 * getHeaders, getBody and parseNetworkResponse. Log lines are buffered in logQueue and flushed
 * when a response or error is delivered.
 */
package com.platform.usercenter.old.net.toolbox;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import app.config7.AesCrypto;
import app.config7.RsaCoder;
import account.nearlog.LogUtil2;
import queue.RequestQueueManager;

import kotlinx.coroutines.Md5Hashing;

public abstract class SecurityRequest extends NetRequest {

    /**
     * Buffers this request's log lines so that flushLogs writes them together under the URL-path
     * tag.
     */
    public final LogQueue logQueue = new LogQueue();

    /**
     * 0 means the first attempt, 1 means a retry with new keys, and 2 means a downgrade to
     * unencrypted.
     */
    public int retryType = 0;
    /**
     * Holds the plain X-Security value from buildHeaders, replaced by its encrypted form when
     * encryption applies; the 222 signature check hashes whatever value was last stored here.
     */
    public String mEncryptHeader;

    public SecurityKeysStore.SecurityKeys mSecurityKeys;
    public String logTag = "OLD_SecurityRequest";

    public SecurityRequest(String method, String url, Response.Callback2<String> listener) {
        super(method, url, listener);
        try {
            // If the URL is malformed, the request keeps the default tag and skips the start
            // lines, but the key setup below still runs.
            logTag = "OLD_SecurityRequest:" + new URL(url).getPath();
            logQueue.offer("======================>");
            logQueue.offer("======================>");
            logQueue.offer("======================>");
            logQueue.offer("======================>");
            logQueue.offer("======================>start security request url " + url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        SecurityKeysStore.SecurityKeys tempkeys = SecurityKeysStore.KeysHolder.INSTANCE.keys;
        mSecurityKeys = tempkeys;

        // Cached keys are reused only if the AES key, IV, RSA key and ticket are all present.
        boolean needCreate = mSecurityKeys == null ||
                TextUtils.isEmpty(mSecurityKeys.aesKey) ||
                mSecurityKeys.aesIv == null ||
                TextUtils.isEmpty(mSecurityKeys.rsaKey) ||
                TextUtils.isEmpty(mSecurityKeys.ticket);
        if (!needCreate) {
            logQueue.offer("has a Available securitykeys");
        } else {
            logQueue.offer("mSecurityKeys unAvailable and reset securitykeys");
            mSecurityKeys = new SecurityKeysStore.SecurityKeys();
        }

        logQueue.offer(" SECURITY Ticket =  " + mSecurityKeys.ticket);
    }

    public abstract Map<String, String> buildHeaders();

    @Override
    public void deliverResponse(Object response) {
        // parseNetworkResponse produces the String that is delivered here.
        String result = (String) response;
        logQueue.offer("======================>end security request url "
                + url);
        logQueue.offer("======================>");
        logQueue.offer("======================>");
        logQueue.offer("======================>");
        logQueue.offer("======================>");
        flushLogs();
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void deliverError(PerformError error) {
        // A decrypt error is retried first with new keys and then as a downgrade; returning early
        // keeps the listener from seeing those intermediate failures and leaves the log lines
        // queued.
        if (error instanceof SecurityDecryptError) {
            if (retryType <= 0) {
                logQueue.offer("deliverError SecurityDecryptError 222 and retry by "
                        + "KEY_RETRY_TYPE_DECRYPT_FAIL");
                retry(this, 1);
                return;
            } else if (retryType == 1) {
                logQueue.offer("deliverError SecurityDecryptError 222 and retry by "
                        + "KEY_RETRY_TYPE_DOWNGRDE");
                retry(this, 2);
                return;
            } else {
                // On a third decrypt failure, as with any other error, the error falls through to
                // the listener.
                logQueue.offer("deliverError SecurityDecryptError 222 and count not retry");
            }

        }
        logQueue.offer("======================>end security request url "
                + url);
        logQueue.offer("======================>");
        logQueue.offer("======================>");
        logQueue.offer("======================>");
        logQueue.offer("======================>");
        flushLogs();
        if (listener != null) {
            listener.onError(error);
        }
    }

    public final boolean isDowngrade() {
        return retryType == 2;
    }

    public void flushLogs() {
        // Draining the queue means each line is written only once, even if flushLogs is called
        // again.
        while (logQueue.size() > 0) {
            LogUtil2.logWarningTagged(logTag, logQueue.poll());
        }
    }

    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse response) {

        // A null response becomes a plain PerformError.
        if (response == null) {
            logQueue.offer(" parseNetworkResponse response == null");
            return Response.newError(new PerformError());
        }

        Map<String, String> headers = response.headers;
        // status 222: check the server's signature over the encrypted header
        if (response.statusCode == 222) {
            // A verified signature yields a SecurityDecryptError, which sends deliverError down
            // the retry path; a missing or unverifiable signature yields an ordinary PerformError,
            // which is not retried.
            if (headers != null && headers.containsKey("X-Signature")) {
                String signture = headers.get("X-Signature");
                // The signature covers the md5Hex of the X-Security value that was sent, and it is
                // checked with the key string passed to verifySignature.
                String md5Header = Md5Hashing.md5Hex(mEncryptHeader);
                if (RsaCoder.verifySignature(md5Header, signture,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB")) {
                    logQueue.offer("parseNetworkResponse receive statuscode 222 " +
                            "and verify signture success , throw SecurityDecryptError");
                    return Response.newError(new SecurityDecryptError(response));
                } else {
                    logQueue.offer("parseNetworkResponse receive statuscode 222 " +
                            "signture = " + signture);
                    logQueue.offer("parseNetworkResponse receive statuscode 222 " +
                            "mEncryptHeader  = " + mEncryptHeader);
                    logQueue.offer("parseNetworkResponse receive statuscode 222 " +
                            "mEncryptHeader md5  = " + md5Header);
                    logQueue.offer("parseNetworkResponse receive statuscode 222 " +
                            "and verify signture fail , throw ServerError");
                    return Response.newError(new PerformError(response));
                }

            } else {
                logQueue.offer("parseNetworkResponse receive statuscode 222 and " +
                        "none signture fail , throw ServerError");
                return Response.newError(new PerformError(response));
            }
        }

        // The superclass yields the raw body text, which in downgrade mode is returned as is.
        Response<String> rawResult = super.parseNetworkResponse(response);
        logQueue.offer("parseNetworkResponse source = " + rawResult.result);
        Response<String> ret;
        if (isDowngrade()) {
            ret = Response.success(rawResult.result);
        } else {
            // keep the session ticket returned by the server
            if (headers != null && headers.containsKey("X-Session-Ticket")) {
                logQueue.offer("parseNetworkResponse parserSecurityTicketHeader = "
                        + headers.get("X-Session-Ticket"));
                // The server's new ticket replaces the one in these keys, but it reaches the
                // shared store only if decryption succeeds below.
                mSecurityKeys.ticket = headers.get("X-Session-Ticket");

            }

            String decryptResult = null;
            if (TextUtils.isEmpty(mSecurityKeys.aesKey)) {
                LogUtil2.logWarningTagged("SecurityProtocolManager", "decrypt fail aes is null");
            } else {
                try {
                    decryptResult = AesCrypto.decryptAes(rawResult.result, mSecurityKeys.aesKey,
                            mSecurityKeys.aesIv);
                } catch (Exception e) {
                    LogUtil2.logException(e);
                }
            }
            // A missing AES key, an exception or empty plaintext all end here; the failure is a
            // SecurityDecryptError only on the first attempt, so this path triggers at most the
            // one retry with new keys.
            if (TextUtils.isEmpty(decryptResult)) {
                logQueue.offer("parseNetworkResponse decrypt fail and throw " +
                        "SecurityDecryptError");
                if (retryType <= 0) {
                    return Response.newError(new SecurityDecryptError(response));
                } else {
                    return Response.newError(new PerformError(response).setNeedCheckNetStatus(false));
                }
            } else {
                // Keys that have just decrypted a reply are published for later requests to reuse.
                SecurityKeysStore.KeysHolder.INSTANCE.keys = mSecurityKeys;
                ret = Response.success(decryptResult);
            }
        }

        return ret;
    }

    @Override
    public byte[] getBody() {
        byte[] ret = null;
        // Every subclass must be a ParamSecurityRequest; otherwise this cast throws.
        ParamSecurityRequest request = (ParamSecurityRequest) this;
        String bodysource = request.requestParam.toJSONString();
        // The body is encrypted only when the request is not downgraded and the source text is
        // nonempty; if encryption returns empty, the body is null.
        if (!isDowngrade() && !TextUtils.isEmpty(bodysource)) {
            String en = mSecurityKeys.encrypt(bodysource);
            if (!TextUtils.isEmpty(en)) {
                ret = en.getBytes();
            }
        } else {
            logQueue.offer("normal body source  = " + bodysource
                    + ", mDownGradeRetry = " + isDowngrade());
            // Plain bytes use the platform's default charset.
            ret = bodysource.getBytes();
        }
        return ret;
    }

    @Override
    public String getBodyContentType() {
        // The content type follows the same switch: for example, "application/encrypted-json;
        // charset=UTF-8" before a downgrade and "application/json; charset=UTF-8" after.
        return !isDowngrade() ? String.format("%s; charset=%s", "application/encrypted-json", "UTF-8")
                :
                String.format("%s; charset=%s", "application/json", "UTF-8");
    }

    @Override
    public final Map<String, String> getHeaders() {
        // buildHeaders must return a HashMap, because this map is changed in place and returned.
        Map<String, String> header = (HashMap<String, String>) buildHeaders();

        mEncryptHeader = header.get("X-Security");
        //降级处理
        if (isDowngrade()) {
            // In a downgrade, X-Security is sent as plain text, the body is declared as JSON and
            // no key headers are added.
            header.put("X-Security", mEncryptHeader);
            header.put(HttpConstants.Header.CONTENT_TYPE, "application/json");
        } else if (!TextUtils.isEmpty(mEncryptHeader)) {
            //加密
            mEncryptHeader = mSecurityKeys.encrypt(mEncryptHeader);
            // The key, IV and ticket headers travel with the encrypted value, and they are added
            // only when buildHeaders supplied a nonempty X-Security.
            header.put("X-Security", mEncryptHeader);
            header.put(HttpConstants.Header.CONTENT_TYPE, "application/encrypted-json");
            header.put("X-Protocol-Version", "3.0");
            header.put("X-Key", mSecurityKeys.rsaKey);
            header.put("X-I-V", mSecurityKeys.iv);
            // ticket 是明文传输
            header.put("X-Session-Ticket", mSecurityKeys.ticket);
        }

        // The protocol version is set on every request, including downgraded ones and those with
        // an empty X-Security.
        header.put("X-Protocol-Version", "3.0");

        return header;
    }

    public final void retry(SecurityRequest request, int needRetryType) {
        // retryType is set first so that the requeued request builds its headers and body in the
        // new mode.
        retryType = needRetryType;
        boolean shouldRetry = needRetryType == 1;
        // Only types 1 and 2 requeue; each clears the shared keys and starts over with a new
        // SecurityKeys.
        if (shouldRetry) {
            SecurityKeysStore.KeysHolder.INSTANCE.keys = null;
            mSecurityKeys = new SecurityKeysStore.SecurityKeys();
            logQueue.offer("retry RSA KEY =  " + mSecurityKeys.rsaKey);
            RequestQueueManager.getInstance().add(request);
        } else if (isDowngrade()) {
            //不加密
            SecurityKeysStore.KeysHolder.INSTANCE.keys = null;
            mSecurityKeys = new SecurityKeysStore.SecurityKeys();
            RequestQueueManager.getInstance().add(request);
        }
    }

    public static final class LogQueue extends LinkedList<String> {

        private LogQueue() {
        }

        @Override
        public boolean offer(String s) {
            return super.offer(s);
        }
    }

    /**
     * This error type marks a failure that deliverError retries, and it is created with
     * needCheckNetStatus cleared.
     */
    public static class SecurityDecryptError extends PerformError {

        public SecurityDecryptError(NetworkResponse networkResponse) {
            super(networkResponse);
            this.needCheckNetStatus = false;
        }
    }
}
