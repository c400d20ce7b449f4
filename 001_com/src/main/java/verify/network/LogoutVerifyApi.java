/*
 * Declares two Retrofit POST calls with caller-supplied headers and a JSON-style request body. One
 * asks for a verification route and the other performs logout. The first declares encryption and
 * its own timeouts through annotations.
 */
package verify.network;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteRequest;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteResponse;
import com.platform.usercenter.data.LogoutAfterSystemVerifyBean;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Body;

public interface LogoutVerifyApi {
    /**
     * The timeouts of 300 apply to connect, read and write for this call only. The logout call
     * declares none.
     */
    @AcNeedEncrypt(version = "V1")
    @AcRequestTimeOut(connectTimeOut = 300, readTimeOut = 300, writeTimeOut = 300)
    @POST("/uc/v1/verification/route")
    Call<AcNetResponse<AcVerifyRouteResponse, Object>> verifyRoute(@HeaderMap Map<String, String> headers, @Body AcVerifyRouteRequest request);

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's path. The route
     * call's leading slash resolves from the host root instead.
     */
    @POST("api/v815/logout")
    Call<AcApiResponseAndError<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.ErrorData>> logout(
            @HeaderMap Map<String, String> headers, @Body LogoutAfterSystemVerifyBean.Request request);
}
