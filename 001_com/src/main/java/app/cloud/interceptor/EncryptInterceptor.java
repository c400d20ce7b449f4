/*
 * Encrypts the POST bodies of calls whose method carries the envelope-encrypt annotation, in the
 * formats that DecryptInterceptor expects for the reply. Key material is created once per process
 * in static fields and shared with DecryptInterceptor. GET methods are rebuilt as plain GETs and
 * sent unencrypted, and version "-1" opts out. An empty version uses a 128-bit AES-CBC key,
 * wrapped with RSA PKCS1 and sent as an EncryptedBody. Any other version wraps a 256-bit key and
 * the counter IV with RSA OAEP and sends "key.iv.content" in Base64. The server public key comes
 * from preferences, with a built-in hex fallback.
 */
package app.cloud.interceptor;

import android.text.TextUtils;
import android.util.Base64;

import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import cloudutil.CloudPreferences;
import collection.CollectionUtils;
import app.core.AppContext;
import com.heytap.cloudsdk.netrequest.utils.CloudAppAesUtils;
import com.heytap.cloudsdk.netrequest.utils.CloudAppRsaUtils;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import retrofit2.http.GET;
import retrofit2.http.POST;
import app.verify.util.VerifyUtils;

public class EncryptInterceptor implements Interceptor {

    /**
     * Generated once at class load and reused for every request, and by DecryptInterceptor for
     * every CBC reply.
     */
    public static final byte[] aesKey = CloudAppAesUtils.generateAesSecretKey(128);
    /**
     * The 16-character literal gives the 16-byte IV that AES requires; it is the same for every
     * request.
     */
    public static final byte[] aesIv = "1234567812345678".getBytes(Charset.defaultCharset());
    public static final byte[] aesKeyV4 = CloudAppAesUtils.generateAesSecretKey(256);
    /**
     * Built once at class load: the current milliseconds are followed by the digit literal and cut
     * to 16 characters. For example, 1234567890123 gives "1234567890123900", which becomes 16
     * UTF-8 bytes.
     */
    public static final byte[] ctrIv = (System.currentTimeMillis() + "9006226459125874").substring(0, 16).getBytes(StandardCharsets.UTF_8);
    public final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        CloudHeaderEnvelopEncrypt cloudAppHttpHeaderEncrypt = VerifyUtils.getMethodAnnotation(request, CloudHeaderEnvelopEncrypt.class);
        if (cloudAppHttpHeaderEncrypt == null) {
            return chain.proceed(request);
        }

        Annotation httpRequestMethod;
        // GET is checked first. A method with neither annotation proceeds unchanged at the next
        // check.
        if (VerifyUtils.getMethodAnnotation(request, GET.class) != null) {
            httpRequestMethod = VerifyUtils.getMethodAnnotation(request, GET.class);
        } else {
            httpRequestMethod = VerifyUtils.getMethodAnnotation(request, POST.class);
        }

        if (httpRequestMethod == null) {
            return chain.proceed(request);
        }

        if (httpRequestMethod instanceof GET) {
            // GET calls are rebuilt as body-less GETs before the version check, so they are never
            // encrypted.
            request = request.newBuilder().get().build();
            Interceptor.Chain realChain = chain;
            return realChain.proceed(request);
        }


        String version = cloudAppHttpHeaderEncrypt.version();
        if ("-1".equalsIgnoreCase(version)) {
            return chain.proceed(request);
        }
        RequestBody rBody;
        // A POST without a body skips encryption and reaches the plain proceed at the end.
        if ((httpRequestMethod instanceof POST) && request.body() != null) {
            switch (version) {
                case "":
                    rBody = request.body();

                    try {
                        // Copy the source body to a buffer.
                        Buffer buffer = new Buffer();
                        // Serializes the original body into memory so it can be encrypted as a
                        // UTF-8 string.
                        rBody.writeTo(buffer);
                        String plainRequest = buffer.readString(StandardCharsets.UTF_8);
                        String cloudServerPublicKey;
                        // The preference read holds the CloudAppRsaUtils class lock, so it is
                        // serialized with any other code that locks that class.
                        synchronized (CloudAppRsaUtils.class) {
                            cloudServerPublicKey = CloudPreferences.getPreferences(AppContext.getContext()).getString("public_key", null);
                            if (TextUtils.isEmpty(cloudServerPublicKey)) {
                                // A missing or empty stored key falls back to this built-in
                                // hex-encoded key.
                                cloudServerPublicKey = "305c300d06092a864886f70d0101010500034b003048024100a323a0d84a9e9aade3b78145d69c7203a5098aa4048bea0732e44536a463cff7073efd118726a5ddcb27ad4aa28ba0a64604193359fe97c48ac5cd2a81beb82f0203010001";
                            }
                        }

                        byte[] key = CollectionUtils.hexToBytes(cloudServerPublicKey);
                        // The AES key is wrapped with the server RSA key; EncryptedBody writes it
                        // before the ciphertext.
                        byte[] encryptedKeys = CloudAppRsaUtils.encryptByPublicKey("RSA/ECB/PKCS1Padding", aesKey, key);
                        byte[] encryptedRequestBody = CloudAppAesUtils.encrypt2byteArray("AES/CBC/PKCS5Padding", plainRequest, aesKey, aesIv);
                        rBody = new EncryptedBody(this, encryptedKeys, encryptedRequestBody);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        // On any failure the POST is rebuilt with a null body.
                        rBody = null;
                    }
                    break;
                case "V4":
                default:
                    // s1 stays empty if key wrapping fails, so the request is then sent with an
                    // empty JSON body.
                    String s1 = "";
                    rBody = request.body();
                    byte[] aesKeyByte = aesKeyV4;
                    byte[] aesIvByte = ctrIv;

                    try {
                        Buffer buffer = new Buffer();
                        rBody.writeTo(buffer);
                        String plainRequest = buffer.readString(StandardCharsets.UTF_8);
                        String cloudServerPublicKey;
                        synchronized (CloudAppRsaUtils.class) {
                            cloudServerPublicKey = CloudPreferences.getPreferences(AppContext.getContext()).getString("public_key_2048", null);
                            if (TextUtils.isEmpty(cloudServerPublicKey)) {
                                cloudServerPublicKey = "30819F300D06092A864886F70D010101050003818D0030818902818100E6EF9A013DEDE6AFF11B574D4553537ED6D7E366AD5FAC75C670C01221394DB587AEB71F3B901F60D2CB3466061A031BF61CFEA0104F199E41DE3DF9EB9B565331011B2B5409DECD5CF158BB98ECC78BA79DB390469D7ED6B0D647E0AFD545D6392C48AB47188B0CEA1EB5390C813B1F09758F43C0B37E00E4C881079F44BACB0203010001";
                            }
                        }

                        byte[] key = CollectionUtils.hexToBytes(cloudServerPublicKey);
                        byte[] plainKeyByte = CloudAppRsaUtils.encryptByPublicKey("RSA/NONE/OAEPPadding", aesKeyByte, key);
                        byte[] plainIvByte = CloudAppRsaUtils.encryptByPublicKey("RSA/NONE/OAEPPadding", aesIvByte, key);
                        String keyByteStr = Base64.encodeToString(plainKeyByte, Base64.NO_WRAP);
                        String ivByteStr = Base64.encodeToString(plainIvByte, Base64.NO_WRAP);

                        // If content encryption fails this stays null, and the concatenation below
                        // writes the text "null" as the third segment.
                        String plainContentBase64 = null;
                        try {
                            byte[] plainContentByte = CloudAppAesUtils.encrypt2byteArray("AES/CTR/NoPadding", plainRequest, aesKeyByte, aesIvByte);
                            plainContentBase64 = Base64.encodeToString(plainContentByte, Base64.NO_WRAP);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Three Base64 NO_WRAP segments joined by dots: wrapped key, wrapped IV,
                        // then ciphertext.
                        s1 = keyByteStr + "." + ivByteStr + "." + plainContentBase64;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    rBody = RequestBody.create(mediaType, s1);
                    break;
            }

            // Only the body is replaced; the URL and headers carry over from the original request.
            request = request.newBuilder().method("POST", rBody).build();
            Interceptor.Chain realChain = chain;
            return realChain.proceed(request);
        }

        return chain.proceed(request);
    }
}
