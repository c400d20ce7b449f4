/*
 * Envelope-encrypts the bodies of POST requests marked with CloudHeaderEnvelopEncrypt: an AES key
 * is encrypted with an RSA public key and sent together with the AES-encrypted body. The
 * annotation's version picks the format: the empty version writes raw RSA and AES bytes back to
 * back, and any other version sends the dot-joined text of generateEncryptV4Body. The AES keys and
 * IV are static and shared with CloudEnvelopDecryptInterceptor, which uses them to decrypt the
 * replies. All other requests pass on unencrypted.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import android.util.Base64;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.POST;
import okio.Buffer;
import okio.BufferedSink;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;
import com.heytap.cloudsdk.netrequest.utils.CloudAppAesUtils;
import com.heytap.cloudsdk.netrequest.utils.CloudAppInterceptorUtils;
import com.heytap.cloudsdk.netrequest.utils.CloudAppRsaUtils;
import com.heytap.cloudsdk.netrequest.utils.CloudNetStringUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudEnvelopEncryptInterceptor implements Interceptor {

    /**
     * Generated once when the class loads, so every request in the process shares these keys and
     * the decrypt interceptor reads replies with the same arrays.
     */
    public static final byte[] NET_REQ_AES_SECRET_KEY_128 = CloudAppAesUtils.generateAesSecretKey(128);
    public static final byte[] NET_REQUEST_AES_IV_EMPTY_VERSION = "1234567812345678".getBytes(Charset.defaultCharset());
    public static final byte[] NET_REQ_AES_SECRET_KEY_256 = CloudAppAesUtils.generateAesSecretKey(256);
    public static final byte[] NET_REQ_AES_IV = CloudAppAesUtils.generateAesIv();
    public static final String AES_TRANSFORMATION_EMPTY_VERSION = "AES/CBC/PKCS5Padding";
    public static final String AES_TRANSFORMATION_V4 = "AES/CTR/NoPadding";
    public static final String RSA_TRANSFORMATION_V4 = "RSA/NONE/OAEPPadding";
    public static final String RSA_TRANSFORMATION_EMPTY_VERSION = "RSA/ECB/PKCS1Padding";
    private final MediaType MEDIA_TYPE_REQUEST_BODY = MediaType.parse("application/json; charset=UTF-8");

    private Request createEnvelopRequestByVersion(String version, Request request) {
        RequestBody requestBody;
        // Only the empty string selects the empty-version format; "V4" and any other value fall to
        // the V4 format.
        switch (version) {
            case "V4":
            default:
                requestBody = RequestBody.create(MEDIA_TYPE_REQUEST_BODY, generateEncryptV4Body(request.body()));
                break;
            case "":
                requestBody = generateEncryptEmptyVersionBody(request.body());
                break;
        }
        // post() sets the method to POST with the encrypted body in place of the original one.
        return request.newBuilder().post(requestBody).build();
    }

    /**
     * Reads the original body as UTF-8 text, then returns a body that writes the RSA-encrypted
     * 128-bit AES key directly followed by the AES-CBC-encrypted body, with no separator. Any
     * exception is printed and null is returned.
     */
    private RequestBody generateEncryptEmptyVersionBody(final RequestBody requestBody) {
        try {
            //1.将原始的request中的body对象转换为字符串
            Buffer requestBuffer = new Buffer();
            requestBody.writeTo(requestBuffer);
            String rBody = requestBuffer.readString(StandardCharsets.UTF_8);
            requestBuffer.close();
            //2.使用空版本的公钥对AES对称秘钥进行加密
            final byte[] encryptedSessionKey = CloudAppRsaUtils.encryptByPublicKey(RSA_TRANSFORMATION_EMPTY_VERSION,
                    NET_REQ_AES_SECRET_KEY_128, CloudNetStringUtils.hexdecimal2bytes(CloudAppRsaUtils.getNetRequestRsaPubKeyEmptyVersion()));
            //3.使用aes对称秘钥和偏移向量对整个请求体body进行加密
            final byte[] encryptedRequestBody = CloudAppAesUtils.encrypt2byteArray(AES_TRANSFORMATION_EMPTY_VERSION, rBody,
                    NET_REQ_AES_SECRET_KEY_128, NET_REQUEST_AES_IV_EMPTY_VERSION);
            //4.将加密后的aes对称秘钥和加密后的请求体构建成requestBody
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MEDIA_TYPE_REQUEST_BODY;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // Both arrays are computed once, so each writeTo call, for instance on a
                    // retry, writes the same bytes.
                    sink.write(encryptedSessionKey);
                    sink.write(encryptedRequestBody);
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds Base64 of the RSA-encrypted key, ".", Base64 of the RSA-encrypted IV, ".", then the
     * body as CloudAppAesUtils.encrypt returns it; for example, parts "k", "v" and "b" give
     * "k.v.b". On any exception an empty string is returned and becomes the request body.
     */
    private String generateEncryptV4Body(RequestBody requestBody) {
        String encryptedRequestBodyBase64;
        byte[] aesSecretKey = NET_REQ_AES_SECRET_KEY_256;
        byte[] aesIv = NET_REQ_AES_IV;
        try {
            //1. 将原始的request中的body对象转换为字符串
            Buffer requestBuffer = new Buffer();
            requestBody.writeTo(requestBuffer);
            String rBody = requestBuffer.readString(StandardCharsets.UTF_8);
            requestBuffer.close();
            //2. 将使用v4版本的公钥对AES秘钥和偏移向量进行加密，并且进行base64转换
            final byte[] rsaPubKeyV4 = CloudNetStringUtils.hexdecimal2bytes(CloudAppRsaUtils.getNetRequestRsaPubKeyV4());
            // The key and IV are RSA-encrypted separately with the same V4 public key, and NO_WRAP
            // keeps line breaks out of the dot-joined text.
            byte[] encryptedAesKey = CloudAppRsaUtils.encryptByPublicKey(RSA_TRANSFORMATION_V4, aesSecretKey, rsaPubKeyV4);
            byte[] encryptedAesIv = CloudAppRsaUtils.encryptByPublicKey(RSA_TRANSFORMATION_V4, aesIv, rsaPubKeyV4);
            String encryptedAesKeyBase64 = Base64.encodeToString(encryptedAesKey, Base64.NO_WRAP);
            String encryptedAesIvBase64 = Base64.encodeToString(encryptedAesIv, Base64.NO_WRAP);
            //3. 使用AES秘钥和偏移量，对request_body内容进行加密
            String encryptedRequestBody = CloudAppAesUtils.encrypt(AES_TRANSFORMATION_V4, rBody, aesSecretKey, aesIv);
            //4. 将加密后的AES秘钥、偏移向量和请求体内容拼接在一起
            encryptedRequestBodyBase64 = encryptedAesKeyBase64 + "." + encryptedAesIvBase64 + "." + encryptedRequestBody;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return encryptedRequestBodyBase64;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //1. 获取request 对象
        Request request = chain.request();
        //2.获取信封加密注解，获取不到注解说明此请求是非信封加密请求，直接执行下一个拦截器
        CloudHeaderEnvelopEncrypt cloudHeaderEnvelopEncrypt = CloudAppInterceptorUtils.getAnnotation(request, CloudHeaderEnvelopEncrypt.class);
        if (cloudHeaderEnvelopEncrypt == null) {
            return chain.proceed(request);
        }
        //3.有@Get注解，则视为 http get 请求，请求body必然为null，也无需加密，重新构建请求后执行下一个拦截器
        final Annotation anno;
        // GET is checked first, so a method carrying both GET and POST is treated as GET.
        if (CloudAppInterceptorUtils.getAnnotation(request, GET.class) != null) {
            anno = CloudAppInterceptorUtils.getAnnotation(request, GET.class);
        } else {
            anno = CloudAppInterceptorUtils.getAnnotation(request, POST.class);
        }
        if (anno == null) {
            return chain.proceed(request);
        } else if (anno instanceof GET) {
            // GET requests are rebuilt with get(), which drops any body, and are sent without
            // encryption.
            return chain.proceed(request.newBuilder().get().build());
        }

        //4. 根据注解配置的可以获取加密的版本，-1表示此应用不需要加密服务端不需要解密，直接执行下一个拦截器
        String version = cloudHeaderEnvelopEncrypt.version();
        if ("-1".equalsIgnoreCase(version)) {
            return chain.proceed(request);
        }

        //5. 对http_post请求，并且request_body不为null的情况，开始使用信封加密的方式进行加密
        if (anno instanceof POST
                && request.body() != null) {
            return chain.proceed(createEnvelopRequestByVersion(version, request));
        }
        return chain.proceed(request);
    }
}
