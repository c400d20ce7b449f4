/*
 * Drives the boot-time login by a verification code. On first creation it reads the navigation
 * arguments and requests either a login code or a register code. After a successful send it stores
 * the returned process token, starts a 60-second resend countdown and listens for a code that
 * arrives automatically. A finished code entry or a tap on login submits the code through the
 * fragment-scoped view model, and LiveData observers react to the result: they lock or unlock the
 * clickable views, navigate to set-password screens, or post success or skip into the
 * activity-scoped session view model. Some login errors carry redirect data that launch web or SDK
 * verification, and those callbacks retry the login with a ticket number instead of a code.
 */
package com.platform.usercenter.boot.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import com.platform.usercenter.support.ui.PlatformNavController;
import androidx.navigation.NavDirections;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUICodeInputView;
import com.jalrovik.theme.AttrColorUtil;
import com.jalrovik.view.ViewEffectHelper;
import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.ui.widget.SoftHideKeyBoardUtil;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.observer.ReceiveSmsObserver;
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
import com.platform.usercenter.widget.AccountVerifyCodeInputView;
import com.platform.usercenter.widget.BootAccountLoginHeadView;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.TouchableSpan;

/**
 * 输入验证码登录
 */
@IgnoreTrace
public class BootVerifyCodeLoginFragment extends BaseBootFragment implements View.OnClickListener {

    public static final String TAG = "BootVerifyMainLoginFragment";

    /**
     * Request key that handleVerifyCode registers on the parent fragment manager to receive an
     * automatically captured code.
     */
    private static final String REQUEST_KEY_RECEIVE_RESULT = "result";
    /**
     * Bundle key holding the captured code string; a missing value reads as "" and is passed to
     * the input view as is.
     */
    private static final String BUNDLE_KEY_CODE = "code";
    /**
     * Result key posted with an empty bundle to the parent fragment manager when the user taps the
     * "change" span, just before navigating back.
     */
    public static String CLICK_CHANGE = "click_change";
    /**
     * Total countdown in milliseconds, ticking every 1000 ms; each tick shows whole seconds left,
     * e.g. 42500 ms remaining gives 42500 / 1000 = "42s".
     */
    private static final int RESENG_TOTAL_TIME = 60000;
    /**
     * Channel type passed to both the login-code and register-code send requests.
     */
    private static final String TYPE_SMS = "SMS";

    /**
     * Instance-state key for sendVerifyCodeProcessToken; initView restores the token from it
     * instead of sending a new code.
     */
    private static final String OUT_TMP_PROCESS_TOKEN = "out_tmp_verify_code";
    /**
     * 验证码处理token，每次send 会刷新
     */
    private String sendVerifyCodeProcessToken;

    private BootAccountLoginHeadView mAccountLoginHeadView;
    private AccountVerifyCodeInputView mCodeInputView;
    private COUIButton mBack;
    private COUIButton mLogin;
    private TextView mSendVerifyCode;

    private BootAccountSessionViewModel mSessionViewModel;
    private BootVerifyLoginViewModel mVerifyLoginViewModel;
    private ReceiveSmsObserver mReceiveSmsObserver;
    private VerifyWebObserver mVerifyWebObserver;
    private VerifyWebExtObserver mVerifyWebExtObserver;
    private VerifySDKObserver mVerifySDKObserver;
    private SecondRedirectUrlErrorData mErrorData;
    private LinearLayout mBottomBtnLayout;
    /**
     * Views enabled and disabled together by setViewsAttribute; mBack is in this group, so its
     * disabled state is what verifyCodeLogin and the fragment-result listener read as "a request
     * is in flight".
     */
    private View[] mClickViews;
    /**
     * Used only for delayed runnables (its message callback does nothing); onDestroyView clears it
     * so pending runnables never touch a destroyed head view.
     */
    private WeakHandler<BootVerifyCodeLoginFragment> mViewAvailableWH;
    /**
     * Created in setListener, started by both send observers on success, and cancelled and nulled
     * in onDestroyView.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set from the navigation arguments each time sendVerifyCode runs with arguments present.
     */
    private String mFrom;

    /**
     * Factory used for both view model lookups in onCreate.
     */
    ViewModelProvider.Factory mFactory;

    /**
     * Passed to setBottomBtnExpStyle in initView to style the back and login buttons.
     */
    boolean mIsExp;

    /**
     * Shared by the web and web-ext observers. A "startVerifySys" event hands its process token to
     * the SDK observer and stops there; every other event is acted on only when
     * handleResourceError has set mErrorData, and the views are unlocked first.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = event -> {
        if ("startVerifySys".equals(event.operateValidationMethodType)) {
            String processToken = event.processToken;
            mVerifySDKObserver.launch(processToken, "ONEKEY-LOGIN-SECOND-MOBILE");
            return;
        }
        if (mErrorData != null) {
            setViewsAttribute(true);
            String verifyOperateType = event.verifyOperateType;
            // A close from the page only records a statistic; the user stays on this screen with
            // the views re-enabled.
            if (TextUtils.equals("operate_type_close", verifyOperateType)) {
                UCLogUtil.i(TAG, "H5 callback operate_type_close");
                uploadLoginResultStatistics("H5 callback operate_type_close");
            } else if (TextUtils.equals("needRegister", verifyOperateType)) {
                UCLogUtil.i(TAG, "H5 callback needRegister");
                PlatformNavController navController = findNavController();
                NavDirections action = NavBootDirections.actionGlobalToFragmentBootSetPd(mErrorData.registerProcessToken, "REGISTER_SET_PD", false);
                navController.navigate(action);
            } else {
                // Without a ticket there is nothing to submit. With a ticket the login is retried
                // with the stored login process token and an empty code, so the ticket takes the
                // place of the code.
                if (TextUtils.isEmpty(event.ticketNo)) {
                    UCLogUtil.i(TAG, "H5 callback ticketNo is null");
                    uploadLoginResultStatistics("result is " + verifyOperateType);
                } else {
                    UCLogUtil.i(TAG, "H5 callback to login ");
                    verifyValidateCodeLogin(mErrorData.loginProcessToken, "", event.ticketNo);
                }
            }
        }
    };

    /**
     * SDK result callback: it resubmits the login only when both the ticket and the process token
     * are present, using the login process token from mErrorData and an empty code.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = event -> {
        String ticketNo = event.ticketNo;
        if (ticketNo != null && event.processToken != null) {
            verifyValidateCodeLogin(mErrorData.loginProcessToken, "", ticketNo);
        } else {
            UCLogUtil.i(TAG, "boot code login verify error");
        }
    };
    private final int keyBoardDuration = 280;

    public BootVerifyCodeLoginFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle override calls the tracking injector with the same three labels before
        // delegating to super.
        FragmentInjector.INSTANCE.injectOnCreate("Account","Login","BootVerifyCodeLoginFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The session view model is scoped to the activity, so the user name, country code,
        // keyboard height and process LiveData are shared with the other boot fragments; the
        // verify view model lives only as long as this fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mVerifyLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootVerifyLoginViewModel.class);

        // The SMS, web and web-ext observers are lifecycle observers added here; the SDK observer
        // is only constructed with this fragment and its callback.
        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        getLifecycle().addObserver(mReceiveSmsObserver);

        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebObserver);

        mVerifyWebExtObserver = new VerifyWebExtObserver(this, mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebExtObserver);

        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);

        // Page-view statistic, recorded once per fragment creation.
        uploadStatistics(PowerOnLoginTrace.verifyLoginPage());
        mViewAvailableWH = WeakHandlerHelper.getWeakHandler(this, (message, fragment) -> {
        });
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account","Login","BootVerifyCodeLoginFragment");
        return inflater.inflate(R.layout.fragment_boot_verify_code, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account","Login","BootVerifyCodeLoginFragment");
        // Cancelling the timer stops onTick and onFinish from writing to views that no longer
        // exist; removing the handler's callbacks drops pending startPostDelayed runnables for the
        // same reason.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mViewAvailableWH != null) {
            mViewAvailableWH.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved only after a send has produced a token, so an empty input view is not saved with a
        // stale value.
        if (sendVerifyCodeProcessToken != null) {
            outState.putString(OUT_TMP_PROCESS_TOKEN, sendVerifyCodeProcessToken);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(final @NonNull View view, final @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account","Login","BootVerifyCodeLoginFragment");
        super.onViewCreated(view, savedInstanceState);
        // initView runs before setListener, yet the send started inside initView is delivered
        // through LiveData only once the view lifecycle is at least started, and by then
        // setListener has created the timer that the observer starts.
        initView(view, savedInstanceState);
        setListener();
    }

    /**
     * On success: focus the input, start the countdown, keep the next process token for
     * verification, and start listening for the code of the reported length. Loading states are
     * ignored; errors show the message and record code plus message.
     */
    private final Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> mSendVerifyLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && null != resource.data) {
            mCodeInputView.getEtFocus();
            mCountDownTimer.start();
            sendVerifyCodeProcessToken = resource.data.getNextProcessToken();
            handleVerifyCode(resource.data.getCodeLength());

            if (PatternUtils.isMobileNum(mSessionViewModel.mUserName)) {
                toast(R.string.half_screen_receive_sms_auto_login);
            }
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            uploadLoginResultStatistics(resource.code + resource.message);
        }
    };

    /**
     * The listener is registered on the parent fragment manager under one key, so each successful
     * send replaces the previous listener. Codes that arrive while mBack is disabled (a
     * verification in progress) are dropped, not typed in.
     */
    private void handleVerifyCode(int codeLength) {
        getParentFragmentManager().setFragmentResultListener(REQUEST_KEY_RECEIVE_RESULT, this, (requestKey, bundle) -> {
            if (!mBack.isEnabled()) {
                return;
            }
            String code = bundle.getString(BUNDLE_KEY_CODE, "");
            mCodeInputView.setPhoneCode(code);
        });
        // The email flag goes to the SMS observer together with the expected code length.
        boolean isEmail = PatternUtils.matchEmailSimple(mSessionViewModel.mUserName);
        mReceiveSmsObserver.launch(codeLength, isEmail);
    }

    private void initView(View view, @Nullable Bundle savedInstanceState) {
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        TextView mPasswordLogin = view.findViewById(R.id.tv_password_login);
        TextView explainTv = view.findViewById(R.id.explain_tv);
        TextView autoExplain = view.findViewById(R.id.auto_explain);
        mCodeInputView = view.findViewById(R.id.verify_code_input_view);
        mBack = view.findViewById(R.id.btn_back);
        mLogin = view.findViewById(R.id.btn_login);
        setBottomBtnExpStyle(mIsExp, mLogin, mBack);
        mBottomBtnLayout = view.findViewById(R.id.bottomBtn_layout);
        mSendVerifyCode = view.findViewById(R.id.send_verify_code_tv);

        // The title's right text, password login, back and the code input are locked and unlocked
        // as one group; login and resend are handled separately in setViewsAttribute.
        mClickViews = new View[]{mAccountLoginHeadView.getRightTextView(), mPasswordLogin, mBack, mCodeInputView};

        // The explanation is first laid out on one line; the posted check runs after layout and,
        // if the text wrapped, rebuilds it with a line break before the number so the number is
        // not split across lines.
        setVerifyCodeExplain(explainTv, false);
        explainTv.post(() -> {
            if (explainTv.getLineCount() > 1) {
                setVerifyCodeExplain(explainTv, true);
            }
        });


        mBack.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);
        mAccountLoginHeadView.setTitle(AcTitleUtil.getBrandTitle(requireContext(), 1, getString(R.string.ac_account_boot_login_account)));
        ViewEffectHelper.apply(mSendVerifyCode);
        ViewEffectHelper.apply(mPasswordLogin);
        mSendVerifyCode.setOnClickListener(this);
        mPasswordLogin.setOnClickListener(this);

        // The login button stays disabled until verifyCodeLogin runs, which enables it at the
        // start of every attempt.
        mLogin.setEnabled(false);

        // The auto-fill hint is hidden for email user names and shown otherwise.
        boolean isEmail = PatternUtils.matchEmailSimple(mSessionViewModel.mUserName);
        if (isEmail) {
            autoExplain.setVisibility(View.GONE);
        } else {
            autoExplain.setVisibility(View.VISIBLE);
        }

        mCodeInputView.getEtFocus();

        // The listener is attached to the activity, so the isAdded guard keeps it from touching
        // this fragment once it is detached. The bottom buttons are hidden while the keyboard
        // shows, and the height is stored in the shared session.
        SoftHideKeyBoardUtil.assistActivity(requireActivity()).setKeyBoardChangeListener(new SoftHideKeyBoardUtil.OnKeyBoardChangeListener() {
            @Override
            public void keyboardShow(boolean isShowing, int keyboardHeight, int top, int layoutTopDiff) {
                if (!isAdded()) {
                    return;
                }
                mSessionViewModel.mKeyBoardHeight = keyboardHeight;
                if (isShowing) {
                    mBottomBtnLayout.setVisibility(View.GONE);
                } else {
                    mBottomBtnLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only a fresh creation sends a code. After recreation the saved token is restored (""
        // when none was saved) and no code is sent.
        if (savedInstanceState == null) {
            sendVerifyCode();
        } else {
            sendVerifyCodeProcessToken = savedInstanceState.getString(OUT_TMP_PROCESS_TOKEN, "");
        }
    }

    /**
     * Builds the explanation sentence with the masked number and a clickable "change" word. Spans
     * are placed by searching the finished text; tapping the word posts CLICK_CHANGE, goes back
     * and records a statistic.
     */
    private void setVerifyCodeExplain(TextView textView, boolean add) {
        if (getContext() == null) {
            return;
        }
        // Email user names are shown as they are; anything else is joined with the country calling
        // code.
        String showNumber = showNumber(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode);
        String second = getString(R.string.ac_account_boot_send_change);
        String text;
        // With add set, the "\n" is prepended to the number argument, so the number starts a new
        // line while the search below still finds the number alone.
        if (add) {
            text = getString(R.string.ac_account_boot_send_code_explain, "\n" + showNumber, second);
        } else {
            text = getString(R.string.ac_account_boot_send_code_explain, showNumber, second);
        }

        SpannableString spannableString = new SpannableString(text);
        int mClickableSpansColor = AttrColorUtil.getAttrColor(requireActivity(), R.attr.couiColorPrimaryText);
        TouchableSpan touchableSpan = new TouchableSpan(mClickableSpansColor, ContextCompat.getColor(requireActivity(), R.color.color_white_30)) {

            @Override
            public void onNoDoubleClick(View v) {
                getParentFragmentManager().setFragmentResult(CLICK_CHANGE, Bundle.EMPTY);
                getActivity().onBackPressed();
                uploadStatistics(PowerOnLoginTrace.verifyLoginChangeBtn());
            }
        };
        // The clickable and bold spans cover the last occurrence of the "change" word in the
        // formatted text.
        int length = second.length();
        int startIndex = text.lastIndexOf(second);
        spannableString.setSpan(touchableSpan, startIndex, (startIndex + length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, (startIndex + length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The number is also located by its last occurrence; in the wrapped version it lies after
        // the newline, so the newline gets no color.
        int start = text.lastIndexOf(showNumber);
        int showNumberLength = showNumber.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.TextColorBlack));
        spannableString.setSpan(foregroundColorSpan, start, start + showNumberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + showNumberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps a tap from leaving a colored block;
        // LinkTouchMovementMethod routes touches to the TouchableSpan.
        textView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        textView.setText(spannableString);
        textView.setMovementMethod(new LinkTouchMovementMethod());

    }

    private void setListener() {
        // Typing disables login; a completed code submits right away through verifyCodeLogin, the
        // same path as tapping login.
        mCodeInputView.setOnInputListener(new COUICodeInputView.OnInputListener() {
            @Override
            public void onInput() {
                mLogin.setEnabled(false);
            }

            @Override
            public void onSuccess(String phoneCode) {
                verifyCodeLogin();
            }
        });
        mCountDownTimer = new CountDownTimer(RESENG_TOTAL_TIME, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Disabling resend on every tick keeps it unusable for the whole countdown;
                // setViewsAttribute relies on the label not matching the resend text during this
                // time.
                mSendVerifyCode.setEnabled(false);
                mSendVerifyCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // At the end the resend label and enabled state are restored; this text match is
                // what lets setViewsAttribute toggle resend afterwards.
                reSetSendVerifyCodeView();
            }
        };
    }

    private String showNumber(String userName, String countryCode) {
        String showNumber;
        if (PatternUtils.matchEmailSimple(userName)) {
            showNumber = userName;

        } else {
            showNumber = AccountUtil.joinMobileCountryCallingCode(userName, countryCode);
        }
        return showNumber;
    }

    private void reSetSendVerifyCodeView() {
        mSendVerifyCode.setEnabled(true);
        mSendVerifyCode.setText(getString(R.string.ac_ui_activity_register_button_resend));
    }

    /**
     * Observed with the view lifecycle owner, so results stop arriving once the view is destroyed.
     */
    private void sendRegisterVerifyCode(String processToken) {
        mVerifyLoginViewModel.sendRegisterVerifyCode(processToken, TYPE_SMS).observe(getViewLifecycleOwner(), mSendRegisterVerifyCodeObserver);
    }

    /**
     * Chooses what to send from the "from" argument: "verify_code_auto_login" requests a login
     * code and "verify_code_auto_register" requests a register code. Missing arguments or any
     * other value send nothing. Both branches schedule the title's right button to be re-enabled
     * after 3 s.
     */
    private void sendVerifyCode() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        BootVerifyCodeLoginFragmentArgs verifyCodeLoginFragmentArgs = BootVerifyCodeLoginFragmentArgs.fromBundle(arguments);
        mFrom = verifyCodeLoginFragmentArgs.getFrom();
        if (TextUtils.equals("verify_code_auto_login", mFrom)) {
            startPostDelayed();
            String processToken = verifyCodeLoginFragmentArgs.getProcessToken();
            sendVerifyLoginCode(processToken);
        } else if (TextUtils.equals("verify_code_auto_register", mFrom)) {
            startPostDelayed();
            String processToken = verifyCodeLoginFragmentArgs.getProcessToken();
            //注册登录
            sendRegisterVerifyCode(processToken);
        }
    }

    /**
     * Results go to mSendVerifyLoginObserver, which stores the next process token used for
     * verification.
     */
    private void sendVerifyLoginCode(String processToken) {
        mVerifyLoginViewModel.sendVerifyLoginCode(processToken, TYPE_SMS).observe(getViewLifecycleOwner(), mSendVerifyLoginObserver);
    }


    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view id; tv_right is the title's right text, whose skip posts a
        // skip result into the shared process LiveData.
        if (view.getId() == R.id.btn_back) {
            uploadStatistics(PowerOnLoginTrace.verifyLoginReturnBtn());
            getActivity().onBackPressed();
            return;
        }
        if (view.getId() == R.id.tv_right) {
            uploadStatistics(PowerOnLoginTrace.verifyLoginSkipBtn());
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
            return;
        }
        if (view.getId() == R.id.tv_password_login) {
            uploadStatistics(PowerOnLoginTrace.verifyLoginAccountPasswordBtn());
            findNavController().navigate(R.id.action_to_fragment_boot_password_login);
            return;
        }
        if (view.getId() == R.id.send_verify_code_tv) {
            // Resend needs a network connection; the input is cleared before a new code is
            // requested so an old code cannot be submitted with the new token.
            if (!NetInfoHelper.isConnectNet(getContext())) {
                showNoNetworkToast(mLogin);
                return;
            }
            uploadStatistics(PowerOnLoginTrace.verifyLoginReacquireBtn());
            mCodeInputView.clearAll();
            sendVerifyCode();
            return;
        }
        if (view.getId() == R.id.btn_login) {
            verifyCodeLogin();
        }
    }

    /**
     * Each guard returns quietly. There is no submission without a network connection, while mBack
     * is disabled (a request is already running, so repeats are dropped), before any send has
     * produced a token, or without arguments. The "from" argument picks between login verification
     * (code plus empty ticket) and register verification.
     */
    private void verifyCodeLogin() {
        mLogin.setEnabled(true);
        if (!NetInfoHelper.isConnectNet(getContext())) {
            showNoNetworkToast(mLogin);
            return;
        }
        if (!mBack.isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(sendVerifyCodeProcessToken)) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        BootVerifyCodeLoginFragmentArgs verifyCodeLoginFragmentArgs = BootVerifyCodeLoginFragmentArgs.fromBundle(arguments);
        String from = verifyCodeLoginFragmentArgs.getFrom();
        if (TextUtils.equals("verify_code_auto_login", from)) {
            startPostDelayed();
            verifyValidateCodeLogin(sendVerifyCodeProcessToken, mCodeInputView.getPhoneCode(), "");
        } else if (TextUtils.equals("verify_code_auto_register", from)) {
            startPostDelayed();
            verifyRegisterVerifyCode(sendVerifyCodeProcessToken, mCodeInputView.getPhoneCode());
        }
    }

    /**
     * Observed with the fragment itself as owner, unlike the send requests, which use the view
     * lifecycle.
     */
    private void verifyRegisterVerifyCode(String processToken, String verifyCode) {
        mVerifyLoginViewModel.verifyRegisterVerifyCode(processToken, verifyCode).observe(this, mVerifyRegisterVerifyCodeObserver);
    }

    /**
     * Same handling as the login-code send: on success store the next token, start the countdown
     * and listen for the code; errors record statistics and show the message.
     */
    private final Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> mSendRegisterVerifyCodeObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && null != resource.data) {
            mCodeInputView.getEtFocus();
            mCountDownTimer.start();
            sendVerifyCodeProcessToken = resource.data.getNextProcessToken();
            handleVerifyCode(resource.data.getCodeLength());

            if (PatternUtils.isMobileNum(mSessionViewModel.mUserName)) {
                toast(R.string.half_screen_receive_sms_auto_login);
            }
        } else if (Resource.isError(resource.status)) {
            uploadLoginResultStatistics(resource.code + resource.message);
            toast(resource.message);
        }
    };

    /**
     * Loading locks the views. Success moves to the set-password screen with the next token and
     * the flag set to true. An error unlocks the views, clears the code and shows the message.
     */
    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> mVerifyRegisterVerifyCodeObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            uploadLoginResultStatistics("loading");
            setViewsAttribute(false);
        } else if (Resource.isSuccessed(resource.status) && null != resource.data) {
            String nextProcessToken = resource.data.getNextProcessToken();
            PlatformNavController navController = findNavController();
            NavDirections action = NavBootDirections.actionGlobalToFragmentBootSetPd(nextProcessToken, "REGISTER_SET_PD", true);
            navController.navigate(action);
        } else if (Resource.isError(resource.status)) {
            setViewsAttribute(true);
            mCodeInputView.clearAll();
            uploadLoginResultStatistics(resource.code + resource.message);
            toast(resource.message);
        }
    };

    /**
     * Shared by code entry (code, empty ticket) and by the web and SDK callbacks (empty code,
     * ticket). The request waits for the environment info LiveData, and every emission issues a
     * new login request carrying that info as a string.
     */
    private void verifyValidateCodeLogin(String processToken, String verifyCode, String ticketNo) {
        uploadLoginResultStatistics("loading");
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParam);
            mVerifyLoginViewModel.verifyValidateCodeLogin(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode, processToken,
                    verifyCode, ticketNo, envInfo.toString()).observe(this, mVerifyValidateCodeLoginObserver);
        });
    }

    /**
     * Loading locks the views; any other status unlocks them first. Success hides the keyboard and
     * posts the UserInfo to the shared process LiveData; errors go to handleResourceError.
     */
    private final Observer<Resource<UserInfo>> mVerifyValidateCodeLoginObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            setViewsAttribute(false);
        } else {
            setViewsAttribute(true);
            if (Resource.isSuccessed(resource.status) && null != resource.data) {
                UCLogUtil.i(TAG, "mVerifyValidateCodeLoginObserver#isSuccessed");
                uploadLoginResultStatistics("success");
                toast(getString(R.string.ac_account_boot_account_already_login));
                KeyboardUtils.hideSoftInput(requireActivity());
                mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.success(resource.data));
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.i(TAG, "mVerifyValidateCodeLoginObserver#isError");
                handleResourceError(resource);
            }
        }
    };

    /**
     * The resend label is toggled only while it shows the resend text, so a running countdown
     * stays disabled when the views are unlocked. The login button changes only its text, not its
     * enabled state.
     */
    private void setViewsAttribute(boolean attribute) {
        for (View view : mClickViews) {
            view.setEnabled(attribute);
        }
        if (mSendVerifyCode.getText().toString().equals(getString(R.string.ac_ui_activity_register_button_resend))) {
            mSendVerifyCode.setEnabled(attribute);
        }
        String text = attribute ? getString(R.string.ac_ui_activity_login_button_login) : getString(R.string.ac_account_boot_login_loading);
        mLogin.setText(text);
    }

    /**
     * The order matters: 11204 is handled before the null-data check, and the three redirect codes
     * are reached only when data is present. Codes 1116001 and 1112007 store mErrorData, which
     * mVerifyWeb and mVerifySDK need later, and open its redirect URL. Code 1112006 goes to the
     * set-password screen with its login token. All other errors clear the input and show the
     * message.
     */
    private void handleResourceError(Resource<UserInfo> resource) {
        String message = resource.message;
        uploadLoginResultStatistics(resource.code + resource.message);
        if (resource.code == 11204) {
            toast(message);
            mCodeInputView.clearAll();
            return;
        }
        if (resource.data == null) {
            mCodeInputView.clearAll();
            toast(message);
            return;
        }
        if (resource.code == 1116001) {
            mErrorData = resource.data.mSecondRedirectUrlErrorData;
            mVerifyWebObserver.launchFormVelneVex(requireActivity(), mErrorData.redirectUrl);
        } else if (resource.code == 1112007) {
            mErrorData = resource.data.mSecondRedirectUrlErrorData;
            String url = mErrorData.redirectUrl;
            mVerifyWebExtObserver.launchFromVelneVex(requireActivity(), url);
        } else if (resource.code == 1112006) {
            UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
            PlatformNavController navController = findNavController();
            NavDirections action = NavBootDirections.actionGlobalToFragmentBootSetPd(resource.data.mSecondRedirectUrlErrorData.loginProcessToken, "NO_PASS_LOGIN_SET_PD", false);
            navController.navigate(action);
        } else {
            mCodeInputView.clearAll();
            toast(message);
        }
    }

    /**
     * Every login outcome, including "loading" and code plus message, is recorded under the same
     * login-button trace.
     */
    private void uploadLoginResultStatistics(String result) {
        uploadStatistics(PowerOnLoginTrace.verifyLoginLoginBtn(result));
    }

    // 延迟后重新启用标题栏右侧按钮
    private void startPostDelayed() {
        // Each send and each submit schedules another runnable; all pending ones are removed in
        // onDestroyView.
        mViewAvailableWH.postDelayed(() -> mAccountLoginHeadView.getRightTextView().setEnabled(true), 3000L);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account","Login","BootVerifyCodeLoginFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account","Login","BootVerifyCodeLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account","Login","BootVerifyCodeLoginFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account","Login","BootVerifyCodeLoginFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account","Login","BootVerifyCodeLoginFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account","Login","BootVerifyCodeLoginFragment");
        super.onStop();
    }
}
