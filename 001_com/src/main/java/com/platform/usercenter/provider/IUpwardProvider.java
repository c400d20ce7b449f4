/*
 * Declares the routed one-key registration contract, found under UPWARD_PROVIDER, whose operations
 * each return a LiveData of Resource<String>. The mobile check, code check and register-and-login
 * calls share an access token, and the later two also need the mobile number and received code.
 * Operator info is queried with two tokens, an app id and a sign.
 */
package com.platform.usercenter.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;

/**
 * 一键登录给外围提供一键注册接口
 */
public interface IUpwardProvider extends IProvider {

    String UPWARD_PROVIDER = "/upward/provider";

    /**
     * 半人马一体化一键注册
     */
    LiveData<Resource<String>> halfOneKeyLogin(@NonNull String unionId, @NonNull String userName, @Nullable String openid,
            @Nullable String accountToken, @Nullable String openIdToken);

    LiveData<Resource<String>> oneKeyCheckMobile(@NonNull String accessToken, String mobile);

    LiveData<Resource<String>> oneKeyCheckRandCode(@NonNull String accessToken, @NonNull String mobile, @NonNull String randCode);

    LiveData<Resource<String>> oneKeyRegisterAndLogin(@NonNull String accessToken, @NonNull String mobile, @NonNull String randCode,
            @NonNull String password, @NonNull String newPwdSign);


    LiveData<Resource<String>> oneKeyQueryOperatorInfo(@NonNull String token, @NonNull String toKen, @NonNull String appid, @NonNull String sign);
}
