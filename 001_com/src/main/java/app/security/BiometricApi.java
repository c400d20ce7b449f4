package app.security;

import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.usercenter.data.request.LoginRecodeDetialsParam;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.support.net.bean.AcApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.Call;

/**
 * 生物识别相关
 */
public interface BiometricApi {
    /**
     * 查询扫码登录记录
     */
    @POST("/api/scan-login/v833/query-login-record")
    Call<AcApiResponse<LoginRecordEntity>> queryLoginRecord(@Body LoginRecodeDetialsParam param);

    /**
     * 获取认证配置列表
     */
    @POST("/api/v2/business/authentication/config-list")
    Call<AcApiResponse<BiometricVerifySDKBean.Response>> getConfigList(@Body BiometricVerifySDKBean.Request param);

    /**
     * 登录记录查询
     */
    @POST("api/device/list-login-record")
    Call<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>> listLoginRecords(@Body ManageLoginInfoBean.Request param);

    /**
     * 生物识别绑定
     */
    @POST("/api/v1/biometrics/get-encrypt-binding")
    Call<AcApiResponse<BiometricBindingBean.Response>> getEncryptBinding(@Body BiometricBindingBean.Request param);

    /**
     * 获得指纹/面部开关状态
     */
    @POST("/api/v1/biometrics/switch-state-list")
    Call<AcApiResponse<BiometricBean.Response>> getSwitchStateList(@Body BiometricBean.Request param);

    /**
     * 更新指纹或面部开关
     */
    @POST("/api/v1/biometrics/operate")
    Call<AcApiResponse<BiometricUpdateBean.Response>> operateBiometric(@Body BiometricUpdateBean.Request param);
}
