/*
 * Sends the request first, then handles a server public key update. This applies to service
 * methods with the envelope-encrypt annotation whose version is not "-1", and only when the
 * response is HTTP 222. The full body is peeked, hex-encoded and stored in cloud preferences under
 * a key chosen by the annotation version. Every path returns the original response unchanged, so
 * later readers still see its body.
 */
package app.cloud.interceptor;

import android.text.TextUtils;

import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;

import java.io.IOException;

import app.account.util.AccountUtils;
import app.core.AppContext;
import com.heytap.cloudsdk.netrequest.utils.CloudAppRsaUtils;
import app.verify.util.VerifyUtils;
import cloudutil.CloudPreferences;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *  解析server 更新公钥的响应
 */
public class EnvelopeDecryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response origResponse = chain.proceed(request);

        // 只解析包含 加密标注
        CloudHeaderEnvelopEncrypt anno = VerifyUtils.getMethodAnnotation(request, CloudHeaderEnvelopEncrypt.class);
        if (null == anno) {
            return origResponse;
        }

        String version = anno.version();
        // "-1" is the value HeaderInterceptor sends in OCLOUD-DIGITAL-ENVELOPE when the annotation
        // is absent; here it means no key update.
        if ("-1".equalsIgnoreCase(version)) {
            AccountUtils.logInfo("AppInterceptor.Code222", "not intercept: version -1 or no encrypt annotation");
            return  origResponse;
        }

        int serverCode = origResponse.code();
        if (222 != serverCode) {
            AccountUtils.logInfo("AppInterceptor.Code222", "not intercept: serverCode:" + serverCode);
            return  origResponse;
        }

        // 222 公钥更新
        ResponseBody body = origResponse.body();
        if (null == body) {
            AccountUtils.logInfo("AppInterceptor.Code222", "Server Code 222 but body null return.");
            return  origResponse;
        }
        // peekBody copies up to Long.MAX_VALUE bytes without consuming the body, so origResponse
        // can still be read afterwards.
        byte[] origBinRsa = origResponse.peekBody(Long.MAX_VALUE).bytes();

        // 转化为hex字符，更新公钥
        StringBuilder sb = new StringBuilder("");
        if (origBinRsa != null) {
            for (int i = 0; i < origBinRsa.length; i++) {
                // Masking with 0xFF turns a signed byte into 0..255, and single-digit results get
                // a leading zero. Each byte therefore becomes exactly two lowercase hex
                // characters; for example, bytes 0x0A and 0xF3 become "0af3".
                int v = origBinRsa[i] & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() == 1) {
                    hv = "0" + hv;
                }
                sb.append(hv);
            }
        }
        String binServerPublicRsa = sb.toString();
        // An empty version string stores under "public_key", and any other version stores under
        // "public_key_2048". An empty body yields an empty hex string, and nothing is written.
        switch (version) {
            case "":
                // Locking on the CloudAppRsaUtils class object serializes this write with any
                // other code that synchronizes on that class.
                synchronized (CloudAppRsaUtils.class) {
                    if (TextUtils.isEmpty(binServerPublicRsa)) {
                        return origResponse;
                    }
                    CloudPreferences.getPreferences(AppContext.getContext()).edit().putString("public_key", binServerPublicRsa).apply();
                }
                break;
            default:
                synchronized (CloudAppRsaUtils.class) {
                    if (TextUtils.isEmpty(binServerPublicRsa)) {
                        return origResponse;
                    }
                    CloudPreferences.getPreferences(AppContext.getContext()).edit().putString("public_key_2048", binServerPublicRsa).apply();
                }
                break;
        }
        return origResponse;
    }
}
