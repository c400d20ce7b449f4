/*
 * Runs a half-screen bottom-sheet login that signs the user in, binds a third-party account, or
 * starts registration using the phone number the carrier reports for this SIM. A one-click tap
 * goes through the privacy agreement check, then fetches the phone number, checks whether it is
 * registered, and ends in a traffic login, a third-party bind, a register screen or an error
 * branch. Error branches can launch captcha, web or SDK verification, and their callbacks resume
 * the same chain with a new token and ticket. mThirdBundle decides bind mode, mErrorData and
 * mCurType carry state into those callbacks, and processComplete closes the dialog on success.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.account.TrafficLoginTrace;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.ThirdErrorData;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.ThirdAccountBindLoginResponse;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragmentDirections;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 半屏一键登录（部分异常码可进行用户补充操作，其余统一弹toast)
 */
@VisitPage(pid = "HalfTrafficFragment")
@IgnoreTrace
public class HalfTrafficFragment extends BaseInjectDialogFragment implements View.OnClickListener {
    public static final String TAG = "HalfTrafficFragment";
    /**
     * Key under which process tokens are put into navigation bundles, and read back from the
     * intent in onActivityResult.
     */
    public static final String PROCESS_TOKEN = "processToken";
    /**
     * notifyFail shows the server message unchanged for this code; every other code gets wrapped
     * in a "sign in again" style string.
     */
    public static final int SERVER_FREEZE_CODE = 3012;
    /**
     * Tag of the child agreement fragment; resume adds it only when no fragment with this tag
     * exists, and onClick finds it by the same tag.
     */
    public static final String AGREEMENT_FRAGMENT_TAG = "AccountAgreePolicyFragment";
    /**
     * Config flag read in getTitle; when it is false or cannot be read, the default title string
     * is used.
     */
    private static final String  AC_LOGIN_TITLE_KEY = "ac_login_title";

    /**
     * Error code from the register check that starts captcha verification instead of a toast.
     */
    private static final int CAPTCHA = 11205;
    /**
     * Used as both the fragment result request key and the bundle key of the captcha outcome; the
     * value "captcha_fail" ends the flow, any other value is sent back as the retry code.
     */
    private static final String CAPTCHA_RESULT = "captcha_result";
    private final static String TRACE_TAG = "Account_login_HalfTrafficFragment";
    /**
     * registerType value that makes handleNextRegisterProcessGotoRegister open the register screen
     * with isNewRegister true.
     */
    public static final String KEY_NEW_REGISTER = "key_new_register";

    /**
     * Besides showing the operator text, its tag caches the fetched phone number, so a later click
     * skips fetchUserPhoneNumber and goes straight to the register check.
     */
    private TextView mTvTraffic;
    private OneKeyViewModel mOneKeyViewModel;
    private VerifyViewModel mVerifyViewModel;
    private ConfigViewModel mConfigViewModel;
    private LoginViewModel mLoginViewModel;
    private RegisterViewModel mRegisterViewModel;
    private ThirdAccountViewModel mThirdAccountViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;
    private GetUrlViewModel mGetUrlViewModel;
    /**
     * Set only by the help icon and cleared by compareAndSet in the mGetUrl observer, so one help
     * tap opens at most one web page and URL results arriving without a tap are ignored.
     */
    private final AtomicBoolean mBusinessTypePending = new AtomicBoolean(false);

    private VerifyWebObserver mVerifyWebObserver;
    private AccountAgreementObserver mAccountAgreementObserver;
    private SessionViewModel mSessionViewModel;
    /**
     * Delivered by OneKeyViewModel.mTrafficLiveData in onResume; stays null until that emits,
     * which trafficFetchPhone checks before using it.
     */
    private TrafficBean mTrafficBean;
    private COUIButton btnAccountLogin;
    private COUIButton btnOneClickLogin;
    private FrameLayout fragmentThirdLogin;
    private TextView tvPhoneNumber;
    private View spaceAgreePolicyTop;
    private View otherClickBtnMarginBottom;
    private AccountLoginHeadView mAccountLoginHeadView;
    /**
     * Page type sent to traces and register navigation; it is also published to the activity under
     * "set_page_type" on each resume.
     */
    private String mUiType = "traffic_login_register";
    /**
     * Result bundle from the embedded third-party login; non-null means bind mode (see isBind).
     * chooseView sets it back to null, which returns the screen to plain login mode.
     */
    private Bundle mThirdBundle;
    /**
     * Either "third_account_bind_login" or "", set just before a bind or login request; mVerifySDK
     * reads it to decide whether a verified ticket resumes bindLogin or trafficLogin.
     */
    private String mCurType = "";

    private WeakHandler mWeakHandler;
    /**
     * Tokens and redirect URL saved just before web verification is launched; mVerifyWeb uses its
     * registerProcessToken or loginProcessToken to continue once the web page returns.
     */
    private SecondRedirectUrlErrorData mErrorData;
    private VerifySDKObserver mVerifySDKObserver;
    private UpgradeObserver mUpgradeObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    /**
     * Page pattern sent with LoginHalfTrace events; set in onCreateDialog before initView uploads
     * the page trace.
     */
    private String mPagePattern;
    private UnfreezeLoginObserver mUnfreezeLoginObserver;
    private VerifyWebExtObserver mVerifyWebExtObserver;

    /**
     * Factory for every ViewModel obtained in onCreate, both the activity-scoped and the
     * fragment-scoped ones.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    ARouter mARouter;

    /**
     * Builds the bottom-sheet dialog in onCreateDialog; onConfigurationChanged asks it to
     * recompute the panel height, so it must exist before a configuration change reaches this
     * fragment.
     */
    private BottomDialogType wrapper;
    @Inject
    boolean mIsExp;

    @Inject
    List<SubscriptionInfo> mSubscriptionInfo;


    /**
     * 隐私协议勾选结果回调
     */
    private final Callback<AgreementResult> mPrivacyCallBack = result -> {
        // Called through AccountAgreementObserver after the one-click button; planType picks which
        // of two privacy traces is uploaded, and only a checked agreement goes on to the login
        // flow.
        if (result.getChecked()) {
            if (result.getPlanType()) {
                AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1", result.getPopShowTrace()));
            } else {
                AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolBtn("1", result.getDialogShowTrace()));
            }
            loginClick();
        } else {
            UCLogUtil.w(TAG, "privacy item is not checked");
        }

    };

    /**
     * Installs a dismiss listener that reports a cancel (traces plus mClose). A dialog keeps one
     * dismiss listener, so a later call to processComplete's setOnDismissListener replaces it, and
     * the reverse holds too.
     */
    private void dismissAfter() {
        Dialog dialog = getDialog();
        if(dialog != null) {
            dialog.setOnDismissListener(di -> cancel());
        }
    }

    /**
     * 流量三方绑定结果
     */
    private final Observer<Resource<TrafficThirdBindResponse>> mTrafficBindPhone = resource -> {
        // Result of binding the carrier number to the third-party account. Success continues with
        // bindLogin using nextProcessToken and an empty ticket; an error without data resets to
        // plain login and toasts; an error with data goes to handleThirdError. Loading results
        // match no branch and are ignored.
        if (Resource.isSuccessed(resource.status)
                && resource.data != null) {
            bindLogin(resource.data.nextProcessToken, "");
        } else if (Resource.isError(resource.status)) {
            if (resource.data == null) {
                chooseView();
                toast(resource.message);
                oneKeyStatistics(resource.code, resource.message);
            } else {
                handleThirdError(resource.code, resource.message, resource.data.errorData);
            }
        }
    };

    /**
     * Result of the plain register check; loading results are skipped so only the final value
     * acts.
     */
    private final Observer<Resource<CheckRegisterTrafficResponseBean>> mTrafficCheckRegister = resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            AccountTrace.INSTANCE.uploadSession(TrafficLoginTrace.trafficverificationCheckRegisterRemoteResponse(TRACE_TAG, "isRegistered = " + resource.data.registered + ", isNoPassword = " + resource.data.noPassword, "", "success"), mSessionViewModel.getSessionContext());
            // Branch order matters: an upgrade URL wins first, then a password-less account logs
            // in directly, then an unregistered number goes to registration, and only the
            // remaining registered case calls trafficLogin. A password-less account therefore
            // never reaches the registered check.
            if (resource.data.needUpgrade
                    && !TextUtils.isEmpty(resource.data.commonUrl)) {
                mVerifyWebObserver.launch(getContext(), resource.data.commonUrl, false, mSessionViewModel.getSessionContext());
            } else if (resource.data.noPassword) {
                //无密码账号，直接登录
                String nextProcess = resource.data.nextProcessToken;
                // Masked number and calling code are kept in the session so later screens, such as
                // the set-password page, can show them.
                mSessionViewModel.mUserName = resource.data.maskPhoneNum;
                mSessionViewModel.mCountryCode = resource.data.countryCallingCode;
                trafficLogin(nextProcess, "");
            } else if (!resource.data.registered) {
                //未注册
                mSessionViewModel.mUserName = resource.data.maskPhoneNum;
                mSessionViewModel.mCountryCode = resource.data.countryCallingCode;
                handleNextRegisterProcess(resource.data.nextProcessToken, "");
            } else {
                //已注册，注册过需要登录
                trafficLogin(resource.data.nextProcessToken, "");
            }
        } else if (Resource.isError(resource.status)) {
            AccountTrace.INSTANCE.uploadSession(TrafficLoginTrace.trafficverificationCheckRegisterRemoteResponse(TRACE_TAG, "", String.valueOf(resource.code), "fail"), mSessionViewModel.getSessionContext());
            // Captcha branch: a result listener is registered first, then captcha starts.
            // Registering again under the same key replaces the earlier listener, so only the
            // latest captcha run resumes the flow.
            if (resource.code == CAPTCHA && resource.data != null) {
                getParentFragmentManager().
                        setFragmentResultListener(CAPTCHA_RESULT, this, (requestKey, bundle) -> {
                            String captchaResult = bundle.getString(CAPTCHA_RESULT);
                            String result;
                            // The trace gets "fail" only for the literal "captcha_fail"; any other
                            // value, including null, is traced as "success".
                            if ("captcha_fail".equals(captchaResult)) {
                                result = "fail";
                            } else {
                                result = "success";
                            }
                            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.verifyCaptureEnd(TRACE_TAG, result), mSessionViewModel.getSessionContext());
                            if ("captcha_fail".equals(captchaResult)) {
                                if (this.mSessionViewModel != null) {
                                    this.mSessionViewModel.sessionEnd("all_trafficverification_login", "half");
                                }
                                cancel();
                            } else {
                                // Retries the same register check with the account from the error
                                // data, passing the captcha result in the parameter named
                                // couponCode.
                                trafficCheckRegister(resource.data.account, captchaResult);
                            }
                        });
                AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.verifyCaptureStart(TRACE_TAG), mSessionViewModel.getSessionContext());
                uploadStatistics(LoginHalfTrace.verifyImage(mPagePattern, mUiType));
                mVerifyCaptchaObserver.startCaptcha(resource.data.mErrorData.getCaptchaHTML());
            } else {
                // Errors that are not a captcha request reset the view and toast. chooseView runs
                // first and clears mThirdBundle, so the statistic that follows is uploaded as a
                // plain login event.
                chooseView();
                toast(resource.message);
                oneKeyStatistics(resource.code, resource.message);
            }
        }
    };

    /**
     * Result of fetching the SIM's phone number from the carrier tokens in mTrafficBean.
     */
    private final Observer<Resource<String>> mFetchPhone = resource -> {
        if (Resource.isSuccessed(resource.status)
                && resource.data != null) {
            String number = resource.data;
            // Caching the number on the tag lets trafficFetchPhone skip this fetch the next time
            // the button is pressed.
            mTvTraffic.setTag(number);
            // Bind mode checks registration together with the third-party token; plain mode uses
            // the ordinary register check.
            if (isBind()) {
                trafficThirdCheckRegister(number, "");
            } else {
                trafficCheckRegister(number, "");
            }
            AccountTrace.INSTANCE.uploadSession(TrafficLoginTrace.fetchUserPhoneResponse(TRACE_TAG, "", "success"), mSessionViewModel.getSessionContext());
        } else if (Resource.isError(resource.status)) {
            String text = resource.message;
            oneKeyStatistics(resource.code, resource.message);
            // For this code the server message is replaced by the generic login-failed string
            // before notifyFail wraps and shows it.
            if (resource.code == 2220000) {
                text = getString(R.string.activity_login_fail);
            }
            AccountTrace.INSTANCE.uploadSession(TrafficLoginTrace.fetchUserPhoneResponse(TRACE_TAG, String.valueOf(resource.code), "fail"), mSessionViewModel.getSessionContext());
            // notifyFail also sets mFullLogin, so a fetch failure moves the user on to full login.
            chooseView();
            notifyFail(text, resource.code);
        } else if (Resource.isLoading(resource.status)) {
            // Loading is only traced, as a bind or a plain login button event depending on isBind.
            loadingStatistics();
        }
    };
    /**
     * Result of the third-party bind login. Success stores a LoginRegisterBean and closes through
     * processComplete; error codes with data each go to their own screen or verification, and the
     * rest reset the view and toast.
     */
    private final Observer<Resource<UserInfo>> bindLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status)
                && resource.data != null) {
            oneKeyStatistics("", "");
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean(mUiType, resource.data);
            processComplete();
        } else if (Resource.isError(resource.status)) {
            if (resource.code
                    == ThirdAccountBindLoginResponse.ERROR_ACCOUNT_BOUND
                    && resource.data != null) {
                Bundle bundle = new Bundle();
                bundle.putString("errorData", JsonUtils.toJson(resource.data.mThirdAccountLoginErrorData));
                bundle.putString("FIRST_FRAGMENT", "ThirdChangeBindFragmentForHalf");
                // Request code 10001 is the one onActivityResult matches, so a register request
                // coming back from this page is handled there.
                Postcard postcard = mARouter.build("/third_login/third_login_page");
                postcard.with(bundle)
                        .navigation(requireActivity(), 10001);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfTrafficFragment", false);
                return;
            } else if (resource.code == 1112019 && resource.data != null) {
                UCLogUtil.i(TAG, "bindLogin go account choose conflict");
                // The web verification result comes back through mVerifyWeb, but mErrorData is not
                // set on this path, so only its startVerifySys and upgrade branches can act on it.
                mVerifyWebObserver.launch(requireActivity(), resource.data.mThirdAccountLoginErrorData.redirectUrl);
            } else if (resource.code == 4610412 && resource.data != null) {//安全验证
                String processToken = resource.data.mThirdAccountLoginErrorData.validateSystemProcessToken;
                // The verified ticket returns through mVerifySDK; mCurType is
                // "third_account_bind_login" here, so it resumes bindLogin.
                mVerifySDKObserver.launch(processToken, "LV2-TOKEN");
                return;
            } else if (resource.code == 1112006 && resource.data != null) {
                // Passes the masked number and calling code stored by the register check, plus the
                // process token, to the third-party set-password screen.
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mSessionViewModel.mUserName);
                bundle.putString("phoneCountryCode", mSessionViewModel.mCountryCode);
                bundle.putString(PROCESS_TOKEN, resource.data.mThirdAccountLoginErrorData.processToken);
                bundle.putString("FIRST_FRAGMENT", "ThirdSetPassFragment");
                Postcard postcard = ARouter.getInstance().build("/third_login/third_login_page");
                postcard.with(bundle).navigation(requireActivity(), 10001);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfTrafficFragment", false);
                return;
            } else {
                chooseView();
                toast(resource.message);
                oneKeyStatistics(resource.code, resource.message);
            }
        }
    };
    /**
     * Shared by VerifyWebObserver and VerifyWebExtObserver. After tracing, startVerifySys goes to
     * SDK verification, an upgrade type with a ticket goes to upgrade login, and other results
     * only act when mErrorData is set. For example, with mErrorData.loginProcessToken "P",
     * ticketNo "T", no operate types and not in bind mode, the flow calls trafficLogin("P", "T").
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = new Callback<UserLoginVerityEvent>() {
        @Override
        public void callback(UserLoginVerityEvent result) {
            // Success for the trace means a non-null result with a non-null ticket; an empty
            // ticket still counts as success here.
            boolean isSuccess = (result != null && result.ticketNo != null);
            h5EndTrace(result, isSuccess);
            //结果码为startVerifySys时 走二次流程
            if (result == null) {
                // A null result has already been traced as a failure by h5EndTrace, so nothing
                // more is done.
                return;
            }
            if ("startVerifySys".equals(result.operateValidationMethodType)) {
                String token = result.processToken;
                mVerifySDKObserver.launch(token, "TRAFFIC-LOGIN-SECOND-MOBILE", mSessionViewModel.getSessionContext());
            } else if (!TextUtils.isEmpty(result.operateValidationMethodType) && ("upgradeLogin".equals(result.operateValidationMethodType)
                    || (isBind() && "thirdUpgradeLogin".equals(result.operateValidationMethodType)))
                    && !TextUtils.isEmpty(result.ticketNo)) {
                UCLogUtil.i(TAG, "result.operateValidationMethodType=" + result.operateValidationMethodType);
                mUpgradeObserver.upgradeLogin("traffic_login_register", userName(), result.ticketNo);
            } else if (mErrorData != null) {
                String operateType = result.verifyOperateType;
                //授权地址跳转类型: 用户取消操作
                if (TextUtils.equals("operate_type_close", operateType)) {
                    // A closed authorization page only restores the idle button text, and the
                    // dialog stays open.
                    switchOneKeyButton(false);
                } else if (TextUtils.equals("needRegister", operateType)) {
                    //需要注册
                    handleNextRegisterProcess(mErrorData.registerProcessToken, "needRegister");
                } else if (TextUtils.isEmpty(result.ticketNo)) {
                    String text = "result is " + operateType;
                    uploadStatistics(TechnologyUiTrace.loginHalfExp(text, "HalfTrafficFragment"));
                } else {
                    // The same ticket finishes a bind or a login depending on whether a
                    // third-party bundle is present.
                    if (isBind()) {
                        trafficThirdBindPhone(mErrorData.loginProcessToken,
                                result.ticketNo);
                    } else {
                        trafficLogin(mErrorData.loginProcessToken,
                                result.ticketNo);
                    }
                }
            }
        }

        @Override
        public void failedCallBack(UserLoginVerityEvent result) {
            h5EndTrace(result, false);
        }
    };

    /**
     * Result of the traffic login. Loading is skipped; a success with data marks the session
     * successful and closes the dialog. Every other final result, including a success without
     * data, records the error code on the session and goes to handleResourceError.
     */
    private final Observer<Resource<UserInfo>> mTrafficLogin = resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccessed(resource.status)
                && resource.data != null) {
            UCLogUtil.i(TAG, "trafficLogin#isSuccessed");
            oneKeyStatistics("", "");
            if (mSessionViewModel.getSessionContext() != null) {
                mSessionViewModel.getSessionContext().setResult("success");
            }
            AccountTrace.INSTANCE.uploadSession(TrafficLoginTrace.trafficLoginResponse(TRACE_TAG, String.valueOf(resource.code), "success"), mSessionViewModel.getSessionContext());
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("traffic_login_register", resource.data);
            processComplete();
        } else {
            //failed
            if (mSessionViewModel.getSessionContext() != null) {
                mSessionViewModel.getSessionContext().setErrorCode(String.valueOf(resource.code));
                mSessionViewModel.getSessionContext().setResult("fail");
            }
            AccountTrace.INSTANCE.uploadSession(TrafficLoginTrace.trafficLoginResponse(TRACE_TAG, String.valueOf(resource.code), "fail"), mSessionViewModel.getSessionContext());
            handleResourceError(resource);
        }

    };

    /**
     * Register check in bind mode. A success stores the masked number first, then an upgrade URL
     * opens web verification, an unregistered number dismisses the dialog and opens registration
     * with the third-party token, and a registered number binds. A result without data resets and
     * toasts; the remaining case, data without success, is treated as a captcha request.
     */
    private final Observer<Resource<CheckRegisterTrafficResponseBean>> mTrafficBindCheckRegister = resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccessed(resource.status)
                && resource.data != null) {
            String nextProcess = resource.data.nextProcessToken;
            mSessionViewModel.mUserName = resource.data.maskPhoneNum;
            mSessionViewModel.mCountryCode = resource.data.countryCallingCode;
            if (resource.data.needUpgrade
                    && !TextUtils.isEmpty(resource.data.commonUrl)) {
                mVerifyWebObserver.launch(getContext(), resource.data.commonUrl);
            } else if (!resource.data.registered) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                mSessionViewModel.thirdPartyProcessToken = getThirdToken();
                toSetPdBirthday(mUiType, "one_key_login", nextProcess, true);

            } else {
                trafficThirdBindPhone(nextProcess, "");
            }
        } else if (resource.data == null) {
            chooseView();
            toast(resource.message);
            oneKeyStatistics(resource.code, resource.message);
        } else {
            UCLogUtil.i(TAG, "mTrafficBindCheck getCaptchaHTML is not null");
            getParentFragmentManager().
                    setFragmentResultListener(CAPTCHA_RESULT, this, (requestKey, bundle) -> {
                        String captchaResult = bundle.getString(CAPTCHA_RESULT);
                        if ("captcha_fail".equals(captchaResult)) {
                            cancel();
                        } else {
                            trafficThirdCheckRegister(resource.data.account, captchaResult);
                        }
                    });
            uploadStatistics(LoginHalfTrace.verifyImage(mPagePattern, mUiType));
            mVerifyCaptchaObserver.startCaptcha(resource.data.mErrorData.getCaptchaHTML());
        }
    };
    /**
     * Result of SDK (risk) verification. It continues only when both ticketNo and processToken are
     * present, and mCurType decides whether the ticket goes to bindLogin or trafficLogin;
     * otherwise it only logs.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = new Callback<UserLoginVerityEvent>() {
        @Override
        public void callback(UserLoginVerityEvent result) {
            boolean isSuccess = (result != null && result.ticketNo != null);
            h5EndTrace(result, isSuccess);
            if (isSuccess && result.processToken != null) {
                if (TextUtils.equals(mCurType, "third_account_bind_login")) {
                    bindLogin(result.processToken, result.ticketNo);
                } else {
                    trafficLogin(result.processToken, result.ticketNo);
                }
            } else {
                UCLogUtil.i(TAG, "half login verify error");
            }
        }

        @Override
        public void failedCallBack(UserLoginVerityEvent result) {
            h5EndTrace(result, false);
        }
    };

    /**
     * Waits for the collected environment info, builds an EnvInfo string from it, then marks
     * mCurType for bind so a later SDK verification resumes here. Each call adds new observers
     * tied to this fragment's lifecycle.
     */
    private void bindLogin(String processToken, String ticketNo) {
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParam);
            mCurType = "third_account_bind_login";
            mThirdAccountViewModel.bindLogin(false, processToken,
                    ticketNo, envInfo.toString()).observe(this, bindLoginObserver);
        });
    }

    /**
     * Drops bind mode and restores the plain login screen: default or configured title, "other
     * number" text, visible third-party area, number text and idle button. mThirdBundle is cleared
     * first because switchIsGetNumber and switchOneKeyButton read isBind().
     */
    private void chooseView() {
        mThirdBundle = null;
        mAccountLoginHeadView.setTitle(getTitle());
        btnAccountLogin.setText(getText(R.string.half_screen_other_number_of_login));
        fragmentThirdLogin.setVisibility(View.VISIBLE);
        switchIsGetNumber();
        switchOneKeyButton(false);
    }

    /**
     * Returns "" when not in bind mode; otherwise the bundle's process_token_key value, which
     * Bundle.getString gives as null when the key is absent.
     */
    private String getThirdToken() {
        if (mThirdBundle == null) {
            return "";
        }
        return mThirdBundle.getString("process_token_key");
    }

    /**
     * Picks the dialog title. If the config flag is false or cannot be read, the default string is
     * used. Otherwise the activity's appinfo extra is parsed as JSON, for example
     * {"extra":{"title":"Sign in"}} gives "Sign in". A missing "extra" object or bad JSON throws
     * and falls back to the default, and an empty result also gives the default.
     */
    private String getTitle() {
        boolean isAcLogin = false;
        try {
            isAcLogin = UcConfigManager.getInstance().getValue(AC_LOGIN_TITLE_KEY, false, Boolean.class);
        } catch (Exception e) {
            UCLogUtil.w(TAG, "getTitle normal " + e.getMessage());
        }

        if (!isAcLogin) {
            return getString(R.string.ac_ui_mul_choose_account_login);
        }

        String appInfo = "";
        Intent intent = requireActivity().getIntent();
        try {
            if (intent != null && intent.getStringExtra("extra_action_appinfo_key") != null) {
                appInfo = intent.getStringExtra("extra_action_appinfo_key");
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        if (!TextUtils.isEmpty(appInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(appInfo);
                appInfo = jsonObject
                        .optJSONObject("extra")
                        .getString("title");
            } catch (Exception e) {
                appInfo = getString(R.string.ac_ui_mul_choose_account_login);
                UCLogUtil.w(TAG, "getTitle " + e.getMessage());
            }

        }
        return TextUtils.isEmpty(appInfo) ? getString(R.string.ac_ui_mul_choose_account_login) : appInfo;
    }

    /**
     * 上报h5验证结束埋点
     *
     * @param result
     * @param isSuccess
     */
    private void h5EndTrace(UserLoginVerityEvent result, boolean isSuccess) {
        // Uploads the end of an H5 verification. A null result is logged as result_is_null;
        // otherwise the cancel code is checked before isSuccess, so a cancel with a ticket is
        // still traced as "cancel".
        if (result == null) {
            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyEnd(TRACE_TAG, "", "result_is_null", "fail"), mSessionViewModel.getSessionContext());
        } else {
            String type;
            String msg;
            if (result.code == ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getCode()) {
                type = "cancel";
            } else if (isSuccess) {
                type = "success";
            } else {
                type = "fail";
            }
            msg = "" + result.code;
            // The detail string joins both operate types without a separator, and the message is
            // the numeric result code as text.
            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyEnd(TRACE_TAG, "operValiMethType = " + result.operateValidationMethodType
                    + "operType = " + result.verifyOperateType, msg, type), mSessionViewModel.getSessionContext());
        }
    }

    private void handleNextRegisterProcess(String processToken, String registerType) {
        // Without a token nothing is navigated and the button text is left as it was.
        if (TextUtils.isEmpty(processToken)) {
            UCLogUtil.w(TAG, "process token is null");
            return;
        }
        handleNextRegisterProcessGotoRegister(processToken, registerType);
    }

    private void handleNextRegisterProcessGotoRegister(String processToken, String registerType) {
        // Shows the loading text, then dismisses the dialog and navigates. needRegister opens
        // registration with isNewRegister false, KEY_NEW_REGISTER with true, bind mode with the
        // stored third-party token and "one_key_login", and every other type with mUiType and
        // true. Comparisons ignore case.
        switchOneKeyButton(true);
        if ("needRegister".equalsIgnoreCase(registerType)) {
            toSetPdBirthday(mUiType, mUiType, processToken, false);
        } else if (KEY_NEW_REGISTER.equalsIgnoreCase(registerType)) {
            toSetPdBirthday(mUiType, mUiType, processToken, true);
        } else if (isBind()) {
            mSessionViewModel.thirdPartyProcessToken = getThirdToken();
            toSetPdBirthday(mUiType, "one_key_login", processToken,
                    true);
        } else {
            toSetPdBirthday(mUiType, mUiType, processToken, true);
        }
    }

    /**
     * Maps a failed traffic login to its next step, in this order: a frozen account opens
     * unfreeze, one code only toasts, then the second-number and verification codes, then the
     * password-less account, then the account conflict. Anything left is reported and passed to
     * notifyFail. The first four branches read resource.data without checking it for null.
     */
    private void handleResourceError(Resource<UserInfo> resource) {
        String text = resource.message;
        if (resource.code == 3018) {
            // Resetting the button first leaves it idle while the unfreeze screen is shown.
            switchOneKeyButton(false);
            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.accountFrozen(TRACE_TAG), mSessionViewModel.getSessionContext());
            mUnfreezeLoginObserver.launch(resource.data.mFreezeErrorData);
            return;
        }
        if (resource.code == 11204) {
            switchOneKeyButton(false);
            toast(text);
            return;
        }

        if (secondNumberAndVerify(resource)) {
            return;
        }

        if (resource.code == 1112006) {
            UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
            // Marks the session as a password-less login and stores the login token so the
            // set-password screen can continue. Empty or missing name and avatar become "" before
            // navigation.
            mSessionViewModel.mFrom = "no_pass_login";
            mSessionViewModel.mProcessToken = resource.data == null ? null : resource.data.mSecondRedirectUrlErrorData.loginProcessToken;
            String maskPhoneNum = resource.data == null
                    || TextUtils.isEmpty(resource.data.mSecondRedirectUrlErrorData.userName) ?
                    "" : resource.data.mSecondRedirectUrlErrorData.userName;
            String url = resource.data == null
                    || TextUtils.isEmpty(resource.data.mSecondRedirectUrlErrorData.avatarUrl) ?
                    "" : resource.data.mSecondRedirectUrlErrorData.avatarUrl;
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            findNavController().navigate(HalfAccountSetPasswordFragmentDirections.
                    actionGlobalToHalfAccountSetPasswordFragment(maskPhoneNum, url));
        } else if (resource.code == 1112019) {
            UCLogUtil.i(TAG, "go account choose conflict");
            // Storing the error data before the launch lets mVerifyWeb continue with its
            // loginProcessToken once the web page returns a ticket.
            mErrorData = resource.data.mSecondRedirectUrlErrorData;
            mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl, false, mSessionViewModel.getSessionContext());
        } else {
            oneKeyStatistics(resource.code, resource.message);
            notifyFail(text, resource.code);
        }
    }

    /**
     * Maps a bind-flow error to its next step. Setting a password opens the third-party
     * set-password page. Each verification code copies redirectUrl and loginProcessToken into a
     * new mErrorData before launching the web page; because isBind() is still true, mVerifyWeb
     * then finishes through trafficThirdBindPhone. Other codes are reported, reset the view and
     * toast.
     */
    private void handleThirdError(int code, String message, ThirdErrorData errorData) {
        if (code == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD) {
            //设置密码，跳转到密码设置页面
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mSessionViewModel.mUserName);
            bundle.putString("phoneCountryCode", mSessionViewModel.mCountryCode);
            bundle.putString(PROCESS_TOKEN, errorData.processToken);
            bundle.putString("FIRST_FRAGMENT", "ThirdSetPassFragment");
            Postcard postcard = mARouter.build("/third_login/third_login_page");
            postcard.with(bundle).navigation(requireActivity(), 10001);
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfTrafficFragment", false);
        } else if(code == 1112007) {
            mErrorData = new SecondRedirectUrlErrorData();
            mErrorData.redirectUrl = errorData.redirectUrl;
            mErrorData.loginProcessToken = errorData.loginProcessToken;
            // This code uses the extended web observer; the next two codes use the plain one, and
            // all of them report back through mVerifyWeb.
            mVerifyWebExtObserver.launch(requireActivity(), mErrorData.redirectUrl);
        } else if (code == 1116001) {
            String url = errorData.redirectUrl;
            mErrorData = new SecondRedirectUrlErrorData();
            mErrorData.redirectUrl = url;
            mErrorData.loginProcessToken = errorData.loginProcessToken;
            mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
        } else if (code == 1112019) {
            UCLogUtil.i(TAG, "handleThirdError go account choose conflict");
            String url = errorData.redirectUrl;
            mErrorData = new SecondRedirectUrlErrorData();
            mErrorData.redirectUrl = url;
            mErrorData.loginProcessToken = errorData.loginProcessToken;
            mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
        } else {
            oneKeyStatistics(code, message);
            chooseView();
            toast(message);
        }
    }

    /**
     * Binds the views from the dialog layout, wires the header and buttons, embeds the routed
     * third-party login fragment, and listens for its result. Called from onCreateDialog, so the
     * views exist before the lifecycle reaches onResume and the observers that use them.
     */
    private void initView(View view, Bundle savedInstanceState) {
        mAccountLoginHeadView = view.findViewById(R.id.traffic_title);
        tvPhoneNumber = view.findViewById(R.id.tvPhoneNumber);
        mTvTraffic = view.findViewById(R.id.tvTraffic);
        btnOneClickLogin = view.findViewById(R.id.btnOneClickLogin);
        btnAccountLogin = view.findViewById(R.id.btnAccountLogin);
        fragmentThirdLogin = view.findViewById(R.id.fragmentThirdLogin);
        spaceAgreePolicyTop = view.findViewById(R.id.space);
        otherClickBtnMarginBottom = view.findViewById(R.id.space2);
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                // dismissAfter runs before the dismiss so that closing through the back arrow is
                // reported as a cancel.
                dismissAfter();
                AccountTrace.INSTANCE.uploadSession(TrafficLoginTrace.close(TRACE_TAG), mSessionViewModel.getSessionContext());
                if (mSessionViewModel != null) {
                    mSessionViewModel.sessionEnd("all_trafficverification_login", "half");
                }
                if(getDialog() != null) {
                    requireDialog().dismiss();
                }
            }

            @Override
            public void onRightClickListener() {
                // The flag is set before mBusinessType changes so that the mGetUrl observer finds
                // it and opens the help page once.
                mBusinessTypePending.set(true);
                mGetUrlViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");
                AccountTrace.INSTANCE.upload(LoginHalfTrace.helpIcon("traffic_login_register"));
            }
        });
        btnOneClickLogin.setOnClickListener(this);
        btnAccountLogin.setOnClickListener(this);
        Postcard postcard = mARouter.build("/third_login/third_one_key_fragment");
        Object result = postcard.withBoolean("from_half_login", true).withString("from_half_login_ui_type", mUiType).navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfTrafficFragment", false);
        // navigation() returns a plain Object; if the router gives nothing, the third-party
        // container stays empty and supportThirdpart reports no third-party options.
        Fragment fragment = (Fragment) result;
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fragmentThirdLogin, fragment, "BaseThirdPartyFragment").commit();
        }
        //绑定结果
        requireActivity().getSupportFragmentManager().setFragmentResultListener("third_result", this,
                (requestKey, resultBundle) -> {
                    // Storing the bundle switches the screen to bind mode and is what
                    // getThirdToken reads next.
                    mThirdBundle = resultBundle;
                    // Workflow 100 dismisses the dialog and goes straight to registration with the
                    // third-party token; any other value switches the sheet to the binding layout
                    // and traces it.
                    if (resultBundle.getInt("ThirdCurWorkflow", 0) == 100) {
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                        HalfTrafficFragmentDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday = HalfTrafficFragmentDirections.actionFragmentLoginSetPdBirthday(mUiType, getThirdToken(), "one_key_register", false);
                        findNavController().navigate(actionFragmentLoginSetPdBirthday);
                    } else {
                        switchBinding();
                        uploadStatistics(LoginHalfTrace.thirdSelfBind(mPagePattern, mUiType));
                    }
                });
        // The page trace is skipped when the dialog is rebuilt from saved state, so a rotation
        // does not count as a second visit.
        if (savedInstanceState == null) {
            uploadStatistics(LoginHalfTrace.page(mPagePattern, mUiType, mComponentConfigViewModel.getLastLoginConfigName()));
        }
    }

    private boolean isBind() {
        // Bind mode exists exactly while a third-party result bundle is held; chooseView ends it.
        return mThirdBundle != null;
    }

    /**
     * 登录注册流程完成后关闭对话框
     */
    private void processComplete() {
        // Does nothing when no dialog is attached. In bind mode it also uploads the third-party
        // login traces and ignores any exception, for example one from a missing user id. The
        // dismiss listener set here replaces the cancel listener, so after a success the outside
        // is told the flow completed, once the dialog has gone.
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (isBind()) {//绑定流程
                try {
                    String betaId = HalfTrafficFragment.this.mSessionViewModel.mLoginRegisterBean.mUserInfo.ssoid;
                    String thirdPart = mThirdBundle.getString("ThirdType");
                    AccountTrace.INSTANCE.upload(ThirdOldTrace.thirdLogin(betaId, AuthorizeConstants.AUTHORIZE_CURRENT));
                    AccountTrace.INSTANCE.upload(LoginHalfTrace.loginRegisterType(thirdPart, thirdPart, "success"));
                } catch (Exception ignore) {

                }
            }
            dialog.setOnDismissListener(di -> {
                //通知外部登录流程已完成
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(Boolean.TRUE);
            });

            if (this.mSessionViewModel != null) {
                // The session ends before the dismiss, so the completion signal fires after the
                // session has closed.
                mSessionViewModel.sessionEnd("all_trafficverification_login", "half");
            }
            requireDialog().dismiss();
        }
    }

    private void loadingStatistics() {
        // Traces the loading state under the bind button or the plain login button, depending on
        // isBind.
        if (isBind()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(mUiType, "loading"));
        } else {
            uploadStatistics(LoginHalfTrace.selfLoginBtn(mUiType, "loading"));
        }
    }

    private void loginClick() {
        trafficLoginClick();
    }

    /**
     * 本机号failed
     *
     * @param mErrorMsg
     */
    private void notifyFail(String mErrorMsg, int code) {
        // Keeps the message on the session and toasts it. With an empty message a generic failure
        // string is shown; otherwise the message is inserted into a format string, unless the code
        // is SERVER_FREEZE_CODE. Setting mFullLogin then hands the user over to full login.
        UCLogUtil.i(TAG, "notifyFail " + mErrorMsg);
        mSessionViewModel.mErrorMsg = mErrorMsg;
        if (code == SERVER_FREEZE_CODE) {
            toast(mErrorMsg);
        } else {
            toast(TextUtils.isEmpty(mErrorMsg) ? getString(R.string.ac_ui_activity_register_reg_success_signin_failed) :
                    getString(R.string.ac_account_resign, mErrorMsg));
        }
        mOneKeyViewModel.mFullLogin.setValue(Boolean.TRUE);
    }

    /**
     * The code is an Object so that int error codes and the "" used for success can both go to
     * AccountProvider.onResultId. The event is filed as bind or plain by the current isBind value.
     */
    private void oneKeyStatistics(Object code, String message) {
        if (isBind()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(mUiType,
                    AccountProvider.onResultId(code, message)));
        } else {
            uploadStatistics(LoginHalfTrace.selfLoginBtn(mUiType, AccountProvider.onResultId(code, message)));
        }
    }

    /**
     * 其他登录
     */
    private void otherLoginClick() {
        // Ends the session first. In bind mode it opens the full third-party login page; otherwise
        // it asks for full login through mFullLogin and traces the other-SIM button.
        if (this.mSessionViewModel != null) {
            mSessionViewModel.sessionEnd("all_trafficverification_login", "half");
        }
        if (isBind()) {
            thirdBindLoginClick();
        } else {
            mOneKeyViewModel.mFullLogin.setValue(Boolean.TRUE);
            uploadStatistics(LoginHalfTrace.otherSimBtn(mUiType));
        }
    }


    /**
     * Runs on every mTrafficLiveData emission. It redraws the screen for the current mode from
     * mTrafficBean, so the bean must be set first. The agreement fragment, built with the operator
     * name and policy URL, is added only when none exists under its tag, so repeat calls and
     * recreation do not stack copies.
     */
    private void resume() {

        if (isBind()) {
            switchBinding();
        } else {
            chooseView();
        }

        AccountAgreePolicyFragment agreePolicyFragment = (AccountAgreePolicyFragment) getChildFragmentManager().findFragmentByTag(AGREEMENT_FRAGMENT_TAG);
        if (agreePolicyFragment == null) {
            agreePolicyFragment = AccountAgreePolicyFragment.newInstance(
                    "PROTOCOL_HALF_LOGIN_TRAFFIC",
                    getString(R.string.account_traffic_privacy4, mTrafficBean.operatorName),
                    mTrafficBean.operatorPolicyUrl);

            getChildFragmentManager().beginTransaction().
                    replace(R.id.fragmentAgreePolicy, agreePolicyFragment, AGREEMENT_FRAGMENT_TAG).commit();
        }
    }

    /**
     * 存在其他号码处理及二次校验，//需要其他号码登录情况
     *
     * @param resource
     * @return true 需要二次校验 false 非二次校验情况
     */
    private boolean secondNumberAndVerify(Resource<UserInfo> resource) {
        // Handles the error codes that need another verification step. The first code stores the
        // error data and opens the extended web page, so mVerifyWeb can resume with its tokens.
        // The other two start SDK verification with different scene names and resume through
        // mVerifySDK. Each branch expects resource.data to be present.
        if (resource.code == 1112007) {
            mErrorData = resource.data.mSecondRedirectUrlErrorData;
            String url = mErrorData.redirectUrl;
            mVerifyWebExtObserver.launch(requireActivity(), url);
            return true;
        } else if (resource.code == 4610412) {//安全验证风控  4610412
            String processToken = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
            mVerifySDKObserver.launch(processToken, "LV2-TOKEN", mSessionViewModel.getSessionContext());
            return true;
        } else if (resource.code == 1116001) {//需安全验证  1116001
            String processToken = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
            mVerifySDKObserver.launch(processToken, "TRAFFIC-LOGIN-SECOND-VALIDATE");
            return true;
        }
        return false;
    }

    /**
     * Registers the fragment-result listeners, tied to this fragment's lifecycle. A refresh
     * request resets the button. Success or error notifications count only when they come from
     * third_account_register, and are traced as bind results. A confirmation from a child fragment
     * opens web verification with the URL it sends.
     */
    private void setResultListener() {
        // 刷新一键登录按钮状态
        getParentFragmentManager().
                setFragmentResultListener(
                        "refresh_half_login_status", this, (requestKey, result) ->
                                switchOneKeyButton(false));
        getParentFragmentManager().
                setFragmentResultListener(
                        "NOTIFY_OPT_RESULT_SUCCESS", this, (requestKey, result) -> {
                            if ("third_account_register".equals(result.getString("notify_opt_from"))) {
                                uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(mUiType, "success"));
                            }
                        });
        getParentFragmentManager().
                setFragmentResultListener(
                        "NOTIFY_OPT_RESULT_ERROR", this, (requestKey, result) -> {
                            if ("third_account_register".equals(result.getString("notify_opt_from"))) {
                                uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(mUiType,
                                        AccountProvider.onResultId(result.getInt("code"), result.getString("result"))));
                            }
                        });
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY", this, (requestKey, bundle) -> {
            mVerifyWebObserver.launch(requireContext(), bundle.getString("URL_KEY"));
        });
    }

    /**
     * Binding layout: binding title and button text, the third-party area hidden and the agreement
     * spacer shown. Callers have already set mThirdBundle, so the two switch calls below draw the
     * bind variants.
     */
    private void switchBinding() {
        mAccountLoginHeadView.setTitle(getString(R.string.third_login_account_binding));
        btnAccountLogin.setText(getText(R.string.half_screen_other_number_of_binding));
        fragmentThirdLogin.setVisibility(View.GONE);
        spaceAgreePolicyTop.setVisibility(View.VISIBLE);
        switchIsGetNumber();
        switchOneKeyButton(false);
    }

    /**
     * Shows the masked number and operator text from mTrafficBean. In bind mode the bottom spacer
     * is hidden and the top spacer shown. In plain mode the top spacer appears only when
     * supportThirdpart finds third-party entries in the embedded fragment.
     */
    private void switchIsGetNumber() {
        tvPhoneNumber.setText(mTrafficBean.number);
        mTvTraffic.setText(getString(R.string.account_traffic_privacy1, mTrafficBean.operatorName));
        if (isBind()) {
            otherClickBtnMarginBottom.setVisibility(View.GONE);
            spaceAgreePolicyTop.setVisibility(View.VISIBLE);
        } else {
            otherClickBtnMarginBottom.setVisibility(View.VISIBLE);
            spaceAgreePolicyTop.setVisibility(supportThirdpart(fragmentThirdLogin)
                    ? View.VISIBLE : View.GONE);
        }
    }

    private void switchOneKeyButton(boolean showLoading) {
        // Async results can arrive after the fragment has been removed; returning early avoids
        // touching views and resources it no longer owns.
        if (!isAdded()) {
            return;
        }
        // Four texts: loading or idle, each with a bind variant and a login variant chosen by
        // isBind.
        if (showLoading) {
            if (isBind()) {
                btnOneClickLogin.setText(R.string.half_screen_binding_in);
            } else {
                btnOneClickLogin.setText(R.string.half_screen_logining_in);
            }
        } else {
            if (isBind()) {
                btnOneClickLogin.setText(R.string.half_screen_onekey_binding_of_local_number);
            } else {
                btnOneClickLogin.setText(R.string.ac_ui_onekey_login_location_telphone);
            }
        }
    }

    /**
     * 其他第三方登录
     */
    private void thirdBindLoginClick() {
        // Only called in bind mode, because otherLoginClick checks isBind first. FULL_SCREEN is
        // written into the held bundle itself, and the bundle is then passed to the router with
        // request code 10001.
        mThirdBundle.putBoolean("FULL_SCREEN", true);
        Postcard postcard = mARouter.build("/third_login/third_login_page");
        postcard.with(mThirdBundle).navigation(requireActivity(), 10001);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfTrafficFragment", false);
        uploadStatistics(LoginHalfTrace.thirdSelfBindOtherAccountBtn(mUiType));
    }

    /**
     * Dismisses the dialog, then navigates to the password and birthday step. The generated action
     * takes processToken before longBusinessType, the reverse of this method's parameter order.
     */
    private void toSetPdBirthday(String fromPageType, String longBusinessType, String processToken
            , boolean isNewRegister) {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        HalfTrafficFragmentDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday = HalfTrafficFragmentDirections.actionFragmentLoginSetPdBirthday(fromPageType, processToken, longBusinessType, isNewRegister);
        findNavController().navigate(actionFragmentLoginSetPdBirthday);
    }

    /**
     * The first call passes an empty code; captcha retries pass the captcha result in this slot.
     * The current region and the session context go with it.
     */
    private void trafficCheckRegister(String number, String couponCode) {
        mVerifyViewModel.trafficCheckRegister(number,
                AccountUtil.getCurRegion(), couponCode, mSessionViewModel.getSessionContext()).observe(this, mTrafficCheckRegister);
    }

    /**
     * Without carrier data it fails at once with code -1, which is not the freeze code, so
     * notifyFail shows the wrapped generic message. Otherwise a cached number goes straight to the
     * register check, and without one the SIM tokens are used to fetch it first.
     */
    private void trafficFetchPhone() {

        if (mTrafficBean == null) {
            uploadStatistics(TechnologyUiTrace.loginHalfExp("no traffic data", "HalfTrafficFragment"));
            notifyFail(getString(R.string.ac_ui_login_fail), -1);
            return;
        }

        String number = (String) mTvTraffic.getTag();
        if (TextUtils.isEmpty(number)) {
            String accessToken = mTrafficBean.accessToken;
            String accessCode = mTrafficBean.accessCode;
            String authCode = mTrafficBean.authCode;
            String operator = mTrafficBean.operator;
            String mSubscriberId = mTrafficBean.subscriberId;
            String mIMEI = mTrafficBean.imei;

            mConfigViewModel.fetchUserPhoneNumber(accessToken,
                    accessCode, authCode, operator,
                    mSubscriberId, mIMEI, mSessionViewModel.getSessionContext())
                    .observe(this, mFetchPhone);
        } else {
            if (isBind()) {
                trafficThirdCheckRegister(number, "");
            } else {
                trafficCheckRegister(number, "");
            }
        }
    }

    /**
     * Waits for environment info like bindLogin, and sets mCurType to "" so an SDK verification
     * triggered by this login resumes through trafficLogin. Each call adds a new observer.
     */
    private void trafficLogin(String processToken, String couponCode) {
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParam);

            mCurType = "";

            mLoginViewModel.trafficLogin(processToken,
                            couponCode, envInfo.toString(), mSessionViewModel.getSessionContext())
                    .observe(this, mTrafficLogin);
        });

    }

    /**
     * Entry point after the agreement check: it creates the business type for the one-key group,
     * uploads a start trace stamped with the current time in milliseconds, starts the number
     * fetch, and then shows the loading text.
     */
    private void trafficLoginClick() {
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                .fromType("traffic_login_register")
                .group("one_key_login")
                .isHalfLogin(true));
        AccountTrace.INSTANCE.upload(ProphetTrace.uploadProphet(
                "LoginEventStart",
                "HalfLogin",
                "HalfLogin",
                "HalfLogin",
                "" + System.currentTimeMillis()));
        trafficFetchPhone();
        switchOneKeyButton(true);
    }

    private void trafficThirdBindPhone(String processToken, String couponCode) {
        // mCurType is set so that an SDK verification raised later in this bind resumes through
        // bindLogin. Both tokens are sent, the carrier process token and the third-party one.
        String thirdToken = getThirdToken();
        mCurType = "third_account_bind_login";

        mThirdAccountViewModel.trafficThirdBind(processToken,
                        thirdToken, couponCode)
                .observe(this, mTrafficBindPhone);
    }

    /**
     * Same as trafficCheckRegister but adds the third-party token; the code is empty on the first
     * call and holds the captcha result on retries.
     */
    private void trafficThirdCheckRegister(String number, String couponCode) {
        mVerifyViewModel.trafficThirdCheckRegister(number,
                AccountUtil.getCurRegion(), couponCode, getThirdToken())
                .observe(this, mTrafficBindCheckRegister);
    }

    private String userName() {
        return mSessionViewModel.mUserName;
    }

    /**
     * Uploads the cancel trace for the current mode, then always the captcha-cancel trace, and
     * finally sets mClose so the outside closes the flow.
     */
    protected void cancel() {
        if (isBind()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindCancelBtn(mUiType));
        } else {
            uploadStatistics(LoginHalfTrace.cancelBtn(mUiType));
        }
        uploadStatistics(LoginHalfTrace.verifyImageCancelBtn(mUiType));
        mOneKeyViewModel.mClose.setValue(Boolean.TRUE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the third-party page's result (request 10001) with RESULT_OK and data counts; a
        // third_need_register status opens registration with the returned token and isNewRegister
        // false.
        if (10001 == requestCode && resultCode == Activity.RESULT_OK
                && (data != null)) {
            //起一键注册
            if ("third_need_register".
                    equalsIgnoreCase(data.getStringExtra("key_register_status"))) {
                String nextProcess = data.getStringExtra(PROCESS_TOKEN);
                toSetPdBirthday(mUiType, mUiType, nextProcess, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The one-click button does not log in directly. The agreement observer checks the
        // agreement fragment, which may be null, and mPrivacyCallBack starts the login once it is
        // checked.
        if (view.getId() == R.id.btnOneClickLogin) {
            AccountTrace.INSTANCE.uploadSession(TrafficLoginTrace.trafficverificationOneKeyLoginBtn(TRACE_TAG), mSessionViewModel.getSessionContext());
            Fragment agreePolicyFragment = getChildFragmentManager().
                    findFragmentByTag(AGREEMENT_FRAGMENT_TAG);
            mAccountAgreementObserver.launch(agreePolicyFragment, "HALF", mTrafficBean, mSessionViewModel.getSessionContext());
        } else if (view.getId() == R.id.btnAccountLogin) {
            AccountTrace.INSTANCE.uploadSession(TrafficLoginTrace.otherLoginBtn(TRACE_TAG), mSessionViewModel.getSessionContext());
            Fragment agreePolicyFragment = getChildFragmentManager().
                    findFragmentByTag(AGREEMENT_FRAGMENT_TAG);
            // Without the agreement fragment the other-login path stops here, and neither the
            // privacy state nor otherLoginClick runs.
            if (agreePolicyFragment == null) {
                UCLogUtil.e(TAG, "fragment is null");
                return;
            } else {
                boolean isCheck = false;
                String isCheckStr = "false";
                if (agreePolicyFragment.getView() != null) {
                    COUICheckBox checkBox = agreePolicyFragment.getView().findViewById(R.id.cb_account_privacy);
                    // Only state value 2 is recorded as checked; the value is saved as the string
                    // "true" or "false" under "privacy" in shared preferences.
                    isCheck = checkBox.getState() == 2 ? true : false;
                }
                isCheckStr = isCheck ? "true" : "false";
                SPreferenceCommonHelper.setString(BaseApp.mContext, "privacy", isCheckStr);
            }
            otherLoginClick();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // wrapper is created in onCreateDialog, which the dialog fragment calls before the dialog
        // can be shown.
        wrapper.reSetPanelHeight();
    }

    /**
     * The injector hook runs before super. The session and one-key ViewModels are scoped to the
     * activity, so the state they hold (mClose, mFullLogin, mLoginRegisterProcessComplete, user
     * name) is shared with the screens around this dialog. The remaining ViewModels belong to this
     * fragment. The session starts here and ends on each close, back or completion path.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfTrafficFragment", getArguments());
        super.onCreate(savedInstanceState);
        mSessionViewModel = ViewModelProviders.of(requireActivity(),
                mFactory).get(SessionViewModel.class);
        mSessionViewModel.sessionStart(requireActivity(), "all_trafficverification_login", "half", null);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(),
                mFactory).get(OneKeyViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this,
                mFactory).get(VerifyViewModel.class);
        mConfigViewModel = ViewModelProviders.of(this,
                mFactory).get(ConfigViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this,
                mFactory).get(RegisterViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this,
                mFactory).get(LoginViewModel.class);
        mThirdAccountViewModel = ViewModelProviders.of(this,
                mFactory).get(ThirdAccountViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(this,
                mFactory).get(ComponentConfigViewModel.class);
        // The observers are built here, before the view exists, and each gets one of the callbacks
        // above. Three of them are added as lifecycle observers of this fragment.
        mAccountAgreementObserver = new AccountAgreementObserver(this, mPrivacyCallBack);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        mVerifyWebExtObserver = new VerifyWebExtObserver(this, mVerifyWeb);
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(this);

        mUpgradeObserver = new UpgradeObserver(this,
                mSessionViewModel, ViewModelProviders.of(this,
                mFactory).get(UpgradeViewModel.class), mVerifyWebObserver);
        getLifecycle().addObserver(mUpgradeObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        getLifecycle().addObserver(mVerifyWebExtObserver);

        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        mWeakHandler = new WeakHandler();

        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        // Help-page URL results. compareAndSet turns the flag from true to false, so only the
        // first success after a help tap opens the web activity and later emissions are ignored.
        // Any exception from routing or starting the activity is swallowed, and errors only toast.
        mGetUrlViewModel.mGetUrl.observe(this,
                resource -> {
                    if (Resource.isSuccessed(resource.status) && resource.data != null) {
                        if (mBusinessTypePending.compareAndSet(true, false)) {
                            try {
                                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                                Object object = postcard.navigation();
                                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfTrafficFragment", false);
                                IAccountCoreProvider iAccountCoreService = (IAccountCoreProvider) object;
                                if (iAccountCoreService != null) {
                                    //使用内嵌webview
                                    iAccountCoreService.startWebExtActivity(requireContext(), resource.data.getRequestUrl(), true);
                                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "HalfTrafficFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                                }

                            } catch (Exception e) {
                            }
                        }

                    } else if (Resource.isError(resource.status)) {
                        toast(resource.message);
                    }
                });


        setResultListener();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built here, and the captcha observer and page pattern are set before
        // initView, which needs mPagePattern for its first trace. The panel width uses the
        // uc_320_dp dimension.
        wrapper = new BottomDialogType();
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        mPagePattern = "B";
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        Dialog dialog = wrapper.getDialog(requireContext(), R.layout.fragment_half_traffic);
        wrapper.setWindow(R.dimen.uc_320_dp, 0);
        wrapper.showLine(false);
        initView(wrapper.getView(), savedInstanceState);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfTrafficFragment");
        // Removes every pending callback and message from the handler so none of them runs against
        // a destroyed view.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
            UCLogUtil.i(TAG, "removeCallbacksAndMessages");
        }
        super.onDestroyView();
    }

    /**
     * The empty body replaces the superclass's dismiss handling; what happens after a dismiss
     * comes only from the listeners set on the dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfTrafficFragment");
        super.onResume();
        // Observes with this fragment as owner, so emissions stop when it is destroyed; each value
        // replaces mTrafficBean and redraws the screen through resume.
        mOneKeyViewModel.mTrafficLiveData.
                observe(this, trafficBean -> {
                    mTrafficBean = trafficBean;
                    resume();
                });

        Bundle params = new Bundle();
        params.putString("page_type", mUiType);
        // Tells the activity which page type is showing, keyed "set_page_type".
        requireActivity().getSupportFragmentManager().setFragmentResult("set_page_type", params);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfTrafficFragment");
        super.onStart();
        if (getDialog() != null) {
            //add keybordBack listener for BottombackFragment
            final Dialog dialog = getDialog();
            // Back is handled on key up: it ends the session, installs the cancel-reporting
            // dismiss listener and dismisses, returning true so the key goes no further. Other
            // keys return false and pass on.
            dialog.setOnKeyListener((di, keyCode, keyEvent) -> {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (HalfTrafficFragment.this.mSessionViewModel != null) {
                        HalfTrafficFragment.this.mSessionViewModel.sessionEnd("all_trafficverification_login", "half");
                    }
                    dismissAfter();
                    dialog.dismiss();
                    return true;
                }
                return false;
            });

            // For the bottom-sheet dialog type every outside touch is reported as handled; for
            // other dialogs the fragment is made non-cancelable instead.
            if (dialog instanceof COUIBottomSheetDialog) {
                ((COUIBottomSheetDialog) dialog).setOutSideViewTouchListener((v, event) -> {
                    return true;
                });
            } else {
                setCancelable(false);
            }
        }
    }

    /**
     * Follows only the first child at each level. It returns true when it reaches a ViewGroup with
     * id account_login_oversea that has children. Example: container → frame → group with that id
     * and 2 children gives true; a chain ending at an empty group, a plain View or that id with no
     * children gives false.
     */
    public boolean supportThirdpart(ViewGroup viewGroup) {
        while (true) {
            if (viewGroup.getChildCount() <= 0) {
                return false;
            }
            View view = viewGroup.getChildAt(0);
            if (!(view instanceof ViewGroup)) {
                return false;
            }
            viewGroup = (ViewGroup) view;
            if (viewGroup.getId() == R.id.account_login_oversea) {
                return viewGroup.getChildCount() > 0;
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        // Like every lifecycle override below, the injector hook runs before the superclass call
        // and passes the same fixed page names.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfTrafficFragment");
        super.onAttach(context);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfTrafficFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfTrafficFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfTrafficFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfTrafficFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfTrafficFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
