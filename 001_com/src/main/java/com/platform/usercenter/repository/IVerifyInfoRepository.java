/*
 * Declares pre-login checks. These are whether an account is registered (in several forms),
 * whether a traffic-login token maps to a registered account, an SMS uplink mobile check and a
 * birthday check. Every result is LiveData of a Resource.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.request.CheckBirthdayBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;

public interface IVerifyInfoRepository {
    /**
     * 验证
     */
    LiveData<Resource<CheckRegisterRequestBean.RegisterStatus>> checkRegister(String accountName, String pkg, String appId, String secondaryToken, String loginCode, String ticket);

    /**
     * The three checkRegisterStatus overloads share accountName, pkg and appId. One adds a
     * ReportSessionContext, another adds a ticket, and all return
     * CheckRegisterBean.RegisterStatus. checkRegister above returns the CheckRegisterRequestBean
     * form instead.
     */
    LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(
            String accountName,
            String pkg,
            String appId);

    LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(
            String accountName,
            String pkg,
            String appId, ReportSessionContext sessionContext);

    LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(
            String accountName,
            String pkg,
            String appId,
            String ticket);

    /**
     * Takes two package strings, pkg and pkg1, and no session context, unlike trafficCheckRegister
     * below.
     */
    LiveData<Resource<CheckRegisterTrafficResponseBean>> trafficThirdCheckRegister(String token, String loginCode, String pkg, String pkg1);

    LiveData<Resource<CheckRegisterTrafficResponseBean>> trafficCheckRegister(String token, String loginCode, String pkg, ReportSessionContext sessionContext);

    LiveData<Resource<CheckSmsUpMobileBean.CheckSmsUpMobileResult>> checkSmsUpMobile(
            String accountName, String pkg);

    LiveData<Resource<CheckBirthdayBean.CheckBirthdayResult>> checkUserBirthday(
            String birthDay, String token);
}
