/*
 * Runs the overseas operator authorization login through a provider resolved by ARouter and turns
 * its result into a completed login in the shared SessionViewModel. launch resolves the provider,
 * starts authAndLogin observed on the host fragment, and returns whether a provider was found. On
 * success, the returned token string is saved through the account provider. Once that save reports
 * true, the same string is parsed as UserInfo JSON into mLoginRegisterBean and
 * mLoginRegisterProcessComplete is set true. On error, the message is toasted and the optional
 * handler is told whether to switch to another login or treat it as a general error.
 */
package com.platform.usercenter.observer;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.platform.usercenter.api.IOpenOverseaOpProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.viewmodel.SessionViewModel;

@IgnoreTrace
public class OpAuthLoginObserver implements DefaultLifecycleObserver {

    /**
     * Result codes; only REDIRECT_OTHER_LOGIN is compared in this class.
     */
    public static final int SERVER_ERROR = 1000;
    public static final int SERVICE_ERROR = 1001;
    public static final int REQUEST_WEB_ERROR = 1002;
    public static final int TICKET_ERROR = 1003;
    public static final int GET_TICKET_SUCCESS = 1004;

    public static final int CODE_WEB_CANCEL = 1005;
    public static final int CODE_WEB_ERROR = 1006;
    public static final int REDIRECT_OTHER_LOGIN = 2001;

    private static final String TAG = "OpAuthLoginObserver";
    Fragment mHost;
    SessionViewModel mSessionViewModel;

    public OpAuthLoginObserver(Fragment host,
                               SessionViewModel sessionViewModel) {
        mHost = host;
        mSessionViewModel = sessionViewModel;
    }

    /**
     * Null or empty messages are skipped so no blank toast appears.
     */
    private void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.showToast(mHost.requireActivity(), msg);
        }
    }

    /**
     * The token is a JSON string that is saved as-is and also parsed into UserInfo; if the account
     * provider cannot be obtained, the exception is logged and the login never completes.
     */
    private void loginSuccess(String token) {
        //保存新三方数据
        try {
            HtClient.get().getComponentService().getProvider(IAccountProvider.class)
                    .saveLoginInfo(token).observe(mHost, success -> {
                        if (success) {
                            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("third_party_login", new Gson().fromJson(token, UserInfo.class));
                            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
                        } else {
                            UCLogUtil.e(TAG, "third data is save fail");
                        }
                    });
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
        }
    }

    public boolean launch(AuthAndLoginErrorHandler authAndLoginErrorHandler) {
        Postcard postcard = ARouter.getInstance().build("/diff_open/oversea_op");
        // Navigation runs before the injector call; if the route yields no object the cast gives
        // null and launch returns false.
        Object navigationResult = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Login",
                TAG,false);
        IOpenOverseaOpProvider navigation = (IOpenOverseaOpProvider) navigationResult;
        // A false return lets the caller choose another login path.
        if (navigation != null) {
            LiveData<Resource<String>> stringResource = navigation.authAndLogin(mHost);
            ARouterProviderInjector.injectApiInvoke(stringResource,"Account","Login",TAG,"IOpenOverseaOpProvider",
                    "authAndLogin",false);
            stringResource.observe(mHost, tokenRes -> {
                // Statuses that are neither success nor error, such as loading, fall through with
                // no action.
                if (Resource.isSuccessed(tokenRes.status)) {
                    loginSuccess(tokenRes.data);
                } else if (Resource.isError(tokenRes.status)) {
                    UCLogUtil.i("OpAuthLoginObserver::authLogin", tokenRes.code + "," + tokenRes.message);
                    toast(tokenRes.message);
                    if (authAndLoginErrorHandler != null) {
                        // Code 2001 asks the caller to switch to a different login; every other
                        // error code goes to otherError.
                        if (tokenRes.code == REDIRECT_OTHER_LOGIN) {
                            authAndLoginErrorHandler.otherLogin();
                        } else {
                            authAndLoginErrorHandler.otherError();
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Without a handler, errors are only logged and toasted.
     */
    public boolean launch() {
        return launch(null);
    }

    /**
     * Callback for launch errors, split into a redirect to another login and any other failure.
     */
    public interface AuthAndLoginErrorHandler {

        void otherError();

        void otherLogin();

    }


}
