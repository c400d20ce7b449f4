/*
 * Retrofit endpoint that POSTs an AcBizOAuthUrlRequest to oauth/v1/oauth2/url and returns the
 * launch URL as the response data; OAuthExecutor creates and executes it.
 */
package oauth;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import annotation.AccessTokenRequired;
import annotation.NeedDuid;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.Call;

public interface OAuthUrlApi {

    /**
     * 获取OAuth的拉起URL
     */
    @NeedDuid
    @AccessTokenRequired
    @POST("oauth/v1/oauth2/url")
    @AcNeedEncrypt
    Call<AcNetResponse<String, Object>> fetchOAuthUrl(@Body AcBizOAuthUrlRequest request);
}
