/*
 * Captures a server-issued RSA public key after the response comes back. Only some requests are
 * touched: those annotated with CloudHeaderEnvelopEncrypt whose version is not "-1" and whose HTTP
 * code is 222. Their body bytes are turned into a hex string and stored through CloudAppRsaUtils,
 * in the slot picked by the version. The response itself is returned unchanged on every path.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;
import com.heytap.cloudsdk.netrequest.utils.CloudAppInterceptorUtils;
import com.heytap.cloudsdk.netrequest.utils.CloudAppRsaUtils;
import com.heytap.cloudsdk.netrequest.utils.CloudNetStringUtils;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudAppCode222Interceptor implements Interceptor {
    private static final String TAG = "AppInterceptor.Code222";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // The request is sent first on every path; this interceptor only inspects the result.
        Response response = chain.proceed(request);

        CloudHeaderEnvelopEncrypt envelopEncryptAnno = CloudAppInterceptorUtils
                .getAnnotation(request, CloudHeaderEnvelopEncrypt.class);
        if (envelopEncryptAnno == null) {
            return response;
        }

        String version = envelopEncryptAnno.version();
        if (CloudAppHeaderInterceptor.VERSION_ENVELOPE_NONE.equalsIgnoreCase(version)) {
            CloudLogUtil.i(TAG, "not intercept: version -1 or no encrypt annotation");
            return response;
        }

        int code = response.code();
        if (222 != code) {
            CloudLogUtil.i(TAG, "not intercept: serverCode:" + code);
            return response;
        }

        if (response.body() == null) {
            CloudLogUtil.i(TAG, "Server Code 222 but body null return.");
            return response;
        }
        // peekBody copies the body without consuming it, so later readers still get the full
        // bytes.
        String publicKey = CloudNetStringUtils.bytes2Hexdecimal(response.peekBody(Long.MAX_VALUE).bytes());

        // The empty string selects the empty-version slot. Every other version, including "V4",
        // stores the key as the V4 key.
        switch (version) {
            case CloudAppHeaderInterceptor.VERSION_ENVELOPE_CURRENT:
            default:
                CloudAppRsaUtils.setNetRequestRsaPublicKeyV4(publicKey);
                break;
            case CloudAppHeaderInterceptor.VERSION_ENVELOP_OLD:
                CloudAppRsaUtils.setNetRequestRsaPublicKeyEmptyVersion(publicKey);
                break;
        }

        return response;
    }
}
