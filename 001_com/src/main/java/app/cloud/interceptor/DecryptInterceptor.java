/*
 * Decrypts the response bodies of calls whose method carries the envelope-encrypt annotation. It
 * uses the static key material of EncryptInterceptor, so both must run in the same process. The
 * request proceeds first. The annotation's version then picks the scheme: an empty version means
 * raw AES-CBC bytes, and any other version means Base64 text decrypted with AES-CTR. The plaintext
 * replaces the body as JSON. If decryption fails, the body becomes an empty string instead of an
 * exception.
 */
package app.cloud.interceptor;

import android.util.Base64;

import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.account.util.AccountUtils;
import java.nio.charset.StandardCharsets;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.verify.util.VerifyUtils;

public class DecryptInterceptor implements Interceptor {
    public final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // get response
        Response response = chain.proceed(request);
        CloudHeaderEnvelopEncrypt cloudAppHttpHeaderEncrypt = VerifyUtils.getMethodAnnotation(request, CloudHeaderEnvelopEncrypt.class);
        if (cloudAppHttpHeaderEncrypt == null) {
            return response;
        }

        String version =  cloudAppHttpHeaderEncrypt.version();
        // Version "-1", in any case, opts out, and the response is returned untouched.
        if ("-1".equalsIgnoreCase(version)) {
            return response;
        }
        ResponseBody body = response.body();
        // A 222 status passes through without reading or decrypting its body.
        if (response.code() == 222) {
            return response;
        }

        String decryptRBody = null;
        switch (version) {
            case "":
                // Reading the bytes consumes the body, which is why the response is rebuilt with a
                // new body at the end.
                byte[] encryptedBytes = body.bytes();
                try {
                    SecretKeySpec keySpec = new SecretKeySpec(EncryptInterceptor.aesKey, "AES");
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    // The same process-wide key and IV that EncryptInterceptor used to encrypt the
                    // request.
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(EncryptInterceptor.aesIv));
                    byte[] decrypt = cipher.doFinal(encryptedBytes);
                    decryptRBody = new String(decrypt, StandardCharsets.UTF_8);
                } catch (Exception e) {
                    AccountUtils.logCloudError("CloudAppAesUtils", "decryptWithoutBase64Decode Exception:" + e.getMessage());
                    decryptRBody = "";
                }
                break;
            case "V4":
            // default shares the V4 branch, so any version other than "" and "-1" is treated as
            // V4.
            default:
                String base64Data = body.string();
                try {
                    // NO_WRAP matches the encoding EncryptInterceptor uses for V4 request content.
                    byte[] encryptedData = Base64.decode(base64Data, Base64.NO_WRAP);
                    SecretKeySpec keySpec = new SecretKeySpec(EncryptInterceptor.aesKeyV4, "AES");
                    Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(EncryptInterceptor.ctrIv));
                    byte[] decrypt = cipher.doFinal(encryptedData);
                    decryptRBody = new String(decrypt, StandardCharsets.UTF_8);
                } catch (Exception e) {
                    AccountUtils.logCloudError("CloudAppAesUtils", "decrypt base64Data:" + base64Data);
                    AccountUtils.logCloudError("CloudAppAesUtils", "decrypt Exception:" + e.getMessage());
                    decryptRBody = "";
                }
                break;
        }

        // build responseBody
        ResponseBody responseBody = ResponseBody.create(mediaType, decryptRBody);
        // The builder copies the status and headers of the original response; only the body is
        // replaced.
        return new Response.Builder(response)
                .body(responseBody)
                .build();
    }
}
