/*
 * Encrypts the bodies of POST requests marked with AcNeedEncrypt before they are sent. A request
 * is passed on unchanged when shouldIgnore or isEnvelopeDisabled return true, when the marker or
 * both method annotations are missing, or when a POST has no body. A marked GET is rebuilt as a
 * plain GET. For a POST, generateEncryptV1Body reads the body as UTF-8 and AES-CTR-encrypts it
 * with CryptoUtil's key and IV. It encrypts that key and IV with RSA-OAEP under the public key
 * from RsaKeyStore and joins the three parts with dots into a JSON-typed body. The same key and IV
 * are what DecryptInterceptor uses on the reply.
 */
package app.account.intercept;

import android.content.Context;
import android.text.TextUtils;

import appevents.LogUtil2;
import retrofit2.http.GET;
import retrofit2.http.POST;
import util.CryptoUtil;
import storage.RsaKeyStore;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EncryptInterceptor extends BaseInterceptor {
    /**
     * Used in this class only to fetch the RSA public key from RsaKeyStore.
     */
    public Context context;
    public EncryptInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realInterceptorChain = chain;
        Request request = realInterceptorChain.request();
        if (shouldIgnore(request)) {
            LogUtil2.debug("AcIntercept.Encrypt", "ignore intercept!");
            return realInterceptorChain.proceed(request);
        }

        AcNeedEncrypt acNeedEncrypt = androidx.core.content.d_2.B(request,
                AcNeedEncrypt.class);
        if (acNeedEncrypt == null) {
            LogUtil2.debug("AcIntercept.Encrypt", "ignore intercept! AcNeedEncrypt null");
            return realInterceptorChain.proceed(request);
        }

        // Find the HTTP method annotation of the request, GET first
        Annotation httpMethodAnno = null;
        // GET is looked up first, so a request that yields both annotations is handled as a GET.
        if (null != androidx.core.content.d_2.B(request, GET.class)) {
            httpMethodAnno = (Annotation) androidx.core.content.d_2.B(request, GET.class);
        } else {
            httpMethodAnno = (Annotation) androidx.core.content.d_2.B(request, POST.class);
        }
        if (httpMethodAnno == null) {
            LogUtil2.debug("AcIntercept.Encrypt", "ignore intercept! httpMethodAnno null");
            return realInterceptorChain.proceed(request);
        }

        if (isEnvelopeDisabled(request)) {
            LogUtil2.debug("AcIntercept.Encrypt", "ignore intercept! debug skip");
            return realInterceptorChain.proceed(request);
        }
        // GET requests are not encrypted
        if (httpMethodAnno instanceof GET) {
            LogUtil2.debug("AcIntercept.Encrypt", "ignore intercept! Get Method Request");
            // get() sets the method to GET and clears any body, so a marked GET never carries one.
            Request newReq = request.newBuilder().get().build();
            return realInterceptorChain.proceed(newReq);
        }
        LogUtil2.debug("AcIntercept.Encrypt", "Post Method Request prepare to encrypt body:" + request.body());
        // Past the GET branch the annotation can only be POST, so the real test is the body; a
        // POST without a body is sent as it is.
        if (httpMethodAnno instanceof POST && request.body() != null) {
            LogUtil2.debug("AcIntercept.Encrypt", "begin encrypt........");
            String encryptStr = ""; // 加密后
            MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
            RequestBody requestBody = request.body();

            // On failure this returns "", and that empty string is still sent as the POST body.
            encryptStr = generateEncryptV1Body(requestBody);

            RequestBody body = RequestBody.create(mediaType, encryptStr);
            Request.Builder requestBuilder = request.newBuilder();
            // Replaces the plain body with the encrypted one, now typed as UTF-8 JSON.
            requestBuilder.method("POST", body);
            Request newReq = requestBuilder.build();
            return realInterceptorChain.proceed(newReq);
        }
        return realInterceptorChain.proceed(request);
    }

    // Builds "RSA(key).RSA(iv).AES(body)": the AES key and IV are RSA-encrypted and Base64-encoded
    private String generateEncryptV1Body(RequestBody requestBody) {
        LogUtil2.debug("AcIntercept.Encrypt", "generateEncryptV1Body begin!!!!");
        byte[] aesKey = CryptoUtil.aesKey;
        byte[] iv = CryptoUtil.aesIv;
        try {
            okio.Buffer buffer = new okio.Buffer();
            requestBody.writeTo(buffer);
            String readStr = buffer.readString(StandardCharsets.UTF_8);
            LogUtil2.debug("AcIntercept.Encrypt", "read body content length:" + readStr.length());

            // The RSA public key is provided as a hex string
            String rsaPubSpkiStr = RsaKeyStore.getPublicKeyHex(context);
            // Stays null when no key hex is stored, and is then passed to RsaKeyStore.encrypt as
            // null.
            byte[] rsaPubKeyBytes = null;
            if (!TextUtils.isEmpty(rsaPubSpkiStr)) {
                // Upper-casing lets lower-case hex digits match the upper-case alphabet used for
                // the lookup below.
                rsaPubSpkiStr = rsaPubSpkiStr.toUpperCase();
                // Two hex characters make one byte, and an odd trailing character is dropped; e.g.
                // "ABC" gives len 1 and the single byte 0xAB.
                int len = rsaPubSpkiStr.length() / 2;
                char[] hexChars = rsaPubSpkiStr.toCharArray();
                rsaPubKeyBytes = new byte[len];
                for (int i = 0; i < len; i++) {
                    int pos = i * 2;
                    // High digit shifted left four bits, ORed with the low digit; e.g. "3F" gives
                    // 3<<4 | 15 = 0x3F.
                    rsaPubKeyBytes[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(hexChars[pos]) << 4 | (byte) "0123456789ABCDEF".indexOf(hexChars[pos + 1]));
                }
            }

            // The key and IV are RSA-encrypted separately and Base64-encoded without line breaks;
            // the Base64 alphabet has no '.', so the dots in the result separate the parts
            // unambiguously.
            String encryptKey = android.util.Base64.encodeToString(
                    RsaKeyStore.encrypt("RSA/NONE/OAEPPadding", aesKey, rsaPubKeyBytes), android.util.Base64.NO_WRAP);
            String encryptIv = android.util.Base64.encodeToString(
                    RsaKeyStore.encrypt("RSA/NONE/OAEPPadding", iv, rsaPubKeyBytes), android.util.Base64.NO_WRAP);

            // Same AES transformation, key and IV that DecryptInterceptor uses, so the server's
            // reply can be read with them.
            String bodyStr = CryptoUtil.encrypt("AES/CTR/NoPadding", readStr, aesKey, iv);
            // Result has the form "<rsaKey>.<rsaIv>.<aesBody>".
            String encryptStr = encryptKey + "." + encryptIv + "." + bodyStr;
            LogUtil2.debug("AcIntercept.Encrypt", "body length:" + readStr.length() + ",Encrypt result length:" + encryptStr.length());
            return encryptStr;
        } catch (Exception e) {
            // Any failure while reading, converting the key or encrypting is logged, and the
            // caller gets "".
            LogUtil2.debug("AcIntercept.Encrypt", "generateEncryptV1Body error\uff1a" + e.getMessage());
            e.printStackTrace();
            return "";
        }
    }
}
