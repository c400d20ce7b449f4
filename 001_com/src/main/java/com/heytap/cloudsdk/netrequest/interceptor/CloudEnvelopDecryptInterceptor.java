/*
 * Decrypts the response bodies of requests marked with CloudHeaderEnvelopEncrypt, after the rest
 * of the chain has returned. The keys, IVs and transformations are the static fields of
 * CloudEnvelopEncryptInterceptor, the same per-process material that interceptor encrypts into
 * request bodies. Requests without the annotation, with version "-1", or with response code 222
 * get their response unchanged.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;
import com.heytap.cloudsdk.netrequest.utils.CloudAppAesUtils;
import com.heytap.cloudsdk.netrequest.utils.CloudAppInterceptorUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 信封加密方式的解密拦截器，只对response 的body内容进行解密
 */

public class CloudEnvelopDecryptInterceptor implements Interceptor {
    private static final String TAG = "AppInterceptor.RespDecrypt";
    private final MediaType MEDIA_TYPE_RESPONSE_BODY = MediaType.parse("application/json; charset=UTF-8");

    /**
     * 根据版本解密相应体
     */
    private Response decryptedResponseByVersion(String version, Response response) throws IOException {
        String responseBody;
        // The empty version reads raw bytes and uses the CBC transformation with the 128-bit key
        // and fixed IV; "V4" and any unknown version read the body as a string and use the CTR
        // transformation with the 256-bit key and generated IV.
        switch (version) {
            case "V4":
            default:
                //2.1 使用v4版本方式进行解密
                String encryptedData = response.body().string();
                responseBody = CloudAppAesUtils.decrypt(
                        CloudEnvelopEncryptInterceptor.AES_TRANSFORMATION_V4,
                        encryptedData,
                        CloudEnvelopEncryptInterceptor.NET_REQ_AES_SECRET_KEY_256,
                        CloudEnvelopEncryptInterceptor.NET_REQ_AES_IV
                );
                break;
            case "":
                //2.2 使用空版本方式进行解密
                byte[] encryptedBytes = response.body().bytes();
                responseBody = CloudAppAesUtils.decryptWithoutBase64Decode(
                        CloudEnvelopEncryptInterceptor.AES_TRANSFORMATION_EMPTY_VERSION,
                        encryptedBytes,
                        CloudEnvelopEncryptInterceptor.NET_REQ_AES_SECRET_KEY_128,
                        CloudEnvelopEncryptInterceptor.NET_REQUEST_AES_IV_EMPTY_VERSION
                );
                break;
        }
        //3. 解密相应的response_body的内容，返回response
        ResponseBody body = ResponseBody.create(MEDIA_TYPE_RESPONSE_BODY, responseBody == null ? "" : responseBody);
        return response.newBuilder().body(body).build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //1. 获取request对象
        Request request = chain.request();
        //2.获取下一个返回的response对象
        Response response = chain.proceed(request);
        //3.获取请求对应接口的注解
        CloudHeaderEnvelopEncrypt cloudHeaderEnvelopEncrypt = CloudAppInterceptorUtils.getAnnotation(request, CloudHeaderEnvelopEncrypt.class);
        if (cloudHeaderEnvelopEncrypt == null) {
            return response;
        }
        //4.当注解配置的版本为-1时，此接口不需要进行解密
        String version = cloudHeaderEnvelopEncrypt.version();
        if ("-1".equalsIgnoreCase(version)) {
            return response;
        }
        //5. 当接口状态不是222时，根据接口注解配置的版本号，对相应的response的body进行解密
        if (222 != response.code()) {
            return decryptedResponseByVersion(version, response);
        }
        return response;
    }
}
