/*
 * Drives a one-tap phone-number login screen shown during device setup. It reads the device's SIM
 * cards and lets the user pick one when there are two. On login it checks the agreement, then
 * whether the number is registered, then sends an SMS code that is read automatically and
 * submitted to log in or to continue registration. Each network step is a LiveData call on
 * BootVerifyLoginViewModel whose Resource result lands in one of the observer fields; these
 * disable the clickable views while loading and re-enable them on error. The selected number is
 * written into the activity-scoped BootAccountSessionViewModel, which later requests read back, so
 * saveSelectNumber must run before checkRegister.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import com.platform.usercenter.support.ui.PlatformNavController;
import androidx.navigation.NavDirections;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.cardview.COUICardView;
import com.jalrovik.view.ViewEffectHelper;
import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.ui.helper.BootStatisticHelper;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcTitleUtil;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.widget.BootAccountLoginHeadView;

import java.util.List;

/**
 * 一键登录页面
 */

@IgnoreTrace
public class BootOneKeyFragment extends BaseBootFragment implements View.OnClickListener {


    public static final String TAG = "BootOneKeyFragment";
    /**
     * Fragment-result request key under which the SMS reader delivers the received code;
     * handleVerifyCode listens on it.
     */
    private static final String REQUEST_KEY_RECEIVE_RESULT = "result";
    /**
     * Key of the code string inside that result bundle.
     */
    private static final String BUNDLE_KEY_CODE = "code";
    /**
     * Channel value passed to both the login and the register send-code requests.
     */
    private static final String TYPE_SMS = "SMS";

    /**
     * Factory passed to both ViewModelProviders lookups in onCreate; nothing in this class assigns
     * it.
     */
    ViewModelProvider.Factory mFactory;
    boolean mIsExp;

    /**
     * Activity-scoped, so the chosen number, country code, agreement state and the final login or
     * skip result are shared with other fragments of the same activity.
     */
    private BootAccountSessionViewModel mSessionViewModel;
    /**
     * Fragment-scoped; issues the register check, send-code and verify requests whose LiveData
     * results the observer fields handle.
     */
    private BootVerifyLoginViewModel mVerifyLoginViewModel;
    private ConstraintLayout mBootOneKeyLayout;
    private COUIButton mLogin;
    private COUIButton mBack;
    private TextView mSingleSim, mSingleSimExplain;
    private TextView mFirstMobile, mSecondMobile;
    private TextView mFirstMobileExplain, mSecondMobileExplain;
    private COUICardView mFirstSim, mSecondSim;
    private BootAccountLoginHeadView mAccountLoginHeadView;

    /**
     * Views toggled together by setViewsAttribute so they cannot be tapped while a request is in
     * flight; filled in initView.
     */
    private View[] mClickViews;
    /**
     * SIM cards read in switchCard. A size of 1 selects the single-card layout and traces, a size
     * of 2 the two-card ones; switchCard's second branch reads indexes 0 and 1.
     */
    private List<LocalSimCardBean> mCardBeans;
    /**
     * Index into mCardBeans of the selected card, set to 0 or 1 only by switchFirstSim and
     * switchSecondSim.
     */
    private int simIndex = 0;

    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private VerifyWebObserver mVerifyWebObserver;
    private VerifyWebExtObserver mVerifyWebExtObserver;
    private VerifySDKObserver mVerifySDKObserver;
    /**
     * Used only to post the delayed re-enabling of the skip text after login starts.
     */
    private WeakHandler<BootOneKeyFragment> mViewAvailableWH;
    /**
     * Used only to post the 10-second check for an SMS code that never arrived. Both handlers are
     * cleared in onDestroyView so their runnables cannot touch a destroyed view.
     */
    private WeakHandler<BootOneKeyFragment> mJumpVerifyCodeLoginWH;
    /**
     * Last SMS code delivered by the reader. It is cleared before each wait so the timeout can
     * tell whether a code arrived, and it is sent with every verifyValidateCodeLogin call.
     */
    private String mVerifyCode;

    //二次跳转验证的错误异常结果集
    private SecondRedirectUrlErrorData mErrorData;
    /**
     * Receives results from the web verification launched by handleResourceError. A startVerifySys
     * request hands the process token to the SDK verifier. Otherwise the event is ignored unless
     * mErrorData was stored by an earlier error; the views are re-enabled and the operate type
     * chooses between closing, going to set a password with the register token, or finishing login
     * with the returned ticket against the stored login token.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = event -> {
        if ("startVerifySys".equals(event.operateValidationMethodType)) {
            String processToken = event.processToken;
            mVerifySDKObserver.launch(processToken, "ONEKEY-LOGIN-SECOND-MOBILE");
            return;
        }
        // Without stored error data there are no process tokens to continue with.
        if (mErrorData == null) {
            return;
        }
        String tempOperateType = event.verifyOperateType;
        setViewsAttribute(true);
        if (TextUtils.equals("operate_type_close", tempOperateType)) {
            UCLogUtil.i(TAG, "H5 callback operate_type_close");
            uploadLoginResultStatistics("H5 callback operate_type_close");
        } else if (TextUtils.equals("needRegister", tempOperateType)) {
            UCLogUtil.i(TAG, "H5 callback needRegister");
            PlatformNavController navController = findNavController();
            NavBootDirections.ActionGlobalToFragmentBootSetPd directions =
                    NavBootDirections.actionGlobalToFragmentBootSetPd(mErrorData.registerProcessToken,
                            "REGISTER_SET_PD", false);
            navController.navigate(directions);
        } else if (TextUtils.isEmpty(event.ticketNo)) {
            UCLogUtil.i(TAG, "H5 callback login ticketNo is null");
            uploadLoginResultStatistics("H5 callback login ticketNo is null");
        } else {
            UCLogUtil.i(TAG, "H5 callback onekey login");
            verifyValidateCodeLogin(mErrorData.loginProcessToken, event.ticketNo);
        }
    };

    /**
     * Result of the verification SDK. When both ticket and token are present it finishes login
     * with the login token held in mErrorData, the same path the web callback uses.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = event -> {
        String ticketNo = event.ticketNo;
        String processToken = event.processToken;
        if (ticketNo == null || processToken == null) {
            UCLogUtil.i(TAG, "boot code login verify error");
        } else {
            verifyValidateCodeLogin(mErrorData.loginProcessToken, ticketNo);
        }
    };

    /**
     * Gate for the login button. clickCallBack records each checkbox change in the session;
     * callback continues to naviLogin only when the agreement is checked.
     */
    private final Callback<AgreementResult> mAgreementCallback = new Callback<AgreementResult>() {
        @Override
        public void clickCallBack(boolean check) {
            mSessionViewModel.isCheck = check;
            // The trace takes whether the tip was already shown and the new check state as "1" or
            // "0" strings.
            uploadStatistics(PowerOnLoginTrace.useProtocolAirBtn(mSessionViewModel.hasShowTip ? "1" : "0", !mSessionViewModel.isCheck ? "0" : "1", "one_key"));
        }

        @Override
        public void callback(AgreementResult o) {
            //未勾选
            if (!o.getChecked()) {
                // Unchecked: trace the prompt page and remember that the tip has been shown, so
                // later checkbox traces report "1".
                uploadStatistics(PowerOnLoginTrace.airPage("one_key"));
                mSessionViewModel.hasShowTip = true;
                return;
            }
            naviLogin();
        }
    };
    private AccountAgreementObserver mAccountAgreementObserver;
    /**
     * Handles the registration check for the selected number. On success an unregistered number
     * goes to the register code and a registered one to the login code, both with the returned
     * token. An error without data only shows its message. An error with data carries a captcha;
     * once it is solved the check is repeated with the captcha result.
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegister = resource -> {
        if (Resource.isLoading(resource.status)) {
            setViewsAttribute(false);
            uploadLoginResultStatistics("loading");
        } else if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String processToken = resource.data.getNextProcessToken();
            if (!resource.data.isRegistered()) {
                sendRegisterVerifyCode(processToken);
            } else {
                sendVerifyLoginCode(processToken);
            }
        } else if (Resource.isError(resource.status)) {
            setViewsAttribute(true);
            if (resource.data == null) {
                uploadLoginResultStatistics(resource.code + resource.message);
                toast(resource.message);
            } else {
                mVerifyCaptchaObserver.startCaptcha(resource.data.getCaptcha().getCaptchaHTML());
                uploadStatistics(PowerOnLoginTrace.verificationPuzzlePage("self_login"));
                // Registering again for the same key replaces the earlier listener, so repeated
                // captcha errors do not stack listeners; it is tied to this fragment's lifecycle.
                getParentFragmentManager().setFragmentResultListener("captcha_result", this, (requestKey, result) -> {
                    String captchaResultBack = result.getString("captcha_result");
                    // A failed captcha leaves the views enabled, since they were re-enabled above.
                    if ("captcha_fail".equals(captchaResultBack)) {
                        uploadLoginResultStatistics("captcha fail");
                        uploadStatistics(PowerOnLoginTrace.verificationPuzzleCancelBtn("self_login"));
                    } else {
                        uploadStatistics(PowerOnLoginTrace.verificationPuzzleVerifyBtn("success", "self_login"));
                        // Repeats the check with the captcha result in place of the empty string
                        // that naviLogin passes.
                        checkRegister(captchaResultBack);
                    }
                });
            }
        }
    };

    private ReceiveSmsObserver mReceiveSmsObserver;

    /**
     * Send-login-code result. On success it waits for an SMS of the returned code length and sets
     * auto-login as the step to run when the code arrives.
     */
    private final Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> mSendVerifyLoginObserver = response -> {
        if (Resource.isLoading(response.status)) {
            setViewsAttribute(false);
        } else if (Resource.isSuccessed(response.status) && response.data != null) {
            String processToken = response.data.getNextProcessToken();
            handleVerifyCode(response.data.getCodeLength(), processToken, "verify_code_auto_login");
        } else if (Resource.isError(response.status)) {
            setViewsAttribute(true);
            uploadLoginResultStatistics(response.code + response.message);
            toast(response.message);
        }
    };

    /**
     * Same as the login-code observer, but the step run on arrival verifies the register code; the
     * status text switches to the checking message at once.
     */
    private final Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> mSendRegisterVerifyCodeObserver = response -> {
        if (Resource.isLoading(response.status)) {
            setViewsAttribute(false);
        } else if (Resource.isSuccessed(response.status) && response.data != null) {
            String processToken = response.data.getNextProcessToken();
            handleVerifyCode(response.data.getCodeLength(), processToken, "verify_code_auto_register");
            setSimStateExplain(getString(R.string.ac_account_boot_validation_code_checking));
        } else if (Resource.isError(response.status)) {
            setViewsAttribute(true);
            uploadLoginResultStatistics(response.code + response.message);
            toast(response.message);
        }
    };

    /**
     * Final login result. Success re-enables the views and publishes the user through the
     * session's process LiveData for the host to act on; errors go to handleResourceError.
     */
    private final Observer<Resource<UserInfo>> mVerifyValidateCodeLoginObserver = new Observer<Resource<UserInfo>>() {
        @Override
        public void onChanged(Resource<UserInfo> response) {
            if (Resource.isLoading(response.status)) {
                setViewsAttribute(false);
            } else if (Resource.isSuccessed(response.status) && response.data != null) {
                UCLogUtil.i(TAG, "mVerifyValidateCodeLoginObserver#isSuccessed");
                setViewsAttribute(true);
                uploadLoginResultStatistics("success");
                toast(getString(R.string.ac_account_boot_account_already_login));
                mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.success(response.data));
            } else if (Resource.isError(response.status)) {
                UCLogUtil.i(TAG, "mVerifyValidateCodeLoginObserver#isError");
                handleResourceError(response);
            }
        }
    };

    /**
     * Register code verified: moves to the set-password screen with the new token, passing
     * "NO_PASS_LOGIN_SET_PD" and true, where the other set-password paths pass false.
     */
    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> mVerifyRegisterVerifyCodeObserver = response -> {
        if (Resource.isLoading(response.status)) {
            setViewsAttribute(false);
        } else if (Resource.isSuccessed(response.status) && response.data != null) {
            String processToken = response.data.getNextProcessToken();
            PlatformNavController navController = findNavController();
            NavBootDirections.ActionGlobalToFragmentBootSetPd directions =
                    NavBootDirections.actionGlobalToFragmentBootSetPd(processToken,
                            "NO_PASS_LOGIN_SET_PD", true);
            navController.navigate(directions);
        } else if (Resource.isError(response.status)) {
            setViewsAttribute(true);
            uploadLoginResultStatistics(response.code + response.message);
            toast(response.message);
        }
    };

    public BootOneKeyFragment() {

    }

    /**
     * Binds views, builds the list of views to disable during requests, shows the SIM numbers and
     * wires click handling. It must run after onCreate, because it reads mSessionViewModel and
     * initialises mAccountAgreementObserver, both created there.
     */
    private void initView(View view) {
        mSingleSim = (TextView) view.findViewById(R.id.single_sim);
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        mSingleSimExplain = (TextView) view.findViewById(R.id.single_sim_explain);
        mFirstMobile = (TextView) view.findViewById(R.id.first_mobile);
        mFirstMobileExplain = (TextView) view.findViewById(R.id.first_mobile_explain);
        mSecondMobileExplain = (TextView) view.findViewById(R.id.second_mobile_explain);
        mSecondMobile = (TextView) view.findViewById(R.id.second_mobile);
        mFirstSim = (COUICardView) view.findViewById(R.id.first_sim);
        mSecondSim = (COUICardView) view.findViewById(R.id.second_sim);
        mBack = (COUIButton) view.findViewById(R.id.btn_back);
        mLogin = (COUIButton) view.findViewById(R.id.btn_login);
        mBootOneKeyLayout = view.findViewById(R.id.boot_one_key_layout);
        TextView otherLogin = view.findViewById(R.id.other_login);
        TextView smsLoginTxt = view.findViewById(R.id.password_login);
        // Starts with no code so a later timeout check treats the page as still waiting.
        mVerifyCode = "";

        mClickViews = new View[]{mAccountLoginHeadView.getRightTextView(), mSecondSim, otherLogin, smsLoginTxt, mFirstSim, mSecondSim, mBack};
        // Fills mCardBeans before anything reads its size.
        switchCard(view);
        // This initial state matches card 0 being selected, the card whose number switchCard has
        // just stored.
        mFirstMobile.setEnabled(true);
        mSecondMobile.setEnabled(false);
        mFirstMobile.setSelected(true);
        mSecondMobile.setSelected(true);
        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);
        mAccountLoginHeadView.setTitle(AcTitleUtil.getBrandTitle(requireContext(), 1, getString(R.string.ac_account_boot_login_account)));
        mBack.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mFirstSim.setOnClickListener(this);
        mSecondSim.setOnClickListener(this);
        otherLogin.setOnClickListener(this);
        smsLoginTxt.setOnClickListener(this);
        ViewEffectHelper.apply(otherLogin);
        ViewEffectHelper.apply(smsLoginTxt);
        mAccountAgreementObserver.init();
        // Restores the checkbox from the activity-scoped session, so coming back to this screen
        // keeps the earlier choice.
        mAccountAgreementObserver.setCheckStatus(mSessionViewModel.isCheck);
    }

    /**
     * Reads the SIM list and shows either the single number or both masked numbers, tracing the
     * matching page view. With exactly one card index 0 is used; otherwise the card at simIndex (0
     * at first) is the current one and indexes 0 and 1 are displayed.
     */
    private void switchCard(View view) {
        mCardBeans = PhoneNumberUtil.getSimInfo(requireContext());
        UCLogUtil.w(TAG, "sim info is =" + mCardBeans.size());
        LocalSimCardBean curCardBean = null;
        if (mCardBeans.size() == 1) {
            curCardBean = mCardBeans.get(0);
            mSingleSim.setText(showNumber(curCardBean.mPhone, curCardBean.mCountryCode));
            mSingleSim.setVisibility(View.VISIBLE);
            mSingleSimExplain.setVisibility(View.VISIBLE);
            uploadStatistics(PowerOnLoginTrace.selfLoginPage());
        } else {
            curCardBean = mCardBeans.get(simIndex);
            view.findViewById(R.id.group_double_sim).setVisibility(View.VISIBLE);
            mFirstMobile.setText(showNumber(mCardBeans.get(0).mPhone, mCardBeans.get(0).mCountryCode));
            mSecondMobile.setText(showNumber(mCardBeans.get(1).mPhone, mCardBeans.get(1).mCountryCode));
            mFirstSim.setBackgroundResource(R.drawable.ac_boot_item_primary);
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginPage());
        }

        if (curCardBean != null) {
            // Stores the current card's number and country code for the register check.
            saveSelectNumber();
        }
    }


    /**
     * Copies the selected card into the session. The country code gains a leading "+", and that
     * same text is removed from the phone when the phone starts with it. For example, country code
     * "86" and phone "+8613800000000" store "+86" and "13800000000"; a phone without the prefix is
     * stored unchanged. String.replace removes every occurrence, not only the leading one.
     */
    private void saveSelectNumber() {
        LocalSimCardBean curCardBean = mCardBeans.get(simIndex);
        mSessionViewModel.mCountryCode = "+" + curCardBean.mCountryCode;
        String userName = curCardBean.mPhone;
        String countryCode = "+" + curCardBean.mCountryCode;
        if (userName.startsWith(countryCode)) {
            userName = userName.replace(countryCode, "");
        }
        mSessionViewModel.mUserName = userName;
    }


    /**
     * Requests an SMS login code with the token from the register check; the result goes to
     * mSendVerifyLoginObserver.
     */
    private void sendVerifyLoginCode(String processToken) {
        mVerifyLoginViewModel.sendVerifyLoginCode(processToken, TYPE_SMS)
                .observe(this, mSendVerifyLoginObserver);
        setSimStateExplain(getString(R.string.ac_account_boot_getting_validation_code));
    }

    /**
     * Requests an SMS register code with the token from the register check; the result goes to
     * mSendRegisterVerifyCodeObserver.
     */
    private void sendRegisterVerifyCode(String processToken) {
        mVerifyLoginViewModel.sendRegisterVerifyCode(processToken, TYPE_SMS)
                .observe(this, mSendRegisterVerifyCodeObserver);
        setSimStateExplain(getString(R.string.ac_account_boot_getting_validation_code));
    }

    /**
     * Checks whether the stored number is registered. Pass an empty string on the first try and
     * the captcha result on a retry; the number is the one saved by saveSelectNumber.
     */
    private void checkRegister(String captchaResultBack) {
        String userName = mSessionViewModel.mUserName;
        mVerifyLoginViewModel.checkRegister(userName, mSessionViewModel.mCountryCode, captchaResultBack)
                .observe(this, mCheckRegister);
    }

    /**
     * Starts the login chain once the agreement is accepted. It stops without a network, and also
     * when the back button is disabled, which setViewsAttribute leaves that way while a request is
     * running.
     */
    private void naviLogin() {
        if (!NetInfoHelper.isConnectNet(getContext())) {
            showNoNetworkToast(mLogin);
            return;
        }
        if (!mBack.isEnabled()) {
            return;
        }
        setViewsAttribute(false);
        // Re-enables the skip text after 3 seconds even though the other views stay disabled.
        startPostDelayed();
        checkRegister("");
    }

    /**
     * Maps a failed final login to an action by error code. Code 11204 shows the raw message;
     * otherwise no data gives the generic toast. Codes 1116001 and 1112007 store the redirect data
     * and open web verification, whose result returns through mVerifyWeb. Code 1112006 goes to
     * set-password with the login token, and anything else gets the generic toast. The views are
     * re-enabled first in every case.
     */
    private void handleResourceError(Resource<UserInfo> resource) {
        String errMsg = resource.message;
        setViewsAttribute(true);
        uploadLoginResultStatistics(resource.code + resource.message);
        if (resource.code == 11204) {
            toast(errMsg);
        } else if (resource.data == null) {
            defaultToast(errMsg);
        } else if (resource.code == 1116001) {
            // Stored so mVerifyWeb and mVerifySDK can reach the tokens once the page returns.
            mErrorData = resource.data.mSecondRedirectUrlErrorData;
            mVerifyWebObserver.launchFormVelneVex(requireActivity(), mErrorData.redirectUrl);
        } else if (resource.code == 1112007) {
            mErrorData = resource.data.mSecondRedirectUrlErrorData;
            String url = mErrorData.redirectUrl;
            mVerifyWebExtObserver.launchFromVelneVex(requireActivity(), url);
        } else if (resource.code == 1112006) {
            UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
            PlatformNavController controller = findNavController();
            NavBootDirections.ActionGlobalToFragmentBootSetPd directions = NavBootDirections
                    .actionGlobalToFragmentBootSetPd(resource.data.mSecondRedirectUrlErrorData.loginProcessToken,
                            "REGISTER_SET_PD", false);
            controller.navigate(directions);
        } else {
            defaultToast(errMsg);
        }
    }

    /**
     * Shows a fixed failure string when the message is empty, otherwise formats the message into
     * the retry string.
     */
    private void defaultToast(String errMsg) {
        String msg = TextUtils.isEmpty(errMsg) ? getString(R.string.ac_ui_activity_register_reg_success_signin_failed) : getString(R.string.ac_account_resign, errMsg);
        toast(msg);
    }

    /**
     * Traces the return button for one or two cards, with no trace for other counts, and closes
     * the whole activity.
     */
    private void naviBack() {
        if (mCardBeans.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginReturnBtn());
        } else if (mCardBeans.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginReturnBtn());
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Publishes a skip result through the session LiveData instead of navigating from here.
     */
    private void naviBootSkip() {
        if (mCardBeans.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginSkipBtn());
        } else if (mCardBeans.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginSkipBtn());
        }
        mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
    }

    private void setListener() {
        // Back presses close the activity. The callback is bound to the view lifecycle owner, so
        // it goes away with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Dispatches by view id. Card taps first update the selection and then save the number so the
     * next check uses it. The login button only opens the agreement check, whose callback
     * continues into naviLogin.
     */
    @Override
    public void onClick(View v) {
        if (R.id.other_login == v.getId()) {
            otherLogin();
        } else if (R.id.password_login == v.getId()) {
            pdLogin();
        } else if (R.id.tv_right == v.getId()) {
            naviBootSkip();
        } else if (R.id.btn_back == v.getId()) {
            naviBack();
        } else if (R.id.first_sim == v.getId()) {
            switchFirstSim();
            saveSelectNumber();
        } else if (R.id.second_sim == v.getId()) {
            switchSecondSim();
            saveSelectNumber();
        } else if (R.id.btn_login == v.getId()) {
            //拦截登录事件
            mAccountAgreementObserver.launch(this, "BOOT", null);
        }
    }

    /**
     * Traces a login outcome. The two-card trace also carries the 1-based card number; simIndex 1,
     * for example, reports "2".
     */
    private void uploadLoginResultStatistics(String result) {
        if (mCardBeans.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginLoginBtn(result, BootStatisticHelper.getNetwork(getContext())));
        } else if (mCardBeans.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginLoginBtn(result, (simIndex + 1) + "", BootStatisticHelper.getNetwork(getContext())));
        }
    }


    private void startPostDelayed() {
        mViewAvailableWH.postDelayed(() -> mAccountLoginHeadView.getRightTextView().setEnabled(true), 3000L);
    }

    /**
     * Traces the password-login button for one or two cards, then navigates to password login.
     */
    private void pdLogin() {
        if (mCardBeans.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginAccountPasswordBtn());
        } else if (mCardBeans.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginAccountPasswordBtn());
        }
        findNavController().navigate(R.id.action_to_fragment_boot_password_login);
    }

    /**
     * Traces the other-login button, then opens the verify-login screen with the keyboard flag
     * set.
     */
    private void otherLogin() {
        if (mCardBeans.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginOtherBtn());
        } else if (mCardBeans.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginOtherBtn());
        }
        NavDirections navDirections = BootOneKeyFragmentDirections.actionToFragmentBootVerifyMainLogin().setIsShowKeyboard(true);
        findNavController().navigate(navDirections);
    }

    /**
     * Builds the display form of a number. It strips the "+countryCode" text the same way
     * saveSelectNumber does, masks the rest with MaskUtil and passes the result through
     * AccountUtil.rtlString.
     */
    private String showNumber(String mPhone, String mCountryCode) {
        String countryCode = "+" + mCountryCode;
        String phone;
        if (mPhone.startsWith(countryCode)) {
            phone = mPhone.replace(countryCode, "");
        } else {
            phone = mPhone;
        }
        return AccountUtil.rtlString(MaskUtil.maskMobile(phone));
    }

    /**
     * Marks the first card as selected. The caller must follow with saveSelectNumber so the
     * session holds the matching number.
     */
    private void switchFirstSim() {
        simIndex = 0;
        mFirstMobile.setEnabled(true);
        mSecondMobile.setEnabled(false);
        mSecondMobile.setSelected(true);
        mFirstSim.setBackgroundResource(R.drawable.ac_boot_item_primary);
        mSecondSim.setBackgroundResource(R.drawable.ac_boot_item_white);
    }


    /**
     * Marks the second card as selected; as with switchFirstSim, saveSelectNumber must follow.
     */
    private void switchSecondSim() {
        simIndex = 1;
        mFirstMobile.setEnabled(false);
        mFirstMobile.setSelected(true);
        mSecondMobile.setEnabled(true);
        mFirstSim.setBackgroundResource(R.drawable.ac_boot_item_white);
        mSecondSim.setBackgroundResource(R.drawable.ac_boot_item_primary);
    }


    /**
     * Creates both view models and the observers that launch the captcha, web, SDK, SMS and
     * agreement flows. They are built here because initView and the click handlers use them; the
     * ones added as lifecycle observers follow this fragment's lifecycle.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", TAG, getArguments());
        super.onCreate(savedInstanceState);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mVerifyLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootVerifyLoginViewModel.class);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebObserver);
        mVerifyWebExtObserver = new VerifyWebExtObserver(this, mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebExtObserver);
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        getLifecycle().addObserver(mReceiveSmsObserver);
        // The message handlers do nothing, so only the runnables posted with postDelayed have any
        // effect.
        mViewAvailableWH = WeakHandlerHelper.getWeakHandler(this, (msg, fragment) -> {
        });
        mJumpVerifyCodeLoginWH = WeakHandlerHelper.getWeakHandler(this, (msg, fragment) -> {
        });
        mAccountAgreementObserver = new AccountAgreementObserver(this, mAgreementCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", TAG);
        return inflater.inflate(R.layout.fragment_boot_onekey, container, false);
    }

    /**
     * Cancels the pending 3-second and 10-second runnables so they never run against views that no
     * longer exist.
     */
    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", TAG);
        if (mViewAvailableWH != null) {
            mViewAvailableWH.removeCallbacksAndMessages(null);
        }
        if (mJumpVerifyCodeLoginWH != null) {
            mJumpVerifyCodeLoginWH.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", TAG);
        super.onResume();
        // Hides the soft keyboard each time the page resumes.
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", TAG);
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so coming back from the back stack rebuilds the SIM display
        // and the click list.
        initView(view);
        setListener();
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", TAG);
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", TAG);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", TAG);
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", TAG);
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", TAG);
        super.onStop();
    }

    /**
     * Writes a status line under the number in use: the single-card text, or the first or second
     * card's text chosen by simIndex. A null or empty state restores the default description for
     * that slot; other card counts change nothing.
     */
    private void setSimStateExplain(String state) {
        if (mCardBeans.size() == 1) {
            String content = TextUtils.isEmpty(state) ? getString(R.string.ac_account_boot_one_key_desc) : state;
            mSingleSimExplain.setText(content);
        } else if (mCardBeans.size() == 2) {
            if (simIndex == 0) {
                String content = TextUtils.isEmpty(state) ? getString(R.string.ac_account_sim_first) : state;
                mFirstMobileExplain.setText(content);
            } else if (simIndex == 1) {
                String content = TextUtils.isEmpty(state) ? getString(R.string.ac_account_sim_second) : state;
                mSecondMobileExplain.setText(content);
            }
        }
    }

    /**
     * Enables or disables the page while a request runs. Besides the click views, it gives the
     * selected card an invalid background, keeps the unselected number disabled, recolors the
     * other card's explain text and swaps the button label to loading. It ends by resetting the
     * status line to its default, so callers that want a status message must set it after this
     * call.
     */
    private void setViewsAttribute(boolean isEnable) {
        for (View v : mClickViews) {
            v.setEnabled(isEnable);
        }
        int content = isEnable ? ContextCompat.getColor(requireContext(), R.color.color_boot_secondary_text) : ContextCompat.getColor(requireContext(), R.color.color_boot_not_clickable);
        if (simIndex == 0) {
            mFirstSim.setBackgroundResource(isEnable ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_invalid);
            mFirstMobile.setEnabled(isEnable);
            mSecondMobile.setEnabled(false);
            mSecondMobileExplain.setTextColor(content);
        } else if (simIndex == 1) {
            mSecondSim.setBackgroundResource(isEnable ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_invalid);
            mFirstMobile.setEnabled(false);
            mSecondMobile.setEnabled(isEnable);
            mFirstMobileExplain.setTextColor(content);
        }
        mFirstMobile.setSelected(isEnable);
        mSecondMobile.setSelected(isEnable);
        mLogin.setText(isEnable ? getString(R.string.ac_ui_activity_login_button_login) : getString(R.string.ac_account_boot_login_loading));
        setSimStateExplain(null);
    }

    /**
     * Waits for the SMS code after a send succeeds. It registers a listener for the code, launches
     * the SMS reader with the expected length, and posts a 10-second timeout that restores the UI
     * with a tip if no code arrived. When a code is delivered, the type chooses login with an
     * empty ticket or register verification, both using the token from the send step.
     */
    private void handleVerifyCode(int codeLength, final String processToken, final String type) {
        mVerifyCode = "";

        getParentFragmentManager().setFragmentResultListener(REQUEST_KEY_RECEIVE_RESULT, this, (requestKey, result) -> {
            //获取短信验证码，即可提交
            setSimStateExplain(getString(R.string.ac_account_boot_validation_code_checking));
            String code = result.getString(BUNDLE_KEY_CODE, "");
            mVerifyCode = code;
            switch (type) {
                case "verify_code_auto_login":
                    String ticketNo = "";
                    verifyValidateCodeLogin(processToken, ticketNo);
                    break;
                case "verify_code_auto_register":
                    mVerifyLoginViewModel.verifyRegisterVerifyCode(processToken, mVerifyCode)
                            .observe(BootOneKeyFragment.this, mVerifyRegisterVerifyCodeObserver);
                    break;
                default:
                    break;
            }
        });
        // Tells the reader whether the stored user name matches the simple email pattern.
        boolean isEmail = PatternUtils.matchEmailSimple(mSessionViewModel.mUserName);

        mReceiveSmsObserver.launch(codeLength, isEmail);
        // mVerifyCode was cleared at the start, so an empty value after 10 seconds means the
        // listener never fired.
        mJumpVerifyCodeLoginWH.postDelayed(() -> {
            if (TextUtils.isEmpty(mVerifyCode)) {
                //重置UI, 未获取到验证码
                setViewsAttribute(true);
                toast(getString(R.string.ac_account_boot_no_get_local_phone_tip));
            }
        }, 10000L);
    }

    /**
     * Gathers device environment info asynchronously, then sends the final login with the stored
     * number, country code, the given token, the current mVerifyCode and the ticket. The web and
     * SDK paths pass a ticket and reuse whatever code mVerifyCode holds; the SMS path passes an
     * empty ticket.
     */
    private void verifyValidateCodeLogin(final String processToken, String ticketNo) {
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            // The gathered parameters are attached to an EnvInfo, whose toString result is what
            // the request carries.
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParam);
            mVerifyLoginViewModel.verifyValidateCodeLogin(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode
                            , processToken, mVerifyCode, ticketNo, envInfo.toString())
                    .observe(BootOneKeyFragment.this, mVerifyValidateCodeLoginObserver);
        });
    }


}
