/*
 * Runs the account-upgrade steps as network calls through RemoteUpgradeDataSource: sending and
 * verifying an SMS code, verifying the password, and the final upgrade login. Each method wraps
 * one remote call in a BaseNetworkBound with a no-token protocol handle and returns its asLiveData
 * stream, so every call builds a new request. Only upgradeLogin touches local state: after
 * uploading a trace, it writes the returned user to the local user data source. The overloads
 * without a ReportSessionContext delegate to the full form with null.
 */
package com.platform.usercenter.repository;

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
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.repository.remote.RemoteUpgradeDataSource;

/**
 * 注册升级实现类
 */
public class UpgradeRepository implements IUpgradeRepository {

    /**
     * Tag passed to CommonSessionLoginTrace when tracing the user-database insert.
     */
    private final static String TRACE_TAG = "UpgradeRepository";

    private final IUserDataSource mUserDataSource;

    private final RemoteUpgradeDataSource mRemoteUpgradeDataSource;

    public UpgradeRepository(@Local IUserDataSource userDataSource, @Remote RemoteUpgradeDataSource remote) {
        mUserDataSource = userDataSource;
        mRemoteUpgradeDataSource = remote;
    }

    @Override
    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>
    sendUpgradeValidateCode(String processToken, String countryCallingCode) {
        // The null session context is forwarded unchanged to the remote data source.
        return sendUpgradeValidateCode(processToken, countryCallingCode, null);
    }

    @Override
    public LiveData<Resource<UserInfo>> upgradeLogin(String grantType, String username, String credential) {
        // Delegates positionally to the four-argument form, with a null session context.
        return upgradeLogin(grantType, username, credential, null);
    }

    @Override
    public LiveData<Resource<VerifyUpgradePasswordBean.Response>> verifyUpgradePassword(
            String processToken, String password, ReportSessionContext reportSessionContext) {
        // Both type parameters are the same response type, and the handle overrides only
        // createCall, so no local save step is defined.
        return new BaseNetworkBound<VerifyUpgradePasswordBean.Response, VerifyUpgradePasswordBean.Response>(
                new BaseProtocolNoTokenHandle<VerifyUpgradePasswordBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<VerifyUpgradePasswordBean.Response>> createCall() {
                        return mRemoteUpgradeDataSource.verifyUpgradePassword(
                                processToken, password, reportSessionContext);
                    }
                }
        ).asLiveData();
    }

    @Override
    public LiveData<Resource<VerifyUpgradeValidateCodeBean.Response>> verifyUpgradeValidateCode(
            String processToken, String validateCode, String captchaCode) {
        // Delegates with a null session context.
        return verifyUpgradeValidateCode(processToken, validateCode, captchaCode, null);
    }

    @Override
    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendUpgradeValidateCode(
            String processToken, String countryCallingCode, ReportSessionContext sessionContext) {
        // Built the same way as verifyUpgradePassword: only createCall is overridden, and it
        // forwards all three arguments.
        return new BaseNetworkBound<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>(
                new BaseProtocolNoTokenHandle<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> createCall() {
                        return mRemoteUpgradeDataSource.sendUpgradeValidateCode(processToken, countryCallingCode,
                                sessionContext);
                    }
                }
        ).asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfo>> upgradeLogin(
            String upgradeToken, String grantType, String credential, ReportSessionContext sessionContext) {
        // The only handle in this class that overrides shouldSaveResult (to true) and
        // saveCallResult; the other handles override neither.
        return new BaseNetworkBound<UserInfo, UserInfo>(
                new BaseProtocolNoTokenHandle<UserInfo>() {

                    @Override
                    protected boolean shouldSaveResult() {
                        return true;
                    }

                    @Override
                    protected void saveCallResult(@NonNull UserInfo item) {
                        // The first argument is not sent in the request below; it is used only as
                        // loginUsername on the saved user.
                        item.loginUsername = upgradeToken;
                        // The trace goes out before the insert and carries this call's session
                        // context, which is null when called through the short overload.
                        AccountTrace.INSTANCE.uploadSession(
                                CommonSessionLoginTrace.insertUserDb(TRACE_TAG, "UserInfo"), sessionContext
                        );
                        // The user is written after loginUsername is set, so the stored user
                        // carries it.
                        mUserDataSource.insertOrUpdate(item);
                    }

                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<UserInfo>> createCall() {
                        // Only grantType, credential and the session context go to the remote
                        // call.
                        return mRemoteUpgradeDataSource.upgradeLogin(grantType, credential, sessionContext);
                    }
                }
        ).asLiveData();
    }

    @Override
    public LiveData<Resource<VerifyUpgradeValidateCodeBean.Response>> verifyUpgradeValidateCode(
            String processToken, String validateCode, String captchaCode, ReportSessionContext sessionContext) {
        // Forwards all four arguments; sessionContext is null when called through the
        // three-argument overload.
        return new BaseNetworkBound<VerifyUpgradeValidateCodeBean.Response, VerifyUpgradeValidateCodeBean.Response>(
                new BaseProtocolNoTokenHandle<VerifyUpgradeValidateCodeBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<VerifyUpgradeValidateCodeBean.Response>> createCall() {
                        return mRemoteUpgradeDataSource.verifyUpgradeValidateCode(
                                processToken, validateCode, captchaCode, sessionContext);
                    }
                }
        ).asLiveData();
    }
}
