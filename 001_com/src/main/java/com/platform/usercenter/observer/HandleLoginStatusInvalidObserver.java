/*
 * Handles a login the server reports as invalid by choosing between a re-login page and one-key
 * login. launch queries the find-phone app's account info. When its switch is on, launch stores
 * the bound ssoid and shows RefreshLoginStatusFragment after one second; otherwise it sets
 * SessionViewModel.mStartOneKeyLogin to true. onCreate listens on mStartSsoIdLogin and sends any
 * non-empty value, with the stored ssoid, to validatePasswordAndLogin. The result drives the
 * progress LiveData and either completes login or reports back through mStartOneKeyLogin.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.util.CloudProviderCompat;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

/**
 * 处理后台返回的登陆失效情况
 */
public class HandleLoginStatusInvalidObserver implements DefaultLifecycleObserver {
    private static final String TAG = "HandleLoginStatusInvalidObserver";

    private final FragmentActivity mActivity;

    /**
     * Bundle keys read from the find-phone account query result.
     */
    private static final String BOUND_ACCOUNT_NAME = "bound_account_name";
    private static final String BOUND_SSOID = "bound_ssoid";
    private static final String FIND_PHONE_SWITCH = "find_phone_switch";

    /**
     * Posts on the main looper; used only for the one-second delay before the re-login page.
     */
    private final WeakHandler mHandler;
    /**
     * Set by launch from the find-phone bundle, or null when the key is missing; it is the ssoid
     * doValidatePasswordAndLogin sends.
     */
    private String mSsoId;
    /**
     * Cleared in onCreate and set in onDestroy; read by callbacks that may run after the activity
     * is gone.
     */
    private boolean mIsDestroy = false;


    private final SessionViewModel mSessionViewModel;
    private final LoginViewModel mLoginViewModel;

    public HandleLoginStatusInvalidObserver(@NonNull final FragmentActivity activity,
                                            @NonNull final ViewModelProvider.Factory factory) {
        this.mActivity = activity;
        // Both view models are activity-scoped, so their LiveData fields are shared with anything
        // else in the activity that obtains them the same way.
        mSessionViewModel = ViewModelProviders.of(activity, factory).get(SessionViewModel.class);
        mLoginViewModel = ViewModelProviders.of(activity, factory).get(LoginViewModel.class);
        mHandler = new WeakHandler(Looper.getMainLooper());
        // Adding the observer makes the lifecycle replay onCreate if the activity is already
        // created, so the mStartSsoIdLogin subscription is made either way.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * 如果找手机开启, 就提醒用户重新登陆
     */
    public void launch() {
        // 查询找手机状态
        UCLogUtil.i(TAG, "doQueryFindPhoneStatus");
        try {
            // Observed with the activity as owner, so no result is delivered after it is
            // destroyed.
            CloudProviderCompat.queryFindPhoneApkForAccount().observe(mActivity, bundle -> {
                // A null bundle, or a result after destruction, lets the user through to one-key
                // login instead of blocking.
                if (null == bundle || mIsDestroy) {
                    //找手机Apk不支持, 不管开关是否开启, 都放行让用户登陆
                    UCLogUtil.i(TAG, "accountInfo is  null, check findphone apk support  ?");
                    mSessionViewModel.mStartOneKeyLogin.setValue(Boolean.TRUE);
                    AccountTrace.INSTANCE.upload(TechnologyUiTrace.handleLoginStatusExp("accountInfo is null", TAG));
                    return;
                }
                UCLogUtil.i(TAG, "accountInfo is not null");
                // Missing keys default to switch off, no ssoid and an empty account name.
                boolean findPhoneStatus = bundle.getBoolean(FIND_PHONE_SWITCH, false);
                mSsoId = bundle.getString(BOUND_SSOID, null);
                String accountName = bundle.getString(BOUND_ACCOUNT_NAME, "");
                UCLogUtil.i(TAG, "findPhoneSwitch=" + findPhoneStatus);
                AccountTrace.INSTANCE.upload(TechnologyUiTrace.handleLoginStatusExp("findPhoneSwitch=" + findPhoneStatus, TAG));
                if (findPhoneStatus) {
                    // Waits 1000 ms before adding the page; the check inside drops it if onDestroy
                    // ran during the delay.
                    mHandler.postDelayed(() -> {
                        //页面已销毁时不再弹出
                        if (mIsDestroy) return;
                        UCLogUtil.i(TAG, "RefreshLoginStatusFragment SHOW");
                        RefreshLoginStatusFragment.addPage(mActivity.getSupportFragmentManager(), mSsoId, accountName);
                    }, 1000);
                } else {
                    //找手机未开启, 直接放行一键登录
                    mSessionViewModel.mStartOneKeyLogin.setValue(Boolean.TRUE);
                }
            });
        } catch (Exception exception) {
            // An exception thrown within this block falls back to one-key login, the same outcome
            // as a null bundle.
            UCLogUtil.e(exception);
            mSessionViewModel.mStartOneKeyLogin.setValue(Boolean.TRUE);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mIsDestroy = false;
        // A non-empty value is passed on as the password argument; a null or empty value sets
        // mStartOneKeyLogin to false and sends nothing.
        mSessionViewModel.mStartSsoIdLogin.observe(owner, ssoId -> {
            if (!TextUtils.isEmpty(ssoId)) {
                doValidatePasswordAndLogin(ssoId);
            } else {
                mSessionViewModel.mStartOneKeyLogin.setValue(Boolean.FALSE);
            }
        });
    }

    private void doValidatePasswordAndLogin(String password) {
        // The network check runs only while not destroyed; with no connection it shows a toast,
        // sets mStartOneKeyLogin to false and sends no request.
        if (!mIsDestroy && !NoNetworkUtil.isConnectNet(mActivity)) {
            CustomToast.showToast(mActivity, R.string.ac_ui_dialog_net_error_title);
            UCLogUtil.i(TAG, "net disconnect");
            mSessionViewModel.mStartOneKeyLogin.setValue(Boolean.FALSE);
            return;
        }
        // Environment info is gathered first; the validation request starts only once it arrives,
        // and each emission starts a new one.
        EnvInfoHelper.gatherInfo().getLiveData().observe(mActivity, info -> {
            EnvInfo envInfo = new EnvInfo(mActivity);
            envInfo.setEnvParam(info);
            mLoginViewModel.validatePasswordAndLogin(mSsoId, password, envInfo.toString()).observe(mActivity, this::validatePasswordAndLoginResult);
        });
    }

    /**
     * Loading shows the login progress, while success and error hide it again with the same title.
     */
    private void validatePasswordAndLoginResult(Resource<UserInfo> resource) {
        if (Resource.isSuccessed(resource.status)) {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_progress_title_login, false, false));
            UserInfo userInfo = resource.data;
            // With user info, the bean is stored before the completion flag so observers read the
            // new result, and mStartOneKeyLogin is left unchanged.
            if (userInfo != null) {
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("ssoid_login", userInfo);
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(Boolean.TRUE);
                UCLogUtil.i(TAG, "validatePasswordAndLogin login pass loginComplete");
                AccountTrace.INSTANCE.upload(TechnologyUiTrace.handleLoginStatusExp("validatePasswordAndLogin, ssoid login done", TAG));
                return;
            } else {
                CustomToast.showToast(mActivity, R.string.ac_ui_network_status_tips_server_error);
                UCLogUtil.i(TAG, "doValidatePasswordAndLogin#isSuccessed userInfo is null");
                AccountTrace.INSTANCE.upload(TechnologyUiTrace.handleLoginStatusExp("validatePasswordAndLogin", TAG));
            }
            // Reached only on a success with null user info, after the server-error toast.
            mSessionViewModel.mStartOneKeyLogin.setValue(Boolean.FALSE);
            return;
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "doValidatePasswordAndLogin#isError :" + resource.code);
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_progress_title_login, false, false));
            // The server message is shown only when non-empty; mStartOneKeyLogin is not changed on
            // error.
            if (!TextUtils.isEmpty(resource.message)) {
                CustomToast.showToast(mActivity, resource.message);
            }
            AccountTrace.INSTANCE.upload(TechnologyUiTrace.handleLoginStatusExp("validatePasswordAndLogin ssoid login fail " + resource.message, TAG));
        } else if (Resource.isLoading(resource.status)) {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_progress_title_login, true, false));
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Only sets the flag; a delayed handler callback still runs and checks it.
        mIsDestroy = true;
    }
}
