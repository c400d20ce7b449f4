/*
 * Shows a bottom-sheet dialog where the user enters a verification code sent by SMS or voice call,
 * then submits it to a login, registration, third-party bind or account-upgrade flow. The flow is
 * chosen by the nextStep argument, by whether a third-party token was passed, and by the session's
 * upgrade flag. The activity-scoped SessionViewModel and OneKeyViewModel carry the process token,
 * user name, country code and completion signals shared with the other half-screen pages. Sending
 * goes through sendCode to a send observer that hands the new process token to handleVerifyCode.
 * Submitting goes through verifyCodeResult to a verify observer, whose errors can open web, slider
 * or unfreeze checks; those report back through mVerifyWeb or mVerifySDK and often call
 * verifyCodeResult again with a ticket. initView runs from onCreateDialog, after onCreate has
 * built the view models and observers it reads.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.jalrovik.theme.AttrColorUtil;
import com.jalrovik.view.ViewEffectHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.support.widget.GetVoiceCodeTextView;
import com.platform.account.base.widget.SuitableFontTextView;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterCodeData;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.ThirdAccountBindLoginResponse;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.observer.H5SmsUpLoginObserver;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragmentDirections;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.VoiceCodeConfigManager;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.VerificationCodeInputView;
import com.platform.usercenter.widget.VerifyCodeCounterView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 接收到验证码后的输入框
 */
@VisitPage(pid = "HalfLoginInputCodFragment")
@IgnoreTrace
public class HalfLoginInputCodFragment extends BaseInjectDialogFragment implements View.OnClickListener {
    private static final String TAG = HalfLoginInputCodFragment.class.getSimpleName();
    /**
     * Request key of the parent fragment-manager result that delivers an auto-read code; receiving
     * it sets mIsReceiveSms and fills the input.
     */
    private static final String RESULT = "result";
    /**
     * Stored as the tag of the submit button by onClick and initView; handleVerifyCode reads the
     * tag back to pick the SMS or the voice countdown.
     */
    private static final String TYPE_SMS = "SMS";
    private static final String TYPE_VOICE = "VOICE";
    /**
     * Result value uploaded in traces while a send or verify request is still loading.
     */
    private static final String TRACE_LOADING = "loading";
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    ARouter mRouter;
    /**
     * When false, the voice-code link stays invisible after the SMS countdown ends, whatever the
     * country.
     */
    boolean mIsExp;
    @Inject
    @Named("Static")
    String mStaticUrl;
    /**
     * Set only by the help icon, so the GetUrl observer opens the web page once per tap;
     * compareAndSet clears it, so a replayed or repeated LiveData value does not reopen the page.
     */
    private final AtomicBoolean mBusinessTypePending = new AtomicBoolean(false);
    /**
     * Always "B", set in onCreateDialog and reported by the page-view trace in onResume.
     */
    private String mPagePattern;
    private SessionViewModel mSessionViewModel;
    private RegisterViewModel mRegisterViewModel;
    private LoginViewModel mLoginViewModel;
    private VerifySDKObserver mVerifySDKObserver;
    private ThirdAccountViewModel mThirdAccountViewModel;
    private OneKeyViewModel mOneKeyViewModel;
    private GetUrlViewModel mGetUrlViewModel;
    private VerifyViewModel mVerifyViewModel;
    /**
     * Non-empty switches the dialog into bind mode: bind title, bind button labels, scene "bind"
     * and the third-party branch of sendCode.
     */
    private String mThirdToken;
    /**
     * Builds the bottom-sheet dialog and owns its content view; also asked to recompute the panel
     * height on configuration changes.
     */
    private BottomDialogType wrapper;
    private GetVoiceCodeTextView tvVoiceCode;
    private VerificationCodeInputView mVerifyCodeEditText;
    private VerifyCodeCounterView mCounterView;
    private COUIButton tvOneKeyLogin;
    /**
     * The nextStep navigation argument; sendCode, verifyCodeResult, getScene and the observers
     * branch on its string values.
     */
    private String mCurStep;
    /**
     * Expected number of code characters from the arguments; sizes the input, is passed to the SMS
     * reader and gates auto-submit.
     */
    private int mCodeLength;
    /**
     * Becomes true once a code arrives through the RESULT listener and is never reset here; it
     * enables auto-submit and is reported as "1" by getAutomatic.
     */
    private boolean mIsReceiveSms;
    private ReceiveSmsObserver mReceiveSmsObserver;
    /**
     * Process token given to the next verify call; it starts as the session token and is replaced
     * by send results, by verifyCodeResult and, after a register verify error, by the session
     * token again.
     */
    private String mTempToken;
    /**
     * Passed to H5SmsUpLoginObserver; only a "needRegister" result acts, closing the dialog and
     * navigating to the birthday/password step with the result's register process token. Any other
     * result is ignored here.
     */
    private final Callback<H5SmsUpLoginResult> h5SmsUpLoginResultCallback = result -> {
        if ("needRegister".equals(result.getVerifyOperateType())) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            HalfLoginInputCodFragmentDirections.ActionFragmentLoginSetPdBirthday action = HalfLoginInputCodFragmentDirections.actionFragmentLoginSetPdBirthday("one_key_login_register", result.getRegisterProcessToken(), "one_key_login", true);
            findNavController().navigate(action);
        }
    };
    /**
     * Created lazily when a send error passes H5SmsUpLoginObserver.checkCode; while non-null,
     * mVerifyWeb and mVerifySDK forward their events to it. sendCode clears it for non-third
     * flows.
     */
    private H5SmsUpLoginObserver mH5SmsUpLoginObserver;
    private UnfreezeLoginObserver mUnfreezeLoginObserver;
    /**
     * Redirect data kept from the last error that opened a web verification; mVerifyWeb later
     * reads its registerProcessToken or loginProcessToken to continue.
     */
    private SecondRedirectUrlErrorData mErrorData;
    private VerifyWebObserver mVerifyWebObserver;
    private VerifyWebExtObserver mVerifyWebExtObserver;

    /**
     * Handles only the back key's ACTION_UP: it arranges the cancel report through dismissAfter
     * before dismissing, so the dismiss listener sees the flag. Key-down and other keys return
     * false and fall through to the dialog.
     */
    private void backListener(Dialog dialog, boolean cancelable) {
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if ((event.getAction()) == KeyEvent.ACTION_UP
                    && (keyCode == KeyEvent.KEYCODE_BACK)) {
                dismissAfter(cancelable);
                dialog.dismiss();
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Gathers environment data asynchronously first and only then calls bindLogin with its string
     * form; the outcome arrives in bindLoginObserver.
     */
    private void bindLogin(String loginPorcessToken, String ticketNo) {
        // 先进行env环境检测
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envData -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envData);
            mThirdAccountViewModel.bindLogin(false, loginPorcessToken, ticketNo, envInfo.toString()).observe(this, bindLoginObserver);
        });
    }

    /**
     * Publishes the flag to mClose. When false, which comes from the header's left button or from
     * back on a non-bottom-sheet dialog, it also asks the parent to refresh the half-login status.
     */
    private void cancel(boolean cancelOneKey) {
        mOneKeyViewModel.mClose.setValue(cancelOneKey);

        if (!cancelOneKey) {
            // getParentFragmentManager throws once the fragment is detached, so the refresh is
            // skipped if the dismiss happens after detaching.
            if (isAdded()) {
                getParentFragmentManager().setFragmentResult("refresh_half_login_status", Bundle.EMPTY);
            }
        }

        // The cancel trace is uploaded in both cases, with the scene and auto-read flag at the
        // moment of dismissal.
        upload(LoginHalfTrace.verifyCodeCancelBtn(getAutomatic(mIsReceiveSms), getScene()));
    }

    /**
     * Replaces the dialog's dismiss listener so the following dismiss() calls cancel with this
     * flag; it must run before dismiss(). Paths that dismiss before navigating don't call it, so
     * they report no cancel.
     */
    private void dismissAfter(boolean isClickBack) {
        final Dialog d = getDialog();
        if (d != null) {
            d.setOnDismissListener(dialog -> cancel(isClickBack));
        }
    }

    /**
     * Request code 10001 matches the router navigations started from checkLoginCodeObserver and
     * bindLoginObserver.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 第三方登录返回
        if (10001 == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            String keyRegisterStatus = data.getStringExtra("key_register_status");
            // Only a "third_need_register" status acts: the dialog closes and navigation goes to
            // the birthday/password step with the returned processToken. Other statuses are
            // ignored.
            if ("third_need_register".equalsIgnoreCase(keyRegisterStatus)) {
                String processToken = data.getStringExtra("processToken");
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                HalfLoginInputCodFragmentDirections.ActionFragmentLoginSetPdBirthday action = HalfLoginInputCodFragmentDirections.actionFragmentLoginSetPdBirthday("third_party_login", processToken, "one_key_login_register", false);
                findNavController().navigate(action);
            }
        }
    }

    private String getTitle() {
        String title;
        if (isThirdToken()) {
            title = getString(R.string.third_login_account_binding);
        } else {
            title = getString(R.string.ac_ui_mul_choose_account_login);
        }
        return title;
    }

    /**
     * Scene label for traces. Example: no third token and mCurStep "verify_code_auto_register"
     * falls past both login checks and gives "register"; a non-empty third token gives "bind"
     * whatever the step.
     */
    private String getScene() {
        if (isThirdToken()) {
            return "bind";
        } else {
            if ("no_pass_login".equals(mCurStep)
                    || "verify_code_auto_login".equals(mCurStep)) {
                return "login";
            }

            return "register";
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The type tag is set before sending so that handleVerifyCode, run when the send succeeds,
        // starts the countdown that matches the channel used.
        if (id == R.id.tvVoiceCode) {
            tvOneKeyLogin.setTag(TYPE_VOICE);
            sendCode(TYPE_VOICE);
        } else if (id == R.id.verify_code_counter) {
            tvOneKeyLogin.setTag(TYPE_SMS);
            sendCode(TYPE_SMS);
        } else if (id == R.id.tvNoReceiveCode) {
            Intent intent = new Intent(requireActivity(), UcLoadingWebActivity.class);
            String languageTag = UCDeviceInfoUtil.getLanguageTag();
            String lagTxt;
            // The big-font parameter is added only for the zh-CN language tag; every other
            // language gets no suffix.
            if ("zh-CN".equalsIgnoreCase(languageTag)) {
                lagTxt = "&isbigfont=true";
            } else {
                lagTxt = "";
            }
            String url = UcConfigManager.getInstance().getValue("guidePhoneUrl", "https://muc.usercenter.example/html/guidePhone.html?isTranslucentBar=false", String.class);
            if (!TextUtils.isEmpty(url)) {
                // If the configured URL already has a query, the suffix is appended directly;
                // otherwise "?1=1" starts one so "&isbigfont=true" has a query to join.
                if (url.contains("?")) {
                    intent.putExtra("extra_url", url + lagTxt);
                } else {
                    intent.putExtra("extra_url", url + "?1=1" + lagTxt);
                }
            } else {
                // Fallback when the config value is empty: the static base plus the guide path,
                // which already carries a query, so the suffix is appended directly.
                url = mStaticUrl + "html/guidePhone.html?isTranslucentBar=false";
                intent.putExtra("extra_url", url + lagTxt);
            }
            intent.putExtra("extra_head_view_title",
                    getString(R.string.ac_ui_safe_verification_send_verification_mobile_code_error_title));
            intent.putExtra("is_panel", true);
            IPCInjector.injectStartActivity(this, intent, "Account", "Login", "HalfLoginInputCodFragment", "startActivity", false);
            // The not-received trace is uploaded after the help page is launched.
            upload(LoginHalfTrace.verifyCodeNotReceiveBtn(getAutomatic(mIsReceiveSms), getScene()));
        } else if (id == R.id.tvOnekeyLogin) {
            // Manual submit uses the current mTempToken and no ticket; verifyCodeResult returns at
            // once if the input is empty.
            verifyCodeResult(mTempToken, "");
        } else if (id == R.id.iBtnClose) {
            // The close icon reports cancel(true), unlike the header's left button, which reports
            // cancel(false).
            dismissAfter(true);
            requireDialog().dismiss();
        }

    }

    /**
     * Masks the account and wraps it for RTL, formats it into the hint, then colours and bolds the
     * masked part. If indexOf cannot find it (-1), setSpan throws and the catch shows the unstyled
     * hint instead.
     */
    private void handleTextHint(String userName, SuitableFontTextView tvMessage) {
        String maskNum = MaskUtil.maskMobile(userName);
        maskNum = AccountUtil.rtlString(maskNum);

        String tempMessage = getString(R.string.half_screen_sms_send_to, maskNum);
        try {
            int mobileLength = maskNum.length();
            int mobileStartIndex = tempMessage.indexOf(maskNum);
            SpannableString highLightMessage = new SpannableString(tempMessage);
            highLightMessage.setSpan(new ForegroundColorSpan
                            (getResources().getColor(R.color.account_color_D9000000)),
                    mobileStartIndex, mobileStartIndex + mobileLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            highLightMessage.setSpan(
                    new TypefaceSpan("sans-serif-medium"), mobileStartIndex,
                    mobileStartIndex + mobileLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessage.setText(highLightMessage);

        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            tvMessage.setText(tempMessage);
        }
    }

    /**
     * Called on every successful send. It records the send trace and stores the returned process
     * token for the next verify. The button tag chosen before the send decides the timer: SMS
     * relaunches the SMS reader with the new length and restarts the resend counter, and voice
     * starts the voice view's own countdown with 60.
     */
    private void handleVerifyCode(int length, String loginPorcessToken) {
        upload(LoginHalfTrace.verifyCodeBtn("success", getAutomatic(mIsReceiveSms), getScene()));
        mTempToken = loginPorcessToken;
        String verifyType = (String) tvOneKeyLogin.getTag();

        if (TextUtils.equals(verifyType, TYPE_SMS)) {
            // Email accounts are detected from the session user name and passed to the SMS reader
            // along with the code length.
            boolean isEmail = PatternUtils.matchEmailSimple(mSessionViewModel.mUserName);
            mReceiveSmsObserver.launch(length, isEmail);
            mCounterView.startTimer();
        } else {
            tvVoiceCode.startTimer(60);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the bottom sheet's height so the panel fits the new orientation or screen
        // size.
        wrapper.reSetPanelHeight();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle override calls the tracking injector before super, with the same page
        // identifiers.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfLoginInputCodFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Fragment-scoped, so help-page URL requests live and die with this dialog.
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);

        mGetUrlViewModel.mGetUrl.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                if (mBusinessTypePending.compareAndSet(true, false)) {
                    try {
                        // Resolves the core provider through the router path and opens the
                        // returned URL in its web-ext page; any exception is swallowed, leaving
                        // the dialog as it was.
                        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                        Object navigationResult = postcard.navigation();
                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfLoginInputCodFragment", false);
                        IAccountCoreProvider provider = (IAccountCoreProvider) navigationResult;
                        if (provider != null) {
                            provider.startWebExtActivity(requireContext(), resource.data.getRequestUrl(), true);
                            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "HalfLoginInputCodFragment",
                                    "IAccountCoreProvider", "startWebExtActivity", false);
                        }
                    } catch (Exception e) {
                        // 打开页面失败时不做处理
                    }
                }
            } else if (Resource.isError(resource.status)) {
                // URL errors are toasted even when no help tap is pending.
                toast(resource.message);
            }
        });

        // Session and one-key state are activity-scoped so they are shared with the other
        // half-screen pages; the four view models after them are scoped to this dialog.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        mThirdAccountViewModel = ViewModelProviders.of(this, mFactory).get(ThirdAccountViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        //请求voice_code
        mRegisterViewModel.getSupportVoiceCountryCode().observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                UCSPHelper.putSupportVoiceCodeCountries(requireContext(), JsonUtils.toJson(resource.data));
            }
        });

        // Created here and added to the lifecycle below; initView and handleVerifyCode launch it
        // with the code length.
        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        // 一键注册流程 登录用户无密码跳转
        // 无密码设置密码
        getChildFragmentManager().setFragmentResultListener(
                "H5_GOTO_NO_PASSWORD_KEY", this, (requestKey, result) -> {
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    String userName = result.getString("USER_NAME", "");
                    String avatarUrl = result.getString("AVATAR_URL", "");
                    HalfAccountSetPasswordFragmentDirections.ActionGlobalToHalfAccountSetPasswordFragment action = HalfAccountSetPasswordFragmentDirections.actionGlobalToHalfAccountSetPasswordFragment(userName, avatarUrl);
                    findNavController().navigate(action);
                });

        // 一键登录 走注册流程
        getParentFragmentManager().setFragmentResultListener(
                "H5_NEW_REGISTER_KEY", this, (requestKey, result) -> {
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    String key = result.getString("key_next_process_token");
                    HalfLoginInputCodFragmentDirections.ActionFragmentLoginSetPdBirthday action = HalfLoginInputCodFragmentDirections.actionFragmentLoginSetPdBirthday("one_key_register", key, "one_key_register", true);
                    findNavController().navigate(action);
                });

        // 协议开户 二维验证
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        // 站点 webext
        mVerifyWebExtObserver = new VerifyWebExtObserver(this, mVerifyWeb);
        // 图形 滑动验证
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        // These three observers follow the fragment lifecycle; the SDK observer is only built from
        // this fragment and not added here.
        getLifecycle().addObserver(mReceiveSmsObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        getLifecycle().addObserver(mVerifyWebExtObserver);

        mUnfreezeLoginObserver = new UnfreezeLoginObserver(this);
        // Handles the account-upgrade path for sendCode, verifyCodeResult and mVerifyWeb; it
        // shares the session view model and reuses the web observer for its own redirects.
        mUpgradeObserver = new UpgradeObserver(this, mSessionViewModel,
                ViewModelProviders.of(this, mFactory).get(UpgradeViewModel.class), mVerifyWebObserver);
        getLifecycle().addObserver(mUpgradeObserver);

        // 二次校验弹窗提示
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY", this,
                (requestKey, result) -> mVerifyWebObserver.launch(requireContext(), result.getString("URL_KEY"), true));
    }

    /**
     * The content view comes from the wrapper rather than onCreateView, so initView is called
     * here, right after the layout is inflated into the dialog.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        wrapper = new BottomDialogType();
        mPagePattern = "B";
        final Dialog dialog = wrapper.getDialog(requireContext(), R.layout.fragment_bottom_half_login_input_code);
        wrapper.showLine(false);
        // Outside touches never dismiss; onStart also adds a touch listener that consumes them on
        // the bottom sheet.
        dialog.setCanceledOnTouchOutside(false);
        initView(wrapper.getView(), savedInstanceState);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfLoginInputCodFragment");
        super.onDestroyView();
        // Stops both countdown views when the view is torn down, so their timers don't fire on
        // destroyed views.
        if (tvVoiceCode != null) {
            tvVoiceCode.destory();
        }
        if (mVerifyCodeEditText != null) {
            mCounterView.onDestroy();
        }

    }

    /**
     * Left empty, so the base class's dismiss handling does not run here; cancel reporting comes
     * only from the listener installed by dismissAfter.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Code 3012 shows the server message verbatim; otherwise an empty message gives the generic
     * failure string and a non-empty one is wrapped in the resign string. Example: code 0 with ""
     * shows the generic string. Every call then sets mFullLogin to true.
     */
    private void noticeFail(String msg, int code) {
        UCLogUtil.i(TAG, "notifyFail " + msg);
        String text;
        if (code == 3012) {
            text = msg;
        } else {
            if (TextUtils.isEmpty(msg)) {
                text = getString(R.string.ac_ui_activity_register_reg_success_signin_failed);
            } else {
                text = getString(R.string.ac_account_resign, msg);
            }
        }
        toast(text);
        mOneKeyViewModel.mFullLogin.setValue(true);
    }

    /**
     * Routes a resend by mode. With a third token: upgrade goes to the upgrade observer,
     * "third_account_bind_login" to the third login send, and anything else to the third register
     * send. Without one: upgrade, then "verify_code_auto_register", then the plain login send.
     * Both upgrade branches report to mSendLoginObserver.
     */
    private void sendCode(String type) {
        String loginPorcessToken = mSessionViewModel.mProcessToken;

        if (isThirdToken()) {
            if (mSessionViewModel.mNeedUpgrade) {
                mUpgradeObserver.sendUpgradeValidateCode(loginPorcessToken, type, mSendLoginObserver);
            } else if ("third_account_bind_login".equals(mCurStep)) {
                mThirdAccountViewModel.sendLoginCode(loginPorcessToken, type).observe(this, mThirdSendLoginObserver);
            } else {
                mRegisterViewModel.sendThirdRegisterCode(loginPorcessToken, type).observe(this, mThirdRegisterCodeObserver);
            }
        } else {
            // Without a third token the H5 upstream observer is dropped before each send, so later
            // web and SDK events use the normal handling until a new send error recreates it.
            mH5SmsUpLoginObserver = null;
            if (mSessionViewModel.mNeedUpgrade) {
                mUpgradeObserver.sendUpgradeValidateCode(loginPorcessToken, type, mSendLoginObserver);
            } else if ("verify_code_auto_register".equals(mCurStep)) {
                mRegisterViewModel.sendRegisterVerifyCode(loginPorcessToken, type).observe(this, mSendRegisterObserver);
            } else {
                mLoginViewModel.sendVerifyLoginCode(loginPorcessToken, type).observe(this, mSendLoginObserver);
            }
        }
    }

    /**
     * Runs 300 ms after initView posts it, once the dialog window exists, so the keyboard can
     * attach to the focused field.
     */
    private void showSoftInput() {
        // 设置为focus
        mVerifyCodeEditText.getEditText().requestFocus();
        KeyboardUtils.showSoftInput(mVerifyCodeEditText.getEditText());
    }

    /**
     * Chooses among four labels: loading or idle, each in a bind variant when a third token is
     * present and a login variant otherwise.
     */
    private void switchOneKeyButton(boolean isLoading) {
        if (isLoading) {
            if (isThirdToken()) {
                tvOneKeyLogin.setText(R.string.half_screen_binding_in);
            } else {
                tvOneKeyLogin.setText(R.string.half_screen_logining_in);
            }
        } else {
            if (isThirdToken()) {
                tvOneKeyLogin.setText(R.string.ac_ui_activity_user_profile_bind);
            } else {
                tvOneKeyLogin.setText(R.string.ac_ui_activity_login_button_login);
            }
        }
    }

    private void upload(Map<String, String> map) {
        AccountTrace.INSTANCE.upload(map);
    }

    /**
     * Returns without any state change when the input is empty. Otherwise it shows the loading
     * label and stores the token. Upgrade accounts take precedence over mCurStep, and an unmatched
     * step sends nothing.
     */
    private void verifyCodeResult(String process, String ticketNo) {
        String code = mVerifyCodeEditText.getCode();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        switchOneKeyButton(true);
        mTempToken = process;
        //走升级账号逻辑
        if (mSessionViewModel.mNeedUpgrade) {
            // Environment data is gathered asynchronously first; the upgrade verify is sent only
            // when it arrives.
            EnvInfoHelper.gatherInfo().getLiveData().observe(this, envData -> {
                EnvInfo envInfo = new EnvInfo(getContext());
                envInfo.setEnvParam(envData);
                mUpgradeObserver.verifyUpgradeValidateCode(process, code, envInfo.toString());
            });
        } else {
            //走老账号逻辑
            switch (mCurStep) {
                //校验验证码注册
                case "verify_code_auto_register":
                    // Register verification sends the given process token; its result goes to
                    // mVerifyObserver.
                    mRegisterViewModel.verifyRegisterVerifyCode(process, code).observe(this, mVerifyObserver);
                    break;
                //校验验证码登录
                case "verify_code_auto_login":
                // Both login steps gather environment data first, then send user name, country
                // code, token, code and the ticket, which is empty on manual submit and set after
                // a web or SDK check.
                case "no_pass_login":
                    EnvInfoHelper.gatherInfo().getLiveData().observe(this, envData -> {
                        EnvInfo envInfo = new EnvInfo(getContext());
                        envInfo.setEnvParam(envData);
                        mLoginViewModel.verifyValidateCodeLogin(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode, process, code, ticketNo, envInfo.toString())
                                .observe(this, mUserObserver);
                    });
                    break;
                //第三方账号校验验证码绑定登陆
                case "third_account_bind_login":
                    mThirdAccountViewModel.checkLoginCode(process, code).observe(this, checkLoginCodeObserver);
                    break;
                //第三方账号注册 - 校验验证码
                case "third_account_register":
                    // Third-party register verification uses the session's process token, not the
                    // token argument.
                    mRegisterViewModel.checkThirdRegisterCode(mSessionViewModel.mProcessToken, code).observe(this, checkThirdRegisterCodeObserver);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfLoginInputCodFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfLoginInputCodFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfLoginInputCodFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfLoginInputCodFragment");
        super.onPause();
        // Hides the keyboard whenever the dialog leaves the foreground.
        mVerifyCodeEditText.hideSoftInput();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfLoginInputCodFragment");
        super.onResume();
        // Page-view trace with the pattern, the auto-read flag and the current scene.
        upload(LoginHalfTrace.verifyCode(mPagePattern, getAutomatic(mIsReceiveSms), getScene()));
        // Restores the idle label, so a loading label left by an earlier submit is cleared when
        // the dialog returns to the foreground.
        switchOneKeyButton(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfLoginInputCodFragment");
        super.onStart();
        // confirm as 右上角叉号的取消,back键分别cancel,
        if (getDialog() != null) {
            Dialog outerDialog = getDialog();
            // A bottom sheet gets back handling that reports cancel(true); any other dialog
            // reports cancel(false) and is made non-cancelable so only the key listener closes it.
            if (outerDialog instanceof COUIBottomSheetDialog) {
                backListener(outerDialog, true);
                // 对于有二次弹窗的，要不可点击外部
                ((COUIBottomSheetDialog) outerDialog).setOutSideViewTouchListener((v, event) -> true);
            } else {
                backListener(outerDialog, false);
                setCancelable(false);
            }
            Window window = outerDialog.getWindow();
            if (window != null) {
                // Keeps the soft keyboard shown whenever the dialog window has focus.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfLoginInputCodFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfLoginInputCodFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Assigned in onCreate; used by sendCode, verifyCodeResult and mVerifyWeb for accounts that
     * need an upgrade.
     */
    private UpgradeObserver mUpgradeObserver;
    /**
     * 验证码登录结果
     */
    private final Observer<Resource<UserInfo>> mUserObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeLoginBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            UCLogUtil.i(TAG, "verifyValidateCodeLogin#isSuccessed");
            nextSuccessStatistics();
            if ("verify_code_auto_login".equals(mCurStep)) {
                //通知验证码流程完成
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_auto_login", resource.data);
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            }
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "verifyValidateCodeLogin#isError");
            String errorMsg = resource.message;
            // 需要解冻账号
            if (resource.code == 3018 && resource.data != null) {
                mVerifyCodeEditText.clearCode();
                mCounterView.resetStatus();
                mUnfreezeLoginObserver.launch(resource.data.mFreezeErrorData);
            } else {
                // An error with no data takes the generic path: fail trace, then noticeFail, which
                // turns on full-screen login.
                if (resource.data == null) {
                    UCLogUtil.i(TAG, "mUserObserver data is null");
                    nextFailStatistics(resource.code, errorMsg);
                    noticeFail(errorMsg, resource.code);
                } else {
                    //跳转图形验证码流程
                    if (resource.code == 1112007) {
                        // The error data is kept so that mVerifyWeb can continue with its tokens
                        // after the web-ext page returns.
                        mErrorData = resource.data.mSecondRedirectUrlErrorData;
                        String secondRedirectUrl = mErrorData.redirectUrl;
                        mVerifyWebExtObserver.launch(requireActivity(), secondRedirectUrl);
                    } else if (resource.code == 4610412) {
                        //滑动验证码
                        String verifyProcessToken = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                        // Codes 4610412 and 1116001 both open the slider SDK with the
                        // validate-system token, each with its own scene string; the SDK result
                        // arrives in mVerifySDK.
                        mVerifySDKObserver.launch(verifyProcessToken, "LV2-TOKEN");
                    } else if (resource.code == 1116001) {
                        //限制登录滑动验证码
                        String verifyProcessToken = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                        mVerifySDKObserver.launch(verifyProcessToken, "ONEKEY-LOGIN-SECOND-VALIDATE");
                    } else {
                        //账号无密码 密码不存在的话 不细分逻辑了
                        if (resource.code == 1112006) {
                            UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
                            //正在做 无密码登录设置密码的流程
                            mSessionViewModel.mFrom = "no_pass_login";
                            mSessionViewModel.mProcessToken = resource.data.mSecondRedirectUrlErrorData.loginProcessToken;

                            String userName = resource.data.mSecondRedirectUrlErrorData.userName;
                            if (TextUtils.isEmpty(userName)) {
                                userName = "";
                            }
                            String iconUrl = resource.data.mSecondRedirectUrlErrorData.avatarUrl;
                            if (TextUtils.isEmpty(iconUrl)) {
                                iconUrl = "";
                            }
                            if (getDialog() != null) {
                                getDialog().dismiss();
                            }
                            HalfAccountSetPasswordFragmentDirections.ActionGlobalToHalfAccountSetPasswordFragment action =
                                    HalfAccountSetPasswordFragmentDirections.actionGlobalToHalfAccountSetPasswordFragment(userName, iconUrl);
                            findNavController().navigate(action);
                        } else if (resource.code == 1112019) {
                            UCLogUtil.i(TAG, "mUser go account choose conflict");
                            // Stored so that mVerifyWeb can pick up its tokens when the web page
                            // reports back.
                            mErrorData = resource.data.mSecondRedirectUrlErrorData;
                            String redirectUrl = mErrorData.redirectUrl;
                            mVerifyWebObserver.launch(requireActivity(), redirectUrl, true);
                        } else {
                            // Any other error with data: toast, idle label and fail trace; the
                            // entered code stays in the input.
                            toast(errorMsg);
                            switchOneKeyButton(false);
                            nextFailStatistics(resource.code, resource.message);
                        }
                    }
                }
            }

        }
    };
    /**
     * h5 校验验证码登录
     */
    private Callback<UserLoginVerityEvent> mVerifyWeb = event -> {
        if (mH5SmsUpLoginObserver != null) {
            mH5SmsUpLoginObserver.handlerWebData(event);
            return;
        }
        if ("startVerifySys".equals(event.operateValidationMethodType)) {
            String verifyProcessToken = event.processToken;
            mVerifySDKObserver.launch(verifyProcessToken, "ONEKEY-LOGIN-SECOND-MOBILE");

        } else if (!TextUtils.isEmpty(event.operateValidationMethodType)
                && ("upgradeLogin".equals(event.operateValidationMethodType)
                || (isThirdToken() && "thirdUpgradeLogin".equals(event.operateValidationMethodType)))
                && !TextUtils.isEmpty(event.ticketNo)) {
            // 第二次登录时 如果是账号升级逻辑的话 再次调用验证码登录接口（携带ticket）
            UCLogUtil.i(TAG, "result.operateValidationMethodType=" + event.operateValidationMethodType);
            mUpgradeObserver.upgradeLogin("verify_code_auto_login", mSessionViewModel.mUserName, event.ticketNo);
            return;
        } else if (mErrorData != null) {
            String resultVerify = event.verifyOperateType;
            // A close result dismisses the dialog and reports cancel(true) before any other
            // handling of the error data.
            if (TextUtils.equals("operate_type_close", resultVerify)) {
                dismissAfter(true);
                requireDialog().dismiss();
                return;
            }
            UCLogUtil.w(TAG, "mErrorData is exit : " + resultVerify);
            if (TextUtils.equals("needRegister", resultVerify)) {
                // 需要去注册去咯
                UCLogUtil.w(TAG, "mErrorData is value1: " + mErrorData.registerProcessToken);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                // "needRegister" closes the dialog and opens the birthday/password step with the
                // saved register process token.
                HalfLoginInputCodFragmentDirections.ActionFragmentLoginSetPdBirthday action = HalfLoginInputCodFragmentDirections.actionFragmentLoginSetPdBirthday("one_key_login_register", mErrorData.registerProcessToken, "one_key_login_register", false);
                findNavController().navigate(action);
                return;
            }
            // Without a ticket there is nothing to resubmit, so only an exception trace with the
            // result type is uploaded.
            if (TextUtils.isEmpty(event.ticketNo)) {
                String traceResult = "result is " + resultVerify;
                upload(TechnologyUiTrace.loginHalfInputExp(traceResult, TAG));
                UCLogUtil.w(TAG, traceResult);
                return;
            }
            UCLogUtil.w(TAG, "mErrorData is value2 : " + mErrorData.loginProcessToken);
            // 发二次校验
            verifyCodeResult(mErrorData.loginProcessToken, event.ticketNo);
        }

    };
    /**
     * sdk 验证码
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = event -> {
        if (event.ticketNo == null || event.processToken == null) {
            UCLogUtil.i(TAG, "half login verify error");
            return;
        }

        // 校验完成后调用 第三方账号绑定校验验证码登陆
        if (TextUtils.equals(mCurStep, "third_account_bind_login")) {
            bindLogin(event.processToken, event.ticketNo);
            return;
        }
        //H5推代注册
        if (mH5SmsUpLoginObserver != null) {
            mH5SmsUpLoginObserver.handlerWebData(event);
            return;
        }


        verifyCodeResult(event.processToken, event.ticketNo);
    };

    /**
     * 注册短信验证码
     */
    private final Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> mSendRegisterObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            handleVerifyCode(resource.data.getCodeLength(), resource.data.getNextProcessToken());
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {

            if (H5SmsUpLoginObserver.checkCode(resource.code)) {
                // The H5 observer is created once and reused; the flag and the three verify
                // observers let it run its own web, web-ext and slider checks.
                if (mH5SmsUpLoginObserver == null) {
                    mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(this, mFactory, true,
                            mVerifyWebObserver, mVerifyWebExtObserver, mVerifySDKObserver, h5SmsUpLoginResultCallback);
                }
                mH5SmsUpLoginObserver.launch(resource.message, mTempToken, "INBOUND_SMS_REGISTER");
            } else {

                toast(resource.message);
            }
            switchOneKeyButton(false);
            upload(LoginHalfTrace.verifyCodeBtn(AccountProvider.onResultId(resource.code, resource.message), getAutomatic(mIsReceiveSms), getScene()));

        }
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
    };

    /**
     * 登录短信验证码
     */
    private final Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> mSendLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            handleVerifyCode(resource.data.getCodeLength(), resource.data.getNextProcessToken());
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            if (H5SmsUpLoginObserver.checkCode(resource.code)) {
                if (mH5SmsUpLoginObserver == null) {
                    mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(this, mFactory, true,
                            mVerifyWebObserver, mVerifyWebExtObserver, mVerifySDKObserver, h5SmsUpLoginResultCallback);
                }
                mH5SmsUpLoginObserver.launch(resource.message, mTempToken, "INBOUND_SMS_LOGIN");
            } else {
                toast(resource.message);
            }
            switchOneKeyButton(false);
            upload(LoginHalfTrace.verifyCodeBtn(AccountProvider.onResultId(resource.code, resource.message), getAutomatic(mIsReceiveSms), getScene()));
        }
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
    };

    /**
     * 校验注册验证码
     */
    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> mVerifyObserver = resource -> {
        if (!Resource.isSuccessed(resource.status) || resource.data == null) {
            if (Resource.isError(resource.status)) {
                mTempToken = mSessionViewModel.mProcessToken;
                toast(resource.message);
                switchOneKeyButton(false);
                nextFailStatistics(resource.code, resource.message);
            }
        } else {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            HalfLoginInputCodFragmentDirections.ActionFragmentLoginSetPdBirthday action = HalfLoginInputCodFragmentDirections.actionFragmentLoginSetPdBirthday("one_key_login_register", resource.data.getNextProcessToken(), "one_key_login_register", true);
            findNavController().navigate(action);
        }
    };

    /**
     * 第三方账号注册时发送验证码
     */
    private final Observer<Resource<SendCodeResponse.Data>> mThirdRegisterCodeObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            handleVerifyCode(resource.data.length, mTempToken);
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            switchOneKeyButton(false);
            upload(LoginHalfTrace.verifyCodeBtn(AccountProvider.onResultId(resource.code, resource.message), getAutomatic(mIsReceiveSms), getScene()));
        }
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
    };

    /**
     * 校验第三方账号注册验证码
     */
    private final Observer<Resource<CheckRegisterCodeData>> checkThirdRegisterCodeObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            HalfLoginInputCodFragmentDirections.ActionFragmentLoginSetPdBirthday action = HalfLoginInputCodFragmentDirections.actionFragmentLoginSetPdBirthday("third_party_login", resource.data.processToken, "one_key_login_register", true);
            findNavController().navigate(action);
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            switchOneKeyButton(false);
            nextFailStatistics(resource.code, resource.message);
        }
    };

    /**
     * 第三方账号登录- 发送验证码
     */
    private final Observer<Resource<SendCodeResponse.Data>> mThirdSendLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            //初始话token
            String loginPorcessToken = mSessionViewModel.mProcessToken;
            handleVerifyCode(resource.data.length, loginPorcessToken);
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            switchOneKeyButton(false);
            toast(resource.message);
            upload(LoginHalfTrace.verifyCodeBtn(AccountProvider.onResultId(resource.code, resource.message), getAutomatic(mIsReceiveSms), getScene()));
        }
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
    };

    /**
     * 第三方账号绑定登陆 - 校验验证码
     */
    private final Observer<Resource<ThirdCheckLoginCodeResponse.Data>> checkLoginCodeObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            mSessionViewModel.mProcessToken = resource.data.processToken;
            //不需要密码进行登录
            bindLogin(mSessionViewModel.mProcessToken, "");
        } else if (Resource.isError(resource.status)) {
            // 给token 到 设置密码页面,或者去三账号绑定演示
            if (resource.code == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD && resource.data != null) {
                Bundle mBundle = new Bundle();
                mBundle.putString("mobile", mSessionViewModel.mUserName);
                mBundle.putString("phoneCountryCode", mSessionViewModel.mCountryCode);
                mBundle.putString("processToken", resource.data.errorData.processToken);
                mBundle.putString("FIRST_FRAGMENT", "ThirdSetPassFragment");

                Postcard postcard = mRouter.build("/third_login/third_login_page");
                postcard.with(mBundle).navigation(requireActivity(), 10001);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfLoginInputCodFragment", false);
            } else if (resource.code == 1112007) {
                // A new error-data object takes only the redirect URL and login token, which is
                // all mVerifyWeb needs to resubmit after the web-ext page returns.
                mErrorData = new SecondRedirectUrlErrorData();
                mErrorData.redirectUrl = resource.data.errorData.redirectUrl;
                mErrorData.loginProcessToken = resource.data.errorData.loginProcessToken;
                mVerifyWebExtObserver.launch(requireActivity(), mErrorData.redirectUrl);
            } else if (resource.code == 1112019) {
                UCLogUtil.i(TAG, "checkLoginCode go account choose conflict");
                String redirectUrl = resource.data.errorData.redirectUrl;
                mVerifyWebObserver.launch(requireActivity(), redirectUrl, true);
            } else {
                toast(resource.message);
                switchOneKeyButton(false);
                nextFailStatistics(resource.code, resource.message);
            }
        }
    };

    /**
     * third 账号绑定登陆 处理结束，结果通知
     */
    private final Observer<Resource<UserInfo>> bindLoginObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            upload(LoginHalfTrace.verifyCodeLoginBtn(TRACE_LOADING, getAutomatic(mIsReceiveSms), getScene()));
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("notify_opt_from", mCurStep);
            getParentFragmentManager().setFragmentResult("NOTIFY_OPT_RESULT_SUCCESS", bundle);
            //通知验证码流程完成
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register", resource.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            nextSuccessStatistics();
        } else if (Resource.isError(resource.status)) {
            Bundle bundle = new Bundle();
            bundle.putString("notify_opt_from", mCurStep);
            bundle.putString("result", resource.message);
            bundle.putInt("code", resource.code);
            getParentFragmentManager().setFragmentResult("NOTIFY_OPT_RESULT_ERROR", bundle);
            if (resource.code == ThirdAccountBindLoginResponse.ERROR_ACCOUNT_BOUND) {
                // 三方账号绑定关系错误 应该重新开始
                String errorTips = "";
                if (resource.data == null) {
                    noticeFail(errorTips, resource.code);
                } else {
                    // With data, the third-party error data is passed as JSON to the change-bind
                    // page, which is opened with request code 10001.
                    String data = JsonUtils.toJson(resource.data.mThirdAccountLoginErrorData);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("errorData", data);
                    mBundle.putString("FIRST_FRAGMENT", "ThirdChangeBindFragmentForHalf");
                    Postcard postcard = mRouter.build("/third_login/third_login_page");
                    postcard.with(mBundle).navigation(requireActivity(), 10001);
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfLoginInputCodFragment", false);
                }
            } else if (resource.code == 1112019 && resource.data != null) {
                UCLogUtil.i(TAG, "bindLogin go account choose conflict");
                String redirectUrl = resource.data.mThirdAccountLoginErrorData.redirectUrl;
                mVerifyWebObserver.launch(requireActivity(), redirectUrl, true);
            } else if (resource.code == 4610412 && resource.data != null) {
                //滑动验证码
                String verifyProcessToken = resource.data.mThirdAccountLoginErrorData.validateSystemProcessToken;
                // The slider SDK result comes back through mVerifySDK, which finishes the bind
                // step with bindLogin.
                mVerifySDKObserver.launch(verifyProcessToken, "LV2-TOKEN");
            } else if (resource.code == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD && resource.data != null) {
                Bundle mBundle = new Bundle();
                mBundle.putString("mobile", mSessionViewModel.mUserName);
                mBundle.putString("phoneCountryCode", mSessionViewModel.mCountryCode);
                mBundle.putString("processToken", resource.data.mThirdAccountLoginErrorData.processToken);
                mBundle.putString("FIRST_FRAGMENT", "ThirdSetPassFragment");
                // 跳到设置密码页面
                Postcard postcard = mRouter.build("/third_login/third_login_page");
                postcard.with(mBundle).navigation(requireActivity(), 10001);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfLoginInputCodFragment", false);
            } else {
                switchOneKeyButton(false);
                toast(resource.message);
                nextFailStatistics(resource.code, resource.message);
            }
        }
    };

    /**
     * Success uses the same login-button trace as failure, with an empty error and message passed
     * to onResultId.
     */
    private void nextSuccessStatistics() {
        nextFailStatistics("", "");
    }

    /**
     * Maps the auto-read flag to the trace value: true gives "1", false gives "0".
     */
    private String getAutomatic(boolean isReceiveSms) {
        String automatic = "0";
        if (isReceiveSms) {
            automatic = "1";
        }
        return automatic;
    }

    private void nextFailStatistics(Object error, String msg) {
        upload(LoginHalfTrace.verifyCodeLoginBtn(AccountProvider.onResultId(error, msg), getAutomatic(mIsReceiveSms), getScene()));
    }

    /**
     * A null or empty token means the normal login and register mode.
     */
    private boolean isThirdToken() {
        return !TextUtils.isEmpty(mThirdToken);
    }

    /**
     * Wires the header, the buttons, the code input and both countdowns, reads the navigation
     * arguments, then starts the resend counter and the SMS reader. mSessionViewModel must already
     * exist, so this depends on onCreate having run.
     */
    private void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AccountLoginHeadView headView = view.findViewById(R.id.account_login_head_view);
        headView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                // The back arrow reports cancel(false), which also asks the parent to refresh its
                // half-login status.
                dismissAfter(false);
                requireDialog().dismiss();
            }

            @Override
            public void onRightClickListener() {
                // The flag is set before the business type changes, so the URL result that follows
                // opens the help page.
                mBusinessTypePending.set(true);
                mGetUrlViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");
                AccountTrace.INSTANCE.upload(LoginHalfTrace.helpIcon("one_key_login_register"));
            }
        });
        headView.setTitle(getTitle());
        SuitableFontTextView tvLoginMessage = view.findViewById(R.id.tvLoginMessage);
        tvVoiceCode = view.findViewById(R.id.tvVoiceCode);
        mVerifyCodeEditText = view.findViewById(R.id.waitTimeView);
        tvOneKeyLogin = view.findViewById(R.id.tvOnekeyLogin);
        mCounterView = view.findViewById(R.id.verify_code_counter);
        ViewEffectHelper.apply(mCounterView);
        TextView mVerifyTipView = view.findViewById(R.id.tvNoReceiveCode);
        ViewEffectHelper.apply(mVerifyTipView);
        mVerifyTipView.setOnClickListener(this);
        //点击语音验证码
        tvVoiceCode.setOnClickListener(this);
        ViewEffectHelper.apply(tvVoiceCode);

        // Clicks on the input reach onClick too, but no branch matches its id, so they do nothing
        // there.
        mVerifyCodeEditText.setOnClickListener(this);
        mCounterView.setOnClickListener(this);
        tvOneKeyLogin.setOnClickListener(this);

        mVerifyCodeEditText.setOnInputListener(() -> {
            // Auto-submit needs a token, a full-length code and an earlier auto-read; since
            // mIsReceiveSms stays true, any later full-length entry also submits. Example: with
            // mCodeLength 6, a six-digit code from RESULT submits at once, while a hand-typed code
            // before any auto-read only enables the button.
            if (mTempToken != null && mVerifyCodeEditText.getCode().length() == mCodeLength && mIsReceiveSms) {
                verifyCodeResult(mTempToken, "");
            }
            // The button is enabled by any non-empty input; full length is not required for a
            // manual submit.
            tvOneKeyLogin.setEnabled(mVerifyCodeEditText.getCode().length() > 0);
        });

        mVerifyCodeEditText.postDelayed(this::showSoftInput, 300);

        mCounterView.setCountDownStatusListener(new VerifyCodeCounterView.CountDownStatusListener() {
            @Override
            public void onCountDownFinish() {

                // 如果是邮箱或未开启mIsExp，倒计时结束仍然不显示语音验证码
                if (PatternUtils.matchEmailSimple(mSessionViewModel.mUserName) || !mIsExp) {
                    tvVoiceCode.setVisibility(View.INVISIBLE);
                    return;
                }
                if (VoiceCodeConfigManager.getInstance().isSupportCountry(requireActivity(), mSessionViewModel.mCountryCode)) {
                    tvVoiceCode.setVisibility(View.VISIBLE);
                    tvVoiceCode.setTextColor(AttrColorUtil.getAttrColor(getContext(), R.attr.couiColorPrimary));
                    tvVoiceCode.setEnabled(true);
                }
            }

            @Override
            public void onCounting(long millisUntilFinished) {
                // While the SMS countdown runs, the voice link is greyed out and disabled.
                tvVoiceCode.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_30_000000));
                tvVoiceCode.setEnabled(false);
            }
        });

        tvVoiceCode.setCountDownStatusListener(new GetVoiceCodeTextView.CountDownStatusListener() {
            @Override
            public void onCountDownFinish() {
                // While the voice countdown runs, the SMS resend counter is disabled, so only one
                // resend channel can be counting at a time.
                mCounterView.setEnabled(true);
            }

            @Override
            public void onCounting(long millisUntilFinished) {
                mCounterView.setEnabled(false);
            }
        });

        getParentFragmentManager().setFragmentResultListener(RESULT, this, (requestKey, bundle) -> {
            String code;
            // The auto-read flag is set before the code is placed in the input, so the input
            // listener fired by setCode already sees it and can auto-submit.
            mIsReceiveSms = true;
            code = bundle.getString("code", "");
            mVerifyCodeEditText.setCode(code);
        });

        // The session's process token is the first token for manual submit, before any resend
        // replaces it.
        mTempToken = mSessionViewModel.mProcessToken;

        HalfLoginInputCodFragmentArgs args = HalfLoginInputCodFragmentArgs.fromBundle(requireArguments());
        mCurStep = args.getNextStep();
        mThirdToken = args.getThirdToken();
        mCodeLength = args.getLength();

        // The hint is built from the account argument, while email detection below reads the
        // session user name.
        handleTextHint(args.getAccount(), tvLoginMessage);

        tvOneKeyLogin.setTag(TYPE_SMS);
        //初始化mCode编辑框
        mVerifyCodeEditText.setCodeLen(mCodeLength);

        // The resend countdown starts as soon as the dialog opens, with the SMS tag set just above
        // as the default channel.
        mCounterView.startTimer();

        boolean isEmail = PatternUtils.matchEmailSimple(mSessionViewModel.mUserName);
        mReceiveSmsObserver.launch(mCodeLength, isEmail);
    }

}
