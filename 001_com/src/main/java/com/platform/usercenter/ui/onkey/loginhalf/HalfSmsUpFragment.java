/*
 * Runs a half-screen bottom-sheet dialog for one-key login with the phone's own number, and a
 * binding mode in which the same number is bound to a third-party account once another fragment
 * posts a "third_result" bundle. A tap on the one-key button passes the agreement check, then
 * either queries operator info or picks a SIM and starts polling. A poll success leads to a mobile
 * check or a third-party register check, and then to the login or bind request. Error codes from
 * each step route to captcha, web or SDK verification, set-password, or the
 * set-password-and-birthday page; their results come back through the callbacks and observers held
 * in fields. The shared state is mThirdBundle (non-null means binding mode), mErrorData (kept
 * across a web verification) and the user name and country code in the activity-scoped
 * SessionViewModel. onCreate builds the view models and observers before onCreateDialog calls
 * initView, which reads mComponentConfigViewModel.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.BidiFormatter;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.jalrovik.codec.TraceEncoder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.ImsiTrace;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.base.widget.SuitableFontTextView;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.ThirdErrorData;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.OneKeyCheckMobileBean;
import com.platform.usercenter.data.request.ThirdAccountBindLoginResponse;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.HandlePollingObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.tools.datastructure.Lists;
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
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.json.JSONObject;

@VisitPage(pid = "HalfSmsUpFragment")
@IgnoreTrace
public class HalfSmsUpFragment extends BaseInjectDialogFragment implements View.OnClickListener, AccountLoginHeadView.HeadViewClickListener {
    public static final String TAG = "HalfSmsUpFragment";
    public static final String KEY_NEW_REGISTER = "key_new_register";
    /**
     * Tag under which resume() adds the agreement child fragment, and under which onClick looks it
     * up; onClick does nothing for the one-key button if no fragment is found under this tag.
     */
    public static final String AGREEMENT_FRAGMENT_TAG = "AccountAgreePolicyFragment";
    /**
     * Config key read by getTitle; only when it reads true does the title come from the launching
     * intent instead of the default string.
     */
    private static final String AC_LOGIN_TITLE_KEY = "ac_login_title";
    /**
     * Server error code that, when the response also carries error data, makes mOneKeyLogin and
     * checkMobile show an image captcha and retry with its result instead of failing.
     */
    private static final int CAPTCHA = 11205;
    public static final String PROCESS_TOKEN = "processToken";
    private SessionViewModel mSessionViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;
    /**
     * Non-null means binding mode, as isBind() checks. The "third_result" listener in initView
     * sets it and chooseView clears it, so a failed bind drops the dialog back to plain login.
     */
    private Bundle mThirdBundle;

    /**
     * Passed as the ui type to traces and to the set-password-and-birthday navigation, and posted
     * as "page_type" on each resume.
     */
    private String mUiType = "one_key_login";
    private String mCountryCode;
    private AccountLoginHeadView mLoginHeadView;
    private COUIButton btnOneClickLogin;
    private COUIButton btnAccountLogin;
    private FrameLayout fragmentThirdLogin;
    private SuitableFontTextView tvLoginMessage;
    private View spaceAgreePolicyTop;
    private View otherClickBtnMarginBottom;
    private VerifyViewModel mVerifyViewModel;
    private OneKeyViewModel mOneKeyViewModel;
    private GetUrlViewModel mGetUrlViewModel;
    /**
     * Page pattern label sent with page and captcha traces; onCreateDialog sets it to "B" again
     * each time the dialog is built.
     */
    private String mPagePattern = "B";
    private HandlePollingObserver mPollingObserver;
    private UpgradeObserver mUpgradeObserver;
    private AccountAgreementObserver mAccountAgreementObserver;
    private RegisterViewModel mRegisterViewModel;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    /**
     * Builds the bottom dialog and holds its view; kept so onConfigurationChanged can recompute
     * the panel height.
     */
    private BottomDialogType wrapper;
    /**
     * Error data kept while a web verification page is open, so mVerifyWeb can read
     * loginProcessToken or registerProcessToken when the page returns. handleResourceError
     * (1112019), secondNumberAndVerify (1112007) and handleThirdError fill it; when it is null,
     * mVerifyWeb's fallback branch ignores the result.
     */
    private SecondRedirectUrlErrorData mErrorData;
    private ThirdAccountViewModel mThirdAccountViewModel;
    /**
     * Set to "third_account_bind_login" when a binding-mode poll succeeds, which makes mVerifySDK
     * finish with bindLogin instead of startOneKeyLogin; chooseView sets it back to "".
     */
    private String mCurType = "";
    /**
     * Set by the help icon and cleared with compareAndSet in observerGetUrl, so each click opens
     * the help page once and URL results not caused by a click are ignored.
     */
    private final AtomicBoolean mBusinessTypePending = new AtomicBoolean(false);

    /**
     * isNotEnable reads this list without a null check, so it must be set whenever the supported
     * SIM list has other than exactly one entry.
     */
    List<SubscriptionInfo> mSubscriptionInfo;
    /**
     * When false, startPolling uploads an IMSI trace with the encoded rand code of the chosen
     * card.
     */
    boolean mIsExp;

    /**
     * Used both as the fragment-result key and as the bundle key of the captcha outcome; the value
     * "captcha_fail" leads to cancel(), any other value is sent back as the image code.
     */
    private static final String CAPTCHA_RESULT = "captcha_result";

    /**
     * Result key posted by the SIM picker; the selected index is stored in the bundle under this
     * same key.
     */
    private static final String SELECT_RESULT = "select_result";

    @Inject
    ARouter mARouter;

    /**
     * Factory used for each view model lookup in onCreate and observerGetUrl.
     */
    @Inject
    ViewModelProvider.Factory mFactory;

    private VerifySDKObserver mVerifySDKObserver;
    private UnfreezeLoginObserver mUnfreezeLoginObserver;
    private VerifyWebObserver mVerifyWebObserver;
    private VerifyWebExtObserver mVerifyWebExtObserver;

    /**
     * Shared callback of VerifyWebObserver and VerifyWebExtObserver. "startVerifySys" hands off to
     * SDK verification, an upgrade type with a ticket runs the upgrade login, and any other result
     * is read against mErrorData saved by the error that opened the page.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = event -> {
        if ("startVerifySys".equals(event.operateValidationMethodType)) {
            String token = event.processToken;
            // The process token of the event is passed on, so the SDK result comes back through
            // mVerifySDK.
            mVerifySDKObserver.launch(token, "SMSUP-LOGIN-SECOND-MOBILE");
        } else if (!TextUtils.isEmpty(event.operateValidationMethodType)
                && ("upgradeLogin".equals(event.operateValidationMethodType)
                || (isBind() && "thirdUpgradeLogin".equals(event.operateValidationMethodType)))
                && !TextUtils.isEmpty(event.ticketNo)) {
            UCLogUtil.i(TAG, "result.operateValidationMethodType=" + event.operateValidationMethodType);
            if (!TextUtils.isEmpty("one_key_login")) {
                // Upgrades with the session user name and the ticket from the web page.
                mUpgradeObserver.upgradeLogin("one_key_login", userName(), event.ticketNo);
            }
        } else {
            // The fallback branch needs the process tokens saved when the page was opened; without
            // them there is nothing to continue.
            if (mErrorData == null) {
                return;
            }
            String key = event.verifyOperateType;

            if (TextUtils.equals("operate_type_close", key)) {
                // The user closed the verification page, so the one-key button goes back to its
                // idle label and is enabled for a retry.
                switchOneKeyButton(false);
            } else if (TextUtils.equals("needRegister", key)) {
                // The page asked for registration, so the flow moves to the birthday page with the
                // register token kept from the earlier error.
                toSetPdBirthday("one_key_register", "one_key_register",
                        mErrorData.registerProcessToken, false);
            } else {
                // An empty ticket means the verification did not finish; a trace with the result
                // key is uploaded and the flow stops here.
                if (TextUtils.isEmpty(event.ticketNo)) {
                    uploadStatistics(TechnologyUiTrace.loginHalfExp("result is " + key, TAG));
                    return;
                }

                // In binding mode the ticket binds the phone to the third-party account; otherwise
                // it completes the normal one-key login. Both use the loginProcessToken saved in
                // mErrorData.
                if (isBind()) {
                    trafficThirdBindPhone(mErrorData.loginProcessToken, event.ticketNo);
                } else {
                    startOneKeyLogin(mErrorData.loginProcessToken, event.ticketNo, "");
                }
            }
        }
    };
    /**
     * Result of SDK verification; both the ticket and the new process token are required, so a
     * result missing either is only logged.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = event -> {
        if (event.ticketNo == null || event.processToken == null) {
            UCLogUtil.i(TAG, "half login verify error");
            return;
        }

        // mCurType tells whether this verification came from a binding-mode flow, such as error
        // 4610412 in bindLoginObserver, or from plain login.
        if (TextUtils.equals(mCurType, "third_account_bind_login")) {
            bindLogin(event.processToken, event.ticketNo);
        } else {
            startOneKeyLogin(event.processToken, event.ticketNo, "");
        }
    };
    /**
     * Result of binding the phone to the third-party account. Success continues with bindLogin
     * using the next process token and no ticket; loading states match neither branch and are
     * ignored.
     */
    private final Observer<Resource<TrafficThirdBindResponse>> mTrafficBindPhone = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            bindLogin(resource.data.nextProcessToken, "");
            return;
        }

        if (Resource.isError(resource.status)) {
            // Error data present means a routable error such as set-password or web verification;
            // without it the dialog leaves binding mode through chooseView and shows the message.
            if (resource.data != null) {
                handleThirdError(resource.code, resource.message, resource.data.errorData);
            } else {
                chooseView();
                toast(resource.message);
                // statistics
                oneKeyStatistics(resource.code, resource.message);
            }
        }
    };

    /**
     * Gathers environment info asynchronously and only then sends the bind-login request with the
     * serialized EnvInfo; its result goes to bindLoginObserver. Each call adds a new observer on
     * the environment LiveData.
     */
    private void bindLogin(String token, String ticket) {
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParam);
            mThirdAccountViewModel.bindLogin(false, token, ticket, envInfo.toString()).observe(this, bindLoginObserver);
        });
    }

    private final Observer<Resource<UserInfo>> bindLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            //statistics
            oneKeyStatistics("", "");
            // The bean records mUiType as the login type and is read by processComplete and by
            // other users of the shared session view model.
            LoginRegisterBean loginRegisterBean = new LoginRegisterBean(mUiType, resource.data);
            mSessionViewModel.mLoginRegisterBean = loginRegisterBean;
            processComplete();
        } else if (Resource.isError(resource.status)) {
            // Error routing: an already-bound account opens the change-bind page, 1112019 opens
            // the conflict web page, 4610412 starts LV2 SDK verification, and 1112006 opens the
            // set-password page. Each of these reads resource.data and is taken only with data.
            // Any other code, or one of these without data, resets the view.
            if (resource.code == ThirdAccountBindLoginResponse.ERROR_ACCOUNT_BOUND && resource.data != null) {
                // The change-bind page gets the error data as JSON and is started for request code
                // 10001, the code onActivityResult checks.
                Bundle bundle = new Bundle();
                bundle.putString("errorData", JsonUtils.toJson(resource.data.mThirdAccountLoginErrorData));
                bundle
                        .putString("FIRST_FRAGMENT", "ThirdChangeBindFragmentForHalf");
                Postcard postcard = mARouter.build("/third_login/third_login_page");
                postcard.with(bundle).navigation(requireActivity(), 10001);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login",
                        "HalfSmsUpFragment", false);
            } else if (resource.code == 1112019 && resource.data != null) {
                UCLogUtil.i(TAG, "bindLogin go account choose conflict");
                mVerifyWebObserver.launch(requireActivity(), resource.data.mThirdAccountLoginErrorData.redirectUrl);
            } else if (resource.code == 4610412 && resource.data != null) {
                String tk = resource.data.mThirdAccountLoginErrorData.validateSystemProcessToken;
                mVerifySDKObserver.launch(tk, "LV2-TOKEN");
            } else if (resource.code == 1112006 && resource.data != null) {
                Bundle bundle = new Bundle();
                // User name and country code were stored in the session by
                // mTrafficBindCheckRegister before the bind started.
                bundle.putString("mobile", mSessionViewModel.mUserName);
                bundle.putString("phoneCountryCode", mSessionViewModel.mCountryCode);
                bundle.putString("processToken", resource.data.mThirdAccountLoginErrorData.processToken);
                bundle.putString("FIRST_FRAGMENT", "ThirdSetPassFragment");
                Postcard postcard = ARouter.getInstance().build("/third_login/third_login_page");
                postcard.with(bundle).navigation(requireActivity(), 10001);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login",
                        "HalfSmsUpFragment", false);
            } else {
                chooseView();
                toast(resource.message);
                //statistics
                oneKeyStatistics(resource.code, resource.message);
            }
        }
    };

    /**
     * Result of the operator-info query started by updateRandCode; success reruns clickNoNumber to
     * choose between polling and the SIM picker, and loading only records a trace.
     */
    private final Observer<Resource<List<SimCardInfoBean>>> mOneLoginResult = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            clickNoNumber();
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "response is error , so no onekey");
            toast(resource.message);
            chooseView();
            oneKeyStatistics(resource.code, resource.message);
        } else if (Resource.isLoading(resource.status)) {
            loadingStatistics();
        }
    };

    /**
     * Result of the third-party register check for the polled number. Success stores the masked
     * number and calling code in the session, then takes one of three paths: web upgrade when
     * needed and a URL is given, registration when the number has no account, or binding when it
     * already has one.
     */
    private final Observer<Resource<CheckRegisterTrafficResponseBean>> mTrafficBindCheckRegister = resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        }

        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String token = resource.data.nextProcessToken;
            mSessionViewModel.mUserName = resource.data.maskPhoneNum;
            mSessionViewModel.mCountryCode = resource.data.countryCallingCode;
            if (resource.data.needUpgrade && !TextUtils.isEmpty(resource.data.commonUrl)) {
                mVerifyWebObserver.launch(getContext(), resource.data.commonUrl);
            } else if (!resource.data.registered) {
                // Registration carries the third-party token in the session so the register flow
                // can link the new account.
                mSessionViewModel.thirdPartyProcessToken = getThirdToken();
                toSetPdBirthday(mUiType, mUiType, token, true);
            } else {
                trafficThirdBindPhone(token, "");
            }
            return;
        }

        // Reached on error, and also on success without data; with no data there is no captcha to
        // show, so the dialog resets and reports.
        if (resource.data == null) {
            chooseView();
            toast(resource.message);
            oneKeyStatistics(resource.code, resource.message);
        } else {
            UCLogUtil.i(TAG, "mTrafficBindCheck getCaptchaHTML is not null");
            // Setting a listener for the same key replaces the one set earlier, so only the latest
            // captcha request gets the result. A passed captcha repeats the check with the same
            // account and the captcha result as image code.
            getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (requestKey, result) -> {
                String captchaResult = result.getString(CAPTCHA_RESULT);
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
     * Result of the agreement check started by the one-key button. Only a checked agreement goes
     * on to loginClick, and the trace sent depends on which agreement prompt was shown; an
     * unchecked result only logs.
     */
    private final Callback<AgreementResult> mPrivacyCallBack = result -> {
        if (result.getChecked()) {
            if (result.getPlanType()) {
                AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1",
                        result.getPopShowTrace()));
            } else {
                AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolBtn("1",
                        result.getDialogShowTrace()));
            }
            loginClick();
        } else {
            UCLogUtil.w(TAG, "privacy item is not checked");
        }
    };

    /**
     * Result of the half-screen one-key login. Success stores the user under login type
     * "one_key_login" and closes the dialog; error code CAPTCHA with redirect data shows a
     * captcha, and any other error goes to handleResourceError.
     */
    private final Observer<Resource<UserInfo>> mOneKeyLogin = resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        }

        if (Resource.isSuccessed(resource.status)) {
            //statistics
            oneKeyStatistics("", "");
            LoginRegisterBean loginRegisterBean = new LoginRegisterBean("one_key_login", resource.data);
            mSessionViewModel.mLoginRegisterBean = loginRegisterBean;
            processComplete();
        } else if (Resource.isError(resource.status)) {
            if (resource.code == CAPTCHA && resource.data != null && resource.data.mSecondRedirectUrlErrorData != null) {
                getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (requestKey, result) -> {
                    String captchaResult = result.getString(CAPTCHA_RESULT);
                    if ("captcha_fail".equals(captchaResult)) {
                        cancel();
                    } else {
                        // A passed captcha retries the login with the token from the redirect
                        // data, no ticket, and the captcha result.
                        startOneKeyLogin(resource.data.mSecondRedirectUrlErrorData.processToken, "", captchaResult);
                    }
                });
                uploadStatistics(LoginHalfTrace.verifyImage(mPagePattern, mUiType));
                mVerifyCaptchaObserver.startCaptcha(resource.data.mSecondRedirectUrlErrorData.captchaHtml);
            } else {
                handleResourceError(resource);
            }
        }
    };

    /**
     * Routes login errors that need no captcha. 3018 opens the unfreeze flow and reads
     * resource.data, so that code must come with data. 11204 resets the button and shows the
     * message. Without data the login fails outright. With data, secondNumberAndVerify handles
     * 1112007, 4610412 and 1116001 first, then 1112006 and 1112019 are handled here.
     */
    private void handleResourceError(Resource<UserInfo> resource) {
        int errorCode = resource.code;
        String message = resource.message;

        if (errorCode == 3018) {
            switchOneKeyButton(false);
            mUnfreezeLoginObserver.launch(resource.data.mFreezeErrorData);
        } else if (errorCode == 11204) {
            switchOneKeyButton(false);
            toast(message);
        } else {
            if (resource.data == null) {
                notifyFail(message, errorCode);
                //statistics
                oneKeyStatistics(resource.code, message);
            } else {
                if (secondNumberAndVerify(resource)) {
                    return;
                }

                if (errorCode == 1112006) {
                    UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
                    mSessionViewModel.mFrom = "no_pass_login";
                    mSessionViewModel.mProcessToken = resource.data.mSecondRedirectUrlErrorData.loginProcessToken;
                    // Null and empty become "" so the navigation arguments are never null; for
                    // example a null avatarUrl is passed as "", while "abc" passes unchanged.
                    String userName = TextUtils.isEmpty(resource.data.mSecondRedirectUrlErrorData.userName)
                            ? "" : resource.data.mSecondRedirectUrlErrorData.userName;
                    String avatarUrl = TextUtils.isEmpty(resource.data.mSecondRedirectUrlErrorData.avatarUrl)
                            ? "" : resource.data.mSecondRedirectUrlErrorData.avatarUrl;
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    // The no-password branch sets mFrom and mProcessToken in the session before
                    // navigating, so the set-password page can continue with the login process
                    // token.
                    findNavController().navigate(HalfAccountSetPasswordFragmentDirections.actionGlobalToHalfAccountSetPasswordFragment(userName, avatarUrl));
                } else if (errorCode == 1112019) {
                    UCLogUtil.i(TAG, "go account choose conflict");
                    // Kept so mVerifyWeb can continue with loginProcessToken after the conflict
                    // page returns.
                    mErrorData = resource.data.mSecondRedirectUrlErrorData;
                    mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
                } else {
                    //statistics
                    oneKeyStatistics(errorCode, message);
                    notifyFail(message, resource.code);
                }
            }
        }
    }

    /**
     * Routes binding errors that came with error data; errorData must be non-null for every branch
     * but the last. Each web verification branch builds a new mErrorData copying only the redirect
     * URL and login token, which mVerifyWeb then uses to bind with the returned ticket, since
     * isBind() is still true.
     */
    private void handleThirdError(int errorCode, String message, ThirdErrorData errorData) {
        if (errorCode == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD) {
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mSessionViewModel.mUserName);
            bundle.putString("phoneCountryCode", mSessionViewModel.mCountryCode);
            bundle.putString("processToken", errorData.processToken);
            bundle.putString("FIRST_FRAGMENT", "ThirdSetPassFragment");
            Postcard postcard = mARouter.build("/third_login/third_login_page");
            postcard.with(bundle).navigation(requireActivity(), 10001);
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login",
                    "HalfSmsUpFragment", false);
        } else if (errorCode == 1112007) {
            mErrorData = new SecondRedirectUrlErrorData();
            mErrorData.redirectUrl = errorData.redirectUrl;
            mErrorData.loginProcessToken = errorData.loginProcessToken;
            mVerifyWebExtObserver.launch(requireActivity(), mErrorData.redirectUrl);
        } else if (errorCode == 1116001) {
            mErrorData = new SecondRedirectUrlErrorData();
            mErrorData.redirectUrl = errorData.redirectUrl;
            mErrorData.loginProcessToken = errorData.loginProcessToken;
            mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
        } else if (errorCode == 1112019) {
            UCLogUtil.i(TAG, "handleThirdError go account choose conflict");
            mErrorData = new SecondRedirectUrlErrorData();
            mErrorData.redirectUrl = errorData.redirectUrl;
            mErrorData.loginProcessToken = errorData.loginProcessToken;
            mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
        } else {
            // Unknown codes drop the binding mode through chooseView and show the server message.
            oneKeyStatistics(errorCode, message);
            chooseView();
            toast(message);
        }
    }

    /**
     * Waits for the captcha shown by checkMobile; a passed captcha repeats the mobile check with
     * the error's process token and the captcha result.
     */
    private void addCaptchaListener(Resource<OneKeyCheckMobileBean.Result> resource) {
        getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (requestKey, result) -> {
            String captchaResult = result.getString(CAPTCHA_RESULT);
            if ("captcha_fail".equals(captchaResult)) {
                cancel();
            } else {
                mOneKeyViewModel.oneKeyCheckMobile(resource.data.getErrorData().getProcessToken(), captchaResult).observe(this,
                        checkMobile(""));
            }
        });
    }

    /**
     * Builds an observer for a mobile check that remembers the original number, so
     * checkMobileSuccess can store it as the session user name. CAPTCHA with error data shows a
     * captcha, 1112001 with data goes to registration, and any other error fails the login.
     */
    private Observer<Resource<OneKeyCheckMobileBean.Result>> checkMobile(String originalMobile) {
        return (Resource<OneKeyCheckMobileBean.Result> resource) -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                checkMobileSuccess(resource, originalMobile);
            } else if (Resource.isError(resource.status)) {
                if (resource.code == CAPTCHA && resource.data != null && resource.data.getErrorData() != null) {
                    addCaptchaListener(resource);
                    uploadStatistics(LoginHalfTrace.verifyImage(mPagePattern, mUiType));
                    mVerifyCaptchaObserver.startCaptcha(resource.data.getErrorData().captchaHtml);
                } else if (resource.code == 1112001 && resource.data
                        != null) {
                    toRegister(resource);
                } else {
                    notifyFail(resource.message, resource.code);
                }
            }
        };
    }

    /**
     * The number has no account: the session gets the masked mobile from the error data and the
     * third-party token, then the birthday page opens as a registration coming from third-party
     * login.
     */
    private void toRegister(Resource<OneKeyCheckMobileBean.Result> resource) {
        OneKeyCheckMobileBean.AccountCheckErrorData errorData = resource.data.getErrorData();
        mSessionViewModel.mUserName = MaskUtil.maskMobile(errorData.getMobile());
        String token = errorData.getProcessToken();
        mSessionViewModel.thirdPartyProcessToken = getThirdToken();
        toSetPdBirthday(mUiType, mUiType, token, true);
    }

    /**
     * A number that needs an upgrade opens the upgrade web page; otherwise the session gets the
     * original number and calling code before the login request, because startOneKeyLogin sends
     * mSessionViewModel.mUserName.
     */
    private void checkMobileSuccess(Resource<OneKeyCheckMobileBean.Result> resource, String originalMobile) {
        if (resource.data.isNeedUpgrade()) {
            mVerifyWebObserver.launch(getContext(), resource.data.getCommonUrl());
        } else {
            String token = resource.data.getProcessToken();
            mSessionViewModel.mUserName = originalMobile;
            mSessionViewModel.mCountryCode = resource.data.getCountryCallingCode();
            startOneKeyLogin(token, "", "");
        }
    }

    /**
     * Registers the fragment-result listeners used by child and sibling pages; called once from
     * onCreate.
     */
    private void setResultListener() {
        getParentFragmentManager().setFragmentResultListener(SELECT_RESULT, this, (requestKey, result) -> {
            // The SIM picker returned a choice: the button shows its busy label and polling starts
            // with the index stored under the result key.
            switchOneKeyButton(true);
            startPolling(result.getInt(requestKey));
        });
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY", this, (requestKey, result) -> {
            mVerifyWebObserver.launch(requireContext(), result.getString("URL_KEY"));
        });
        // Another page asks to return the one-key button to idle.
        getParentFragmentManager().setFragmentResultListener("refresh_half_login_status", this, (requestKey, result) -> switchOneKeyButton(false));
        getParentFragmentManager().setFragmentResultListener("NOTIFY_OPT_RESULT_SUCCESS", this, (requestKey, result) -> {
            String appId = result.getString("notify_opt_from");
            // Only results whose "notify_opt_from" is "third_account_register" are traced; others
            // are ignored.
            if ("third_account_register".equals(appId)) {
                uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(mUiType,
                        "success"));
            }
        });
        getParentFragmentManager().setFragmentResultListener("NOTIFY_OPT_RESULT_ERROR", this, (requestKey,
                                                                                             result) -> {
            String appId = result.getString("notify_opt_from");
            if ("third_account_register".equals(appId)) {
                uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(mUiType,
                        AccountProvider.onResultId(result.getInt("code"),
                                result.getString("result"))));
            }
        });
    }


    /**
     * The captcha observer is created and tied to the lifecycle here, before initView, so it
     * exists before any error can ask for a captcha.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        wrapper = new BottomDialogType();
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        mPagePattern = "B";
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        Dialog dialog = wrapper.getDialog(requireContext(), R.layout.fragment_half_smsup);
        wrapper.setWindow(R.dimen.uc_320_dp, 0);
        wrapper.showLine(false);
        initView(wrapper.getView(), savedInstanceState);
        return dialog;
    }

    /**
     * Back-key handling and outside-touch blocking are set on each start because the dialog exists
     * only after onCreateDialog.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfSmsUpFragment");
        super.onStart();
        if (getDialog() != null) {
            final Dialog dialog = getDialog();
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                        // Only ACTION_UP of the back key closes the dialog; the dismiss listener
                        // is installed first so the close counts as a cancel. Other keys and the
                        // DOWN event return false and keep their default handling.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            dismissAfter();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
            );
            // A listener returning true consumes every outside touch, so tapping outside the sheet
            // does not close it; other dialog types are made non-cancelable instead.
            if (dialog instanceof COUIBottomSheetDialog) {
                ((COUIBottomSheetDialog) dialog).setOutSideViewTouchListener((view, motionEvent) -> true);
            } else {
                setCancelable(false);
            }
        }
    }

    /**
     * Makes the next dismissal report a cancel. Setting the listener replaces any earlier dismiss
     * listener, such as the one set by processComplete, so the last one set wins.
     */
    private void dismissAfter() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(dialog1 -> cancel());
        }
    }

    /**
     * Binds the layout views, adds the third-party login fragment found by route into its
     * container, and listens for "third_result" from it. That result switches the dialog into
     * binding mode by storing the bundle.
     */
    private void initView(View contentView, Bundle savedInstanceState) {
        mLoginHeadView = contentView.findViewById(R.id.account_login_head_view);
        tvLoginMessage = contentView.findViewById(R.id.tvLoginMessage);
        btnOneClickLogin = contentView.findViewById(R.id.btnOneClickLogin);
        btnAccountLogin = contentView.findViewById(R.id.btnAccountLogin);
        fragmentThirdLogin = contentView.findViewById(R.id.fragmentThirdLogin);
        spaceAgreePolicyTop = contentView.findViewById(R.id.space);
        otherClickBtnMarginBottom = contentView.findViewById(R.id.space2);

        mLoginHeadView.setHeadViewClickListener(this);
        btnOneClickLogin.setOnClickListener(this);
        btnAccountLogin.setOnClickListener(this);
        Postcard postcard = mARouter.build("/third_login/third_one_key_fragment");
        Fragment f = (Fragment) postcard.withBoolean("from_half_login", true)
                .withString("from_half_login_ui_type", mUiType)
                .navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login",
                "HalfSmsUpFragment", false);
        // The route may give no fragment; then the container stays empty, and supportThirdpart
        // later finds no content in it.
        if (f != null) {
            final FragmentManager childFragmentManager = getChildFragmentManager();
            childFragmentManager.beginTransaction().replace(R.id.fragmentThirdLogin, f, "BaseThirdPartyFragment")
                    .commit();
        }
        requireActivity().getSupportFragmentManager().setFragmentResultListener("third_result", this, (requestKey, result) -> {
            mThirdBundle = result;
            int curWorkflow = mThirdBundle.getInt("ThirdCurWorkflow", 0);
            // Workflow 100 goes straight to registration with the third-party token; any other
            // workflow switches the view to binding.
            if (curWorkflow == 100) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }

                HalfSmsUpFragmentDirections.ActionFragmentLoginSetPdBirthday action = HalfSmsUpFragmentDirections.actionFragmentLoginSetPdBirthday(mUiType,
                        getThirdToken(), "one_key_register", false);
                findNavController().navigate(action);
            } else {
                switchBinding();
                uploadStatistics(LoginHalfTrace.thirdSelfBind(mPagePattern, mUiType));
            }
        });
        // The page trace is sent only on first creation, not when the fragment is recreated from
        // saved state.
        if (savedInstanceState == null) {
            uploadStatistics(LoginHalfTrace.page(mPagePattern, mUiType, mComponentConfigViewModel.getLastLoginConfigName()));
        }
    }

    /**
     * "" when not binding; otherwise the bundle's "process_token_key", which Bundle.getString
     * returns as null if the key is absent.
     */
    private String getThirdToken() {
        return mThirdBundle == null ? "" : mThirdBundle.getString("process_token_key");
    }

    /**
     * Returns the dialog title. The config flag decides whether to look at the intent; any failure
     * reading it counts as false. With the flag on, the app-info extra is parsed as JSON and
     * extra.title is used, so {"extra":{"title":"T"}} gives "T". A missing or empty value, or a
     * parse failure, falls back to the default string.
     */
    private String getTitle() {
        boolean customTitle;
        try {
            customTitle = UcConfigManager.getInstance().getValue(AC_LOGIN_TITLE_KEY, Boolean.FALSE, Boolean.class)
                    .booleanValue();
        } catch (Exception e) {
            UCLogUtil.w(TAG, "getTitle normal " + e.getMessage());
            customTitle = false;
        }
        if (!customTitle) {
            return getString(R.string.ac_ui_mul_choose_account_login);
        }
        Intent intent = requireActivity().getIntent();
        String title = "";
        if (intent != null) {
            try {
                if (intent.getStringExtra("extra_action_appinfo_key") != null) {
                    title = intent.getStringExtra("extra_action_appinfo_key");
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            // the app info extra is JSON carrying the title under "extra"
            try {
                title = new JSONObject(title).optJSONObject("extra").getString("title");
            } catch (Exception e) {
                title = getString(R.string.ac_ui_mul_choose_account_login);
                UCLogUtil.w(TAG, "getTitle " + e.getMessage());
            }
        }
        return TextUtils.isEmpty(title) ? getString(R.string.ac_ui_mul_choose_account_login) : title;
    }

    /**
     * True when the SIM picker cannot be used: the platform is below API 22 (LOLLIPOP_MR1), no
     * subscription is known, or the first subscription has no carrier name.
     */
    private boolean isNotEnable() {
        boolean empty = mSubscriptionInfo.isEmpty();
        return Build.VERSION_CODES.LOLLIPOP_MR1 > Build.VERSION.SDK_INT || empty || TextUtils.isEmpty(mSubscriptionInfo.get(0).getCarrierName());
    }

    /**
     * Chooses how to get the number. An empty supported list fails the login. One supported card,
     * or a picker that cannot be used, starts polling on the first card's useful index at once;
     * otherwise the SIM picker opens and its choice returns through SELECT_RESULT.
     */
    private void clickNoNumber() {
        if (Lists.isNullOrEmpty(mOneKeyViewModel.mSupportedList)) {
            UCLogUtil.w(TAG, "up, but data is null");
            uploadStatistics(TechnologyUiTrace.loginHalfExp("no phone data is null", TAG));
            notifyFail(getString(R.string.ac_ui_login_fail), -1);
        } else {
            boolean isStage = mOneKeyViewModel.mSupportedList.size() == 1 || isNotEnable();
            if (isStage) {
                startPolling(mOneKeyViewModel.mSupportedList.get(0).mUsefulCardIndex);
                switchOneKeyButton(true);
            } else {
                findNavController().navigate(R.id.action_fragment_onekey_half_login_sims);
            }
        }
    }

    /**
     * Sends the one-key login once environment info is ready; the ticket and captcha arguments are
     * "" unless a verification or captcha produced them. Results go to mOneKeyLogin.
     */
    private void startOneKeyLogin(String processToken, String ticketNo, String captchaResult) {
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo envInfo = new EnvInfo(requireContext());
            envInfo.setEnvParam(envParam);
            mOneKeyViewModel.halfOneKeyLogin(mSessionViewModel.mUserName, processToken, ticketNo, captchaResult, envInfo.toString()).observe(this,
                    mOneKeyLogin);
        });
    }

    /**
     * Ends a successful login or bind. Without a dialog nothing happens.
     */
    private void processComplete() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            if (isBind()) {
                // Exceptions while building the binding traces, for example a null user info or
                // bundle value, are swallowed so the completion below still runs.
                try {
                    String ssoid = mSessionViewModel.mLoginRegisterBean.mUserInfo.ssoid;
                    String type = mThirdBundle.getString("ThirdType");
                    AccountTrace.INSTANCE.upload(ThirdOldTrace.thirdLogin(ssoid, AuthorizeConstants.AUTHORIZE_CURRENT));
                    AccountTrace.INSTANCE.upload(LoginHalfTrace.loginRegisterType(type, type, "success"));
                } catch (Exception e) {
                }
            }

            // The completion flag is set from the dismiss listener, so it fires only after the
            // dialog has closed; this replaces any cancel listener set by dismissAfter.
            dialog.setOnDismissListener(dialog1 -> mSessionViewModel.mLoginRegisterProcessComplete.setValue(Boolean.TRUE));
            requireDialog().dismiss();
        }
    }

    /**
     * Records the message in the session and shows it. Code 3012 shows the raw message; any other
     * code wraps it in the re-sign string, or uses the sign-in failed string when the message is
     * empty. Finally mFullLogin is set to true on the shared view model.
     */
    private void notifyFail(String message, int errorCode) {
        UCLogUtil.i(TAG, "notifyFail " + message);
        mSessionViewModel.mErrorMsg = message;
        switch (errorCode) {
            case 3012:
                toast(message);
                break;
            default: {
                toast(TextUtils.isEmpty(message)
                        ? getString(R.string.ac_ui_activity_register_reg_success_signin_failed)
                        : getString(R.string.ac_account_resign, message));
            }
        }
        mOneKeyViewModel.mFullLogin.setValue(true);
    }

    /**
     * Help icon: the pending flag is set before the business type, so the URL result that follows
     * is accepted by observerGetUrl.
     */
    @Override
    public void onRightClickListener() {
        mBusinessTypePending.set(true);
        mGetUrlViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");
        AccountTrace.INSTANCE.upload(LoginHalfTrace.helpIcon("one_key_login"));
    }

    /**
     * 一键登录
     */
    private void loginClick() {
        upLinkLoginClick();
    }

    /**
     * 一键登录
     */
    private void upLinkLoginClick() {
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                .fromType("onekey_uplink_login")
                .group("one_key_login")
                .isHalfLogin(true));
        long current = System.currentTimeMillis();
        AccountTrace.INSTANCE.upload(ProphetTrace.uploadProphet("LoginEventStartClick",
                "HalfLogin",
                "HalfLogin", "HalfLogin", "" + current));
        if (btnOneClickLogin.getTag() == null) {
            btnOneClickLogin.setTag(false);
        }
        if ((boolean) btnOneClickLogin.getTag()) {
            updateRandCode();
        } else {
            clickNoNumber();
        }
        btnOneClickLogin.setTag(true);
    }

    /**
     * Uses the first supported card's subscriber, so the supported list must not be empty here.
     */
    private void updateRandCode() {
        String subscriber = mOneKeyViewModel.mSupportedList.get(0).mSrcSubscriber;
        LiveData<Resource<List<SimCardInfoBean>>> oneKeyLiveData = mOneKeyViewModel.oneKeyQueryOperatorInfo(subscriber, "",
                "LOGIN", "LOGIN");
        oneKeyLiveData.observe(this, mOneLoginResult);
    }

    /**
     * The image code is "" on the first check and the captcha result on a retry; the region and
     * third-party token are sent with it.
     */
    private void trafficThirdCheckRegister(String mobile, String imageCode) {
        LiveData<Resource<CheckRegisterTrafficResponseBean>> checkRegisterLiveData = mVerifyViewModel.trafficThirdCheckRegister(mobile,
                AccountUtil.getCurRegion(), imageCode, getThirdToken());
        checkRegisterLiveData.observe(this, mTrafficBindCheckRegister);
    }

    /**
     * The ticket is "" after a register check and the verification ticket when called from
     * mVerifyWeb; results go to mTrafficBindPhone.
     */
    private void trafficThirdBindPhone(String phoneProcessToken, String ticketNo) {
        String thirdToken = getThirdToken();
        mThirdAccountViewModel.trafficThirdBind(phoneProcessToken,
                thirdToken, ticketNo).observe(this,
                mTrafficBindPhone);
    }

    private void loadingStatistics() {
        if (isBind()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(mUiType, "loading"));
        } else {
            uploadStatistics(LoginHalfTrace.selfLoginBtn(mUiType, "loading"));
        }
    }

    /**
     * The code is an Object because success passes "" while errors pass the int code; binding mode
     * and plain login record under different traces.
     */
    private void oneKeyStatistics(Object code, String message) {
        if (isBind()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(mUiType, AccountProvider.onResultId(code, message)));
        } else {
            uploadStatistics(LoginHalfTrace.selfLoginBtn(mUiType, AccountProvider.onResultId(code, message)));
        }
    }

    /**
     * Handles polling results. In binding mode, a poll without a mobile number opens the
     * full-screen third-party page; otherwise mCurType is set and the register check runs on the
     * original number. In plain login the poll's process token goes to the mobile check. A polling
     * error fails the login.
     */
    private void observerPolling() {
        mPollingObserver.observe(this, it -> {
            if (Resource.isSuccessed(it.status) && it.data != null) {
                UCLogUtil.i(TAG, "poll success");
                if (isBind()) {
                    if (TextUtils.isEmpty(it.data.getMobile())) {
                        //skip to half full
                        mThirdBundle.putBoolean("FULL_SCREEN", true);
                        Postcard postcard = mARouter.build("/third_login/third_login_page");
                        postcard.with(mThirdBundle).navigation(requireActivity(), 10001);
                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login",
                                "HalfSmsUpFragment", false);
                    } else {
                        mCurType = "third_account_bind_login";
                        trafficThirdCheckRegister(it.data.getOriginalMobile(), "");
                    }
                } else {
                    mOneKeyViewModel.oneKeyCheckMobile(it.data.getProcessToken(), "").observe(this,
                            checkMobile(it.data.getOriginalMobile()));
                }
            } else if (Resource.isError(it.status)) {
                notifyFail(it.message, it.code);
            }
        });
    }

    /**
     * Only a list of exactly two cards uses the given index; any other size polls the first card.
     * selectSimIndex keeps the index as passed, so a one-card list with simIndex 1 polls card 0
     * while storing 1.
     */
    private void startPolling(int simIndex) {
        int index;
        boolean twoCrad = mOneKeyViewModel.mSupportedList.size() == 2;
        if (twoCrad) {
            index = simIndex;
        } else {
            index = 0;
            UCLogUtil.d(TAG, "start poll is =" + simIndex);
        }

        //初始化获取randCode
        final SimCardInfoBean simCardInfoBean = mOneKeyViewModel.mSupportedList.get(index);
        mOneKeyViewModel.selectSimIndex = (simIndex);
        mPollingObserver.start(simCardInfoBean, "REGISTER-LOGIN-UPGRADE", twoCrad);
        if (!mIsExp) {
            uploadStatistics(ImsiTrace.uplinkGet(TraceEncoder.encode(simCardInfoBean.mRandCode), simCardInfoBean.mSubscriber,
                    "" + System.currentTimeMillis()));
        }
    }

    /**
     * "Other" button: binding mode opens the full-screen third-party page; plain login sets
     * mFullLogin and records the tap.
     */
    private void otherLoginClick() {
        if (isBind()) {
            thirdBindLoginClick();
        } else {
            mOneKeyViewModel.mFullLogin.setValue(true);
            uploadStatistics(LoginHalfTrace.otherSimBtn(mUiType));
        }
    }

    /**
     * @return bind third logic
     */
    private boolean isBind() {
        return mThirdBundle != null;
    }

    /**
     * FULL_SCREEN is written into mThirdBundle itself, so it stays set for later uses of the
     * bundle.
     */
    private void thirdBindLoginClick() {
        mThirdBundle.putBoolean("FULL_SCREEN", true);
        Postcard postcard = mARouter.build("/third_login/third_login_page");
        postcard.with(mThirdBundle).navigation(requireActivity(), 10001);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login",
                "HalfSmsUpFragment", false);
        uploadStatistics(LoginHalfTrace.thirdSelfBindOtherAccountBtn(mUiType));
    }

    private String userName() {
        return mSessionViewModel.mUserName;
    }

    /**
     * Strips the "+code" prefix from the user name into the session and returns the masked full
     * name; for code "44" and name "+44123", the session gets "123" and the mask is made from
     * "+44123". In right-to-left locales the mask is wrapped for bidirectional display.
     */
    private String showNumber(String userName, String countryCode) {
        String prefix = "+" + countryCode;
        String realNumber = userName.startsWith(prefix) ? userName.replace(prefix, "") : userName;
        mSessionViewModel.mUserName = realNumber;
        String mask = MaskUtil.maskMobile(userName);
        boolean isArLocale = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                ViewCompat.LAYOUT_DIRECTION_RTL;
        if (isArLocale) {
            mask = BidiFormatter.getInstance().unicodeWrap(mask);
        }
        return mask;
    }

    /**
     * Does nothing once the fragment is detached. Busy state disables the button and shows the
     * in-progress label; idle re-enables it with the bind or login label, chosen by isBind() at
     * call time.
     */
    private void switchOneKeyButton(boolean isGetting) {
        if (!isAdded()) return;

        btnOneClickLogin.setEnabled(!isGetting);
        if (isGetting) {
            if (isBind()) {
                btnOneClickLogin.setText((R.string.half_screen_binding_in));
            } else {
                btnOneClickLogin.setText((R.string.half_screen_logining_in));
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
     * Leaves binding mode: clearing mThirdBundle and mCurType makes later isBind() calls false
     * before the labels and spacing are redone.
     */
    private void chooseView() {
        mThirdBundle = null;
        mCurType = "";
        mLoginHeadView.setTitle(getTitle());
        btnAccountLogin.setText(getText(R.string.half_screen_other_number_of_login));
        fragmentThirdLogin.setVisibility(View.VISIBLE);
        switchIsGetNumber();
        switchOneKeyButton(false);
    }

    /**
     * Shows the binding view: binding title, charge reminder, hidden third-party area, then the
     * idle button.
     */
    private void switchBinding() {
        mLoginHeadView.setTitle(getString(R.string.third_login_account_binding));
        tvLoginMessage.setVisibility(View.VISIBLE);
        btnAccountLogin.setText(getText(R.string.half_screen_other_number_of_binding));
        fragmentThirdLogin.setVisibility(View.GONE);
        spaceAgreePolicyTop.setVisibility(View.VISIBLE);
        switchIsGetNumber();
        switchOneKeyButton(false);
    }

    /**
     * In binding mode the agreement spacer is always shown and the bottom margin hidden; in login
     * mode the spacer is shown only when the third-party area has content.
     */
    private void switchIsGetNumber() {
        tvLoginMessage.setText(getText(R.string.half_screen_sms_charge_reminder));
        if (isBind()) {
            setViewsVisibility(View.VISIBLE, spaceAgreePolicyTop);
            otherClickBtnMarginBottom.setVisibility(View.GONE);
        } else {
            spaceAgreePolicyTop.setVisibility(supportThirdpart(fragmentThirdLogin) ? View.VISIBLE : View.GONE);
            otherClickBtnMarginBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks down through first children while each is a ViewGroup, stopping at the one with id
     * account_login_oversea, and returns whether that view has children. If the chain ends before
     * reaching that id, the result is false; the given root is never tested against the id.
     */
    public boolean supportThirdpart(ViewGroup viewGroup) {
        ViewGroup childAt = viewGroup;
        for (; ; ) {
            if (childAt.getChildCount() > 0
                    && (childAt.getChildAt(0) instanceof ViewGroup)) {
                childAt = (ViewGroup) childAt.getChildAt(0);
                if (childAt.getId() == R.id.account_login_oversea) {
                    break;
                }
            } else {
                return false;
            }
        }
        if (childAt.getChildCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Null views are skipped, so optional views can be passed.
     */
    public void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * @return true if a second verification was started
     */
    private boolean secondNumberAndVerify(Resource<UserInfo> resource) {
        int errorCode = resource.code;

        if (errorCode == 1112007) {
            mErrorData = resource.data.mSecondRedirectUrlErrorData;
            String redirectUrl = mErrorData.redirectUrl;
            mVerifyWebExtObserver.launch(requireActivity(), redirectUrl);
            return true;
        }

        if (errorCode == 4610412) {
            String tk = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
            mVerifySDKObserver.launch(tk, "LV2-TOKEN");
            return true;
        }

        if (errorCode == 1116001) {
            String validateSystemProcessToken = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
            mVerifySDKObserver.launch(validateSystemProcessToken, "SMSUP-LOGIN-SECOND-VALIDATE");
            return true;
        }

        return false;
    }

    /**
     * Records the cancel under the bind or login trace and the captcha-cancel trace, then sets
     * mClose to true on the shared view model.
     */
    protected void cancel() {
        if (isBind()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindCancelBtn(mUiType));
        } else {
            uploadStatistics(LoginHalfTrace.cancelBtn(mUiType));
        }
        uploadStatistics(LoginHalfTrace.verifyImageCancelBtn(mUiType));
        mOneKeyViewModel.mClose.setValue(true);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfSmsUpFragment");
        super.onResume();

        // The view for the current mode is redone on each resume, which also refreshes the title
        // from config.
        resume();
        Bundle result = new Bundle();
        result.putString("page_type", mUiType);
        // Posted to the activity's fragment manager, where other fragments of the activity can
        // listen for the page type.
        requireActivity().getSupportFragmentManager().setFragmentResult("set_page_type", result);
    }

    /**
     * The agreement fragment is added only when none exists under its tag, so a restored one is
     * reused instead of being added twice.
     */
    private void resume() {
        if (isBind()) {
            switchBinding();
        } else {
            chooseView();
        }

        Fragment agreement = getChildFragmentManager().findFragmentByTag(AGREEMENT_FRAGMENT_TAG);
        if (agreement == null) {
            agreement = AccountAgreePolicyFragment.newInstance("PROTOCOL_HALF_LOGIN_TRAFFIC", "", "");
            getChildFragmentManager().beginTransaction().replace(R.id.fragmentAgreePolicy, agreement,
                    AGREEMENT_FRAGMENT_TAG).commit();
        }
    }

    /**
     * Scoped to this fragment. A URL result opens the help web page through the account-core
     * provider only when the help icon set the pending flag; the flag is cleared before
     * navigation, so a failed attempt is not retried. Exceptions while navigating are ignored, and
     * errors show their message.
     */
    private void observerGetUrl() {
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        mGetUrlViewModel.mGetUrl.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                if (mBusinessTypePending.compareAndSet(true, false)) {
                    try {
                        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                        Object provider = postcard.navigation();
                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login",
                                "HalfSmsUpFragment", false);
                        IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) provider;
                        if (accountCoreProvider != null) {
                            accountCoreProvider.startWebExtActivity(requireContext(), resource.data.getRequestUrl(), true);
                            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login",
                                    "HalfSmsUpFragment", "IAccountCoreProvider", "startWebExtActivity",
                                    false);
                        }
                    } catch (Exception ignore) {
                    }

                }
            } else if (Resource.isError(resource.status)) {
                toast(resource.message);
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bottom panel's height is recomputed for the new configuration.
        wrapper.reSetPanelHeight();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfSmsUpFragment",
                getArguments());
        super.onCreate(savedInstanceState);
        // Session and one-key view models are scoped to the activity and shared with its other
        // fragments; the rest are scoped to this fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        mThirdAccountViewModel = ViewModelProviders.of(this, mFactory).get(ThirdAccountViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(this, mFactory).get(ComponentConfigViewModel.class);

        // The callbacks are final fields set at construction, so they already exist here.
        // mVerifyWebObserver is built before mUpgradeObserver, which takes it.
        mAccountAgreementObserver = new AccountAgreementObserver(this, mPrivacyCallBack);
        mPollingObserver = new HandlePollingObserver(this, mOneKeyViewModel);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        mVerifyWebExtObserver = new VerifyWebExtObserver(this, mVerifyWeb);
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        mUpgradeObserver = new UpgradeObserver(
                this,
                mSessionViewModel,
                ViewModelProviders.of(this, mFactory).get(UpgradeViewModel.class),
                mVerifyWebObserver);
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(this);

        getLifecycle().addObserver(mUpgradeObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        getLifecycle().addObserver(mVerifyWebExtObserver);
        getLifecycle().addObserver(mPollingObserver);

        observerGetUrl();
        observerPolling();
        setResultListener();
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfSmsUpFragment");
        super.onAttach(context);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // intentionally does not call super
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfSmsUpFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfSmsUpFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each third-party page here is started with request code 10001. When it returns
     * "third_need_register", registration continues on the birthday page with the returned token
     * and ui type "third_party_login".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (10001 == requestCode && resultCode == Activity.RESULT_OK
                && data != null) {
            if ("third_need_register".equalsIgnoreCase(data.getStringExtra("key_register_status"))) {
                String processToken = data.getStringExtra("processToken");
                toSetPdBirthday("third_party_login", "one_key_register",
                        processToken, false);
            }
        }
    }

    /**
     * Dismisses the dialog first, then navigates with the arguments in the order ui type, process
     * token, login type, from-third-login flag.
     */
    private void toSetPdBirthday(String uiType, String loginType, String processToken, boolean isFromThirdLogin) {
        if (getDialog() != null) {
            getDialog().dismiss();
        }

        HalfSmsUpFragmentDirections.ActionFragmentLoginSetPdBirthday action = HalfSmsUpFragmentDirections
                .actionFragmentLoginSetPdBirthday(uiType, processToken, loginType, isFromThirdLogin);
        findNavController().navigate(action);
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfSmsUpFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfSmsUpFragment");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfSmsUpFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfSmsUpFragment");
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnOneClickLogin) {
            // The one-key login runs only through the agreement observer, which reports to
            // mPrivacyCallBack; without the agreement fragment the tap does nothing.
            Fragment f = getChildFragmentManager().findFragmentByTag(HalfSmsUpFragment.AGREEMENT_FRAGMENT_TAG);
            if (f != null) {
                mAccountAgreementObserver.launch(f, "HALF", null);
            }
        } else if (id == R.id.btnAccountLogin) {
            Fragment f = getChildFragmentManager().findFragmentByTag(HalfSmsUpFragment.AGREEMENT_FRAGMENT_TAG);
            if (f != null) {
                // The agreement fragment's view must exist here, since getView() is used without a
                // check.
                COUICheckBox cbAgreePolicy = (COUICheckBox) f.getView().findViewById(R.id.cb_account_privacy);
                boolean isChooseServicePrivacy;
                // state 2 is the checked state
                if (cbAgreePolicy.getState() == 2) {
                    isChooseServicePrivacy = true;
                } else {
                    isChooseServicePrivacy = false;
                }
                // The checkbox state is stored as the string "true" or "false" under "privacy";
                // the other-login action then runs whether or not the box is checked.
                SPreferenceCommonHelper.setString(BaseApp.mContext, "privacy"
                        , String.valueOf(isChooseServicePrivacy));
            }
            otherLoginClick();
        }
    }

    @Override
    public void onLeftClickListener() {
        // The close icon works like the back key: the dismissal is reported as a cancel.
        dismissAfter();
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
    }
}
