/*
 * Short-circuits cloud requests that have no token. A request goes on down the chain when its
 * service method carries the no-token annotation, or when its OCLOUD-TOKEN header is non-empty.
 * Otherwise no network call is made, and a locally built HTTP 403 response with business code
 * 930403 is returned through buildResponse inherited from PreParseInterceptor.
 */
package app.cloud.interceptor;

import android.text.TextUtils;

import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderNoToken;

import java.io.IOException;

import app.account.util.AccountUtils;
import app.verify.util.VerifyUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 前置检查 token，支持不需要 token 的标注
 */
public class CheckTokenInterceptor extends PreParseInterceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The annotation is checked first, so an annotated method proceeds even when its token is
        // missing or empty.
        CloudHeaderNoToken noTokenAnno = VerifyUtils.getMethodAnnotation(request, CloudHeaderNoToken.class);
        if (null != noTokenAnno) {
            AccountUtils.logInfo("AppInterceptor.CheckToken", "not intercept  noTokenAnno used！");
            return chain.proceed(request);
        }

        String token = request.header("OCLOUD-TOKEN");
        if (!TextUtils.isEmpty(token)) {
            AccountUtils.logInfo("AppInterceptor.CheckToken", "not intercept  token not empty");
            return chain.proceed(request);
        }

        // Both a null header and an empty header end up here. The body uses the same 930403 code
        // that InvalidTokenInterceptor counts as a token failure.
        CloudAppBaseResponse response = new CloudAppBaseResponse();
        response.code = 930403;
        response.data = null;
        response.errmsg = "local check token empty";

        Response locaResponse = buildResponse(request, response, 403);
        AccountUtils.logInfo("AppInterceptor.CheckToken", "intercept  and return localResponse");
        return locaResponse;
    }
}
