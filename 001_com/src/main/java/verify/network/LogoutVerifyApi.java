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

import http.HeaderMap;
import http.HttpPost;
import http.RequestBody;

public interface LogoutVerifyApi {
    /**
     * Only the route call is marked for V1 encryption and has fixed 300 connect, read and write
     * timeouts.
     */
    @AcNeedEncrypt(version = "V1")
    @AcRequestTimeOut(connectTimeOut = 300, readTimeOut = 300, writeTimeOut = 300)
    @HttpPost("/uc/v1/verification/route")
    Call<AcNetResponse<AcVerifyRouteResponse, Object>> verifyRoute(@HeaderMap Map<String, String> headers, @RequestBody AcVerifyRouteRequest request);

    /**
     * Logout has no encryption or timeout annotation, so the client's defaults apply. Callers
     * supply the headers for both calls.
     */
    @HttpPost("api/v815/logout")
    Call<AcApiResponseAndError<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.ErrorData>> logout(
            @HeaderMap Map<String, String> headers, @RequestBody LogoutAfterSystemVerifyBean.Request request);
}
