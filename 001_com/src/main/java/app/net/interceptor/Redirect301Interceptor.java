/*
 * Handles a redirect signalled in a response body. When an HTTP 200 reply parses as business code
 * 301 with region and domain-config data, it stores that config in HostConfigManager2 for the
 * request's origin and sends the same request once more. The second reply is returned. Any reply
 * that is not HTTP 200, fails to parse or lacks those fields is returned as is.
 */
package app.net.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.account.support.newnet.bean.AcErrorData301;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import account.nearlog.LogUtil2;
import app.json2.TypeToken;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import hostconfig.HostConfigManager2;

public class Redirect301Interceptor extends BaseRequestInterceptor {

    /**
     * Context handed to HostConfigManager2 when the domain config is updated.
     */
    public Context context;
    private Gson gson = new Gson();

    public Redirect301Interceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain aChain)
            throws IOException {
        Interceptor.Chain chain = aChain;
        Request request = chain.request();
        //需要忽略的请求
        if (shouldIgnore(request)) {
            LogUtil2.logInfoTagged("Net.IC.Code301", "ignore intercept!");
            return chain.proceed(request);
        }

        Response aResponse = chain.proceed(request);
        if (200 != aResponse.code()) {
            LogUtil2.logInfoTagged("Net.IC.Code301", "response null or code: " + aResponse.code() + " return response!");
            return aResponse;
        }
        // The error-data slot is typed as AcErrorData301 so that parseResponseBody builds that
        // class for the later cast.
        Type type = new TypeToken<AcNetResponse<Object, AcErrorData301>>() {}.type;
        AcNetResponse<Object, Object> commonResponse = null;
        try {
            commonResponse = parseResponseBody(aResponse, type);
        } catch (Exception e) {
            LogUtil2.logInfoTagged("Net.IC.Code301", "parse CommonResponse in 301 error:" + e.getMessage());
        }

        // All four conditions must pass; a null parse result, a missing error or error data, or
        // any code other than 301 returns the first response.
        if (null == commonResponse || null == commonResponse.getError() || null == commonResponse.getError().getErrorData() || 301 != commonResponse.getCode()) {
            LogUtil2.logInfoTagged("Net.IC.Code301", "response or error, errorData null return response! " + (null == commonResponse ? "" : commonResponse.getCode()));
            return aResponse;
        }
        AcErrorData301 errorData301 = null;
        // A failed cast is caught and leaves errorData301 null, which returns the original
        // response below.
        try {
            errorData301 = (AcErrorData301) commonResponse.getError().getErrorData();
        } catch (Exception e) {
            LogUtil2.logInfoTagged("Net.IC.Code301", "parse getErrorData in 301 error:" + e.getMessage());
        }

        if (null == errorData301) {
            LogUtil2.logInfoTagged("Net.IC.Code301", "errorData parse failed return response: " + commonResponse.getError().getErrorData());
            return aResponse;
        }

        if (null == errorData301.domainConfigMap || errorData301.domainConfigMap.isEmpty()) {
            LogUtil2.logInfoTagged("Net.IC.Code301", "domainConfigMap null or empty return response!");
            return aResponse;
        }

        if (TextUtils.isEmpty(errorData301.region)) {
            LogUtil2.logInfoTagged("Net.IC.Code301", "errorData301 empty return response!");
            return aResponse;
        }

        // Scheme and host joined with no separator, the same key form HostInterceptor records.
        String originUrl = "" + request.url().scheme() + request.url().host();
        LogUtil2.logInfoTagged("Net.IC.Code301", "redirect request go to update url by originUrl:" + originUrl);
        HostConfigManager2.getInstance().updateDomainConfig(context, originUrl, errorData301.region, errorData301.domainConfigMap);

        // The retry uses the unchanged original request, and its reply is returned without another
        // 301 check, so one request is redirected at most once here.
        return chain.proceed(request);
    }
}
