/*
 * Single-call contract, implemented by GetOtpTypeRepository, which sends the request without an
 * access token.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.request.GetOtpTypeBean;

/**
 * 获取验证码类型.
 */
public interface IGetOtpTypeRepository {
    LiveData<Resource<GetOtpTypeBean.Result>> getOtpType(String processToken, String countryCode, String countryCallingCode, String businessType);
}
