package app.security;

import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.bean.LoginRecodeDetialsParam;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.support.net.bean.AcApiResponse;

import http.HttpPost;
import http.RequestBody;
import retrofit2.Call;

/**
 * 生物识别相关
 */
public interface BiometricApi {
    /**
     * 查询扫码登录记录
     */
    @HttpPost("/api/scan-login/v833/query-login-record")
    Call<AcApiResponse<LoginRecordEntity>> queryLoginRecord(@RequestBody LoginRecodeDetialsParam param);

    /**
     * 获取认证配置列表
     */
    @HttpPost("/api/v2/business/authentication/config-list")
    Call<AcApiResponse<BiometricVerifySDKBean.Response>> getConfigList(@RequestBody BiometricVerifySDKBean.Request param);

    /**
     * 登录记录查询
     */
    @HttpPost("api/device/list-login-record")
    Call<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>> listLoginRecords(@RequestBody ManageLoginInfoBean.Request param);

    /**
     * 生物识别绑定
     */
    @HttpPost("/api/v1/biometrics/get-encrypt-binding")
    Call<AcApiResponse<BiometricBindingBean.Response>> getEncryptBinding(@RequestBody BiometricBindingBean.Request param);

    /**
     * 获得指纹/面部开关状态
     */
    @HttpPost("/api/v1/biometrics/switch-state-list")
    Call<AcApiResponse<BiometricBean.Response>> getSwitchStateList(@RequestBody BiometricBean.Request param);

    /**
     * 更新指纹或面部开关
     */
    @HttpPost("/api/v1/biometrics/operate")
    Call<AcApiResponse<BiometricUpdateBean.Response>> operateBiometric(@RequestBody BiometricUpdateBean.Request param);
}
