package oauth;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import annotation.AccessTokenRequired;
import annotation.NeedDuid;
import account.net.http.HttpPost;
import account.net.http.RequestBody;
import retrofit2.Call;

/**
 * The URL comes back as the response data. Requests are annotated to require the DUID and an
 * access token, and to be encrypted.
 */
public interface OAuthUrlApi {

    /**
     * 获取OAuth的拉起URL
     */
    @NeedDuid
    @AccessTokenRequired
    @HttpPost("oauth/v1/oauth2/url")
    @AcNeedEncrypt
    Call<AcNetResponse<String, Object>> fetchOAuthUrl(@RequestBody AcBizOAuthUrlRequest request);
}
