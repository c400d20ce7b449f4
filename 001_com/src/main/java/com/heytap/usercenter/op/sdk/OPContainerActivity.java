/*
 * Handles SDK requests from other apps. It runs the cta check, watches the access token, then
 * picks a path from the launching intent's action. The possible paths are: return an account
 * result, open the user center or login screen, run short-token authentication, or broadcast an
 * auth result. onCreate resolves the caller package and the view model, then asks
 * IDiffProvider.cta for a verdict and calls ctaPass or notifyCancelLogin. ctaPass picks the path
 * on every token update. startShortTokenAuth and startTeltaTra both end by calling
 * startUserCenter. These methods share mPackageName, mStartIntentAction and isLogin.
 */
package com.heytap.usercenter.op.sdk;

import android.accounts.AccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.op.utils.AccountManagerUtil;
import com.heytap.usercenter.op.utils.IntervalUtil;
import com.heytap.usercenter.op.utils.OPConstants;
import com.heytap.usercenter.oversea.oneplus.DiffOpAccountInject;
import com.heytap.usercenter.oversea.oneplus.DiffOpTechnologyTrace;
import com.heytap.usercenter.oversea.oneplus.IDiffOverseaOPProviderImpl;
import com.heytap.usercenter.oversea.oneplus.data.OpTeltaTraBean;
import com.heytap.usercenter.oversea.oneplus.viewmodule.DiffOpAccountViewModel;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;

/**
 * 容器
 */
public class OPContainerActivity extends BaseAccountActivity {
    private static final String TAG = "OPContainerActivity";
    private static final String ACCOUNT = "account";
    private static final String TOKEN = "token";
    /**
     * When short-token auth fails with this error code, startTeltaTra fetches a new short token
     * instead of going straight to the user center.
     */
    private static final int SHORT_TOKEN_EXPRIED = 4610410;

    /**
     * onCreate runs the injector before this factory is used to build the view model.
     */
    ViewModelProvider.Factory mFactory;

    private DiffOpAccountViewModel mDiffOpAccountViewModel;
    private AccountAuthenticatorResponse response;
    private String mStartIntentAction;
    private String mPackageName;
    /**
     * Updated on every token emission. The short-token callbacks read it later to choose between
     * the user center home and the login screen.
     */
    private boolean isLogin;

    private SecondaryTokenDao mSecondaryTokenDao;



    private void ctaPass() {
        AutoTrace.Companion.get().upload(DiffOpTechnologyTrace.opSdkContainer(mPackageName, mStartIntentAction));
        UCLogUtil.i(TAG, "request packageName=" + mPackageName + ",mStartIntentAction=" + mStartIntentAction);
        ARouter.getInstance().build("/account_core/account_base_main").navigation();

        // The DAO is created before the observer is registered because the login branch queries it
        // synchronously inside the callback.
        mSecondaryTokenDao = UserCenterDataBase.Companion.getDataBase(this).secondaryTokenDao();
        IAccountProvider service = ARouter.getInstance().navigation(IAccountProvider.class);
        // Each emission of the token LiveData runs the whole dispatch again; a non-empty token
        // counts as logged in.
        service.getAccessToken().observe(this, s -> {
            isLogin = !TextUtils.isEmpty(s);
            // Each branch compares the launch action with a decoded constant. An action that
            // matches none of them ends in notifyCancelLogin.
            if (OPConstants.getNormalStrByDecryptXOR8("").equals(mStartIntentAction)) {
                // 业务调用SDK登录
                if (isLogin) {
                    AccountAndSecondaryToken accountAndSecondaryToken = mSecondaryTokenDao.syncQueryInfoByPkg(mPackageName);
                    // The account is returned only when a secondary token is stored for the
                    // package and that package is the actual caller. getCallingPackage is non-null
                    // only for launches made for a result. Otherwise the method logs and returns
                    // without finishing.
                    if (accountAndSecondaryToken == null || !mPackageName.equals(getCallingPackage())) {
                        UCLogUtil.i(TAG, "current package name is not support");
                        return;
                    }
                    AccountInfo accountInfo = accountAndSecondaryToken.getAccountInfo();
                    Intent intent = new Intent();
                    intent.setAction(XORUtils.encrypt("", 8));
                    intent.putExtra(ACCOUNT, accountInfo.getAccountName());
                    intent.putExtra(TOKEN, s);
                    // Result code 1 sends the stored account name and the current access token
                    // back to the caller.
                    setResult(1, intent);
                    UCLogUtil.i(TAG, "finish");
                    finish();
                } else {
                    startUserCenter(false);
                }
            } else if (OPConstants.getNormalStrByDecryptXOR8("").equals(mStartIntentAction)) {
                startUserCenter(isLogin);
            } else if (OPConstants.getNormalStrByDecryptXOR8("").equals(mStartIntentAction)) {
                // 版本在区间内并且shortToken不为空才请求认证
                boolean supportShortTokenAuth = IntervalUtil.isVersionInTheInterval(mPackageName);
                String shortToken = AccountManagerUtil.getUserData("shortToken");
                if (supportShortTokenAuth && !TextUtils.isEmpty(shortToken)) {
                    startShortTokenAuth(shortToken);
                } else {
                    startUserCenter(isLogin);
                }
            } else if (OPConstants.getNormalStrByDecryptXOR8("").equals(mStartIntentAction)) {
                startAuth();
            } else {
                notifyCancelLogin();
            }
        });
    }

    /**
     * Sends the requesting package a cancel entity with result 30001004, then the general cancel
     * broadcasts, then closes. Used when the cta check fails, the provider is missing or the
     * action is unknown.
     */
    private void notifyCancelLogin() {
        UCLogUtil.i(TAG, "notifyCancelLogin ");
        UserEntity userEntity = new UserEntity(30001004, "user cancel", "", "");
        OPBroadcastReceiverUtil.notifyOplusAccountLogin(this, userEntity, mPackageName);
        OPBroadcastReceiverUtil.notifyCancelLogin(this, mPackageName);
        finish();
    }

    private void startAuth() {
        String authToken = AccountManagerUtil.getHeyTapToken();
        // The token is only handed to a caller whose package matches getCallingPackage. Other
        // callers are sent to OpHeyTapAuthActivity together with the package name.
        if (!TextUtils.isEmpty(authToken) && mPackageName.equals(getCallingPackage())) {
            IAccountCoreProvider provider =
                    (IAccountCoreProvider) ARouter.getInstance().build("/account/user_profile").navigation();
            String account = "";
            // If the profile route returns no provider, the account name stays empty but the
            // success broadcasts are still sent.
            if (provider != null) {
                AccountAndSecondaryToken accountAndSecondaryToken = (AccountAndSecondaryToken) provider.account();
                account = accountAndSecondaryToken.getAccountInfo().getUserName();
            }
            UserEntity userEntity = new UserEntity(30001001, "auth success", account, authToken);
            OPBroadcastReceiverUtil.notifyOplusAccountLogin(this, userEntity, mPackageName);
            SendBroadCastHelper.sendLoginResultBroadcast(this, mPackageName, userEntity);
            SendBroadCastHelper.sendLoginResultToSelf(BaseApp.mContext, userEntity);
        } else {
            Intent intent = new Intent(this, OpHeyTapAuthActivity.class);
            intent.putExtra("extra_package_name", mPackageName);
            startActivity(intent);
        }
        // Finishes in both cases; any auth activity started above keeps running on its own.
        finish();
    }

    /**
     * @param shortToken
     */
    private void startShortTokenAuth(String shortToken) {
        // Loading emissions are only logged. Success and any error other than the expiry code both
        // continue to the user center, so a failed auth does not stop the flow.
        mDiffOpAccountViewModel.opShortTokenAuth(shortToken).observe(this, resource -> {
            if (Resource.isSuccessed(resource.status)) {
                UCLogUtil.i(TAG, "startShortTokenAuth success");
                startUserCenter(isLogin);
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.i(TAG, "startShortTokenAuth failure error=" + resource.code + ",messages=" + resource.message);
                if (resource.code == SHORT_TOKEN_EXPRIED) {
                    // shortToken 失效的话去获取shortToken
                    startTeltaTra();
                } else {
                    startUserCenter(isLogin);
                }
            } else if (Resource.isLoading(resource.status)) {
                UCLogUtil.i(TAG, "startShortTokenAuth loading");
            }
        });
    }

    private void startTeltaTra() {
        LiveData<Resource<OpTeltaTraBean.Response>> liveData = mDiffOpAccountViewModel.opTeltaTra(mPackageName);
        liveData.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                UCLogUtil.i(TAG, "startTeltaTra success");
                // The new token is stored under "shortToken" for later requests. An error here
                // also continues to the user center.
                AccountManagerUtil.setUserData("shortToken", resource.data.getToken());
                startUserCenter(isLogin);
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.i(TAG, "startTeltaTra failure error=" + resource.code + ",messages=" + resource.message);
                // 继续往下进行
                startUserCenter(isLogin);
            } else if (Resource.isLoading(resource.status)) {
                UCLogUtil.i(TAG, "startTeltaTra loading");
            }
        });
    }

    private void startUserCenter(boolean isLogin) {
        // The AppInfo passed to the next screen holds only the caller package and its installed
        // version code.
        AppInfo appInfo = new AppInfo("", "", mPackageName,
                ApkInfoHelper.getVersionCode(this, mPackageName));
         if (isLogin) {
            ARouter.getInstance().build("/user_info/home")
                    .withString("extra_action_appinfo_key", AppInfo.toJson(appInfo))
                    .navigation(this);
        } else {
            // Logged-out callers go to the half-screen login route, and the account-manager data
            // is cleared right after navigating.
            ARouter.getInstance().build("/account/login/half_login")
                    .withString("extra_action_appinfo_key", AppInfo.toJson(appInfo))
                    .navigation(this);
            // 清除账号管理器中的数据
            new IDiffOverseaOPProviderImpl().clearAccountManagerData();
        }
        // Finishes in both cases, so the screen opened above takes this container's place.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first because mFactory must be set before the view model is built two
        // lines down.
        DiffOpAccountInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        mDiffOpAccountViewModel = ViewModelProviders.of(this, mFactory).get(DiffOpAccountViewModel.class);
        response = getIntent().getParcelableExtra("callback");
        mStartIntentAction = getIntent().getAction();
        mPackageName = getIntent().getStringExtra("extra_package_name");
        // A launch without extra_package_name is treated as a request from this app itself.
        if (TextUtils.isEmpty(mPackageName)) {
            UCLogUtil.i(TAG, "mPackageName=" + mPackageName);
            mPackageName = getPackageName();
        }
        IDiffProvider provider = null;
        // A ComponentException leaves provider null, which is handled like a missing provider: the
        // request is cancelled.
        try {
            provider = HtClient.get().getComponentService().getProvider(IDiffProvider.class);
        } catch (ComponentException e) {
        }
        if (provider != null) {
            LiveData<Boolean> liveData = provider.cta(OPContainerActivity.this);
            // A true result continues into ctaPass; false cancels the login and closes the
            // activity.
            liveData.observe(OPContainerActivity.this, passCta -> {
                if (passCta) {
                    ctaPass();
                } else {
                    UCLogUtil.e(TAG, "cta is false");
                    notifyCancelLogin();
                }
            });
        } else {
            UCLogUtil.e(TAG, "provider is null");
            notifyCancelLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
