/*
 * Backs the login flows: each public method wraps one RemoteLoginDataSource request in a
 * BaseNetworkBound built around an anonymous BaseProtocolNoTokenHandle, so none of these calls
 * attach the account token, and each returns the Resource stream from asLiveData(). Requests that
 * produce a logged-in user also override shouldSaveResult to return true and write the user
 * through the local IUserDataSource in saveCallResult, often after stamping it with the login name
 * and country code the caller passed. Several methods come in pairs where the shorter overload
 * forwards null as the ReportSessionContext. The save steps of setPasswordAndLogin,
 * verifyLoginPassword, verifyLoginValidateCode and trafficLogin also report an insertUserDb
 * session trace through AccountTrace.
 */
package com.platform.usercenter.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CancelQRCodeLoginBean;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.data.request.QRCodeUrlBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.repository.remote.RemoteLoginDataSource;

public class LoginRepository implements ILoginRepository {
    /**
     * Local user store; this class only ever writes to it, through insertOrUpdate, and never reads
     * from it.
     */
    private final IUserDataSource mUserDataSource;
    /**
     * Source of every network request here; each public method calls the method of the same name
     * on it.
     */
    private final RemoteLoginDataSource mRemote;

    /**
     * First argument of CommonSessionLoginTrace.insertUserDb in every session report this class
     * uploads.
     */
    private final static String TRACE_TAG = "LoginRepository";

    LoginRepository(@Local IUserDataSource userDataSource, @Remote RemoteLoginDataSource remote) {
        mUserDataSource = userDataSource;
        mRemote = remote;
    }

    @Override
    public LiveData<Resource<CancelQRCodeLoginBean.Result>> cancelQRCoderLogin(String qid) {
        // Cancels the QR login identified by qid; no save hooks are overridden here, so this class
        // stores nothing for it and the result only goes back to the caller.
        return new BaseNetworkBound<CancelQRCodeLoginBean.Result, CancelQRCodeLoginBean.Result>(
                new BaseProtocolNoTokenHandle<CancelQRCodeLoginBean.Result>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CancelQRCodeLoginBean.Result>> createCall() {
                        return mRemote.cancelQRCoderLogin(qid);
                    }
                }).asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfo>> getQRCoderStatus(String qid, String token) {
        // Asks for the state of QR login qid using the token the caller supplies, not the
        // provider's token; a returned UserInfo is written to the local store.
        return new BaseNetworkBound<UserInfo, UserInfo>(
                new BaseProtocolNoTokenHandle<UserInfo>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<UserInfo>> createCall() {
                        return mRemote.getQRCoderStatus(qid, token);
                    }

                    @Override
                    protected boolean shouldSaveResult() {
                        return true;
                    }

                    @Override
                    protected void saveCallResult(@NonNull UserInfo userInfo) {
                        // Stores the user only when the response actually carries one, so a status
                        // answer without a user writes nothing.
                        if (userInfo != null) {
                            mUserDataSource.insertOrUpdate(userInfo);
                        }
                    }
                }).asLiveData();
    }

    @Override
    public LiveData<Resource<QRCodeUrlBean.Result>> getQRCoderUrl(String appid, String token) {
        // Fetches the QR login URL for appid; the result is returned as is and not stored.
        return new BaseNetworkBound<QRCodeUrlBean.Result, QRCodeUrlBean.Result>(
                new BaseProtocolNoTokenHandle<QRCodeUrlBean.Result>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<QRCodeUrlBean.Result>> createCall() {
                        return mRemote.getQRCoderUrl(appid, token);
                    }
                }).asLiveData();
    }

    @Override
    public LiveData<Resource<LoginSmsUpBean.Result>> registerAndLoginWithSmsUp
            (String postToken, String phoneNum, String envInfo) {
        // Registers or logs in by an upstream SMS, keyed by postToken; what gets stored depends on
        // the next step the server reports.
        return new BaseNetworkBound<LoginSmsUpBean.Result, LoginSmsUpBean.Result>
                (new BaseProtocolNoTokenHandle<LoginSmsUpBean.Result>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<LoginSmsUpBean.Result>> createCall() {
                return mRemote.registerAndLoginWithSmsUp(postToken, phoneNum, envInfo);
            }

            @Override
            protected void saveCallResult(@NonNull LoginSmsUpBean.Result result) {
                // Only store the user when the step is not REGISTER and login data came back
                if (!TextUtils.equals("REGISTER", result.getNextStep()) && result.getLoginSuccessResp() != null) {
                    mUserDataSource.insertOrUpdate(result.getLoginSuccessResp());
                }
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCode4Login
            (String userName, String processToken) {
        // Same request with no session context; the remote source receives null in its place.
        return sendVerifyCode4Login(userName, processToken, null);
    }

    @Override
    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCode4Login(final String userName,
                                                                                                      final String processToken,
                                                                                                      final ReportSessionContext sessionContext) {
        // Sends the login verification code for userName under processToken; no save hooks are
        // overridden, so the result is only returned.
        return new BaseNetworkBound<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult,
                SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>(
                new BaseProtocolNoTokenHandle<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> createCall() {
                        return mRemote.sendVerifyCode4Login(userName, processToken, sessionContext);
                    }

                }).asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfo>> setPasswordAndLogin(String processToken,
                                                            final String userName, String countryCode,
                                                            String newPassword, String envInfo) {
        // Forwards null as the session context, which the save step below still hands to
        // uploadSession.
        return setPasswordAndLogin(processToken, userName, countryCode, newPassword, envInfo, null);
    }

    @Override
    public LiveData<Resource<UserInfo>> setPasswordAndLogin(String processToken,
                                                            final String userName, final String countryCode,
                                                            String newPassword, String envInfo,
                                                            final ReportSessionContext sessionContext) {
        return new BaseNetworkBound<UserInfo, UserInfo>(new BaseProtocolNoTokenHandle<UserInfo>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<UserInfo>> createCall() {
                // userName and countryCode are not part of the request; they are captured only to
                // stamp the stored user in saveCallResult.
                return mRemote.setPasswordAndLogin(processToken, newPassword, envInfo, sessionContext);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }

            @Override
            protected void saveCallResult(@NonNull UserInfo userInfo) {
                // The returned user is overwritten with the caller's login name and country code
                // before storing, so the local row carries the values passed in rather than any
                // the server sent for these fields.
                userInfo.loginUsername = userName;
                userInfo.countryCode = countryCode;
                // The trace goes out before the row is written, so the report precedes the insert
                // in every case.
                AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.insertUserDb(
                        TRACE_TAG, "UserInfo"), sessionContext);
                mUserDataSource.insertOrUpdate(userInfo);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfo>> verifyLoginPassword(final String userName,
                                                            final String countryCode,
                                                            String processToken,
                                                            String password, String ticketNo, String envInfo) {
        // Forwards null as the session context; with null, the save step below skips the trace
        // upload.
        return verifyLoginPassword(userName, countryCode, processToken, password, ticketNo, envInfo, null);
    }

    @Override
    public LiveData<Resource<UserInfo>> verifyLoginPassword(final String userName,
                                                            final String countryCode,
                                                            String processToken,
                                                            String password,
                                                            String ticketNo,
                                                            String envInfo,
                                                            final ReportSessionContext sessionContext) {
        return new BaseNetworkBound<UserInfo, UserInfo>(new BaseProtocolNoTokenHandle<UserInfo>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<UserInfo>> createCall() {
                // The ticket number travels with the password; userName and countryCode stay local
                // and are used only for the stored user.
                return mRemote.verifyLoginPassword(processToken, password, ticketNo, envInfo, sessionContext);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }

            @Override
            protected void saveCallResult(@NonNull UserInfo userInfo) {
                userInfo.loginUsername = userName;
                userInfo.countryCode = countryCode;
                // The trace is reported only when a session context exists, so a call through the
                // shorter overload stores the user without any report.
                if (sessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.insertUserDb(
                            TRACE_TAG, "UserInfo"), sessionContext);
                }
                mUserDataSource.insertOrUpdate(userInfo);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfo>> verifyLoginValidateCode(final String userName,
                                                                final String countryCode,
                                                                String processToken,
                                                                String validateCode,
                                                                String ticketNo, String envInfo) {
        // Forwards null as the session context to the full overload.
        return verifyLoginValidateCode(userName, countryCode, processToken, validateCode, ticketNo, envInfo, null);
    }

    @Override
    public LiveData<Resource<UserInfo>> verifyLoginValidateCode(final String userName,
                                                                final String countryCode,
                                                                String processToken,
                                                                String validateCode,
                                                                String ticketNo,
                                                                String envInfo,
                                                                final ReportSessionContext sessionContext) {
        return new BaseNetworkBound<UserInfo, UserInfo>(new BaseProtocolNoTokenHandle<UserInfo>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<UserInfo>> createCall() {
                // As with the password check, only the process token, code, ticket and environment
                // go to the server; the name and country are applied locally afterwards.
                return mRemote.verifyLoginValidateCode(processToken, validateCode, ticketNo, envInfo, sessionContext);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }

            @Override
            protected void saveCallResult(@NonNull UserInfo userInfo) {
                userInfo.loginUsername = userName;
                userInfo.countryCode = countryCode;
                // Unlike verifyLoginPassword, the upload here runs without checking sessionContext
                // for null.
                AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.insertUserDb(
                        TRACE_TAG, "UserInfo"), sessionContext);
                mUserDataSource.insertOrUpdate(userInfo);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfo>> validatePasswordAndLogin
            (String userName, String password, String envInfo) {
        // Logs in by user name and password directly, with no process token, ticket or session
        // context, and no trace is reported on save.
        return new BaseNetworkBound<UserInfo, UserInfo>(new BaseProtocolNoTokenHandle<UserInfo>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<UserInfo>> createCall() {
                return mRemote.validatePasswordAndLogin(userName, password, envInfo);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }

            @Override
            protected void saveCallResult(@NonNull UserInfo userInfo) {
                // The stored login name is taken from the accountName the server returned, not
                // from the userName argument; e.g. logging in with a phone number stores the
                // returned account name as loginUsername.
                userInfo.loginUsername = userInfo.accountName;
                mUserDataSource.insertOrUpdate(userInfo);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfo>> trafficLogin
            (final String ticketNo, final String nonce, final String signature,
             final ReportSessionContext reportSessionContext) {
        // Logs in from a ticket number, nonce and signature; the returned user is stored without
        // any name or country stamping.
        return new BaseNetworkBound<UserInfo, UserInfo>(new BaseProtocolNoTokenHandle<UserInfo>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<UserInfo>> createCall() {
                return mRemote.trafficLogin(ticketNo, nonce, signature, reportSessionContext);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }

            @Override
            protected void saveCallResult(@NonNull UserInfo userInfo) {
                // Here the row is written first and the trace, when a context exists, is reported
                // afterwards, using the lower-case label "userinfo"; the other save steps report
                // before inserting and pass "UserInfo".
                mUserDataSource.insertOrUpdate(userInfo);
                if (reportSessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.insertUserDb(
                            TRACE_TAG, "userinfo"), reportSessionContext);
                }
            }
        }).asLiveData();
    }
}
