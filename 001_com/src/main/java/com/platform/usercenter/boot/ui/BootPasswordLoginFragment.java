/*
 * Runs the password sign-in screen of the boot account flow and drives each attempt through a
 * chain of asynchronous steps. Tapping login opens the agreement check, whose callback runs the
 * CTA step, then a registration check, then the password login request. Each request returns
 * LiveData that a field observer handles. The activity-scoped session view model holds the user
 * name, country code, agreement state and final outcome, which other boot screens can read.
 * Captcha and web-verification results feed back into the registration check or the login request,
 * and setViewsAttribute locks the controls while a request is in flight.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import com.platform.usercenter.support.ui.PlatformNavController;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthConstraintLayout;
import com.jalrovik.view.ViewEffectHelper;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.ui.helper.AnimationHelper;
import com.platform.usercenter.boot.ui.helper.could.CouldVelneVexManager;
import com.platform.usercenter.boot.ui.widget.SoftHideKeyBoardUtil;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.AgreementResult;
import com.platform.account.base.data.Country;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcTitleUtil;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.BootAccountLoginHeadView;

/**
 * Fragment for the boot-time password login screen; it owns the chain checkRegister, passwordLogin
 * and their observers, and reports skip or success only through
 * mSessionViewModel.mLoginRegisterProcessLiveData.
 */
@IgnoreTrace
public class BootPasswordLoginFragment extends BaseBootFragment implements View.OnClickListener {

    public static final String TAG = "BootPasswordLoginFragment";
    /**
     * 长时间没有操作
     */
    public static final int LONG_TIME_NO_OPERATION_CODE_1114001 = 1114001;

    /**
     * 长时间没有操作
     */
    private static final int OPERATION_ERROR_CODE_1114002 = 1114002;
    /**
     * Login error code for which mPasswordLoginObserver shows the server's own message and does
     * not retry.
     */
    private static final int PASSWORD_ERROR_CODE = 3008;
    /**
     * 不支持登录邮箱
     */
    public static final int NO_SUPPORT_EMAIL = 1115002;

    /**
     * 验证失败去登录
     */
    public static final int ERROR_CODE_LOGIN_VERIFY = 1116001;
    /**
     * Used both as the fragment-result request key and as the bundle key for the captcha outcome;
     * the value "captcha_fail" marks failure and any other value is treated as a token.
     */
    private static final String REQUEST_KEY_CAPTCHA_RESULT = "captcha_result";

    /**
     * Factory passed to both ViewModelProviders.of calls in onCreate; it is not assigned in this
     * class.
     */
    ViewModelProvider.Factory mFactory;

    /**
     * Scoped to the activity, so its fields (user name, country code, isCheck, hasShowTip,
     * keyboard height) outlive this fragment and are read back in onStart.
     */
    private BootAccountSessionViewModel mSessionViewModel;

    /**
     * Scoped to this fragment; it issues the checkRegister and passwordLogin requests.
     */
    private BootPasswordLoginViewModel mPasswordLoginViewModel;

    private AccountUserNameEditText mAccountLoginUsernameEt;
    private AccountPassWordEditText mAccountLoginPasswordEt;
    private TextView mForgetPass;
    private COUIButton mLogin;
    private BootAccountLoginHeadView mAccountLoginHeadView;
    private COUIButton mBack;
    private View mLineView;
    private ScrollView mContentSv;
    private LinearLayout mBottomBtnLayout;
    private View mPrivacyFragment;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private AccountAgreementObserver mAgreementObserver;
    private SelectCountryObserver mCountryObserver;
    private ConstraintLayout mContentLayout;
    /**
     * Reused by every scroll callback for getLocationInWindow so no array is allocated per event;
     * index 1 holds the y coordinate.
     */
    private int[] mLineLoaction = new int[2];
    private int[] mEditLocation = new int[2];
    /**
     * Controls that setViewsAttribute enables or disables during requests; mLogin is left out, so
     * only its text changes.
     */
    private View[] mClickViews;
    /**
     * 实验开关
     */
    boolean mIsExp;
    /**
     * Tied to this fragment and cleared in onDestroyView, so the delayed re-enabling of the skip
     * text never runs after the view is gone.
     */
    private WeakHandler<BootPasswordLoginFragment> mViewAvailableWH;
    /**
     * Set only when login fails with ERROR_CODE_LOGIN_VERIFY; until then mVerifyWeb ignores every
     * event.
     */
    private SecondRedirectUrlErrorData mErrorData;
    private VerifyWebObserver mVerifyWebObserver;
    /**
     * Country picker result; a null country means nothing was chosen, otherwise the prefix is
     * shown and the session copy is refreshed.
     */
    private final Callback<Country> mCallback = country -> {
        if (country == null) {
            return;
        }
        mAccountLoginUsernameEt.setCountryCodeText(country.mobilePrefix);
        setAccountUserName();
    };

    private final Callback<AgreementResult> mAgreementCallback = new Callback<AgreementResult>() {
        @Override
        public void callback(AgreementResult agreementResult) {
            // Agreement not accepted: record it and set hasShowTip, which later turns into "1" in
            // the clickCallBack statistics.
            if (!agreementResult.getChecked()) {
                uploadStatistics(PowerOnLoginTrace.airPage("password"));
                mSessionViewModel.hasShowTip = true;
                return;
            }
            // Agreement accepted: run the CTA step with a registration check, then re-enable the
            // skip text after POP_SHOW_DURATION.
            checkCTA(true);
            mViewAvailableWH.postDelayed(() -> mAccountLoginHeadView.getRightTextView().setEnabled(true), mSessionViewModel.POP_SHOW_DURATION);
        }

        @Override
        public void clickCallBack(boolean isCheck) {
            mSessionViewModel.isCheck = isCheck;
            // Both flags are sent as "1"/"0"; for example, tip shown and box unchecked gives ("1",
            // "0", "password").
            uploadStatistics(PowerOnLoginTrace.useProtocolAirBtn(mSessionViewModel.hasShowTip ? "1" : "0", !mSessionViewModel.isCheck ? "0" : "1", "password"));
        }
    };
    private final Callback<UserLoginVerityEvent> mVerifyWeb = event -> {
        // A web-verification result only counts once a verify error has stored mErrorData.
        if (mErrorData != null) {
            String result = event.verifyOperateType;
            // An empty ticket means verification did not pass: log and record the operate type and
            // stop here without retrying.
            if (TextUtils.isEmpty(event.ticketNo)) {
                result = "result is " + result;
                UCLogUtil.w(TAG, result);
                uploadStatistics(PowerOnLoginTrace.accountPasswordLoginBtn(result));
                return;
            }
            // Retries the login with the stored process token, passing the ticket in the captcha
            // slot.
            passwordLogin(mErrorData.loginProcessToken, event.ticketNo);
        }
    };

    public BootPasswordLoginFragment() {
    }

    public static BootPasswordLoginFragment newInstance() {
        return new BootPasswordLoginFragment();
    }

    /**
     * Binds views and listeners; it reads mAgreementObserver and mSessionViewModel, so it depends
     * on onCreate having run first.
     */
    private void initView(View view) {
        mContentSv = view.findViewById(R.id.content_sv);
        mPrivacyFragment = view.findViewById(R.id.boot_login_privacy_agreement_help);
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        mAccountLoginUsernameEt = view.findViewById(R.id.account_login_username);
        mAccountLoginPasswordEt = view.findViewById(R.id.account_login_password_edit);
        mLogin = view.findViewById(R.id.btn_login);
        mBack = view.findViewById(R.id.btn_back);
        setBottomBtnExpStyle(mIsExp, mLogin, mBack);
        mBottomBtnLayout = view.findViewById(R.id.bottomBtn_layout);
        TextView verifyLogin = view.findViewById(R.id.tv_verify_login);
        mLineView = view.findViewById(R.id.line_view);
        mForgetPass = view.findViewById(R.id.forget_pass);
        ViewEffectHelper.apply(verifyLogin);
        ViewEffectHelper.apply(mForgetPass);
        mContentLayout = view.findViewById(R.id.content_layout);
        // The head view's right text is the view with id tv_right handled as skip in onClick.
        mClickViews = new View[]{mAccountLoginHeadView.getRightTextView(),
                verifyLogin,
                mForgetPass,
                mBack};
        // Focuses the user name field and opens the keyboard as soon as the screen is built.
        mAccountLoginUsernameEt.requestInputFocus();
        KeyboardUtils.showSoftInput(mAccountLoginUsernameEt.getUsernameEdit());
        mLogin.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // Login stays disabled until both fields are non-empty (see setListener) or onStart
        // restores a valid session user name.
        mLogin.setEnabled(false);
        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);
        mAccountLoginHeadView.setTitle(AcTitleUtil.getBrandTitle(requireContext(), 1,
                getString(R.string.ac_account_boot_login_account)));
        mForgetPass.setOnClickListener(this);
        verifyLogin.setOnClickListener(this);
        // View.setOnScrollChangeListener needs API 23, so on older releases the divider keeps its
        // layout color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mContentSv.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                mAccountLoginUsernameEt.getLocationInWindow(mEditLocation);
                mLineView.getLocationInWindow(mLineLoaction);
                // The divider gets a color only once the user name field has scrolled above it;
                // for example, field y 120 and line y 200 gives the colored divider, field y 260
                // gives transparent.
                if (mEditLocation[1] < mLineLoaction[1]) {
                    mLineView.setBackgroundColor(getResources().getColor(R.color.account_color_1F000000));
                } else {
                    mLineView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            });
        }
        mAgreementObserver.init();
        // Restores the agreement checkbox from the session so it survives recreation of this view.
        mAgreementObserver.setCheckStatus(mSessionViewModel.isCheck);
        ((COUIPercentWidthConstraintLayout) view.findViewById(R.id.content_layout))
                .setIsParentChildHierarchy(FoldScreenUtils.isActivityEmbedded(requireActivity()));
    }

    @Override
    public void onClick(View v) {
        // All clicks share this one listener and are routed by view id.
        if (v.getId() == R.id.btn_back) {
            KeyboardUtils.hideSoftInput(requireActivity());
            uploadStatistics(PowerOnLoginTrace.accountPasswordReturnBtn());
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.tv_right) {
            uploadStatistics(PowerOnLoginTrace.accountPasswordSkipBtn());
            // Skipping only publishes a skip bean; whatever observes the session's process
            // LiveData acts on it.
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
        } else if (v.getId() == R.id.btn_login) {
            // mBack is disabled by setViewsAttribute(false) while a request runs, so this blocks
            // repeated login taps.
            if (!mBack.isEnabled()) {
                return;
            }
            // The agreement result arrives in mAgreementCallback, which continues the login chain.
            mAgreementObserver.launch(this, "BOOT", null);
        } else if (v.getId() == R.id.tv_verify_login) {
            // Saves the typed name into the session before leaving, and hands region and name to
            // the verify-login screen as arguments.
            setAccountUserName();
            KeyboardUtils.hideSoftInput(requireActivity());
            uploadStatistics(PowerOnLoginTrace.accountPasswordVerifyLoginBtn());
            PlatformNavController controller = findNavController();
            controller.navigate(BootPasswordLoginFragmentDirections.actionToFragmentBootVerifyMainLogin()
                    .setIsShowKeyboard(true)
                    .setCountryCode(mAccountLoginUsernameEt.getRegion())
                    .setUserName(mAccountLoginUsernameEt.getUserName()));
        } else if (v.getId() == R.id.forget_pass) {
            uploadStatistics(PowerOnLoginTrace.accountPasswordForgetPasswordBtn());
            createBottomDialogWithForget();
        }
    }

    /**
     * Records the forget-password page view, then navigates to that destination.
     */
    private void createBottomDialogWithForget() {
        uploadStatistics(PowerOnLoginTrace.forgetPasswordPage());
        PlatformNavController controller = findNavController();
        controller.navigate(R.id.fragment_boot_forget_password);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracking injection comes before super in this and every lifecycle override.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootPasswordLoginFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Uses requireActivity() as the owner so that this fragment and others in the activity
        // share one session instance.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mPasswordLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootPasswordLoginViewModel.class);
        // Observers are built here, before any view exists, so that result callbacks are
        // registered early in the lifecycle.
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebObserver);
        mCountryObserver = new SelectCountryObserver(this, mCallback);
        mAgreementObserver = new AccountAgreementObserver(this, mAgreementCallback);
        getLifecycle().addObserver(mCountryObserver);
        uploadStatistics(PowerOnLoginTrace.accountPasswordPage());
        // The message handler is empty; this handler is used only to post Runnables.
        mViewAvailableWH = WeakHandlerHelper.getWeakHandler(this, (msg, object) -> {

        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootPasswordLoginFragment");
        return inflater.inflate(R.layout.fragment_boot_password, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootPasswordLoginFragment");
        if (mViewAvailableWH != null) {
            // A null token removes every pending callback, including the delayed skip-text
            // enabling.
            mViewAvailableWH.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootPasswordLoginFragment");
        super.onPause();
        // Screenshots are blocked only while this screen is resumed and allowed again on pause.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootPasswordLoginFragment");
        super.onResume();
        ScreenUtils.setDisableScreenShot(requireActivity());
        // Makes the password field visible 100 ms after each resume.
        WeakHandlerHelper.getWeakHandler(this, (msg, object) -> {

        }).postDelayed(() -> mAccountLoginPasswordEt.setVisibility(View.VISIBLE), 100);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootPasswordLoginFragment");
        super.onStart();
        // Prefills only when the session name is a mobile number or email, and then enables login.
        if (PatternUtils.isMobileNum(mSessionViewModel.mUserName) || PatternUtils.isEmail(mSessionViewModel.mUserName)) {
            mLogin.setEnabled(true);
            mAccountLoginUsernameEt.setCountryCodeText(mSessionViewModel.mCountryCode);
            mAccountLoginUsernameEt.setUsernameText(mSessionViewModel.mUserName);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootPasswordLoginFragment");
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setListener();
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootPasswordLoginFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootPasswordLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootPasswordLoginFragment");
        super.onStop();
    }

    private void setListener() {
        // Operator callback runs the CTA step without a registration check, which ends in the
        // country picker.
        mAccountLoginUsernameEt.setOnOperatorCallback(() -> checkCTA(false));
        mAccountLoginPasswordEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Login is enabled only when both user name and password are non-empty; the same
                // rule runs in the user name watcher below.
                boolean enable = !TextUtils.isEmpty(mAccountLoginUsernameEt.getUserName())
                        && !TextUtils.isEmpty(mAccountLoginPasswordEt.getInputContent());
                mLogin.setEnabled(enable);
            }
        });

        mAccountLoginUsernameEt.getUsernameEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean enable = !TextUtils.isEmpty(mAccountLoginUsernameEt.getUserName())
                        && !TextUtils.isEmpty(mAccountLoginPasswordEt.getInputContent());
                mLogin.setEnabled(enable);

                // Keeps the session's name and region in step with each edit, subject to
                // setAccountUserName's format check.
                setAccountUserName();
            }
        });
        addAnimation();
    }

    private void addAnimation() {
        // The listener is attached at activity level, so it can fire when this fragment is no
        // longer added.
        SoftHideKeyBoardUtil.assistActivity(requireActivity()).setKeyBoardChangeListener(new SoftHideKeyBoardUtil.OnKeyBoardChangeListener() {
            @Override
            public void keyboardShow(boolean isShow, int keyboardHeight, int w, int h) {
                if (!isAdded()) {
                    return;
                }
                // Stores the keyboard height in the session, then hides the privacy area and
                // bottom buttons while the keyboard is up.
                mSessionViewModel.mKeyBoardHeight = keyboardHeight;
                if (isShow) {
                    mPrivacyFragment.setVisibility(View.GONE);
                    mBottomBtnLayout.setVisibility(View.GONE);
                } else {
                    mPrivacyFragment.setVisibility(View.VISIBLE);
                    mBottomBtnLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only on phones that are neither unfolded nor in fold single-screen mode: slides the content
     * from keyboardHeight to -195 dp on translationY.
     */
    private void showKeyBoardAnimator(int keyboardHeight) {
        if (!mIsPad && !AcFoldScreenUtils.isScreenUnfold(requireContext()) && !isFoldSingleScreen()) {
            AnimationHelper.startAnimator("translationY",
                    keyboardHeight,
                    -DisplayUtil.dip2px(requireContext(), 195),
                    mContentLayout);
        }
    }

    /**
     * Same device conditions as showKeyBoardAnimator; slides the content back to translationY 0.
     */
    private void hideKeyBoardAnimator(int keyboardHeight) {
        if (!mIsPad && !AcFoldScreenUtils.isScreenUnfold(requireContext()) && !isFoldSingleScreen()) {
            AnimationHelper.startAnimator("translationY",
                    keyboardHeight,
                    0,
                    mContentLayout);
        }
    }

    /**
     * Posting defers fullScroll to a later turn of the message loop rather than running it inline.
     */
    private void scrollToBottom() {
        WeakHandlerHelper.getWeakHandler(this, (msg, object) -> {

        }).post(() -> mContentSv.fullScroll(ScrollView.FOCUS_DOWN));
    }

    /**
     * Stores name and region in the session only for a valid mobile number or email; input such as
     * "abc" leaves the previous session values in place.
     */
    private void setAccountUserName() {
        String userName = mAccountLoginUsernameEt.getUserName();
        if (PatternUtils.isMobileNum(userName) || PatternUtils.isEmail(userName)) {
            mSessionViewModel.mCountryCode = mAccountLoginUsernameEt.getRegion();
            mSessionViewModel.mUserName = userName;
        }
    }

    /**
     * isCheckRegister is true from the agreement path (go on to checkRegister) and false from the
     * user name operator (open the country picker).
     */
    private void checkCTA(boolean isCheckRegister) {
        if (mIsExp) {
            UCLogUtil.i(TAG, "mIsExp ctaPassExp ");
            ctaPassExp(isCheckRegister);
        } else {
            checkCnCta(isCheckRegister);
        }
    }

    private void checkCnCta(boolean isCheckRegister) {
        try {
            // When the CTA status is anything but 1, the keyboard is hidden before the CTA check
            // runs.
            AccountManager.IAcCta acCta = AccountInitApi.getCtaImpl();
            if (acCta != null && acCta.getCtaStatus() != 1) {
                KeyboardUtils.hideSoftInput(requireActivity());
            }
            HtClient.get().getComponentService()
                    .getProvider(IDiffProvider.class)
                    .cta(requireActivity())
                    .observe(getViewLifecycleOwner(), result -> {
                        UCLogUtil.i(TAG, "IDiffProvider password login cta: " + result);
                        if (result) {
                            CouldVelneVexManager.getInstance().queryVelneVexConfig();
                            if (isCheckRegister) {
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
     * Skips the CTA check and goes straight to the same follow-up steps as a successful
     * checkCnCta.
     */
    private void ctaPassExp(boolean isCheckRegister) {
        CouldVelneVexManager.getInstance().queryVelneVexConfig();
        if (isCheckRegister) {
            checkRegister("");
        } else {
            mCountryObserver.selectCountry(requireContext());
        }
    }

    /**
     * registerToken is empty on a first attempt and carries the captcha token on a retry.
     */
    private void checkRegister(String registerToken) {
        String user = userName();
        String countryCode = region();
        boolean isPass = !TextUtils.isEmpty(user)
                && (PatternUtils.matchEmailSimple(user) || !TextUtils.isEmpty(countryCode));
        if (isPass) {
            if (!NetInfoHelper.isConnectNet(getContext())) {
                // With no network the controls stay enabled and no request is sent.
                showNoNetworkToast(mLogin);
                return;
            }
            // Locks the controls before the request; every call observes a new LiveData with the
            // same observer.
            setViewsAttribute(false);
            mPasswordLoginViewModel.checkRegister(user, countryCode, registerToken).observe(getViewLifecycleOwner(), mCheckRegisterObserver);
        }
    }

    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegisterObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            uploadStatistics(PowerOnLoginTrace.accountPasswordLoginBtn("loading"));
            setViewsAttribute(false);
        } else if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String registerToken = resource.data.getNextProcessToken();
            // Only a registered account that has a password goes on to log in, using the server's
            // next process token.
            if (resource.data.isRegistered() && !resource.data.isNoPassword()) {
                passwordLogin(registerToken, "");
            } else {
                setViewsAttribute(true);
                toast(getString(R.string.ac_ui_error_login_guide_password_error));
                uploadStatistics(PowerOnLoginTrace.accountPasswordLoginBtn(getString(R.string.ac_ui_error_login_guide_password_error)));
            }
        } else if (Resource.isError(resource.status)) {
            uploadStatistics(PowerOnLoginTrace.accountPasswordLoginBtn(resource.code + resource.message));
            setViewsAttribute(true);
            // A captcha page in the error data starts the captcha; its result comes back through
            // the fragment-result listener below.
            if (resource.data != null && resource.data.getCaptcha() != null
                    && !TextUtils.isEmpty(resource.data.getCaptcha().getCaptchaHTML())) {
                String captchaHTML = resource.data.getCaptcha().getCaptchaHTML();
                mVerifyCaptchaObserver.startCaptcha(captchaHTML);
                uploadStatistics(PowerOnLoginTrace.verificationPuzzlePage("account_password"));
                // A result of "captcha_fail" only records statistics; any other value is treated
                // as a token and restarts checkRegister with it.
                getParentFragmentManager().setFragmentResultListener(
                        REQUEST_KEY_CAPTCHA_RESULT, this, (requestKey, result) -> {
                            String token = result.getString(REQUEST_KEY_CAPTCHA_RESULT);
                            if ("captcha_fail".equals(token)) {
                                uploadStatistics(PowerOnLoginTrace.accountPasswordLoginBtn("captcha fail"));
                                uploadStatistics(PowerOnLoginTrace.verificationPuzzleCancelBtn("account_password"));
                            } else {
                                checkRegister(token);
                                uploadStatistics(PowerOnLoginTrace.verificationPuzzleVerifyBtn("success", "account_password"));
                            }
                        });
            } else if (resource.code == NO_SUPPORT_EMAIL) {
                toast(getString(R.string.ac_ui_error_login_guide_password_error));
                setViewsAttribute(true);
            } else {
                toast(resource.message);
            }
        }
    };

    private String userName() {
        return mAccountLoginUsernameEt.getUserName();
    }

    private String region() {
        return mAccountLoginUsernameEt.getRegion();
    }


    /**
     * Empty name or password unlocks the controls and sends nothing.
     */
    private void passwordLogin(String token, String captcha) {
        String user = userName();
        String password = pass();
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            setViewsAttribute(true);
            return;
        }
        // Observed with the fragment as owner; each environment emission builds an EnvInfo and
        // sends one login request.
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParam);
            // The country code comes from the session, which setAccountUserName updates only for
            // names that are a valid mobile number or email.
            mPasswordLoginViewModel.passwordLogin(user, mSessionViewModel.mCountryCode, token,
                    password, captcha, envInfo.toString()).observe(getViewLifecycleOwner(), mPasswordLoginObserver);
        });

    }

    private String pass() {
        return mAccountLoginPasswordEt.getInputContent();
    }

    /**
     * Toggles mClickViews and switches the login text between the login label and the loading
     * label.
     */
    private void setViewsAttribute(boolean attribute) {
        for (View view : mClickViews) {
            view.setEnabled(attribute);
        }
        mLogin.setText(attribute ? getString(R.string.ac_ui_activity_login_button_login)
                : getString(R.string.ac_account_boot_login_loading));
    }

    private final Observer<Resource<UserInfo>> mPasswordLoginObserver = resource -> {
        // Any non-loading result unlocks the controls before it is handled.
        if (Resource.isLoading(resource.status)) {
            setViewsAttribute(false);
        } else {
            setViewsAttribute(true);
            if (Resource.isSuccessed(resource.status)) {
                // Success without user data is shown as a server error, and the session is not
                // told.
                if (resource.data == null) {
                    toast(R.string.ac_ui_network_status_tips_server_error);
                    return;
                }
                UCLogUtil.i(TAG, "login pass loginComplete");
                uploadStatistics(PowerOnLoginTrace.accountPasswordLoginBtn("success"));
                toast(getString(R.string.ac_account_boot_account_already_login));
                // Publishes success with the user info to the session; whatever observes it
                // finishes the flow.
                mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.success(resource.data));
            } else if (Resource.isError(resource.status)) {
                uploadStatistics(PowerOnLoginTrace.accountPasswordLoginBtn(resource.code + resource.message));
                if (PASSWORD_ERROR_CODE == resource.code) {
                    UCLogUtil.i(TAG, "sPASSWORD_ERROR_CODE#isError");
                    toast(resource.message);
                } else if (LONG_TIME_NO_OPERATION_CODE_1114001 == resource.code || OPERATION_ERROR_CODE_1114002 == resource.code) {
                    UCLogUtil.i(TAG, "LONG_TIME_NO_OPERATION_CODE#isError");
                    // These two codes restart from a fresh registration check, which fetches a new
                    // process token.
                    checkRegister("");
                } else if (resource.code == 1112014) {
                    toast(getString(R.string.ac_account_boot_no_band_phone_tip));
                } else if (resource.code == ERROR_CODE_LOGIN_VERIFY) {
                    // Stores the redirect data so that mVerifyWeb can retry with its login process
                    // token after web verification.
                    mErrorData = resource.data.mSecondRedirectUrlErrorData;
                    mVerifyWebObserver.launchFormVelneVex(requireActivity(), mErrorData.redirectUrl);
                } else {
                    toast(resource.message);
                }
            }
        }
    };


}
