/*
 * Runs a half-screen bottom-sheet dialog that offers one-key login, or one-key binding, with the
 * SIM number held in the shared OneKeyViewModel, and also links to other-number and third-party
 * login. A click on the one-key button goes through the agreement observer, and then loginClick
 * starts a registration check. The check covers the local number alone, or the number for binding
 * once a third-party bundle has arrived on "third_result". Each server reply lands in a LiveData
 * observer that sends an SMS code, verifies a code, or branches to captcha, web verification, the
 * verify SDK, upgrade, password or birthday pages. The steps share mThirdBundle (bind mode),
 * mCurStep, mTempToken, mVerifyCode and mErrorData, along with the user name, country code and
 * process token on the activity-scoped SessionViewModel. A flow ends in processComplete, which
 * turns dismissal into a completion signal, or in a navigation that first dismisses this dialog.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.BidiFormatter;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.jalrovik.theme.AttrColorUtil;
import com.jalrovik.drawable.DrawableTintUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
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
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.data.ThirdErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.ThirdAccountBindLoginResponse;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.H5SmsUpLoginObserver;
import com.platform.usercenter.observer.ObserverAdapter;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.ThirdLoginObserver;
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
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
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
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 一键登录半屏页面
 */
@VisitPage(pid = HalfOneKeyFragment.TAG)
@IgnoreTrace
public class HalfOneKeyFragment extends BaseInjectDialogFragment
        implements View.OnClickListener, AccountLoginHeadView.HeadViewClickListener {

    /**
     * Key for the process token in the intent returned by the third login page, and in the bundles
     * this class builds to open that page.
     */
    public static final String PROCESS_TOKEN = "processToken";
    public static final String TAG = "HalfOneKeyFragment";
    /**
     * Tag under which resume() adds the agreement child fragment. onClick finds that fragment by
     * this tag to hand it to the agreement observer and to read its privacy checkbox.
     */
    public static final String AGREEMENT_FRAGMENT_TAG = "AccountAgreePolicyFragment";
    /**
     * Compared case-insensitively with the register status in
     * handleNextRegisterProcessGotoRegister; a match sends the user to the birthday page with
     * isRegister true.
     */
    public static final String KEY_NEW_REGISTER = "key_new_register";
    /**
     * Value of "ThirdCurWorkflow" in the "third_result" bundle that sends the user straight to the
     * birthday page instead of switching this dialog into bind mode.
     */
    public static final int WORKFLOW_EMAIL_REGISTER = 100;
    /**
     * Request code for every launch of the third login page; onActivityResult acts only on this
     * code combined with RESULT_OK.
     */
    public static final int THIRD_LOGIN_REQUEST_CODE = 10001;
    /**
     * Config flag read in getTitle; while it is false or unreadable the dialog shows the default
     * title.
     */
    private static final String AC_LOGIN_TITLE_KEY = "ac_login_title";
    private static final String PAGE_PATTERN = "B";
    /**
     * UI type sent with trace events, published as "page_type" on each resume, and passed as the
     * source step when navigating to the birthday page.
     */
    private static final String UI_TYPE = "one_key_login_register";
    private static final String HALF_LOGIN_GOOGLE_EMAIL_BIND = "half_login_google_email_bind";
    /**
     * Channel type passed to every send-code request in this class.
     */
    private static final String TYPE_SMS = "SMS";
    /**
     * Milliseconds handleVerifyCode waits for an auto-filled SMS code before it opens the manual
     * code page.
     */
    private static final long DELAY_TIME = 3000;
    /**
     * Used both as the fragment-result request key and as the bundle key of the captcha outcome;
     * the value "captcha_fail" cancels the flow, and any other value is retried as the captcha
     * answer.
     */
    private static final String CAPTCHA_RESULT = "captcha_result";
    private static final String HOME_RESULT = "home_result";
    /**
     * notifyFail toasts the server message unchanged for this code, but wraps it in the resign
     * text for other codes.
     */
    public static final int SERVER_FREEZE_CODE = 3012;
    /**
     * Set only by the help icon in onRightClickListener. The mGetUrl observer clears it with
     * compareAndSet, so one help click opens at most one web page, and a success that arrives with
     * the flag clear is ignored.
     */
    private final AtomicBoolean mBusinessTypePending = new AtomicBoolean(false);
    ARouter mARouter;
    ViewModelProvider.Factory mFactory;
    private COUIButton btnAccountLogin;
    private COUIButton btnOneClickLogin;
    private AccountLoginHeadView mAccountLoginHeadView;
    private ImageButton iBtnSwitchCard;
    private SuitableFontTextView tvPhoneNumber;
    private FrameLayout fragmentThirdLogin;
    private View oneClickBtnMarginTop;
    private View otherClickBtnMarginBottom;
    private View spaceAgreePolicyTop;
    private ImageView mCardImg;
    /**
     * Redirect error data of the last web-verification branch. mVerifyWeb reads
     * registerProcessToken or loginProcessToken from it when the web page returns; while it is
     * null, mVerifyWeb's final branch does nothing.
     */
    private SecondRedirectUrlErrorData mErrorData;
    private UnfreezeLoginObserver mUnfreezeLoginObserver;
    /**
     * Built in onCreateDialog; onConfigurationChanged calls it directly, so it must exist by then.
     */
    private BottomDialogType wrapper;
    /**
     * Dial prefix of the selected SIM, set in switchCard as "+" plus the card's code (code "44"
     * gives "+44"). It is sent with the registration check and with code verification.
     */
    private String mCountryCode;
    /**
     * Code last submitted in verifyCodeResult or verifyUpgradeCodeResult. It is resent together
     * with a ticket when web or SDK verification returns.
     */
    private String mVerifyCode;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private VerifyWebObserver mVerifyWebObserver;
    private VerifyWebExtObserver mVerifyWebExtObserver;
    private VerifySDKObserver mVerifySDKObserver;
    private ReceiveSmsObserver mReceiveSmsObserver;
    private H5SmsUpLoginObserver mH5SmsUpLoginObserver;
    /**
     * Holds the delayed auto-fill check posted by handleVerifyCode; onDestroyView clears it so
     * that no navigation fires after the view is gone.
     */
    private WeakHandler mWeakHandler;
    /**
     * SessionViewModel and OneKeyViewModel are obtained from the activity in onCreate, so other
     * pages share their values. The rest are scoped to this fragment.
     */
    private SessionViewModel mSessionViewModel;
    private OneKeyViewModel mOneKeyViewModel;
    private RegisterViewModel mRegisterViewModel;
    private ThirdAccountViewModel mThirdAccountViewModel;
    private VerifyViewModel mVerifyViewModel;
    private GetUrlViewModel mGetUrlViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;
    private LoginViewModel mLoginViewModel;
    private AccountAgreementObserver mAccountAgreementObserver;
    private UpgradeObserver mUpgradeObserver;
    /**
     * Process token of the step in progress. The third-party send-code observers hand it to
     * handleVerifyCode, because their responses carry only the code length.
     */
    private String mTempToken;
    /**
     * Bundle received on "third_result"; while it is non-null the dialog is in bind mode (isBind).
     * chooseView resets it to null.
     */
    private Bundle mThirdBundle;
    /**
     * Name of the current step, set in mCheckRegister and the third-party observers. It decides
     * whether sendCode uses the register or the login request, and which verification
     * handleVerifyCode runs.
     */
    private String mCurStep;
    boolean mIsExp;
    List<SubscriptionInfo> mSubscriptionInfo;

    //隐私弹出框的回调
    private final Callback<AgreementResult> mPrivacyCallBack = agreementResult -> {
        // Login starts only when the privacy item is checked. The plan type chooses which of two
        // privacy traces gets uploaded, with the matching show-trace value.
        if (agreementResult.getChecked()) {
            if (agreementResult.getPlanType()) {
                AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1", agreementResult.getPopShowTrace()));
            } else {
                AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolBtn("1", agreementResult.getDialogShowTrace()));
            }
            loginClick();
        } else {
            UCLogUtil.w(TAG, "privacy item is not checked");
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the third login page counts. A "third_need_register"
        // status moves on to the birthday page with the returned process token and isRegister
        // false.
        if (THIRD_LOGIN_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            if (data != null && "third_need_register".equalsIgnoreCase(data.getStringExtra("key_register_status"))) {
                toSetPdBirthday("third_party_login", data.getStringExtra(PROCESS_TOKEN), false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iBtnSwitchCard) {
            // The tag holds the index of the shown SIM, 0 or 1; switchCard seeds it with 0 when it
            // finds two or more cards. Toggling it and calling switchCard moves the display, for
            // example from tag 0 to 1, showing the second card's number and the card-two icon.
            int signFlag = (int) iBtnSwitchCard.getTag();
            // 在两张卡之间切换
            signFlag = signFlag == 0 ? 1 : 0;
            iBtnSwitchCard.setTag(signFlag);
            switchCard();
            uploadStatistics(LoginHalfTrace.switchSim2Btn(UI_TYPE));
        } else if (id == R.id.btnOneClickLogin) {
            // The one-key button does not log in directly: the agreement observer receives the
            // agreement fragment and calls mPrivacyCallBack, which runs loginClick only when the
            // item is checked.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(AGREEMENT_FRAGMENT_TAG);
            mAccountAgreementObserver.launch(fragment, "HALF", null);
        } else if (id == R.id.btnAccountLogin) {
            // isAdded guards the child fragment manager lookup. The checkbox state (2 means
            // checked) is stored as "true" or "false" under "privacy" before leaving for
            // other-number login.
            if (isAdded()) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(AGREEMENT_FRAGMENT_TAG);
                if (null != fragment && null != fragment.getView()) {
                    COUICheckBox checkBox = fragment.getView().findViewById(R.id.cb_account_privacy);
                    // state 2 is the checked state
                    String status = checkBox.getState() == 2 ? "true" : "false";
                    SPreferenceCommonHelper.setString(BaseApp.mContext, "privacy", status);
                }
                otherLoginClick();
            } else {
                UCLogUtil.e(TAG, "fragment is  not attached");
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the panel height after a rotation or resize. It depends on wrapper having
        // been built in onCreateDialog.
        wrapper.reSetPanelHeight();
    }

    @Override
    public void onAttach(Context context) {
        // The injector hook runs before super, matching the other lifecycle overrides in this
        // class.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfOneKeyFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfOneKeyFragment", getArguments());
        super.onCreate(savedInstanceState);
        // mFactory must be set before this point, because every view model here is built through
        // it.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        mThirdAccountViewModel = ViewModelProviders.of(this, mFactory).get(ThirdAccountViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(this, mFactory).get(ComponentConfigViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        mWeakHandler = new WeakHandler();
        // Opens the web page returned for the help business type. The URL is sent to the core
        // provider found under an ARouter path, and only when the pending flag was set by a help
        // click.
        mGetUrlViewModel.mGetUrl.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && (resource.data != null) && mBusinessTypePending.compareAndSet(true, false)) {
                try {
                    // The service is resolved by path and cast to IAccountCoreProvider; a null
                    // provider opens nothing.
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    Object service = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfOneKeyFragment", false);
                    IAccountCoreProvider provider = (IAccountCoreProvider) service;
                    if (null != provider) {
                        provider.startWebExtActivity(requireContext(), resource.data.getRequestUrl(), true);
                        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "HalfOneKeyFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                } catch (Exception e) {
                }
            } else if (Resource.isError(resource.status)) {
                // Errors are toasted whether or not a help click is pending.
                toast(resource.message);
            }
        });
        // The observers below take mVerifyWeb and mVerifySDK. Those callbacks are field
        // initializers, so they already exist when onCreate runs.
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(this);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        mVerifyWebExtObserver = new VerifyWebExtObserver(this, mVerifyWeb);
        mUpgradeObserver = new UpgradeObserver(this, mSessionViewModel,
                ViewModelProviders.of(this, mFactory).get(UpgradeViewModel.class), mVerifyWebObserver);
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        mAccountAgreementObserver = new AccountAgreementObserver(this, mPrivacyCallBack);
        // Adding these as lifecycle observers lets them register activity-result launchers tied to
        // this fragment before it starts.
        getLifecycle().addObserver(new ThirdLoginObserver(this, mSessionViewModel));
        getLifecycle().addObserver(mVerifyWebObserver);
        getLifecycle().addObserver(mVerifyWebExtObserver);
        getLifecycle().addObserver(mReceiveSmsObserver);
        getLifecycle().addObserver(mUpgradeObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        // Registered once per creation, with this fragment as lifecycle owner, so the listeners
        // stop when it is destroyed.
        setResultListener();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog and its content view come from BottomDialogType. initView runs here, so every
        // view field is set before onResume calls resume().
        wrapper = new BottomDialogType();
        // The captcha observer is created with the dialog and registered on the lifecycle; the two
        // registration-check observers start captchas through it.
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        Dialog dialog = wrapper.getDialog(requireContext(), R.layout.fragment_half_onekey);
        wrapper.setWindow(R.dimen.uc_320_dp, 0);
        wrapper.showLine(false);
        initView(wrapper.getView(), savedInstanceState);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfOneKeyFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfOneKeyFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfOneKeyFragment");
        // Drops the pending three-second auto-fill check, so it cannot call findNavController
        // after the view is destroyed.
        if (null != mWeakHandler) {
            mWeakHandler.removeCallbacksAndMessages(null);
            UCLogUtil.i(TAG, "removeCallbacksAndMessages");
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfOneKeyFragment");
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
    }

    @Override
    public void onLeftClickListener() {
        dismissAfter();
        if (null != getDialog()) {
            requireDialog().dismiss();
        }
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfOneKeyFragment");
        super.onResume();
        // resume() redraws the mode-specific UI on every resume, then the page type is published
        // on the activity's fragment manager.
        resume();
        Bundle bundle = new Bundle();
        bundle.putString("page_type", UI_TYPE);
        requireActivity().getSupportFragmentManager().setFragmentResult("set_page_type", bundle);
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfOneKeyFragment");
        super.onPause();
    }

    @Override
    public void onRightClickListener() {
        // The flag is set before the business type value, so the mGetUrl observer acts on the
        // success that follows.
        mBusinessTypePending.set(true);
        mGetUrlViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");
        AccountTrace.INSTANCE.upload(LoginHalfTrace.helpIcon(UI_TYPE));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfOneKeyFragment");
        super.onStart();
        // Back is handled on ACTION_UP only: the cancel listener is installed, the dialog is
        // dismissed, and returning true consumes the key so the default handling does not run.
        if (null != getDialog()) {
            Dialog dialog = getDialog();
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAfter();
                    dialog.dismiss();
                    return true;
                }
                return false;
            });
            // On the bottom-sheet dialog, outside touches are swallowed by a listener; any other
            // dialog type is made non-cancelable instead.
            if (dialog instanceof COUIBottomSheetDialog) {
                ((COUIBottomSheetDialog) dialog).setOutSideViewTouchListener((v, event) -> true);
            } else {
                setCancelable(false);
            }
        }
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfOneKeyFragment");
        super.onStop();
    }

    public void sendThirdRegisterCode(String processToken) {
        // Third-party registration code request; mThirdRegisterCodeObserver continues with
        // mTempToken as the token.
        mRegisterViewModel.sendThirdRegisterCode(processToken, TYPE_SMS).observe(this, mThirdRegisterCodeObserver);
    }

    public void setViewsVisibility(int visibility, View... views) {
        // Null entries are skipped, so callers can pass views that the layout may lack.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 沿第一个子 View 向下查找海外登录布局，判断其中是否有内容
     */
    public boolean supportThirdpart(ViewGroup group) {
        // Walks down the first child at each level until it reaches the overseas login container,
        // and reports whether that container has children. Example: fragmentThirdLogin → wrapper →
        // account_login_oversea with two buttons returns true. A non-ViewGroup first child, or
        // running out of children first, returns false.
        ViewGroup current = group;
        while (current.getChildCount() > 0) {
            View firstChild = current.getChildAt(0);
            if (!(firstChild instanceof ViewGroup)) {
                return false;
            }
            current = (ViewGroup) firstChild;
            if (current.getId() == R.id.account_login_oversea) {
                return current.getChildCount() > 0;
            }
        }
        return false;
    }

    private void bindLogin(String processToken, String ticketNo) {
        // The token is stored so later callbacks can reuse it. The bind request goes out only once
        // the environment info LiveData emits, and each emission sends another request to
        // bindLoginObserver.
        mTempToken = processToken;

        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParamsData -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParamsData);
            mThirdAccountViewModel.bindLogin(false, processToken, ticketNo, envInfo.toString()).observe(this, bindLoginObserver);

        });
    }

    private void cancel() {
        // The trace depends on bind mode. Posting mClose on the shared OneKeyViewModel hands the
        // closing to whoever observes it.
        if (isBind()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindCancelBtn(UI_TYPE));
        } else {
            uploadStatistics(LoginHalfTrace.cancelBtn(UI_TYPE));
        }
        uploadStatistics(LoginHalfTrace.verifyImageCancelBtn(UI_TYPE));
        mOneKeyViewModel.mClose.setValue(true);
    }

    private void chooseView() {
        // Returns to plain login mode: clearing mThirdBundle makes isBind false for all later
        // calls. The title, button text, third-party area and SIM display are then redrawn, and
        // the one-key button is re-enabled.
        mThirdBundle = null;
        mAccountLoginHeadView.setTitle(getTitle());
        btnAccountLogin.setText(getText(R.string.half_screen_other_number_of_login));
        fragmentThirdLogin.setVisibility(View.VISIBLE);
        switchIsGetNumber();
        switchOneKeyButton(false);
    }

    /**
     * 统一添加OnDismissListener事件，执行dismiss时都需要条用该方法
     */
    private void dismissAfter() {
        // Any dismissal after this call runs cancel(). processComplete replaces this listener, so
        // a finished login does not report a cancel.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(dialog1 -> {
                cancel();
            });
        }
    }

    /**
     * The first call passes an empty captcha. After a captcha is solved, mCheckRegister's listener
     * calls it again with the captcha result.
     */
    private void getNumberRegisterAndLogin(String captcha) {
        String userName = userName();
        mVerifyViewModel.checkRegister(userName, mCountryCode, captcha).observe(this, mCheckRegister);
    }

    private void getNumberRegisterAndLoginClick() {
        // The business type is recorded before the check, so the one-key flow runs with this
        // origin and group.
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                .fromType("onekey_captcha_login")
                .group("one_key_login")
                .isHalfLogin(true));

        AccountTrace.INSTANCE.upload(ProphetTrace.uploadProphet("LoginEventStartClick",
                "HalfLogin", "HalfLogin", "HalfLogin", System.currentTimeMillis() + ""));
        getNumberRegisterAndLogin("");
    }

    /**
     * Returns "" outside bind mode; otherwise the token that the third-party fragment placed in
     * its result bundle.
     */
    private String getThirdToken() {
        if (null == mThirdBundle) {
            return "";
        } else {
            return mThirdBundle.getString("process_token_key");
        }
    }

    /**
     * Uses the default title unless the config flag is true. In that case it tries the title
     * inside the caller's app-info extra, and any failure along the way falls back to the default.
     */
    private String getTitle() {
        boolean changeTitle;
        try {
            changeTitle = UcConfigManager.getInstance().getValue(AC_LOGIN_TITLE_KEY, false, Boolean.class);
        } catch (Exception e) {
            changeTitle = false;
            UCLogUtil.w(TAG, "getTitle normal " + e.getMessage());
        }
        if (!changeTitle) {
            return getString(R.string.ac_ui_mul_choose_account_login);
        }
        Intent intent = requireActivity().getIntent();
        String appInfo = "";
        if (null != intent) {
            try {
                if (null != intent.getStringExtra("extra_action_appinfo_key")) {
                    appInfo = intent.getStringExtra("extra_action_appinfo_key");
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
        if (!TextUtils.isEmpty(appInfo)) {
            try {
                // Example: an extra of {"extra":{"title":"Pay"}} gives "Pay". Without an "extra"
                // object, optJSONObject returns null, the getString call throws, and the catch
                // sets the default title.
                JSONObject json = new JSONObject(appInfo).optJSONObject("extra");
                appInfo = json.getString("title");
            } catch (Exception e) {
                appInfo = getString(R.string.ac_ui_mul_choose_account_login);
                UCLogUtil.w(TAG, "getTitle " + e.getMessage());
            }
        }
        return TextUtils.isEmpty(appInfo) ? getString(R.string.ac_ui_mul_choose_account_login) : appInfo;
    }

    private void handleNextRegisterProcess(String nextToken, String registerStatus) {
        // An empty token stops the flow here, and the one-key button keeps its current state.
        if (TextUtils.isEmpty(nextToken)) {
            UCLogUtil.w(TAG, "process token is null");
            return;
        }
        handleNextRegisterProcessGotoRegister(nextToken, registerStatus);
    }

    private void handleNextRegisterProcessGotoRegister(String nextToken, String registerStatus) {
        // The button shows its in-progress text before any request. "needRegister" goes to the
        // birthday page with isRegister false, the new-register key with isRegister true, and any
        // other status, "" included, requests an SMS code: the third-party register code in bind
        // mode, sendCode otherwise.
        switchOneKeyButton(true);
        if ("needRegister".equalsIgnoreCase(registerStatus)) {
            toSetPdBirthday("one_key_login_register", nextToken, false);
        } else if (KEY_NEW_REGISTER.equalsIgnoreCase(registerStatus)) {
            toSetPdBirthday("one_key_login_register", nextToken, true);
        } else {
            if (isBind()) {
                sendThirdRegisterCode(nextToken);
            } else {
                sendCode(nextToken);
            }
        }
    }

    private void handleResourceError(Resource<UserInfo> resource) {
        // Code 3018 starts the unfreeze flow and 11204 only toasts. With no data the failure is
        // reported and the full login page opens. Otherwise the second-verification codes come
        // first, then the no-password and account-conflict redirects, and anything left is
        // reported as a failure.
        String errorMsg = resource.message;
        int errorCode = resource.code;
        if (errorCode == 3018) {
            switchOneKeyButton(false);
            mUnfreezeLoginObserver.launch(resource.data.mFreezeErrorData);
        } else if (errorCode == 11204) {
            switchOneKeyButton(false);
            toast(errorMsg);
        } else if (resource.data == null) {
            notifyFail(errorMsg, errorCode);
            oneKeyStatistics(resource.code, errorMsg);
        } else {
            // Codes 1112007 and 1116001 are consumed by the second-verification launchers and end
            // the handling here.
            if (secondNumberAndVerify(resource)) {
                return;
            }
            if (errorCode == 1112006) {
                UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
                // Marks the session as a no-password login and keeps the login process token for
                // the set-password page. Null name or avatar values become "" before navigating.
                mSessionViewModel.mFrom = "no_pass_login";
                mSessionViewModel.mProcessToken = resource.data.mSecondRedirectUrlErrorData.loginProcessToken;
                String mobile = TextUtils.isEmpty(resource.data.mSecondRedirectUrlErrorData.userName) ?
                        "" : resource.data.mSecondRedirectUrlErrorData.userName;
                String headUrl = TextUtils.isEmpty(resource.data.mSecondRedirectUrlErrorData.avatarUrl) ?
                        "" : resource.data.mSecondRedirectUrlErrorData.avatarUrl;
                if (null != getDialog()) {
                    getDialog().dismiss();
                }
                NavDirections actionSetPass = HalfAccountSetPasswordFragmentDirections.actionGlobalToHalfAccountSetPasswordFragment(mobile, headUrl);
                findNavController().navigate(actionSetPass);
            } else if (errorCode == 1112019) {
                UCLogUtil.i(TAG, "go account choose conflict");
                // Kept so that mVerifyWeb can continue with this error's tokens once the web page
                // returns.
                mErrorData = resource.data.mSecondRedirectUrlErrorData;
                mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
            } else {
                oneKeyStatistics(errorCode, errorMsg);
                notifyFail(errorMsg, resource.code);
            }
        }
    }

    private void handleThirdError(int errorCode, String errorMsg, ThirdErrorData thirdErrorData) {
        // Opens the third login page at its set-password screen, passing the session's mobile and
        // country code and the error's process token. Its result comes back in onActivityResult.
        if (errorCode == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD) {
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mSessionViewModel.mUserName);
            bundle.putString("phoneCountryCode", mSessionViewModel.mCountryCode);
            bundle.putString(PROCESS_TOKEN, thirdErrorData.processToken);
            bundle.putString("FIRST_FRAGMENT", "ThirdSetPassFragment");
            Postcard postcard = mARouter.build("/third_login/third_login_page");
            postcard.with(bundle).navigation(requireActivity(), THIRD_LOGIN_REQUEST_CODE);
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfOneKeyFragment", false);
        } else if (errorCode == 1112007) {
            // Copies the redirect URL and login process token into a fresh mErrorData, so that
            // mVerifyWeb's ticket branch can retry code verification with that token. This code
            // uses the extended web observer.
            SecondRedirectUrlErrorData secondRedirectUrlErrorData = new SecondRedirectUrlErrorData();
            mErrorData = secondRedirectUrlErrorData;
            mErrorData.redirectUrl = thirdErrorData.redirectUrl;
            mErrorData.loginProcessToken = thirdErrorData.loginProcessToken;
            mVerifyWebExtObserver.launch(requireActivity(), mErrorData.redirectUrl);
        } else if (errorCode == 1116001) {
            // Same copy as above, but opens the redirect in the plain web observer.
            String redirectUrl = thirdErrorData.redirectUrl;
            SecondRedirectUrlErrorData secondRedirectUrlErrorData = new SecondRedirectUrlErrorData();
            mErrorData = secondRedirectUrlErrorData;
            mErrorData.redirectUrl = redirectUrl;
            mErrorData.loginProcessToken = thirdErrorData.loginProcessToken;
            mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
        } else if (errorCode == 1112019) {
            UCLogUtil.i(TAG, "handleThirdError go account choose conflict");
            String redirectUrl = thirdErrorData.redirectUrl;
            SecondRedirectUrlErrorData secondRedirectUrlErrorData = new SecondRedirectUrlErrorData();
            mErrorData = secondRedirectUrlErrorData;
            mErrorData.redirectUrl = redirectUrl;
            mErrorData.loginProcessToken = thirdErrorData.loginProcessToken;
            mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl);
        } else {
            // Any other third-party error is traced, the dialog drops back to plain login mode,
            // and the message is shown.
            oneKeyStatistics(errorCode, errorMsg);
            chooseView();
            toast(errorMsg);

        }
    }

    @SuppressLint("RestrictedApi")
    private void handleVerifyCode(int codeLength, String nextToken, String curStep) {
        // "result" on the parent fragment manager carries the code from auto-fill or from the code
        // page. The tag on tvPhoneNumber acts as a flag: loginClick sets it false and this
        // listener sets it true. Registering again under the same key replaces the previous
        // listener, so each send-code success re-binds it to its own token and step.
        getParentFragmentManager().setFragmentResultListener(
                "result", this,
                (requestKey1, bundle1) -> {
                    tvPhoneNumber.setTag(true);
                    String code = bundle1.getString("code", "");
                    // An upgrade flagged by a registration check takes precedence over the step
                    // name.
                    if (mSessionViewModel.mNeedUpgrade) {
                        verifyUpgradeCodeResult(nextToken, code);
                    } else {
                        // Maps the step to its verification: login and no-password steps verify
                        // and log in, auto-register verifies the register code, and the two
                        // third-party steps check the register code or the bind-login code.
                        // Unknown steps are ignored.
                        switch (curStep) {
                            case "verify_code_auto_login":
                            case "no_pass_login":
                                verifyCodeResult(nextToken, code, "");
                                break;
                            case "verify_code_auto_register":
                                mRegisterViewModel.verifyRegisterVerifyCode(nextToken, code).observe(this, mVerifyObserver);
                                break;
                            case "third_account_register":
                                mRegisterViewModel.checkThirdRegisterCode(nextToken, code).observe(this, checkThirdRegisterCode);
                                break;
                            case "third_account_bind_login":
                                mThirdAccountViewModel.checkLoginCode(nextToken, code).observe(this, checkLoginCodeObserver);
                                break;
                            default:
                                break;
                        }
                    }

                });
        // With RECEIVE_SMS granted, incoming SMS are watched for three seconds. Example: a code
        // filled after 1 s sets the tag true, and the delayed check then does nothing; no code by
        // 3000 ms opens the manual code page. Without the permission the page opens at once.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            // A user name shaped like an email switches the SMS observer to its email receive
            // type.
            boolean receiveSmsType = PatternUtils.matchEmailSimple(mSessionViewModel.mUserName);
            mReceiveSmsObserver.launch(codeLength, receiveSmsType);
            // 监听3s内是否自动填充，未填充跳转到验证码页
            mWeakHandler.postDelayed(() -> {
                if (!((boolean) tvPhoneNumber.getTag())) {
                    // The session token is set before navigating, so the code page continues with
                    // this step's token.
                    mSessionViewModel.mProcessToken = nextToken;
                    NavDirections actionInputCode = HalfOneKeyFragmentDirections
                            .actionFragmentOnekeyHalfLoginInputCode(curStep, getThirdToken(), userName(), codeLength);
                    findNavController().navigate(actionInputCode);
                }
            }, DELAY_TIME);
        } else {
            mSessionViewModel.mProcessToken = nextToken;
            NavDirections actionInputCode = HalfOneKeyFragmentDirections
                    .actionFragmentOnekeyHalfLoginInputCode(curStep, getThirdToken(), userName(), codeLength);
            findNavController().navigate(actionInputCode);
        }
    }

    private void initView(View root, Bundle savedInstanceState) {
        mAccountLoginHeadView = root.findViewById(R.id.account_login_head_view);
        mAccountLoginHeadView.setHeadViewClickListener(this);
        iBtnSwitchCard = root.findViewById(R.id.iBtnSwitchCard);
        mCardImg = root.findViewById(R.id.imgSwitch);
        tvPhoneNumber = root.findViewById(R.id.tvPhoneNumber);
        btnOneClickLogin = root.findViewById(R.id.btnOneClickLogin);
        btnAccountLogin = root.findViewById(R.id.btnAccountLogin);
        fragmentThirdLogin = root.findViewById(R.id.fragmentThirdLogin);
        oneClickBtnMarginTop = root.findViewById(R.id.layout_oneclick_space);
        spaceAgreePolicyTop = root.findViewById(R.id.space);
        otherClickBtnMarginBottom = root.findViewById(R.id.space2);
        btnOneClickLogin.setOnClickListener(this);
        btnAccountLogin.setOnClickListener(this);
        // The third-party one-key fragment is built through ARouter with the half-login flags. It
        // is placed in fragmentThirdLogin only if the router returns a fragment.
        Postcard postcard = mARouter.build("/third_login/third_one_key_fragment");
        Fragment thirdOneKeyFragment = (Fragment) postcard
                .withBoolean("from_half_login", true)
                .withString("from_half_login_ui_type",
                        UI_TYPE)
                .navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfOneKeyFragment", false);

        if (null != thirdOneKeyFragment) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragmentThirdLogin, thirdOneKeyFragment, "BaseThirdPartyFragment")
                    .commit();
        }
        // Listens on the activity's fragment manager. Storing the result turns on bind mode,
        // unless the email-register workflow sends the user to the birthday page with the token
        // from that bundle.
        requireActivity().getSupportFragmentManager().setFragmentResultListener(
                "third_result",
                this,
                (requestKey, result) -> {
                    mThirdBundle = result;
                    int third_cur_workflow = result.getInt("ThirdCurWorkflow", 0);
                    if (WORKFLOW_EMAIL_REGISTER == third_cur_workflow) {
                        if (null != getDialog()) {
                            getDialog().dismiss();
                        }
                        NavDirections direction = HalfOneKeyFragmentDirections.actionFragmentLoginSetPdBirthday(
                                "one_key_login_register", getThirdToken(),
                                "one_key_register", false);
                        findNavController().navigate(direction);
                    } else {
                        switchBinding();
                        uploadStatistics(LoginHalfTrace.thirdSelfBind(PAGE_PATTERN, UI_TYPE));
                    }
                });
        // Tints the switch button's background with the theme's primary color.
        Drawable drawable = DrawableTintUtil.tintDrawable(iBtnSwitchCard.getBackground(),
                AttrColorUtil.getAttrColor(requireContext(), R.attr.couiColorPrimary));
        iBtnSwitchCard.setBackground(drawable);
        // The page trace is sent only on first creation, not when the dialog is restored from
        // saved state.
        if (savedInstanceState == null) {
            // 进半屏
            uploadStatistics(LoginHalfTrace.page(PAGE_PATTERN, UI_TYPE, mComponentConfigViewModel.getLastLoginConfigName()));
        }
    }

    private boolean isBind() {
        return null != mThirdBundle;
    }

    private void loadingStatistics() {
        if (isBind()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(UI_TYPE, "loading"));
        } else {
            uploadStatistics(LoginHalfTrace.selfLoginBtn(UI_TYPE, "loading"));
        }
    }

    private void loginClick() {
        // Clears the auto-fill flag for this attempt. The request starts before the button turns
        // to its in-progress text; failure paths that call chooseView enable it again.
        tvPhoneNumber.setTag(false);
        if (isBind()) {
            thirdCheckRegisterClick();
        } else {
            getNumberRegisterAndLoginClick();
        }
        switchOneKeyButton(true);
    }

    private void notifyFail(String errorMsg, int errorCode) {
        // Keeps the message on the session, then opens the full login page through mFullLogin. An
        // empty message under any code other than SERVER_FREEZE_CODE shows the generic sign-in
        // failure text.
        UCLogUtil.i(TAG, "notifyFail " + errorMsg);
        mSessionViewModel.mErrorMsg = errorMsg;
        if (errorCode == SERVER_FREEZE_CODE) {
            toast(errorMsg);
        } else {
            toast(TextUtils.isEmpty(errorMsg)
                    ? getString(R.string.ac_ui_activity_register_reg_success_signin_failed)
                    : getString(R.string.ac_account_resign, errorMsg));
        }
        mOneKeyViewModel.mFullLogin.setValue(true);
    }

    private void oneKeyStatistics(Object code, String result) {
        if (isBind()) {
            // The result id comes from AccountProvider.onResultId; success callers pass "" for
            // both code and result.
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(UI_TYPE, AccountProvider.onResultId(code, result)));
        } else {
            uploadStatistics(LoginHalfTrace.selfLoginBtn(UI_TYPE, AccountProvider.onResultId(code, result)));
        }
    }

    private void otherLoginClick() {
        // In bind mode the other-account button opens the third login page; otherwise the full
        // login page is requested through mFullLogin.
        if (isBind()) {
            thirdBindLoginClick();
        } else {
            mOneKeyViewModel.mFullLogin.setValue(true);
            uploadStatistics(LoginHalfTrace.otherSimBtn(UI_TYPE));
        }
    }

    private void processComplete() {
        // Does nothing without a dialog. Setting the dismiss listener before dismissing replaces
        // the cancel listener, so this dismissal marks the login or register as complete instead
        // of cancelled. The bind traces sit in a try so that a missing user id or type cannot stop
        // the dismissal.
        if (null != getDialog()) {
            if (isBind()) {
                try {
                    String userId = mSessionViewModel.mLoginRegisterBean.mUserInfo.ssoid;
                    String type = mThirdBundle.getString("ThirdType");
                    AccountTrace.INSTANCE.upload(ThirdOldTrace.thirdLogin(userId, AuthorizeConstants.AUTHORIZE_CURRENT));
                    AccountTrace.INSTANCE.upload(LoginHalfTrace.loginRegisterType(type, type, "success"));
                } catch (Exception e) {
                }
            }
            getDialog().setOnDismissListener(dialog -> mSessionViewModel.mLoginRegisterProcessComplete.setValue(true));
            requireDialog().dismiss();
        }
    }

    private void resume() {
        // Redraws the UI for the current mode on every resume. The agreement fragment is added
        // only if no fragment with its tag exists yet, so it is not duplicated.
        if (isBind()) {
            switchBinding();
        } else {
            chooseView();
        }
        AccountAgreePolicyFragment agreePolicyFragment = (AccountAgreePolicyFragment)
                getChildFragmentManager().findFragmentByTag(AGREEMENT_FRAGMENT_TAG);
        if (agreePolicyFragment == null) {
            agreePolicyFragment = AccountAgreePolicyFragment.newInstance("PROTOCOL_HALF_LOGIN_TRAFFIC", "", "");
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragmentAgreePolicy, agreePolicyFragment, AGREEMENT_FRAGMENT_TAG)
                    .commit();
        }
    }

    private boolean secondNumberAndVerify(Resource<UserInfo> resource) {
        // Returns true when the code was handled. 1112007 keeps the redirect data for mVerifyWeb
        // and opens the extended web page; 1116001 starts the verify SDK with the validate-system
        // token.
        if (resource.code == 1112007) {
            mErrorData = resource.data.mSecondRedirectUrlErrorData;
            mVerifyWebExtObserver.launch(requireActivity(), mErrorData.redirectUrl);
            return true;
        } else if (resource.code == 1116001) {
            String processToken = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
            mVerifySDKObserver.launch(processToken, "ONEKEY-LOGIN-SECOND-VALIDATE");
            return true;
        } else {
            return false;
        }
    }

    private void sendChangeBindCode(String processToken) {
        // Bind-login code request; mThirdSendLoginObserver continues with mTempToken as the token.
        mThirdAccountViewModel.sendLoginCode(processToken, TYPE_SMS).observe(this, mThirdSendLoginObserver);
    }

    private void sendCode(String processToken) {
        // Clearing the SMS-up observer here lets later web and SDK callbacks take their own
        // branches, unless this send fails again with an SMS-up code. The token is stored on the
        // observer so that its error path can read it back with forKey.
        mH5SmsUpLoginObserver = null;
        if (mCurStep.equals("verify_code_auto_register")) {
            mSendRegisterObserver.putObject("process_Token_Key", processToken);
            mRegisterViewModel.sendRegisterVerifyCode(processToken, TYPE_SMS).observe(this, mSendRegisterObserver);
        } else {
            mSendLoginObserver.putObject("process_Token_Key", processToken);
            mLoginViewModel.sendVerifyLoginCode(processToken, TYPE_SMS).observe(this, mSendLoginObserver);
        }
    }

    private void sendUpgradeValidateCode(String processToken) {
        // The upgrade code reply shares mSendLoginObserver, which therefore handles both sends the
        // same way.
        mUpgradeObserver.sendUpgradeValidateCode(processToken, TYPE_SMS, mSendLoginObserver);
    }

    private void setResultListener() {
        // Traces the outcome of a third-party registration reported by a later page, but only when
        // it names "third_account_register" as its origin.
        getParentFragmentManager().setFragmentResultListener("NOTIFY_OPT_RESULT_SUCCESS", this,
                (requestKey, bundle) -> {
                    if ("third_account_register".equals(bundle.getString("notify_opt_from"))) {
                        uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(UI_TYPE, "success"));
                    }
                });
        getParentFragmentManager().setFragmentResultListener("NOTIFY_OPT_RESULT_ERROR", this,
                (requestKey, bundle) -> {
                    if ("third_account_register".equals(bundle.getString("notify_opt_from"))) {
                        uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(UI_TYPE, AccountProvider.onResultId(bundle.getInt("code"), bundle.getString("result"))));
                    }
                });
        // Another page can reset the one-key button to its idle state through this key.
        getParentFragmentManager().setFragmentResultListener("refresh_half_login_status", this,
                (requestKey, bundle) -> switchOneKeyButton(false));
        // An H5 page can switch to the no-password set-password page; the dialog is dismissed
        // first, and missing values become "".
        getChildFragmentManager().setFragmentResultListener("H5_GOTO_NO_PASSWORD_KEY", this,
                (requestKey, bundle) -> {
                    if (null != getDialog()) {
                        getDialog().dismiss();
                    }
                    NavDirections actionSetPass = HalfAccountSetPasswordFragmentDirections.actionGlobalToHalfAccountSetPasswordFragment(bundle.getString("USER_NAME", ""), bundle.getString("AVATAR_URL", ""));
                    findNavController().navigate(actionSetPass);
                });
        // An H5 page can start registration with its next process token; isRegister is true.
        getParentFragmentManager().setFragmentResultListener("H5_NEW_REGISTER_KEY", this,
                (requestKey, bundle) -> toSetPdBirthday("one_key_login_register",
                        bundle.getString("key_next_process_token"), true));
        // The confirm dialog hands over a URL, which opens in the plain web observer.
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY", this,
                (requestKey, result) -> mVerifyWebObserver.launch(requireContext(), result.getString("URL_KEY")));
    }

    private String showNumber(String phone, String code) {
        // The country prefix is stripped only for the session user name; the masked display keeps
        // the full number. Example: phone "+441234" with code "44" stores "1234". In right-to-left
        // locales the masked text is wrapped so its digits keep their order.
        UCLogUtil.w(TAG, "showNumber ----------phone --" + phone);
        String countryCode = "+" + code;
        String localPhone = phone;
        if (phone.startsWith(countryCode)) {
            localPhone = phone.replace(countryCode, "");
        }
        mSessionViewModel.mUserName = localPhone;
        String result = MaskUtil.maskMobile(phone);
        int layoutDir = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isRtl = layoutDir == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            BidiFormatter formatter = BidiFormatter.getInstance();
            result = formatter.unicodeWrap(result);
        }
        return result;

    }

    private void switchBinding() {
        // Bind-mode UI: binding title and button text, the third-party area hidden, and the
        // agreement spacer shown. The SIM display is then redrawn and the one-key button made
        // idle.
        mAccountLoginHeadView.setTitle(getString(R.string.third_login_account_binding));
        btnAccountLogin.setText(getText(R.string.half_screen_other_number_of_binding));
        fragmentThirdLogin.setVisibility(View.GONE);
        spaceAgreePolicyTop.setVisibility(View.VISIBLE);
        switchIsGetNumber();
        switchOneKeyButton(false);
    }

    private void switchCard() {
        // No SIM hides the number, the icons and the switch button. One SIM shows its number
        // without the switch. Two or more show the card picked by the switch tag.
        List<LocalSimCardBean> phoneList = mOneKeyViewModel.mPhoneList;
        int simInfo = phoneList.size();
        UCLogUtil.w(TAG, "switchCard sim info is =" + simInfo);
        iBtnSwitchCard.setVisibility(View.VISIBLE);
        mCardImg.setVisibility(View.VISIBLE);
        if (simInfo == 0) {
            iBtnSwitchCard.setVisibility(View.GONE);
            tvPhoneNumber.setVisibility(View.GONE);
            mCardImg.setVisibility(View.GONE);
        } else if (simInfo == 1) {
            LocalSimCardBean simCardBean = phoneList.get(0);
            mCountryCode = "+" + simCardBean.mCountryCode;
            iBtnSwitchCard.setVisibility(View.GONE);
            tvPhoneNumber.setText(showNumber(simCardBean.mPhone, simCardBean.mCountryCode));
            mCardImg.setVisibility(View.GONE);
        } else {
            // The first pass with several SIMs attaches the click listener and seeds tag 0; later
            // passes read the index that onClick toggled. The index is also stored on the shared
            // view model as selectSimIndex.
            Object tag = iBtnSwitchCard.getTag();
            int tagIndex = 0;
            if (tag == null) {
                iBtnSwitchCard.setOnClickListener(this);
                iBtnSwitchCard.setTag(0);
            } else {
                tagIndex = (int) tag;
            }
            mOneKeyViewModel.selectSimIndex = tagIndex;
            LocalSimCardBean simCardBean = phoneList.get(tagIndex);
            mCountryCode = "+" + simCardBean.mCountryCode;
            tvPhoneNumber.setText(showNumber(simCardBean.mPhone, simCardBean.mCountryCode));
            mCardImg.setImageResource(tagIndex == 1 ? R.mipmap.icon_onekey_card_two : R.mipmap.icon_onekey_card_one);
        }
    }

    private void switchIsGetNumber() {
        // The one-key top spacer is hidden when no SIM was found. In bind mode the views are
        // null-checked and the agreement spacer is always shown; in plain mode it shows only when
        // the third-party area has buttons. Both paths end by redrawing the SIM display.
        if (isBind()) {
            int simInfo = mOneKeyViewModel.mPhoneList.size();
            UCLogUtil.w(TAG, "sim info is =" + simInfo);
            if (oneClickBtnMarginTop != null) {
                oneClickBtnMarginTop.setVisibility(View.VISIBLE);
            }
            if (simInfo <= 0) {
                if (oneClickBtnMarginTop != null) {
                    oneClickBtnMarginTop.setVisibility(View.GONE);
                }
            }
            setViewsVisibility(View.VISIBLE, spaceAgreePolicyTop);
            setViewsVisibility(View.GONE, otherClickBtnMarginBottom);
        } else {
            int simInfo = mOneKeyViewModel.mPhoneList.size();
            UCLogUtil.i(TAG, "sim info is =" + simInfo);
            oneClickBtnMarginTop.setVisibility(View.VISIBLE);
            if (simInfo <= 0) {
                oneClickBtnMarginTop.setVisibility(View.GONE);
            }
            otherClickBtnMarginBottom.setVisibility(View.VISIBLE);
            spaceAgreePolicyTop.setVisibility(supportThirdpart(fragmentThirdLogin) ? View.VISIBLE : View.GONE);
        }
        switchCard();
    }

    private void switchOneKeyButton(boolean isClick) {
        // No-op once detached. True disables the button with a logging-in or binding text; false
        // enables it with the idle text for the current mode.
        if (!isAdded()) {
            return;
        }

        btnOneClickLogin.setEnabled(!isClick);
        if (isClick) {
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
     * third logic
     */
    private void thirdBindLoginClick() {
        // The full-screen flag is written into the stored bundle itself, which is then passed to
        // the third login page opened for a result.
        mThirdBundle.putBoolean("FULL_SCREEN", true);
        Postcard postcard = mARouter.build("/third_login/third_login_page");
        postcard.with(mThirdBundle).navigation(requireActivity(), THIRD_LOGIN_REQUEST_CODE);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfOneKeyFragment", false);
        uploadStatistics(LoginHalfTrace.thirdSelfBindOtherAccountBtn(UI_TYPE));
    }

    private void thirdCheckRegister(String content, String countryCode, String captcha, String newToken) {
        // An empty user name stops the flow before any request is sent.
        if (TextUtils.isEmpty(content)) {
            UCLogUtil.e(TAG, "content is null");
            return;
        }
        // The third-party token from the bundle goes with every check. The retry after a captcha
        // also passes the captcha result and the one-key process token.
        mRegisterViewModel.thirdCheckRegister(getThirdToken(), content, countryCode, captcha, newToken).observe(this, checkThirdRegisterObserver);
    }

    private void thirdCheckRegisterClick() {
        thirdCheckRegister(userName(), mCountryCode, "", "");
    }

    private void toSetPdBirthday(String step, String nextToken, boolean isRegister) {
        // Every forward navigation dismisses the dialog first, then moves to the birthday page
        // with the step, the token and UI_TYPE.
        if (null != getDialog()) {
            getDialog().dismiss();
        }
        NavDirections actionSetPdBirthday = HalfOneKeyFragmentDirections
                .actionFragmentLoginSetPdBirthday(step, nextToken, UI_TYPE, isRegister);
        findNavController().navigate(actionSetPdBirthday);
    }

    private String userName() {
        // Reads the name from the session, where showNumber or a registration check last stored
        // it.
        return mSessionViewModel.mUserName;
    }

    private void verifyCodeResult(String processToken, String code, String ticketNo) {
        // The token and code are kept for a later ticket retry from mVerifyWeb or mVerifySDK. The
        // first attempt passes "" as the ticket, and each emission of the environment LiveData
        // sends another verification.
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParamsData -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParamsData);
            String userName = userName();
            mTempToken = processToken;
            mVerifyCode = code;
            mLoginViewModel.verifyValidateCodeLogin(userName, mCountryCode, processToken, code, ticketNo, envInfo.toString())
                    .observe(this, mUserObserver);
        });
    }

    private void verifyUpgradeCodeResult(String processToken, String code) {
        // Stored before the environment info arrives, so a web or SDK callback in the meantime
        // already sees this code.
        mTempToken = processToken;
        mVerifyCode = code;
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParamsData -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParamsData);
            mUpgradeObserver.verifyUpgradeValidateCode(processToken, code, envInfo.toString());
        });
    }

    /**
     * 一键登录、其他手机号登录的回调
     */
    private final Observer<Resource<UserInfo>> mUserObserver = resource -> {
        // Success stores the login result on the session under the auto-login step and closes
        // through processComplete. Errors go through handleResourceError.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            oneKeyStatistics("", "");
            UCLogUtil.i(TAG, "mUserObserver#isSuccessed");
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_auto_login", resource.data);
            processComplete();
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "mUserObserver#isError");
            handleResourceError(resource);
        }
    };

    private final ObserverAdapter<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> mSendRegisterObserver =
            new ObserverAdapter<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>>() {
                @Override
                public void onChanged(Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult> resource) {
                    // Success waits for the register code under mCurStep. An error first returns
                    // to plain login mode; SMS-up codes then hand over to the lazily built
                    // H5SmsUpLoginObserver, and other errors are toasted.
                    if (Resource.isSuccessed(resource.status) && resource.data != null) {
                        String processToken = resource.data.getNextProcessToken();
                        handleVerifyCode(resource.data.getCodeLength(), processToken, mCurStep);
                        toast(R.string.half_screen_receive_sms_auto_login);
                    } else if (Resource.isError(resource.status)) {
                        chooseView();
                        if (H5SmsUpLoginObserver.checkCode(resource.code)) {
                            String processToken = (String) forKey("process_Token_Key");
                            if (mH5SmsUpLoginObserver == null) {
                                // Built once and kept until the next sendCode clears it; while it
                                // exists, mVerifyWeb and mVerifySDK forward their results to it.
                                mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(HalfOneKeyFragment.this, mFactory, true,
                                        mVerifyWebObserver, mVerifyWebExtObserver, mVerifySDKObserver,
                                        h5SmsUpLoginResultCallback);
                            }
                            mH5SmsUpLoginObserver.launch(resource.message, processToken, "INBOUND_SMS_REGISTER");
                        } else {
                            toast(resource.message);
                        }
                        oneKeyStatistics(resource.code, resource.message);
                    }
                }
            };


    private final ObserverAdapter<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> mSendLoginObserver =
            new ObserverAdapter<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>() {

                @Override
                public void onChanged(Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> resource) {
                    if (Resource.isSuccessed(resource.status) && resource.data != null) {
                        String processToken = resource.data.getNextProcessToken();
                        // In bind mode this reply belongs to the bind-login step, so the step is
                        // overridden; otherwise mCurStep applies.
                        handleVerifyCode(resource.data.getCodeLength(), processToken, isBind() ?
                                "third_account_bind_login" : mCurStep);
                        toast(R.string.half_screen_receive_sms_auto_login);
                    } else if (Resource.isError(resource.status)) {
                        chooseView();

                        // 3018 starts the unfreeze flow when error data came back, and otherwise
                        // only shows the message.
                        if (resource.code == 3018) {
                            if (resource.data != null) {
                                mUnfreezeLoginObserver.launch(resource.data.errorData);
                            } else {
                                toast(resource.message);
                            }
                        } else if (H5SmsUpLoginObserver.checkCode(resource.code)) {
                            String processToken = (String) forKey("process_Token_Key");
                            if (mH5SmsUpLoginObserver == null) {
                                mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(HalfOneKeyFragment.this, mFactory, true,
                                        mVerifyWebObserver, mVerifyWebExtObserver, mVerifySDKObserver,
                                        h5SmsUpLoginResultCallback);
                            }
                            mH5SmsUpLoginObserver.launch(resource.message, processToken, "INBOUND_SMS_REGISTER");
                        } else {
                            toast(resource.message);
                        }
                        oneKeyStatistics(resource.code, resource.message);
                    }
                }
            };

    private final Observer<Resource<SendCodeResponse.Data>> mThirdRegisterCodeObserver = resource -> {
        // The reply carries only the code length, so the stored token and a fixed step name are
        // used, and mCurStep is updated to match.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String processToken = mTempToken;
            mCurStep = "third_account_register";
            handleVerifyCode(resource.data.length, processToken, "third_account_register");
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            oneKeyStatistics(resource.code, resource.message);
            chooseView();
            toast(resource.message);
        }
    };

    private final Observer<Resource<SendCodeResponse.Data>> mThirdSendLoginObserver = resource -> {
        // Same pattern as the register code observer, for the bind-login step; mVerifySDK relies
        // on this step name to choose bindLogin.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String processToken = mTempToken;
            mCurStep = "third_account_bind_login";
            handleVerifyCode(resource.data.length, processToken, "third_account_bind_login");
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            oneKeyStatistics(resource.code, resource.message);
            chooseView();
            toast(resource.message);
        }
    };

    private final Observer<Resource<CheckRegisterResponse.Data>> checkThirdRegisterObserver = resource -> {
        // The upgrade flag is stored before branching. An upgrade sends the upgrade code. A
        // registered number copies the server's mobile and country code into the session and sends
        // a bind-login code. Otherwise registration goes ahead with an empty status, which means a
        // register code.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String token = resource.data.processToken;
            mTempToken = token;
            mSessionViewModel.mNeedUpgrade = resource.data.needUpgrade;
            if (resource.data.needUpgrade) {
                sendUpgradeValidateCode(token);
            } else if (resource.data.registered) {
                mSessionViewModel.mCountryCode = resource.data.phoneCountryCode;
                mSessionViewModel.mUserName = resource.data.mobile;
                sendChangeBindCode(token);
            } else {
                // 走注册流程
                handleNextRegisterProcess(token, "");
            }
        } else if (Resource.isError(resource.status)) {
            // An error without data ends the attempt. With data a captcha is required: the
            // listener is registered before the captcha starts, and a solved captcha retries the
            // check with the server's mobile, country code and one-key token.
            if (resource.data == null) {
                toast(resource.message);
                chooseView();
                oneKeyStatistics(resource.code, resource.message);
                return;
            }
            getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this,
                    (requestKey, result) -> {
                        final String captchaResult = result.getString(CAPTCHA_RESULT);
                        if ("captcha_fail".equals(captchaResult)) {
                            cancel();
                        } else {
                            CheckRegisterResponse.Data errData = resource.data;
                            thirdCheckRegister(errData.mobile, errData.phoneCountryCode, captchaResult, errData.onekeyProcessToken);
                        }
                    });
            uploadStatistics(LoginHalfTrace.verifyImage(PAGE_PATTERN, UI_TYPE));
            mVerifyCaptchaObserver.startCaptcha(resource.data.errorData.captchaHTML);
        } else if (Resource.isLoading(resource.status)) {
            // Loading only sends the in-progress trace.
            loadingStatistics();
        }
    };
    private final Callback<UserLoginVerityEvent> mVerifyWeb = result -> {
        // While an SMS-up flow exists it takes every web result. Otherwise a verify-system request
        // starts the SDK, an upgrade request with a ticket runs the upgrade login, and any other
        // result continues from mErrorData.
        if (mH5SmsUpLoginObserver != null) {
            mH5SmsUpLoginObserver.handlerWebData(result);
            return;
        }
        if ("startVerifySys".equals(result.operateValidationMethodType)) {
            String processToken = result.processToken;
            mVerifySDKObserver.launch(processToken, "ONEKEY-LOGIN-SECOND-MOBILE");
        } else if (!TextUtils.isEmpty(result.operateValidationMethodType) &&
                ("upgradeLogin".equals(result.operateValidationMethodType)
                        || (isBind() && "thirdUpgradeLogin".equals(result.operateValidationMethodType)))
                && !TextUtils.isEmpty(result.ticketNo)) {
            UCLogUtil.i(TAG, "result.operateValidationMethodType=" + result.operateValidationMethodType);
            if (!TextUtils.isEmpty("verify_code_auto_login")) {
                mUpgradeObserver.upgradeLogin("verify_code_auto_login", userName(), result.ticketNo);
            }
        } else {
            // Without mErrorData the result is ignored. A close re-enables the button,
            // "needRegister" starts registration, a missing ticket only traces, and a ticket
            // retries code verification with the stored login token and code.
            if (null != mErrorData) {
                String operateType = result.verifyOperateType;
                if (TextUtils.equals("operate_type_close", operateType)) {
                    switchOneKeyButton(false);
                } else if (TextUtils.equals("needRegister", operateType)) {
                    handleNextRegisterProcess(mErrorData.registerProcessToken, "needRegister");
                } else if (TextUtils.isEmpty(result.ticketNo)) {
                    uploadStatistics(TechnologyUiTrace.loginHalfExp("result is " + operateType, "HalfOneKeyFragment"));
                } else {
                    verifyCodeResult(mErrorData.loginProcessToken, mVerifyCode, result.ticketNo);
                }
            }
        }
    };
    private final Callback<UserLoginVerityEvent> mVerifySDK = result -> {
        // Both ticket and token are required. The bind-login step completes the bind, an active
        // SMS-up flow gets the result, and any other step retries code verification with the last
        // code.
        if (null != result.ticketNo && null != result.processToken) {
            if (TextUtils.equals(mCurStep, "third_account_bind_login")) {
                bindLogin(result.processToken, result.ticketNo);
            } else if (null != mH5SmsUpLoginObserver) {
                mH5SmsUpLoginObserver.handlerWebData(result);
            } else {
                verifyCodeResult(result.processToken, mVerifyCode, result.ticketNo);
            }
        } else {
            UCLogUtil.i(TAG, "half login verify error");
        }
    };
    private final Observer<Resource<CheckRegisterCodeData>> checkThirdRegisterCode = resource -> {
        // A verified third-party register code goes to the birthday page as a registration.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            toSetPdBirthday("third_party_login", resource.data.processToken, true);
        } else if (Resource.isError(resource.status)) {
            oneKeyStatistics(resource.code, resource.message);
            chooseView();
            toast(resource.message);
        }
    };
    private final Observer<Resource<ThirdCheckLoginCodeResponse.Data>> checkLoginCodeObserver = resource -> {
        // A checked login code completes the bind with an empty ticket. Errors with data go to
        // handleThirdError; without data the dialog returns to plain login mode.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            bindLogin(resource.data.processToken, "");
        } else if (Resource.isError(resource.status)) {
            oneKeyStatistics(resource.code, resource.message);
            if (resource.data == null) {
                chooseView();
                toast(resource.message);
            } else {
                handleThirdError(resource.code, resource.message, resource.data.errorData);
            }
        }
    };
    private final Observer<Resource<UserInfo>> bindLoginObserver = resource -> {
        // Success stores the result under the one-key register step and closes. Each error branch
        // needs data: already-bound opens the change-bind screen, the conflict opens the web page,
        // 4610412 starts the SDK with an LV2 token, and a missing password opens set-password.
        // Anything else returns to plain login mode.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            oneKeyStatistics("", "");
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register", resource.data);
            processComplete();
        } else if (Resource.isError(resource.status)) {
            if (resource.code == ThirdAccountBindLoginResponse.ERROR_ACCOUNT_BOUND && resource.data != null) {
                Bundle bundle = new Bundle();
                bundle.putString("errorData",
                        JsonUtils.toJson(resource.data.mThirdAccountLoginErrorData));
                bundle.putString("FIRST_FRAGMENT", "ThirdChangeBindFragmentForHalf");
                Postcard postcard = mARouter.build("/third_login/third_login_page");
                postcard.with(bundle).navigation(requireActivity(), THIRD_LOGIN_REQUEST_CODE);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfOneKeyFragment", false);
            } else if (resource.code == 1112019 && resource.data != null) {
                UCLogUtil.i(TAG, "bindLogin go account choose conflict");
                mVerifyWebObserver.launch(requireActivity(), resource.data.mThirdAccountLoginErrorData.redirectUrl);
            } else if (resource.code == 4610412 && resource.data != null) {
                String processToken = resource.data.mThirdAccountLoginErrorData.validateSystemProcessToken;
                mVerifySDKObserver.launch(processToken, "LV2-TOKEN");
            } else if (resource.code == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD && resource.data != null) {
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mSessionViewModel.mUserName);
                bundle.putString("phoneCountryCode", mSessionViewModel.mCountryCode);
                bundle.putString(PROCESS_TOKEN, resource.data.mThirdAccountLoginErrorData.processToken);
                bundle.putString("FIRST_FRAGMENT", "ThirdSetPassFragment");
                Postcard postcard = mARouter.build("/third_login/third_login_page");
                postcard.with(bundle).navigation(requireActivity(), THIRD_LOGIN_REQUEST_CODE);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfOneKeyFragment", false);
            } else {
                chooseView();
                toast(resource.message);
                oneKeyStatistics(resource.code, resource.message);
            }
        }
    };

    /**
     * 主流程是先检测号码是否注册，如果存在于新账号或者旧账号，直接进行一键登录流程，
     * 如果不存在，走老的免密注册流程
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegister = resource -> {
        // The session receives the number and prefix. A no-password account sends a login code and
        // an unregistered number starts registration; otherwise a login code is sent. If an
        // upgrade is needed, an upgrade code is sent as well, in addition to the branch taken.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            mSessionViewModel.mUserName = userName();
            mSessionViewModel.mCountryCode = mCountryCode;
            String processToken = resource.data.getNextProcessToken();
            if (resource.data.isNoPassword()) {
                mCurStep = "no_pass_login";
                sendCode(processToken);
            } else if (!resource.data.isRegistered()) {
                mCurStep = "verify_code_auto_register";
                handleNextRegisterProcess(processToken, "");
            } else {
                mCurStep = "verify_code_auto_login";

                sendCode(processToken);

            }
            mSessionViewModel.mNeedUpgrade = resource.data.isNeedUpgrade();
            if (resource.data.isNeedUpgrade()) {
                sendUpgradeValidateCode(processToken);
            }
        } else if (Resource.isError(resource.status)) {
            // An error without data ends the attempt. With data, the captcha starts and a listener
            // is registered; "captcha_fail" cancels, and any other result reruns the check with
            // that captcha.
            if (resource.data == null) {
                toast(resource.message);
                chooseView();
                oneKeyStatistics(resource.code, resource.message);
                return;
            }
            uploadStatistics(LoginHalfTrace.verifyImage(PAGE_PATTERN, UI_TYPE));
            // 调用图片验证码
            mVerifyCaptchaObserver.startCaptcha(resource.data.getCaptcha().getCaptchaHTML());
            getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this,
                    (requestKey, result) -> {
                        final String captchaResult = result.getString(CAPTCHA_RESULT);
                        if ("captcha_fail".equals(captchaResult)) {
                            cancel();
                        } else {
                            getNumberRegisterAndLogin(captchaResult);
                        }
                    });
        } else if (Resource.isLoading(resource.status)) {
            // Loading only sends the in-progress trace.
            loadingStatistics();
        }
    };

    private final Callback<H5SmsUpLoginResult> h5SmsUpLoginResultCallback = result -> {
        // Only "needRegister" is acted on: the dialog is dismissed and the birthday page opens as
        // a registration with the returned token.
        if ("needRegister".equals(result.getVerifyOperateType())) {
            if (null != getDialog()) {
                getDialog().dismiss();
            }
            NavDirections actionLoginSetPd = HalfOneKeyFragmentDirections.actionFragmentLoginSetPdBirthday(
                    "one_key_login_register", result.getRegisterProcessToken(),
                    "one_key_login", true);
            findNavController().navigate(actionLoginSetPd);
        }
    };

    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> mVerifyObserver = resource -> {
        // A verified register code goes to the birthday page. Errors return to plain login mode,
        // show the message and send the trace.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            toSetPdBirthday("one_key_login_register", resource.data.getNextProcessToken(), true);
        } else if (Resource.isError(resource.status)) {
            chooseView();
            toast(resource.message);
            oneKeyStatistics(resource.code, resource.message);
        }
    };

}
