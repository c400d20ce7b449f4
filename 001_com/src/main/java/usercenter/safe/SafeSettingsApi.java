/*
 * Declares Retrofit POST endpoints for the user-center security settings. They list security
 * items, bootstrap, pull red-point state, fetch toast and resale-mobile configuration, and confirm
 * resale. The annotations mark which calls need an access token, a DUID and encryption.
 */
package usercenter.safe;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.security.bean.BootStrapParam;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeBootStrapResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;

import java.util.List;

import annotation.AccessTokenRequired;
import annotation.NeedDuid;

import retrofit2.http.POST;
import retrofit2.http.Body;

import retrofit2.Call;

public interface SafeSettingsApi {

    @NeedDuid
    @AccessTokenRequired
    @AcNeedEncrypt
    @POST("uc/v1/security-boot/list")
    Call<AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object>> listSafeItems();

    @NeedDuid
    @AccessTokenRequired
    @AcNeedEncrypt
    @AcRequestTimeOut(connectTimeOut = 500, readTimeOut = 500, writeTimeOut = 500)
    @POST("uc/v1/security-boot/bootstrap")
    Call<AcNetResponse<AcUserSettingSafeBootStrapResponse, Object>> bootstrap(@Body BootStrapParam param);

    @NeedDuid
    @AccessTokenRequired
    @AcNeedEncrypt
    @POST("uc/v1/red-point/pull")
    Call<AcNetResponse<AcRedPointResponse, Object>> pullRedPoint();

    @NeedDuid
    @AccessTokenRequired
    @AcNeedEncrypt
    @POST("uc/v1/toast-config/get")
    Call<AcNetResponse<AcUserCenterDialogResponse, Object>> getToastConfig();

    @AccessTokenRequired
    @AcNeedEncrypt
    @POST("uc/v1/resale-mobile/config")
    Call<AcNetResponse<AcUserCenterDialogResponse, Object>> getResaleConfig();

    @AccessTokenRequired
    @AcNeedEncrypt
    @POST("uc/v1/resale-mobile/confirm")
    Call<AcNetResponse<Object, Object>> confirmResale();
}
