/*
 * Lists the account operations that AccountAgent forwards to a registered agent or to the default
 * AccountAgentWrapper; AccountAgent reaches only getAccountEntity, getToken, isLogin,
 * getSignInAccount and reqSignInAccount.
 */
package com.heytap.usercenter.accountsdk;

import android.content.Context;
import android.os.Handler;

import com.heytap.service.accountsdk.IStatistics;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.tools.env.IEnvConstant;

/**
 * What the account SDK answers about the signed-in account; AccountAgent delegates to one of these.
 */
public interface AccountAgentInterface {

    AccountEntity getAccountEntity(Context context, String pkgName);

    String getAccountName(Context context, String pkgName);

    AccountResult getAccountResult(Context context, String pkgName);

    /**
     * In the default agent this only answers from the stored account, while reqSignInAccount may
     * also open the sign-in screen.
     */
    void getSignInAccount(Context context, String pkgName, AccountNameTask.onReqAccountCallback<SignInAccount> callback);

    String getToken(Context context, String pkgName);

    String getUserName(Context context, String pkgName);

    boolean hasUserCenterApp(Context context);

    /**
     * The default agent only stores the statistics and environment objects passed here.
     */
    void init(Context context, IStatistics iStatistics, IEnvConstant iEnvConstant);

    boolean isLogin(Context context, String pkgName);

    boolean isSupportAccountCountry(Context context);

    boolean isVersionUpV320(Context context);

    String reqAccountCountry(Context context);

    void reqLogout(Context context, String pkgName);

    /**
     * The default agent sends both reqReSignin and reqToken to reqSignInAccount with no callback
     * and without the handler.
     */
    void reqReSignin(Context context, Handler handler, String pkgName);

    void reqSignInAccount(Context context, String pkgName, AccountNameTask.onReqAccountCallback<SignInAccount> callback);

    void reqToken(Context context, Handler handler, String pkgName);

    void sendSingleReqMessage(UserEntity userEntity);

    void startAccountSettingActivity(Context context, String pkgName);
}
