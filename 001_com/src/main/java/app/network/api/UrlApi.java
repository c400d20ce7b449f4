/*
 * Retrofit declarations for looking up business URL configuration and agreement URLs, both posting
 * a request object as the body; getAgreementUrl also carries AccessTokenRequired.
 */
package app.network.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import annotation.AccessTokenRequired;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Http interface
 */
public interface UrlApi {

    /**
     * The leading slash makes this path resolve from the host root, dropping any path in the base
     * URL; the same holds for the agreement call below.
     */
    @AcNeedEncrypt(version = "V1")
    @POST("/config/business-url-configurations")
    Call<AcNetResponse<AcGetUrlByVersionResponse, Object>> getBusinessUrlConfigurations(
            @Body AcGetUrlByVersionRequest acUrlRequestEntity);

    @AccessTokenRequired
    @AcNeedEncrypt(version = "V1")
    @POST("/uc/v1/agreement/get-url")
    Call<AcNetResponse<String, Object>> getAgreementUrl(
            @Body
            AcAgreementUrlRequest acUrlRequestEntity);

}
