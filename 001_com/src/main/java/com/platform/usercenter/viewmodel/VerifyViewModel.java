/*
 * Backs the account verification screens. It checks whether an id or third-party account is
 * registered, checks a birthday against a country, checks the local mobile number, and reads or
 * deletes stored login records. Network checks go through the helper's runIfNotRunning with a key
 * made by joining some of the arguments, while login-record calls go straight to the record
 * repository. The repository call runs before runIfNotRunning receives it, because Java evaluates
 * arguments first. checkRegister has three overloads, and the three-argument one delegates to the
 * four-argument one with a null session context.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.request.CheckBirthdayBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;

import java.util.List;

public class VerifyViewModel extends ViewModel {

    private static final String TAG = "VerifyViewModel";

    public static final int PHONE_ALREADY_REGISTER_ERROR_CODE_1110602 = 1110602;
    public static final  int GOTO_LOGIN_ERROR_CODE_1113001 = 1113001;

    private final IVerifyInfoRepository mRepository;

    private final ILoginRecordRepository mLoginRecordRepository;

    private final ProtocolHelper mHelper;

    VerifyViewModel(final IVerifyInfoRepository verifyInfoRepository, ILoginRecordRepository loginRecordRepository,final ProtocolHelper helper) {
        this.mRepository = verifyInfoRepository;
        this.mLoginRecordRepository = loginRecordRepository;
        this.mHelper = helper;
    }


    /**
     * check radar before login
     *
     * @param loginId user name
     * @param loginWay 0: sms(default); 1: email; 2: phone
     * @param geeToken radar
     */
    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegister(final String loginId,
            final String loginWay, final String geeToken) {
        // Delegates with a null session context, so both forms build the same loginId + geeToken
        // key.
        return checkRegister(loginId, loginWay, geeToken, null);
    }

    /**
     * 查询本机登录帐号
     *
     * @param ac ：加密帐号（手机号、邮箱，或者第三方账号）
     */
    public LiveData<Resource<CheckSmsUpMobileBean.CheckSmsUpMobileResult>> checkSmsUpMobile(final String ac,
            final String upMobile) {
        // The key joins ac and upMobile with no separator. For example, "ab" + "c" and "a" + "bc"
        // both give "abc".
        return mHelper.runIfNotRunning(ac + upMobile, mRepository.checkSmsUpMobile(ac, upMobile));
    }

    /**
     * Whether birthday is allowed for an account of the region country.
     */
    public LiveData<Resource<CheckBirthdayBean.CheckBirthdayResult>> checkBirthday(final String country,
            final String birthday) {
        return mHelper.runIfNotRunning(country + birthday, mRepository.checkUserBirthday(country, birthday));
    }


    /**
     * 查询登录历史帐号
     */
    public LiveData<List<SelectAcBean>> queryLoginRecord() {
        // This call is not wrapped by the helper, and the record repository's LiveData is returned
        // as is.
        return mLoginRecordRepository.queryLoginRecord();
    }

    /**
     * 删除指定帐号
     */
    public void deleteLoginRecordByAc(final String loginId) {
        mLoginRecordRepository.deleteLoginRecordByAc(loginId);
    }


    /**
     * 通过中台检查注册状态
     */
    public LiveData<Resource<CheckRegisterTrafficResponseBean>> trafficCheckRegister(final String authCode, final String ac,
            final String acType, ReportSessionContext reportSessionContext) {
        // The key is authCode + acType. ac and the session context are left out, so calls that
        // differ only in ac share a key.
        return mHelper.runIfNotRunning(authCode+acType, mRepository.trafficCheckRegister(authCode, ac, acType, reportSessionContext));
    }

    /**
     *  通过中台检查注册状态
     * @param ac 三方账号中的ac
     * @param acType 三方账号类型
     * @param authCode 令牌（一次性）
     * @param upMobile ac为三方账号时，本机号码
     */
    public LiveData<Resource<CheckRegisterTrafficResponseBean>> trafficThirdCheckRegister(final String authCode,
            final String ac, final String acType, final String upMobile) {
        // Uses the same key scheme as trafficCheckRegister, so a traffic check and a third-party
        // check with equal authCode and acType produce the same key string.
        return mHelper.runIfNotRunning(authCode + acType, mRepository.trafficThirdCheckRegister(authCode, ac, acType, upMobile));
    }



   /**
     * 通过此接口判断注册/登录属性
     *
     * @param loginId  user name
     * @param loginWay 0: sms(default); 1: email; 2: phone
     * @param geeToken radar
     * @param reportSessionContext reportSessionContext
     */
    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegister(final String loginId,
            final String loginWay, final String geeToken, ReportSessionContext reportSessionContext) {

        // loginWay and the session context are not part of the key. For example, loginId "u" with
        // a null geeToken gives the key "unull".
        return mHelper.runIfNotRunning(loginId + geeToken, mRepository.checkRegisterStatus(
                loginId, loginWay, geeToken,reportSessionContext));
    }


    /**
     * 通过此接口判断注册/登录属性
     *
     * @param captcha              radar
     * @param geeToken             geetoken
     * @param bizTokenCaptcha      实人会话
     * @param bizTokenGt           bizToken
     * @param authCode             authToken
     * @return data
     */
    public LiveData<Resource<CheckRegisterRequestBean.RegisterStatus>> checkRegister(final String captcha,
            final String geeToken, final String bizTokenCaptcha, final String bizTokenGt, final String tokenQuick,
                                                                                     final String authCode) {

        // The key joins captcha, geeToken, authCode and bizTokenGt in that order. bizTokenCaptcha
        // and tokenQuick are sent to the repository but left out of the key.
        return mHelper.runIfNotRunning(captcha + geeToken + authCode + bizTokenGt, mRepository.checkRegister(
                captcha, geeToken, bizTokenCaptcha, bizTokenGt, tokenQuick, authCode));
    }
}
