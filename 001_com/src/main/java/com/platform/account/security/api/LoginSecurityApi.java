package com.platform.account.security.api;

import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.bean.LoginRecodeDetialsParam;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.bean.ServiceListParam;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.Map;

import retrofit2.b_2;

import th.a;
import th.j_2;
import th.o_2;

/**
 * Description : 安全中心接口
 */
public interface LoginSecurityApi {
    /**
     * This interface has no encryption or access token annotations. Callers supply the token when
     * the call is run, as RemoteLoginSecurityDataSource does. The header map and the body are sent
     * separately on this endpoint.
     */
    @o_2("api/client/v8.0/service-list")
    b_2<AcApiResponse<ServiceListResultBean>> queryServiceList(@j_2 Map<String, String> map,
                                                               @a ServiceListParam param);

    @o_2("api/device/list-login-record")
    b_2<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>> getLoginRecodeList(@a ManageLoginInfoBean.Request request);

    @o_2("/api/scan-login/v833/query-login-record")
    b_2<AcApiResponse<LoginRecordEntity>> getLoginRecodeDetails(@a LoginRecodeDetialsParam param);

    @o_2("/api/v1/biometrics/operate")
    b_2<AcApiResponse<BiometricUpdateBean.Response>> updateBiometricInfo(@a BiometricUpdateBean.Request param);

    @o_2("/api/v1/biometrics/switch-state-list")
    b_2<AcApiResponse<BiometricBean.Response>> getBiometricList(@a BiometricBean.Request request);

    @o_2("/api/v1/biometrics/get-encrypt-binding")
    b_2<AcApiResponse<BiometricBindingBean.Response>> getBindingInfo(@a BiometricBindingBean.Request request);

    /**
     * The request is built with no arguments, so this call carries no caller data in its body.
     */
    @o_2("/api/v2/business/authentication/config-list")
    b_2<AcApiResponse<BiometricVerifySDKBean.Response>> getVerifyInfo(@a BiometricVerifySDKBean.Request request);
}
