/*
 * Runs the account-upgrade login steps for a fragment. Each public method starts a request on
 * UpgradeViewModel and observes the returned LiveData with the fragment as lifecycle owner,
 * feeding results to a private callback factory. The password and code checks may open a web
 * verification page through VerifyWebObserver when the response carries a URL. The final upgrade
 * login first gathers environment info, then sends it with the code and check token. Progress, the
 * resulting LoginRegisterBean and the completion flag go into shared fields of SessionViewModel,
 * results are reported to the session context through AccountTrace, and errors show the response
 * message as a toast.
 */
package com.platform.usercenter.ui.login.upgrade;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Observer;

import com.platform.usercenter.account.AccountPwdLoginTrace;
import com.platform.usercenter.account.AllVerificationCodeLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;

/**
 * @description 升级帐号登录观察者
 */
public class UpgradeObserver implements DefaultLifecycleObserver {
    public static final String TAG = "UpgradeObserver";
    /**
     * Passed as the first argument to every trace builder below.
     */
    private static final String TRACE_TAG = "Account_Login_UpgradeObserver";

    /**
     * Lifecycle owner for every observe call here, and the source of the Context for toasts and
     * web verification launches.
     */
    private final Fragment mTargetFragment;
    private final SessionViewModel mSessionViewModel;
    private final UpgradeViewModel mUpgradeViewModel;
    private final VerifyWebObserver mVerifyWebObserver;

    public UpgradeObserver(Fragment targetFragment,
                           SessionViewModel sessionViewModel,
                           UpgradeViewModel upgradeViewModel,
                           VerifyWebObserver verifyWebObserver) {
        this.mTargetFragment = targetFragment;
        this.mSessionViewModel = sessionViewModel;
        this.mUpgradeViewModel = upgradeViewModel;
        this.mVerifyWebObserver = verifyWebObserver;
    }


    /**
     * 验证帐号密码
     */
    public void verifyUpgradePassword(String account, String password) {
        // The callback does not keep this context; it calls getSessionContext again on each
        // emission, so it reports to whatever context the SessionViewModel holds at that moment.
        mUpgradeViewModel.verifyUpgradePassword(account, password, mSessionViewModel.getSessionContext())
                .observe(mTargetFragment, verifyUpgradePassword());
    }

    /**
     * 发送校验码
     *
     * @param account     账号
     * @param requestCode 验证码
     */
    public void sendUpgradeValidateCode(String account, String requestCode, Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> observer) {
        // The caller supplies the observer, so this class adds no tracing, toast or progress
        // handling for sending the code.
        mUpgradeViewModel.sendUpgradeValidateCode(account, requestCode).observe(mTargetFragment, observer);
    }


    /**
     * 发送校验码
     *
     * @param account     账号
     * @param requestCode 验证码
     */
    public void sendUpgradeValidateCode(String account, String requestCode, Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> observer,
                                        ReportSessionContext context) {
        // Same as the overload above, except the session context is handed to the view model with
        // the request.
        mUpgradeViewModel.sendUpgradeValidateCode(account, requestCode, context).observe(mTargetFragment, observer);
    }


    /**
     * 验证升级校验码
     *
     * @param account        账号名
     * @param checkCode      检验码
     * @param verifyPassword 验证后的密码
     */
    public void verifyUpgradeValidateCode(String account, String checkCode, String verifyPassword) {
        // The callback gets a null context, so it uploads no trace, and any web verification it
        // launches receives null as its context.
        mUpgradeViewModel.verifyUpgradeValidateCode(account, checkCode, verifyPassword).observe(mTargetFragment, verifyLoginValidateCode());
    }

    /**
     * 验证升级校验码
     *
     * @param account        账号名
     * @param checkCode      检验码
     * @param verifyPassword 验证后的密码
     */
    public void verifyUpgradeValidateCode(String account, String checkCode, String verifyPassword, ReportSessionContext context) {
        // The same context goes to both the request and the callback, so success and failure are
        // traced against it.
        mUpgradeViewModel.verifyUpgradeValidateCode(account, checkCode, verifyPassword, context).observe(mTargetFragment, verifyLoginValidateCode(context));
    }


    /**
     * 升级登录
     */
    public void upgradeLogin(String account, String code, String checkToken) {
        // With a null context, the result callback skips every trace upload and result or
        // error-code update and only handles progress, completion and toasts.
        upgradeLogin(account, code, checkToken, null);
    }


    /**
     * 升级登录
     *
     * @param account    账号
     * @param code       密码 or 验证码
     * @param checkToken 验证通过密码
     * @param context    sessionContext
     */
    public void upgradeLogin(String account, String code, String checkToken, ReportSessionContext context) {
        // The login request waits for the gathered environment string. Every value this LiveData
        // emits starts its own upgradeLogin request and attaches a new result observer.
        EnvInfoHelper.gatherInfo().getLiveData().observe(mTargetFragment, (String envParam) -> {
            EnvInfo envInfo = new EnvInfo(mTargetFragment.getContext());
            envInfo.setEnvParam(envParam);
            // The environment info is sent in its toString form. Only code, checkToken and context
            // reach the view model; account is kept for the result callback.
            mUpgradeViewModel.upgradeLogin(code, checkToken, envInfo.toString(), context)
                    .observe(mTargetFragment, upgradeLogin(account, context));
        });
    }

    /**
     * 升级登陆结果回调
     */
    private Observer<Resource<UserInfo>> upgradeLogin(String account, ReportSessionContext context) {
        // Loading shows the login progress; success and error both hide it again with the same
        // title.
        return resource -> {
            if (Resource.isLoading(resource.status)) {
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_progress_title_login, true));
            } else if (Resource.isSuccessed(resource.status)) {
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_progress_title_login, false));
                // Success without data hides the progress but leaves login incomplete and uploads
                // no trace.
                if (resource.data == null) {
                    return;
                }
                UCLogUtil.i(TAG, "upgrade login pass loginComplete");
                if (context != null) {
                    // On success the trace is uploaded before the result is set on the context,
                    // the reverse of the error branch.
                    AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.upgradeLoginResponse(TRACE_TAG, "", "success"), context);
                    context.setResult("success");
                }
                // The bean is stored before the completion flag is set, so code that reacts to the
                // flag finds the account and user info already in place.
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean(account, resource.data);
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            } else if (Resource.isError(resource.status)) {
                if (context != null) {
                    context.setResult("fail");
                    // The error code and result are written onto the context before the upload, so
                    // the uploaded context carries them.
                    context.setErrorCode(String.valueOf(resource.code));
                    AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.upgradeLoginResponse(TRACE_TAG, String.valueOf(resource.code), "fail"), context);
                }
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_progress_title_login, false));
                // The toast is shown whether or not a context was given.
                CustomToast.showToast(mTargetFragment.getContext(), resource.message);
            }
        };
    }

    /**
     * 验证密码
     */
    private Observer<Resource<VerifyUpgradePasswordBean.Response>> verifyUpgradePassword() {
        // Loading emissions are ignored here, so this step shows no progress.
        return resource -> {
            if (Resource.isSuccessed(resource.status)) {
                Preconditions.checkNotNull(resource.data);
                AccountTrace.INSTANCE.uploadSession(AccountPwdLoginTrace.upgradePasswordResponse(TRACE_TAG, "success", "" + resource.code),
                        mSessionViewModel.getSessionContext());
                // The secondary verify URL takes priority over the upgrade verify URL. If both are
                // empty, the callback does nothing further after the trace.
                if (!TextUtils.isEmpty(resource.data.getSecondaryVerifyUrl())) {
                    mVerifyWebObserver.launch(mTargetFragment.requireContext(), resource.data.getSecondaryVerifyUrl(), false, mSessionViewModel.getSessionContext());
                } else if (!TextUtils.isEmpty(resource.data.getUpgradeVerifyUrl())) {
                    mVerifyWebObserver.launch(mTargetFragment.requireContext(), resource.data.getUpgradeVerifyUrl(), false, mSessionViewModel.getSessionContext());
                }
            } else if (Resource.isError(resource.status)) {
                // Error details are recorded only when a session context exists; the toast below
                // is shown in either case.
                if (mSessionViewModel.getSessionContext() != null) {
                    AccountTrace.INSTANCE.uploadSession(AccountPwdLoginTrace.upgradePasswordResponse(TRACE_TAG, "fail", "" + resource.code),
                            mSessionViewModel.getSessionContext());
                    mSessionViewModel.getSessionContext().setErrorCode("" + resource.code);
                    mSessionViewModel.getSessionContext().setResult("fail");
                }
                CustomToast.showToast(mTargetFragment.getContext(), resource.message);
            }
        };
    }

    /**
     * Used by the three-argument verifyUpgradeValidateCode, so no trace is uploaded for that path.
     */
    private Observer<Resource<VerifyUpgradeValidateCodeBean.Response>> verifyLoginValidateCode() {
        return verifyLoginValidateCode(null);
    }

    /**
     * 验证校验码结果回调
     */
    private Observer<Resource<VerifyUpgradeValidateCodeBean.Response>> verifyLoginValidateCode(ReportSessionContext context) {
        return resource -> {
            if (Resource.isSuccessed(resource.status)) {
                Preconditions.checkNotNull(resource.data);
                // Verification is needed exactly when the upgrade verify URL is non-empty. For
                // example, a response with a URL is traced as "needVerify = true" and then opens
                // the web page.
                boolean needVerify = !TextUtils.isEmpty(resource.data.getUpgradeVerifyUrl());
                if (context != null) {
                    AccountTrace.INSTANCE.uploadSession(
                            AllVerificationCodeLoginTrace.verifyCodeUpgradeResponse(TRACE_TAG, "needVerify = " + needVerify, "", "success"),
                            context);
                }
                if (needVerify) {
                    // The context passed here may be null when this callback came from the
                    // no-context overload.
                    mVerifyWebObserver.launch(mTargetFragment.requireContext(), resource.data.getUpgradeVerifyUrl(), false, context);
                }
            } else if (Resource.isError(resource.status)) {
                if (context != null) {
                    AccountTrace.INSTANCE.uploadSession(
                            AllVerificationCodeLoginTrace.verifyCodeUpgradeResponse(TRACE_TAG, "", String.valueOf(resource.code), "fail"),
                            context);
                }
                // Errors always show the message, even when no context was available for tracing.
                CustomToast.showToast(mTargetFragment.getContext(), resource.message);
            }
        };
    }
}
