package com.platform.account.security.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.b_2;

import th.j_2;
import th.o_2;

/**
 * Both calls need an access token and encryption with the annotation's default version.
 */
public interface AcLoginSecurityApiService {
    @o_2("/uc/v1/online-device/list")
    @AcNeedEncrypt
    @AcNeedAccessToken
    b_2<AcNetResponse<OnlineBean, Object>> queryOnlineData();

    @o_2("uc/v1/online-device/get-online-device-code")
    @AcNeedEncrypt
    @AcNeedAccessToken
     b_2<AcNetResponse<TrustedDeviceCode, Object>> getTrustedDeviceCode(@j_2 Map<String, String> map);
}
