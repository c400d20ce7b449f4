/*
 * Handles the server's 222 status by decoding the response body from Base64 into a lowercase hex
 * key, storing it through RsaKeyStore, and sending a copy of the same request once more. Any other
 * status, a null body or an empty decoded key returns the first response unchanged.
 */
package app.account.intercept;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

import appevents.LogUtil2;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import storage.RsaKeyStore;

public class Code222Interceptor extends BaseInterceptor {
    public Context context;

    public Code222Interceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request request = realChain.request();

        if (shouldIgnore(request)) {
            LogUtil2.debug("AcIntercept.Code222", "ignore intercept!");
            return realChain.proceed(request);
        }
        Response originResponse = realChain.proceed(request);
        if (222 != originResponse.code()) {
            LogUtil2.debug("AcIntercept.Code222",
                    android.support.v4.media.StringBuilderOutlines.newBuilder("not intercept!, response http code is: ")
                            .append(Integer.valueOf(originResponse.code())).toString());
            return originResponse;
        } else {
            // 222，获取公钥再请求
            ResponseBody body = originResponse.body();
            if (body == null) {
                LogUtil2.debug("AcIntercept.Code222", "Server Code 222 but body null return.");
                return originResponse;
            } else {
                String responseStr = body.string();
                // Text that is not valid Base64 makes decode throw IllegalArgumentException, which
                // is not caught here and escapes intercept.
                byte[] keyBytes = Base64.decode(responseStr, Base64.NO_WRAP);
                // 转为十六进制字符串，每字节两位
                StringBuilder hexBuilder = new StringBuilder("");
                // For example, byte 0x0A gives toHexString "a", which is padded to "0a". Byte -1
                // is masked to 255 and gives "ff", so each byte always yields two characters.
                for (int i = 0; i < keyBytes.length; i++) {
                    String hex = Integer.toHexString(keyBytes[i] & 0xff);
                    if (hex.length() == 1) {
                        hex = android.support.v4.media.session.BundleLogOutlines.concat("0", hex);
                    }
                    hexBuilder.append(hex);
                }
                String key = hexBuilder.toString();
                // The key can only be empty when no bytes were decoded, for example when the body
                // is an empty string.
                if (TextUtils.isEmpty(key)) {
                    LogUtil2.debug("AcIntercept.Code222", "decode key failed then return");
                    return originResponse;
                } else {
                    RsaKeyStore.setNetRequestRsaPublicKey(context, key);
                    LogUtil2.debug("AcIntercept.Code222", "Server Code 222 create newRequest proceed request.");
                    // The retry's response is returned as is, even if it is 222 again, so this
                    // path sends the request at most twice.
                    Request newRequest = request.newBuilder().build();
                    return realChain.proceed(newRequest);
                }
            }
        }
    }
}
