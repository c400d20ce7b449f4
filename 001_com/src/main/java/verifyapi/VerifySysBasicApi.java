/*
 * Retrofit service of the verification system; each method only builds a Call, which the caller
 * then runs or enqueues. config and complete send caller-chosen headers and expect replies with
 * typed error data beside the result, while getCaptchaHtml and verifySdk send only a body.
 */
package verifyapi;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.verify.verifysystembasic.data.request.VerifyCompleteBean;
import com.platform.account.verify.verifysystembasic.data.request.VerifyConfigBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The verification system's calls: start a verification, complete it, fetch a captcha page, and
 * list the verification configurations.
 */
public interface VerifySysBasicApi {

    /**
     * The reply pairs VerifyConfigBean.Result with VerifyConfigBean.ErrorData, so a refused call
     * can still hand back structured error data.
     */
    @POST("api/v2/business/authentication/auth")
    Call<AcApiResponseAndError<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>> config(
            @HeaderMap Map<String, String> headers, @Body VerifyConfigBean.Request request);

    @POST("api/v2/business/complete-info/auth")
    Call<AcApiResponseAndError<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>> complete(
            @HeaderMap Map<String, String> headers, @Body VerifyCompleteBean.Request request);

    /**
     * No header map here, and the reply type holds no error data.
     */
    @POST("api/captcha/getCaptchaHtml")
    Call<AcApiResponse<GetCaptchaHtml.Result>> getCaptchaHtml(@Body GetCaptchaHtml.Request request);

    @POST("api/v2/business/authentication/config-list")
    Call<AcApiResponse<VerifySDKBean.Response>> verifySdk(@Body VerifySDKBean.Request request);
}
