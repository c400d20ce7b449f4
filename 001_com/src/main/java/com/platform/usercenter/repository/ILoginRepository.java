/*
 * Contract for the login flows: sending and verifying SMS codes, setting and checking passwords,
 * SMS-upstream registration, QR-code login and traffic login. Every method returns LiveData of a
 * Resource, and many of them yield UserInfo. Four calls come in pairs, where one overload also
 * takes a ReportSessionContext.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CancelQRCodeLoginBean;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.data.request.QRCodeUrlBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;

public interface ILoginRepository {
    LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCode4Login(String mobile, String areaCode);
    /**
     * This overload adds a ReportSessionContext. The interface does not tie the two overloads
     * together, so each implementation must provide both.
     */
    LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCode4Login(String mobile, String areaCode, ReportSessionContext reportSessionContext);

    LiveData<Resource<UserInfo>> setPasswordAndLogin(String processToken, String mobilePhone, String password, String areaCode,
                                                     String clientId);
    LiveData<Resource<UserInfo>> setPasswordAndLogin(String processToken, String mobilePhone, String password, String areaCode,
                                                     String clientId, ReportSessionContext reportSessionContext);

    /**
     * Unlike the other password calls, this one takes no area code or client id; it needs only the
     * process token, phone number and password.
     */
    LiveData<Resource<UserInfo>> validatePasswordAndLogin(String processToken, String mobilePhone, String password);

    LiveData<Resource<UserInfo>> verifyLoginValidateCode(String processToken, String mobile, String areaCode,
                                                         String smsCode, String clientId,
                                                         String deviceId);

    LiveData<Resource<UserInfo>> verifyLoginValidateCode(String processToken, String mobile, String areaCode,
                                                         String smsCode, String clientId,
                                                         String deviceId,
                                                         ReportSessionContext reportSessionContext);

    /**
     * Takes the same inputs as verifyLoginValidateCode, except that a password replaces the SMS
     * code.
     */
    LiveData<Resource<UserInfo>> verifyLoginPassword(String processToken, String mobile, String password,
                                                     String areaCode, String clientId,
                                                     String deviceId);

    LiveData<Resource<UserInfo>> verifyLoginPassword(String processToken, String mobile, String password,
                                                     String areaCode, String clientId,
                                                     String deviceId,
                                                     ReportSessionContext reportSessionContext);

    /**
     * Returns a LoginSmsUpBean.Result rather than UserInfo, and takes a token instead of a process
     * token.
     */
    LiveData<Resource<LoginSmsUpBean.Result>> registerAndLoginWithSmsUp(String smsId, String smsReceiver, String token);

    /**
     * The QR-code calls all take a token. getQRCoderStatus also needs a qrCodeToken and yields
     * UserInfo, while cancelQRCoderLogin needs only the token.
     */
    LiveData<Resource<QRCodeUrlBean.Result>> getQRCoderUrl(String token, String appId);

    LiveData<Resource<UserInfo>> getQRCoderStatus(String token, String qrCodeToken);

    LiveData<Resource<CancelQRCodeLoginBean.Result>> cancelQRCoderLogin(String token);

    /**
     * Traffic login exists only in the variant that takes a ReportSessionContext.
     */
    LiveData<Resource<UserInfo>> trafficLogin(String processToken, String upAccount, String upId, ReportSessionContext reportSessionContext);
}
