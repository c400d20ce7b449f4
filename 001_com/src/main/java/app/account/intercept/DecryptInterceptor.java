/*
 * Decrypts the response bodies of requests that carry an AcNeedEncrypt marker. The request is sent
 * first. A response whose status is neither 233 nor 222 then has its body read as Base64 text and
 * decrypted with AES in CTR mode, using the static key and IV taken from CryptoUtil. The result
 * replaces the body as UTF-8 JSON. Requests for which shouldIgnore or isEnvelopeDisabled return
 * true are passed on untouched, as are requests whose marker lookup returns null.
 */
package app.account.intercept;

import android.text.TextUtils;
import android.util.Base64;

import appevents.LogUtil2;
import util.CryptoUtil;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecryptInterceptor extends BaseInterceptor {
    /**
     * Holds the array reference CryptoUtil.aesKey had when this class was initialised, so a later
     * reassignment of CryptoUtil.aesKey is not seen here; being public and static, one assignment
     * changes the key for every instance.
     */
    public static byte[] aesKey = CryptoUtil.aesKey;
    public static byte[] aesIv = CryptoUtil.aesIv;
    /**
     * The rebuilt body is always labelled UTF-8 JSON, whatever content type the original response
     * had.
     */
    public final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realInterceptorChain = chain;
        Request request = realInterceptorChain.request();
        if (shouldIgnore(request)) {
            LogUtil2.debug("AcIntercept.Decrypt", "ignore intercept!");
            return realInterceptorChain.proceed(request);
        }
        // The request goes out before the marker is looked up, so this interceptor only ever
        // changes what callers read, never what is sent.
        Response originResponse = realInterceptorChain.proceed(request);
        AcNeedEncrypt acNeedEncrypt = androidx.core.content.d_2.B(request,
                AcNeedEncrypt.class);
        if (acNeedEncrypt == null) {
            LogUtil2.debug("AcIntercept.Decrypt", "ignore intercept! AcNeedEncrypt null");
            return originResponse;
        }
        if (isEnvelopeDisabled(request)) {
            LogUtil2.debug("AcIntercept.Decrypt", "ignore intercept! debug skip");
            return originResponse;
        }
        // Responses with code 233 or 222 are passed on unchanged
        int code = originResponse.code();
        if (233 == code) {
            LogUtil2.debug("AcIntercept.Decrypt", "not intercept!, response http code is: " + originResponse.code());
            return originResponse;
        }
        // Only status 222 skips this branch; every other status except 233, error statuses
        // included, is treated as encrypted.
        if (222 != code) {
            // string() consumes the original body, so from here on only the rebuilt response can
            // carry content.
            String base64Data = originResponse.body().string();
            byte[] key = aesKey;
            byte[] iv = aesIv;
            String decryptedBody;
            try {
                byte[] encrypted = Base64.decode(base64Data, Base64.NO_WRAP);
                SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                // CTR with no padding keeps lengths equal, e.g. 12 Base64 characters decode to 9
                // bytes, which decrypt to 9 bytes of text.
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
                byte[] decrypted = cipher.doFinal(encrypted);
                decryptedBody = new String(decrypted, CryptoUtil.charset);
            } catch (Exception e) {
                LogUtil2.error("AcIntercept.Aes", "decrypt base64Data:" + base64Data);
                LogUtil2.error("AcIntercept.Aes", "decrypt Exception:" + e.getMessage());
                e.printStackTrace();
                // Any decode or cipher failure leaves an empty body, while the status and headers
                // of the original response are kept.
                decryptedBody = "";
            }
            if (TextUtils.isEmpty(decryptedBody)) {
                LogUtil2.error("AcIntercept.Decrypt", "intercept decryptedBody is empty");
            }
            ResponseBody body = ResponseBody.create(mediaType, decryptedBody);
            Response.Builder responseBuilder = originResponse.newBuilder();
            responseBuilder.body(body);
            return responseBuilder.build();
        }
        return originResponse;
    }
}
