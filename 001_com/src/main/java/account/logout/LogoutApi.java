/*
 * Declares two Retrofit POST calls for the logout flow. One fetches the remind configuration with
 * no body; the other posts an AcLogoutRequest body and returns a LogoutForTicketNoBean.Response.
 */
package account.logout;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.logout.api.bean.AcLogoutRequest;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.usercenter.data.LogoutForTicketNoBean;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.http.POST;

import retrofit2.http.Body;

import annotation.AccessTokenRequired;

import annotation.NeedDuid;

import retrofit2.Call;

public interface LogoutApi {
    @POST("/uc/v1/logout/remind/config")
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    Call<AcNetResponse<AcRemindInfoListResponse, Object>> getRemindConfig();

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than the host root.
     */
    @POST("identity/v1/authn/logout")
    @AcNeedEncrypt(version = "V1")
    @NeedDuid
    @AccessTokenRequired
    Call<AcNetResponse<LogoutForTicketNoBean.Response, Object>> logoutForTicket(@Body AcLogoutRequest ticketNo);
}
