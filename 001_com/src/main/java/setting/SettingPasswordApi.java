package setting;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdByOldPwdBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The server call that changes the login password, given the old one. */
public interface SettingPasswordApi {

    @POST("api/v5.0/update-login-password")
    Call<AcApiResponse<String>> updateLoginPasswdByOldPwd(@Body SettingUpdateLoginPasswdByOldPwdBean.Request request);
}
