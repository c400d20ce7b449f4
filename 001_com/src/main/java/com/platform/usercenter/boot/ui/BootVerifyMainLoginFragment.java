/*
 * Runs the boot-time login page where the user enters one username (phone only, or phone or email
 * when mIsExp is set) and starts a verification-code login. Tapping login checks the network and
 * the back button's enabled state, then launches the agreement flow; its callback runs the CTA
 * consent step (non-experiment only) and then asks BootVerifyLoginViewModel whether the account is
 * registered. mCheckRegisterObserver navigates to the verify-code page in auto-register or
 * auto-login mode, or on an error carrying data shows a captcha and retries with its token. The
 * activity-scoped BootAccountSessionViewModel holds username, country code, agreement state and
 * keyboard height, so onStart can refill the field when the user comes back. onCreate must build
 * the view models and observers before initView and the listeners use them.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.jalrovik.view.ViewEffectHelper;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.ui.helper.could.CouldVelneVexManager;
import com.platform.usercenter.boot.ui.widget.SoftHideKeyBoardUtil;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.AgreementResult;
import com.platform.account.base.data.Country;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcTitleUtil;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.BootAccountLoginHeadView;

/**
 * Fragment for verification-code login during boot; it also serves as the click listener for back,
 * skip, login and password-login.
 */
@IgnoreTrace
public class BootVerifyMainLoginFragment extends BaseBootFragment implements View.OnClickListener {

    /**
     * 键盘打开和关闭时的动画时长
     */
    private final int keyBoardDuration = 280;
    public static final String TAG = "BootVerifyMainLoginFragment";

    /**
     * Factory passed to both ViewModelProviders calls in onCreate.
     */
    ViewModelProvider.Factory mFactory;

    /**
     * Carries the delayed re-enable of the skip text view posted from the agreement callback; its
     * queue is cleared in onDestroyView so the post cannot reach a destroyed view.
     */
    private WeakHandler<BootVerifyMainLoginFragment> mViewAvailableWH;
    private WeakHandler<BootVerifyMainLoginFragment> mProtocolWH;

    /**
     * Skip text, password-login link and back button, toggled together by setViewsAttribute: off
     * while the register check loads, on again on error.
     */
    private View[] mClickViews;
    /**
     * mIsShowKeyboard:是否显示键盘
     * mIsExp：是否是实验(Experiment)
     */
    private boolean mIsShowKeyboard;
    /**
     * Selects the hint, the input type, the bottom button style and whether the CTA consent step
     * runs before the register check.
     */
    boolean mIsExp;

    private TextView mPasswordLogin;
    private AccountAgreementObserver mAccountAgreementObserver;
    private SelectCountryObserver mCountryObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private BootVerifyLoginViewModel mVerifyLoginViewModel;
    private BootAccountSessionViewModel mSessionViewModel;

    /**
     * UI
     * mPrivacyFragment：底部的账号隐私协议
     */
    private COUIButton mLogin, mBack;
    private AccountUserNameEditText mAccountLoginUsernameEt;
    private BootAccountLoginHeadView mAccountLoginHeadView;
    private View mPrivacyFragment;
    private LinearLayout mBottomBtnLayout;

    /**
     * 软键盘弹出时隐藏底部隐私协议和按钮，收起时显示
     */
    private void addAnimation() {
        SoftHideKeyBoardUtil.assistActivity(requireActivity()).setKeyBoardChangeListener(
                (isShowKeyBoard, keyboardHeight, statusBarHeight, softInputHeight) -> {
                    // The listener is attached to the activity, so it can fire when this fragment
                    // is no longer added; returning then avoids touching its views.
                    if (!isAdded()) {
                        return;
                    }
                    // Stored in the shared session so other pages in the flow can read the last
                    // keyboard height.
                    mSessionViewModel.mKeyBoardHeight = keyboardHeight;
                    if (isShowKeyBoard) {
                        mPrivacyFragment.setVisibility(View.GONE);
                        mBottomBtnLayout.setVisibility(View.GONE);
                    } else {
                        mPrivacyFragment.setVisibility(View.VISIBLE);
                        mBottomBtnLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Experiment builds skip CTA consent and branch straight away; others go through checkCnCta
     * first.
     */
    private void checkCTA(boolean isAutoRegister) {
        if (mIsExp) {
            UCLogUtil.i(TAG, "mIsExp ctaPassExp ");
            ctaPassExp(isAutoRegister);
        } else {
            checkCnCta(isAutoRegister);
        }
    }

    /**
     * Asks the diff provider for CTA consent and continues only when it reports agreement:
     * auto-register goes to checkRegister with an empty token, otherwise the country picker opens.
     * A refusal or a ComponentException ends the flow with nothing else done.
     */
    private void checkCnCta(boolean isAutoRegister) {
        try {
            AccountManager.IAcCta acCta = AccountInitApi.getCtaImpl();
            // Any status other than 1 means the CTA screen may appear, so the keyboard is hidden
            // first to keep it from covering that screen.
            if (acCta != null && acCta.getCtaStatus() != 1) {
                // CTA流程相关拉起界面后,关闭软键盘
                KeyboardUtils.hideSoftInput(requireActivity());
            }
            HtClient.get().getComponentService().getProvider(IDiffProvider.class)
                    .cta(requireActivity())
                    .observe(this, agree -> {
                        UCLogUtil.i(TAG, "verify login cta: " + agree);
                        if (agree) {
                            if (isAutoRegister) {
                                checkRegister("");
                            } else {
                                mCountryObserver.selectCountry(requireContext());
                            }
                        }
                    });
        } catch (ComponentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The token is empty on the first attempt and the captcha token on a retry. Each call observes
     * a fresh LiveData with the same mCheckRegisterObserver, and the VelneVex config query is
     * fired before every check.
     */
    private void checkRegister(@NonNull String token) {
        CouldVelneVexManager.getInstance().queryVelneVexConfig();
        mVerifyLoginViewModel.checkRegister(userName(), region(), token).observe(this, mCheckRegisterObserver);
    }

    /**
     * Same branching as the consent path in checkCnCta, without asking for consent.
     */
    private void ctaPassExp(boolean isAutoRegister) {
        if (isAutoRegister) {
            checkRegister("");
        } else {
            mCountryObserver.selectCountry(requireContext());
        }
    }

    private void initView(View view) {
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        mAccountLoginUsernameEt = view.findViewById(R.id.account_login_username);
        mPrivacyFragment = view.findViewById(R.id.boot_login_privacy_agreement_help);
        mLogin = view.findViewById(R.id.btn_login);
        mBack = view.findViewById(R.id.btn_back);
        // Applies the experiment style to login and back buttons as soon as both are found.
        setBottomBtnExpStyle(mIsExp, mLogin, mBack);
        mBottomBtnLayout = view.findViewById(R.id.bottomBtn_layout);
        mPasswordLogin = view.findViewById(R.id.tv_password_login);
        ViewEffectHelper.apply(mPasswordLogin);

        // These are the views disabled during a register check; mBack in this list is what the
        // login click tests to reject repeated taps.
        mClickViews = new View[] {
                mAccountLoginHeadView.getRightTextView(), mPasswordLogin, mBack
        };

        // Arguments are absent when built through newInstance, in which case the keyboard is not
        // opened automatically.
        if (getArguments() != null) {
            mIsShowKeyboard = BootVerifyMainLoginFragmentArgs.fromBundle(getArguments()).getIsShowKeyboard();
            if (mIsShowKeyboard) {
                // Posted 300 ms later through the edit view so focus and the keyboard are
                // requested after this setup has run.
                mAccountLoginUsernameEt.postDelayed(this::showSoftInput, 300);
            }
        }
        mBack.setOnClickListener(this);
        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);

        mAccountLoginHeadView.setTitle(AcTitleUtil.getBrandTitle(requireContext(), 1,
                getString(R.string.ac_account_boot_login_account)));

        mLogin.setOnClickListener(this);
        mPasswordLogin.setOnClickListener(this);
        // Stays off until onLoginTypeChanged sees a non-empty username or onStart restores a valid
        // stored one.
        mLogin.setEnabled(false);

        // Non-experiment builds accept only phone numbers, so the keyboard is limited to phone
        // input.
        if (!mIsExp) {
            mAccountLoginUsernameEt.getUsernameEdit().setInputType(InputType.TYPE_CLASS_PHONE);
        }

        mAccountLoginUsernameEt.setHint(mIsExp ? getString(R.string.ac_account_boot_phone_email) :
                getString(R.string.ac_account_boot_register_one_key));

        // Init comes first, then the checkbox is set from the session so the user's choice
        // survives a return to this page.
        mAccountAgreementObserver.init();
        mAccountAgreementObserver.setCheckStatus(mSessionViewModel.isCheck);

        COUIPercentWidthLinearLayout cuipercentWidthLinearLayout = view.findViewById(R.id.ll_indent_view);
        boolean activityEmbedded = FoldScreenUtils.isActivityEmbedded(requireActivity());
        // Tells the percent-width layout whether the activity is shown embedded, as reported by
        // FoldScreenUtils.
        cuipercentWidthLinearLayout.setIsParentChildHierarchy(activityEmbedded);
    }

    public static BootVerifyMainLoginFragment newInstance() {
        return new BootVerifyMainLoginFragment();
    }

    private String region() {
        return mAccountLoginUsernameEt.getRegion();
    }

    /**
     * Copies username and region into the session only when the text passes the mobile or email
     * pattern; partial input leaves the earlier stored values untouched.
     */
    private void setAccountUserName() {
        String accountUserName = mAccountLoginUsernameEt.getUserName();
        if (PatternUtils.isMobileNum(accountUserName) || PatternUtils.isEmail(accountUserName)) {
            // 邮箱手机
            mSessionViewModel.mCountryCode = mAccountLoginUsernameEt.getRegion();
            mSessionViewModel.mUserName = accountUserName;
        }
    }

    private void setListener() {
        mAccountLoginUsernameEt.setOnOperatorCallback(new AccountUserNameEditText.OnOperatorCallback() {
            @Override
            public void onCountryCodeClick() {
                checkCTA(false);
            }

            @Override
            public void onLoginTypeChanged(String loginType, int length) {
                // The button is enabled by non-empty text alone; format is not checked here.
                boolean canClickLogin = !TextUtils.isEmpty(mAccountLoginUsernameEt.getUserName());
                mLogin.setEnabled(canClickLogin);
            }
        });
        // login 输入框输入监听
        mAccountLoginUsernameEt.getUsernameEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                setAccountUserName();
            }
        });

        addAnimation();
    }

    private void setViewsAttribute(boolean enabled) {
        for (View clickView : mClickViews) {
            clickView.setEnabled(enabled);
        }
    }

    private void showSoftInput() {
        mAccountLoginUsernameEt.getUsernameEdit().requestFocus();
        KeyboardUtils.showSoftInput(mAccountLoginUsernameEt.getUsernameEdit());
    }

    private String userName() {
        return mAccountLoginUsernameEt.getUserName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracking hook runs before super so it records the call before the base class does
        // its own work.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootVerifyMainLoginFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Session model is scoped to the activity and shared across the boot pages; the verify
        // model belongs to this fragment only.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mVerifyLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootVerifyLoginViewModel.class);
        // Captcha and country observers follow this fragment's lifecycle; the agreement observer
        // is only built here and is initialized in initView.
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        mCountryObserver = new SelectCountryObserver(this, mCallback);
        getLifecycle().addObserver(mCountryObserver);
        mAccountAgreementObserver = new AccountAgreementObserver(this, mAgreementCallback);
        uploadStatistics(PowerOnLoginTrace.handVerifyPage());

        // Both handlers have empty message callbacks; they exist for posted runnables and are
        // cleared in onDestroyView.
        mViewAvailableWH = WeakHandlerHelper.getWeakHandler(this, (msg, instance) -> {
        });
        mProtocolWH = WeakHandlerHelper.getWeakHandler(this, (msg, instance) -> {
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootVerifyMainLoginFragment");
        return inflater.inflate(R.layout.fragment_boot_verify_main, container, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            KeyboardUtils.hideSoftInput(requireActivity());
            uploadStatistics(PowerOnLoginTrace.handVerifyReturnBtn());
            // Hides the keyboard and reports the tap before handing the back press to the
            // activity.
            requireActivity().onBackPressed();
        } else if (id == R.id.tv_right) {
            uploadStatistics(PowerOnLoginTrace.handVerifySkipBtn());
            // Skip is signalled by posting a skip event on the shared process LiveData rather than
            // navigating here.
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
        } else if (id == R.id.btn_login) {
            // Offline taps only show a toast anchored to the login button.
            if (!NetInfoHelper.isConnectNet(getContext())) {
                showNoNetworkToast(mLogin);
                return;
            }
            // Back is disabled while a register check is loading, so a second login tap in that
            // window is dropped.
            if (!mBack.isEnabled()) {
                return;
            }
            // The result of the agreement step arrives in mAgreementCallback.
            mAccountAgreementObserver.launch(this, "BOOT", null);
        } else if (id == R.id.tv_password_login) {
            KeyboardUtils.hideSoftInput(requireActivity());
            uploadStatistics(PowerOnLoginTrace.handVerifyAccountPasswordBtn());
            // Carries the current region and username over so the password page starts prefilled.
            findNavController().navigate(BootVerifyMainLoginFragmentDirections.actionToFragmentBootPasswordLogin()
                    .setCountryCode(mAccountLoginUsernameEt.getRegion()).setUserName(mAccountLoginUsernameEt.getUserName()));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootVerifyMainLoginFragment");
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setListener();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootVerifyMainLoginFragment");
        super.onStart();
        // Refills the field only when the stored name is a valid phone or email, for example after
        // returning from the verify-code page.
        if (PatternUtils.isMobileNum(mSessionViewModel.mUserName) || PatternUtils.isEmail(mSessionViewModel.mUserName)) {
            mLogin.setEnabled(true);
            mAccountLoginUsernameEt.setCountryCodeText(mSessionViewModel.mCountryCode);
            mAccountLoginUsernameEt.setUsernameText(mSessionViewModel.mUserName);
        }
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootVerifyMainLoginFragment");
        // Drops pending posts so the 3-second re-enable cannot run after the view is gone.
        if (mViewAvailableWH != null) {
            mViewAvailableWH.removeCallbacksAndMessages(null);
        }
        if (mProtocolWH != null) {
            mProtocolWH.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootVerifyMainLoginFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootVerifyMainLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootVerifyMainLoginFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootVerifyMainLoginFragment");
        super.onResume();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootVerifyMainLoginFragment");
        super.onStop();
    }

    /**
     * Receives the picked country; null means nothing was chosen and the field stays as it is.
     */
    private final Callback<Country> mCallback = country -> {
        if (country == null) {
            return;
        }
        mAccountLoginUsernameEt.setCountryCodeText(country.mobilePrefix);
        // The prefix changed, so the session's country code is refreshed when the username is
        // still valid.
        setAccountUserName();
    };

    private final Callback<AgreementResult> mAgreementCallback = new Callback<AgreementResult>() {
        @Override
        public void clickCallBack(boolean isCheck) {
            // Kept in the session so initView can restore the checkbox later.
            mSessionViewModel.isCheck = isCheck;

            // Reports whether the tip had been shown and the new check state, each as "1" or "0".
            uploadStatistics(PowerOnLoginTrace.useProtocolAirBtn(mSessionViewModel.hasShowTip ? "1" : "0",
                    mSessionViewModel.isCheck ? "1" : "0", "verify_code"));
        }

        @Override
        public void callback(AgreementResult agreement) {
            // Unchecked agreement stops the flow; hasShowTip records that the reminder page was
            // shown.
            if (!agreement.getChecked()) {
                uploadStatistics(PowerOnLoginTrace.airPage("verify_code"));
                mSessionViewModel.hasShowTip = true;
                return;
            }
            // Non-experiment builds call checkCTA with auto-register set, which ends in
            // checkRegister once consent is given.
            if (!mIsExp) {
                UCLogUtil.i(TAG, "!mIsExp checkCTA ");
                checkCTA(true);
            } else {
                UCLogUtil.i(TAG, "mIsExp checkRegister ");
                checkRegister("");
            }
            // The skip text is turned back on 3 seconds after the check starts, even if the check
            // is still loading.
            mViewAvailableWH.postDelayed(() -> {
                mAccountLoginHeadView.getRightTextView().setEnabled(true);
            }, 3000L);
        }
    };

    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegisterObserver = response -> {
        // While loading, skip, password-login and back are disabled, which also blocks further
        // login taps.
        if (Resource.isLoading(response.status)) {
            setViewsAttribute(false);
            uploadStatistics(PowerOnLoginTrace.handVerifyLoginBtn("loading"));
        } else if (Resource.isSuccessed(response.status) && null != response.data) {
            UCLogUtil.i(TAG, "mCheckRegisterObserver success");
            uploadStatistics(PowerOnLoginTrace.handVerifyLoginBtn("success"));
            mSessionViewModel.mUserName = userName();
            mSessionViewModel.mCountryCode = region();
            String token = response.data.getNextProcessToken();
            // Both branches open the same verify-code page with the next-process token; only the
            // mode string differs.
            if (!response.data.isRegistered()) {
                UCLogUtil.i(TAG, "mCheckRegisterObserver isRegistered false to register");
                findNavController().navigate(BootVerifyMainLoginFragmentDirections.
                        actionGlobalToFragmentBootVerifyCodeLogin(token, "verify_code_auto_register"));
            } else {
                UCLogUtil.i(TAG, "mCheckRegisterObserver isRegistered true to sendLoinCode");
                findNavController().navigate(BootVerifyMainLoginFragmentDirections.
                        actionGlobalToFragmentBootVerifyCodeLogin(token, "verify_code_auto_login"));
            }
        } else if (Resource.isError(response.status)) {
            // Errors re-enable the views and report the error code joined with the message.
            setViewsAttribute(true);
            uploadStatistics(PowerOnLoginTrace.handVerifyLoginBtn(response.code + response.message));
            // An error without data is a plain failure: show its message and stop.
            if (null == response.data) {
                toast(response.message);
                return;
            }
            mVerifyCaptchaObserver.startCaptcha(response.data.getCaptcha().getCaptchaHTML());
            uploadStatistics(PowerOnLoginTrace.verificationPuzzlePage("verify"));
            // The captcha result returns under "captcha_result"; "captcha_fail" only logs, while
            // any other value is used as a token for a new checkRegister, which brings its result
            // back into this observer.
            getParentFragmentManager().setFragmentResultListener("captcha_result", this,
                    (requestKey, result) -> {
                        String token = result.getString("captcha_result");
                        if ("captcha_fail".equals(token)) {
                            uploadStatistics(PowerOnLoginTrace.handVerifyLoginBtn("captcha fail"));
                            uploadStatistics(PowerOnLoginTrace.verificationPuzzleCancelBtn("verify"));
                            return;
                        }
                        uploadStatistics(PowerOnLoginTrace.verificationPuzzleVerifyBtn("success", "verify"));
                        checkRegister(token);
                    });
        }
    };

}
