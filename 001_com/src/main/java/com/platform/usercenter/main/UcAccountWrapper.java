/*
 * Wraps an AccountAgentWrapper delegate as an AccountAgentInterface, answering account queries
 * from a static SignInAccount cache when it holds user info and falling back to the delegate
 * otherwise. Fallback reads start an asynchronous getSignInAccount refresh, and its
 * AccountReqCallback writes the result back into the cache. A broadcast receiver registered in the
 * constructor clears the cache on account broadcasts, records the logout time, posts LiveEventBus
 * events and refreshes after a login. The cache and logout time are static, so every instance,
 * every callback and the receiver share them.
 */
package com.platform.usercenter.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.service.accountsdk.IStatistics;
import com.heytap.usercenter.accountsdk.AccountAgentInterface;
import com.heytap.usercenter.accountsdk.AccountAgentWrapper;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.heytap.usercenter.accountsdk.helper.Constants;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.usercenter.accountsdk.utils.UCAccountXor8Provider;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.account.util.CommonBusinessConstants;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.tools.env.IEnvConstant;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.lang.ref.SoftReference;

public class UcAccountWrapper implements AccountAgentInterface {

    public static final String VIP_ACCOUNT_LOGIN_EVENT = "usercenter_account_login_event";
    public static final String VIP_ACCOUNT_LOGOUT_EVENT = "usercenter_account_logout_event";
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT = "com.heytap.usercenter.account_logout";
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN = "com.veldatia.action.receiver.account_login";
    private static final String TAG = "UcAccountWrapper";
    //最后一次登出时间。
    private static long logoutTime;
    /**
     * Shared cache of the last successful sign-in; written only by setSignInAccount, and null
     * means every query goes to the delegate.
     */
    public static SignInAccount sSignInAccount;
    /**
     * Holds an AccountAgentWrapper; all calls the cache cannot answer are forwarded here.
     */
    public AccountAgentInterface mAgentDelegate;
    /**
     * Each construction registers a new receiver on the application context for five actions, and
     * a broadcast is delivered only if its sender holds the permission returned by
     * getComponentSafe.
     */
    public UcAccountWrapper() {
        mAgentDelegate = new AccountAgentWrapper();
        IntentFilter filterBroadcast = new IntentFilter(BROADCAST_USERCENTER_ACCOUNT_LOGOUT);
        filterBroadcast.addAction(BROADCAST_USERCENTER_ACCOUNT_LOGIN);
        filterBroadcast.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLogoutComponentSafeXor8());
        filterBroadcast.addAction(UCAccountXor8Provider.getProviderUsercenterAccountModifyNameComponentSafeXor8());
        filterBroadcast.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLoginComponentSafeXor8());

        // The Version.hasT() branch passes Context.RECEIVER_EXPORTED, which the flags overload of
        // registerReceiver takes from API 33, so other apps' broadcasts still reach the receiver.
        if (Version.hasT()) {
            BaseApp.mContext.registerReceiver(new AccountChangedReceiver(this), filterBroadcast, getComponentSafe(), null, Context.RECEIVER_EXPORTED);
        } else {
            BaseApp.mContext.registerReceiver(new AccountChangedReceiver(this), filterBroadcast, getComponentSafe(), null);
        }
    }

    /**
     * Computed on each call by UCCommonXor8Provider from a fixed literal and used as the
     * receiver's required permission.
     */
    public static String getComponentSafe() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&xmzea{{agf&GXXGWKGEXGFMF\\W[INM");
    }


    public static long getLogoutTime() {
        return logoutTime;
    }

    /**
     * Called by the receiver on logout broadcasts; AccountReqCallback compares each request start
     * time against this value.
     */
    public static void setLogoutTime(long logoutTime) {
        UcAccountWrapper.logoutTime = logoutTime;
    }

    private static void setSignInAccount(SignInAccount signInAccount) {
        UcAccountWrapper.sSignInAccount = signInAccount;
    }


    @Override
    public AccountEntity getAccountEntity(Context context, String pkgName) {
        // Read into a local once so a concurrent clear between the checks and the field reads
        // cannot yield null mid-method.
        SignInAccount signInAccount = sSignInAccount;
        // The cache counts only with both a non-empty token and user info; otherwise the delegate
        // is asked.
        if (signInAccount != null && !TextUtils.isEmpty(signInAccount.token) && signInAccount.userInfo != null) {
            UCLogUtil.i(TAG, "getAccountEntity return cache");
            BasicUserInfo basicUserInfo = signInAccount.userInfo;
            AccountEntity accountEntity = new AccountEntity();
            accountEntity.accountName = basicUserInfo.accountName;
            accountEntity.ssoid = basicUserInfo.ssoid;
            accountEntity.deviceId = signInAccount.deviceId;
            accountEntity.authToken = signInAccount.token;
            return accountEntity;
        } else {
            AccountEntity accountEntity = mAgentDelegate.getAccountEntity(context, pkgName);
            if (accountEntity != null && !TextUtils.isEmpty(accountEntity.authToken)) {
                // The delegate's entity is still what this call returns; the refresh only fills
                // the cache for later calls.
                getSignInAccount(context, "", null);
            } else {
                UCLogUtil.i(TAG, "getAccountEntity not login");
            }
            return accountEntity;
        }
    }

    @Override
    public String getAccountName(Context context, String pkgName) {
        SignInAccount signInAccount = sSignInAccount;
        // Unlike getAccountEntity, this cache hit does not require a token, only user info.
        if (signInAccount != null && signInAccount.userInfo != null) {
            return signInAccount.userInfo.accountName;
        }
        AccountEntity accountEntity = getAccountEntity(context, pkgName);
        return accountEntity != null ? accountEntity.accountName : null;
    }

    @Override
    public AccountResult getAccountResult(Context context, String pkgName) {
        SignInAccount signInAccount = sSignInAccount;
        if (signInAccount != null && signInAccount.userInfo != null) {
            // Built from cached user info with the fixed code 30001001; the two trailing booleans
            // are always false here.
            return new AccountResult(30001001, "success", signInAccount.userInfo.accountName, signInAccount.userInfo.userName, signInAccount.userInfo.avatarUrl, signInAccount.userInfo.userNameNeedModify, false, false);
        }
        AccountResult accountResult = mAgentDelegate.getAccountResult(context, pkgName);
        if (accountResult != null) {
            // Any non-null delegate result, whatever its code, starts a cache refresh.
            getSignInAccount(context, "", null);
        }
        return accountResult;
    }

    @Override
    public void getSignInAccount(Context context, String pkgName, AccountNameTask.onReqAccountCallback<SignInAccount> onReqAccountCallback) {
        UCLogUtil.i(TAG, "getSignInAccount");
        // Wrapping the caller's callback makes every finished request update the cache, even when
        // the caller passes null.
        mAgentDelegate.getSignInAccount(context, pkgName, new AccountReqCallback(onReqAccountCallback));
    }

    @Override
    public String getToken(Context context, String pkgName) {
        AccountEntity accountEntity = getAccountEntity(context, pkgName);
        // On the main thread the entity's token is returned without a delegate getToken call; off
        // the main thread the delegate is always asked, even when the cache holds a token.
        if (BackgroundExecutor.isMainThread() && accountEntity != null) {
            return accountEntity.authToken;
        }
        return mAgentDelegate.getToken(context, pkgName);
    }

    @Override
    public String getUserName(Context context, String pkgName) {
        SignInAccount signInAccount = sSignInAccount;
        if (signInAccount != null && signInAccount.userInfo != null) {
            return signInAccount.userInfo.userName;
        }
        if (isLogin(context, pkgName)) {
            return mAgentDelegate.getUserName(context, pkgName);
        }
        // Returns an empty string rather than null when neither the cache nor the delegate reports
        // a login.
        return "";
    }

    @Override
    public boolean hasUserCenterApp(Context context) {
        return mAgentDelegate.hasUserCenterApp(context);
    }

    @Override
    public void init(Context context, IStatistics iStatistics, IEnvConstant iEnvConstant) {
        mAgentDelegate.init(context, iStatistics, iEnvConstant);
    }

    @Override
    public boolean isLogin(Context context, String pkgName) {
        AccountEntity accountEntity = getAccountEntity(context, pkgName);
        return accountEntity != null && !TextUtils.isEmpty(accountEntity.authToken);
    }

    @Override
    public boolean isSupportAccountCountry(Context context) {
        // False whenever reqAccountCountry returns null or an empty country, including when not
        // logged in.
        return !TextUtils.isEmpty(reqAccountCountry(context));
    }

    @Override
    public boolean isVersionUpV320(Context context) {
        return mAgentDelegate.isVersionUpV320(context);
    }

    @Override
    public String reqAccountCountry(Context context) {
        SignInAccount signInAccount = sSignInAccount;
        if (signInAccount != null && signInAccount.userInfo != null) {
            return signInAccount.userInfo.country;
        }
        // Passes an empty package name to isLogin, so the login check uses whatever
        // getAccountEntity returns for "".
        return isLogin(context, "") ? mAgentDelegate.reqAccountCountry(context) : null;
    }

    @Override
    public void reqLogout(Context context, String pkgName) {
        ARouter.getInstance().build("/apk/cloud_logout").navigation(context);
        GlobalReqPackageManager.getInstance().setReqAppinfo(CommonBusinessConstants.USER_CENTER_APPINFO);
        // Only clears the cache; the logout time is set later, when the logout broadcast reaches
        // AccountChangedReceiver.
        setSignInAccount(null);
    }

    @Override
    public void reqReSignin(Context context, Handler handler, String pkgName) {
        // The handler is ignored and no callback is passed, so the only effect of the result is
        // the cache update.
        reqSignInAccount(context, pkgName, null);
    }

    @Override
    public void reqSignInAccount(Context context, String pkgName, AccountNameTask.onReqAccountCallback<SignInAccount> onReqAccountCallback) {
        UCLogUtil.i(TAG, "reqSignInAccount");
        mAgentDelegate.reqSignInAccount(context, pkgName, new AccountReqCallback(onReqAccountCallback));
    }

    @Override
    public void reqToken(Context context, Handler handler, String pkgName) {
        // Same path as reqReSignin: the handler is unused and the token arrives only through the
        // cache.
        reqSignInAccount(context, pkgName, null);
    }

    @Override
    public void sendSingleReqMessage(UserEntity userEntity) {
        mAgentDelegate.sendSingleReqMessage(userEntity);
    }

    @Override
    public void startAccountSettingActivity(Context context, String pkgName) {
        mAgentDelegate.startAccountSettingActivity(context, pkgName);
    }

    /**
     * Forwards every delegate callback to the caller's callback and stores the finished result in
     * the shared cache, unless a logout may have overtaken the request.
     */
    private static class AccountReqCallback implements AccountNameTask.onReqAccountCallback<SignInAccount> {
        private long reqStartTime;
        /**
         * Held softly, so once the collector reclaims the caller's callback, results are no longer
         * forwarded.
         */
        private SoftReference<AccountNameTask.onReqAccountCallback<SignInAccount>> mCallback;

        public AccountReqCallback(AccountNameTask.onReqAccountCallback<SignInAccount> onReqAccountCallback) {
            if (onReqAccountCallback != null) {
                this.mCallback = new SoftReference<>(onReqAccountCallback);
            }
        }

        @Override
        public void onReqLoading() {
            if (this.mCallback != null && this.mCallback.get() != null) {
                this.mCallback.get().onReqLoading();
            }
        }

        @Override
        public void onReqStart() {
            // Stamped here so onReqFinish can tell whether the request began before or just after
            // the last logout.
            reqStartTime = System.currentTimeMillis();
            if (this.mCallback != null && this.mCallback.get() != null) {
                this.mCallback.get().onReqStart();
            }
        }

        @Override
        public void onReqFinish(SignInAccount signInAccount) {
            if (this.mCallback != null && this.mCallback.get() != null) {
                this.mCallback.get().onReqFinish(signInAccount);
            }
            //大于一次登出事件,有效
            if (reqStartTime - UcAccountWrapper.getLogoutTime() < 500) {
                // Example: logout at 10,000 ms and request start at 10,300 gives 300, under 500,
                // so the cache is left untouched. A request started before the logout gives a
                // negative difference and is skipped too, and if onReqStart never ran,
                // reqStartTime stays 0 and the update is skipped unless the logout time is under
                // 500. The caller was already given the result above.
                return;
            }
            // Only a finished login with user info and result code "1000" is cached; any other
            // result clears the cache.
            if (signInAccount != null && signInAccount.isLogin && signInAccount.userInfo != null && TextUtils.equals("1000", signInAccount.resultCode)) {
                setSignInAccount(signInAccount);
            } else {
                setSignInAccount(null);
            }
        }
    }


    /**
     * Turns account broadcasts into cache resets, LiveEventBus events and refreshes; the time of
     * its last handled broadcast is kept per receiver instance.
     */
    static class AccountChangedReceiver extends BroadcastReceiver {

        private final AccountAgentInterface mAccountAgentInterface;
        //防止重发广播
        private long mLastReceiveTime;

        public AccountChangedReceiver(AccountAgentInterface accountAgentInterface) {
            this.mAccountAgentInterface = accountAgentInterface;
        }

        private void getSignInAccount(Context mQgContext) {
            // Looks up the CTA provider through ARouter; with no provider, or while CTA is not
            // passed, no refresh happens.
            IPublicCtaProvider publicCtaProvider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/provider").navigation();
            if (publicCtaProvider == null) {
                return;
            }
            if (publicCtaProvider.isPassCta()) {
                this.mAccountAgentInterface.getSignInAccount(mQgContext, "", null);
            }

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            //防止重发广播
            if (System.currentTimeMillis() - mLastReceiveTime < 1000) {
                // Example: after a broadcast handled at 5,000 ms, one at 5,400 ms is dropped
                // entirely, so a login or logout arriving that soon is not handled at all.
                return;
            }
            mLastReceiveTime = System.currentTimeMillis();
            UCLogUtil.e(TAG, "AccountChangedReceiver action: " + intent.getAction());
            // 这里发送登录或者退出登录广播，收到以后，刷新重置信息
            setSignInAccount(null);
            // The cache was cleared for every action that got this far, including the modify-name
            // action, which matches neither branch and ends here.
            if (TextUtils.equals(intent.getAction(), UcAccountWrapper.BROADCAST_USERCENTER_ACCOUNT_LOGOUT) || TextUtils.equals(intent.getAction(), UCAccountXor8Provider.getProviderUsercenterAccountLogoutComponentSafeXor8())) {
                // Recorded so that sign-in requests started within 500 ms after this moment, or
                // before it, cannot refill the cache.
                setLogoutTime(System.currentTimeMillis());
                LiveEventBus.get(VIP_ACCOUNT_LOGOUT_EVENT, Boolean.class).post(Boolean.TRUE);
            } else if (TextUtils.equals(intent.getAction(), UcAccountWrapper.BROADCAST_USERCENTER_ACCOUNT_LOGIN) || TextUtils.equals(intent.getAction(), UCAccountXor8Provider.getProviderUsercenterAccountLoginComponentSafeXor8())) {
                boolean isNeedLogin = false;
                String userEntityJson = intent.getStringExtra(Constants.EXTRA_NAME_BROADCAST_ACTION_USERENTITY);
                if (!TextUtils.isEmpty(userEntityJson)) {
                    // The extra is Base64-encoded JSON that is decoded into a UserEntity; a
                    // missing or empty extra counts as a normal login.
                    UserEntity userEntity = UserEntity.fromGson(Base64Helper.base64Decode(userEntityJson));
                    // A result of 30001004 suppresses both the login event and the refresh.
                    if (userEntity != null && userEntity.getResult() == 30001004) {
                        isNeedLogin = true;
                    }
                }
                if (!isNeedLogin) {
                    LiveEventBus.get(VIP_ACCOUNT_LOGIN_EVENT, Boolean.class).post(Boolean.TRUE);
                    // Refills the cache, which the clear above emptied, once CTA is passed.
                    getSignInAccount(context);
                }
            }
        }
    }
}
