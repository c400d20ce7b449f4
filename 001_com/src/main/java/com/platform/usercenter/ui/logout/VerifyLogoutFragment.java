/*
 * Shows a bottom-sheet panel that asks the signed-in user for their password and then signs them
 * out, with an option to also clear cloud data. onCreate builds the view models and observers, and
 * initView fills in the panel once the account info arrives; a null account is treated as already
 * signed out and closes the panel. Tapping the logout button either sends the hashed or encrypted
 * password straight away, or, when find-phone is on, may go through a password check, a ticket and
 * a second logout request. The forgot-password link tries a screen-lock check first and falls back
 * to the verify SDK, which needs the RESET-PD config that is cached in shared fields.
 */
package com.platform.usercenter.ui.logout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import com.jalrovik.view.ViewEffectHelper;
import com.oplus.modularkit.request.NetRequestManager;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.LoginHalfTrace;
import com.platform.usercenter.account.apk.QuitAccountTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IBackupLoginProvider;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.data.LogoutBean;
import com.platform.usercenter.data.LogoutVerifyPwdBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.observer.CheckScreenPassObserver;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.provider.StorageProvider;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.support.eventbus.UserLoginOutEvent;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.LogoutResultHelper;
import com.platform.usercenter.utils.OverseaOPPdStrategy;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.viewmodel.ApkViewModel;
import com.platform.usercenter.viewmodel.FindPhoneViewModel;
import com.platform.usercenter.viewmodel.LogoutViewModel;
import com.platform.usercenter.webview.WebViewJumpHelper;
import com.platform.usercenter.widget.AccountLoginHeadView;

import java.util.List;
import java.util.Locale;

@VisitPage(pid = "VerifyLogoutFragment")
@IgnoreTrace
public class VerifyLogoutFragment extends BaseApkInjectPanelFragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String IS_CLEAR_DATA = "isClearData";
    public static final String TAG = "VerifyLogoutFragment";
    public static final String CURRENT_NAME = "acName";
    public static final String ALREADY_OPEN_FP = "already_open_fp";
    /**
     * Package-visible and read only in requestLogout; when true, the password is encrypted by
     * OverseaOPPdStrategy instead of being MD5-hashed.
     */
    boolean mIsOverseaOp;
    /**
     * Read in onCreate when CheckScreenPassObserver is built, so it must be set before onCreate
     * for the observer to see it; it also picks the forgot-password path.
     */
    boolean mIsScreenPass;
    private static final String CODE = "code";
    private static final String BUSINESSNAME_RESET_PD = "RESET-PD";
    private ApkViewModel mViewModel;
    private FindPhoneViewModel mFindPhoneViewModel;
    private LogoutViewModel mLogoutViewModel;
    /**
     * Used by every ViewModelProviders call in onCreate, so it must be assigned before onCreate
     * runs.
     */
    public ViewModelProvider.Factory mFactory;
    private COUIButton mLogoutBtn;
    private PasswordInputViewV3 mInputPd;
    private TextWatcherAdapter mTextWatcherAdapter;
    private TextView mForgetBtn;
    private AccountLoginHeadView mAccountLoginHeadView;
    /**
     * Taken from the IS_CLEAR_DATA argument; it picks the trace event names and the idle label of
     * the logout button.
     */
    private boolean mIsCloudCleanData;
    /**
     * Cached authentication config resource that is passed to VerifySDKObserver; observeForgetPD
     * assigns it before it sets mValidateSystemConfig, so a non-null config means this is set too.
     */
    private Resource<VerifySDKBean.Response> verifyResult;
    /**
     * The RESET-PD entry from the config list; it stays null until the config loads, and the
     * forgot-password fallback does nothing until it is set.
     */
    private VerifySDKBean.ValidateInfo mValidateSystemConfig;
    /**
     * Created only by requestLogout on the overseas path; both error observers consult it only
     * when it is non-null.
     */
    private OverseaOPPdStrategy mOverseaOPPdStrategy;
    private CheckScreenPassObserver mScreenPassObserver;
    /**
     * Both stay empty until a screen-lock check returns code -1010; launchModifyUserPwdActivity
     * needs both to be non-empty.
     */
    private String mProcessToken = "";
    private String mPassKey = "";
    private boolean mOpenFp;
    /**
     * Exists only when mOpenFp is true, which is why tapLogoutBtn uses it only on that branch.
     */
    private CheckAccountObserver mCheckAccountObserver;
    /**
     * Captured from the first non-null account info and later passed to deleteDefaultAccount.
     */
    private String mSsoid;

    /**
     * Packs the three arguments into a Bundle so that they survive fragment recreation.
     */
    public static VerifyLogoutFragment newInstance(String currentName, boolean isClearData, boolean alreadyOpenFp) {
        Bundle arg = new Bundle();
        arg.putString(CURRENT_NAME, currentName);
        arg.putBoolean(IS_CLEAR_DATA, isClearData);
        arg.putBoolean(ALREADY_OPEN_FP, alreadyOpenFp);
        VerifyLogoutFragment fragment = new VerifyLogoutFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Reads the raw password text; callers hash or encrypt it before sending.
     */
    private String content() {
        return mInputPd.getInputContent();
    }

    @Override
    public void initView(View view) {
        // The base panel is set up first; then the drag handle is hidden and the inflated layout
        // is added to its content view.
        super.initView(view);
        // 隐藏顶部DragView
        getDragView().setVisibility(View.GONE);
        // 声明基本UI组件
        View inflateView = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_bottom_code_verify, null);
        mAccountLoginHeadView = inflateView.findViewById(R.id.account_login_head_view);
        // The left header action only dismisses the panel, through logoutResult(false), after
        // hiding the keyboard; it never signs out.
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                if (mIsCloudCleanData) {
                    uploadStatistics(LoginHalfTrace.exitAccountDeleteCancelBtn());
                } else {
                    uploadStatistics(LoginHalfTrace.exitAccountCancelBtn());
                }
                KeyboardUtils.hideSoftInput(requireActivity());
                logoutResult(false);
            }

            @Override
            public void onRightClickListener() {

            }
        });
        ((ViewGroup) getContentView()).addView(inflateView);
        // The config observer is registered before the account observer, so the RESET-PD config
        // can arrive independently of the account info.
        observeForgetPD();
        // 初始UI显示
        mLogoutViewModel.accountInfo().observe(getViewLifecycleOwner(), accountInfo -> {
            // The views are looked up only here, so mLogoutBtn, mInputPd and mForgetBtn stay null
            // until the first non-null account info is emitted.
            if (accountInfo != null) {
                mSsoid = accountInfo.getSsoid();
                mLogoutBtn = inflateView.findViewById(R.id.logout_btn);
                mInputPd = inflateView.findViewById(R.id.pd_txt);
                mForgetBtn = inflateView.findViewById(R.id.forget_txt);
                TextView msgTv = inflateView.findViewById(R.id.logout_msg_txt);

                // In RTL locales the name is wrapped with bidi marks, and that same wrapped string
                // is searched for below, so the indices match the text.
                String acName = getShowName(accountInfo.getAccountName());
                String message = getString(R.string.ac_diff_dialog_logout_message, acName);
                SpannableString spannableString;
                // This relies on the formatted message containing acName; lastIndexOf takes the
                // last occurrence, so if the name were "Ann" starting at index 10, the span would
                // cover 10 to 13.
                int fi = message.lastIndexOf(acName);
                int length = acName.length();
                ForegroundColorSpan foregroundColoeSpan = new ForegroundColorSpan(getResources().getColor(R.color.diff_D9000000));
                spannableString = new SpannableString(message);
                // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
                // edge of the name.
                spannableString.setSpan(foregroundColoeSpan, fi, fi + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msgTv.setText(spannableString);
                mForgetBtn.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mIsCloudCleanData) {
                            uploadStatistics(LoginHalfTrace.exitAccountDeleteForgetSecretBtn());
                        } else {
                            uploadStatistics(LoginHalfTrace.exitAccountForgetSecretBtn());
                        }
                        // With screen-lock verification the check is tried first; otherwise the
                        // verify SDK is started directly, but only once the RESET-PD config has
                        // loaded, and an early tap is just logged.
                        if (mIsScreenPass) {
                            verifyScreenPassIfNeeded();
                        } else {
                            if (mValidateSystemConfig == null) {
                                UCLogUtil.i(TAG, "mValidateSystemConfig == null");
                                return;
                            }
                            startOperateVerify();
                        }
                    }
                });
                mLogoutBtn.setOnClickListener(this);
                // Sets the idle label and enables the forgot link; tapLogoutBtn treats that
                // enabled state as the "not busy" flag.
                switchStatus(true);
                ViewEffectHelper.apply(mForgetBtn);
                mInputPd.getInputText().setHintTextColor(
                        ContextCompat.getColor(requireActivity(), R.color.diff_4D000000));
                mTextWatcherAdapter = new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // The logout button is enabled only while hasEditable reports input, so an
                        // empty field cannot be submitted.
                        if (hasEditable(s)) {
                            mLogoutBtn.setEnabled(true);
                        } else {
                            mLogoutBtn.setEnabled(false);
                        }
                    }
                };
                mInputPd.addTextChangedListener(mTextWatcherAdapter);
                // Shows the keyboard 50 ms later through a handler from WeakHandlerHelper tied to
                // this fragment, rather than doing it inside the observer callback.
                WeakHandlerHelper.getWeakHandler(this, (msg, refer) -> {
                }).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSoftInput();
                    }
                }, 50L);
            } else {
                //注销账号成功后在此处理其他事务
                LogoutResultHelper.dealLogoutSuccess(requireContext(), mIsCloudCleanData);
                EventBus.getDefault().post(new UserLoginOutEvent());
                logoutResult(true);
            }
        });

        // Records that the panel was shown, using the clear-data variant when cloud data will be
        // deleted.
        if (mIsCloudCleanData) {
            uploadStatistics(LoginHalfTrace.exitAccountDelete());
        } else {
            uploadStatistics(LoginHalfTrace.exitAccount());
        }
    }

    private void observeForgetPD() {
        // Loading and failed emissions are ignored, as are successes without data, so verifyResult
        // only ever holds a successful resource that has data.
        mLogoutViewModel.getAuthenticationConfigList().observe(getViewLifecycleOwner(), listResource -> {
            if (!Resource.isSuccessed(listResource.status)) {
                return;
            }
            if(listResource.data == null){
                return;
            }
            verifyResult = listResource;
            getAuthenticationConfigListSuccess(listResource.data.getValidateSystemConfigList());
        });
    }

    private String getShowName(String accountName) {
        // RTL is detected from the default locale's layout direction, not from the view's own
        // direction.
        boolean isRtl = false;
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            isRtl = true;
        }
        if (isRtl) {
            BidiFormatter instance = BidiFormatter.getInstance();
            return instance.unicodeWrap(accountName);
        } else {
            return accountName;
        }
    }

    /**
     * A null or empty list leaves any earlier config in place; the loop has no break, so if
     * several RESET-PD entries exist, the last one wins.
     */
    private void getAuthenticationConfigListSuccess(List<VerifySDKBean.ValidateInfo> validateSystemConfigList) {
        if (validateSystemConfigList == null || validateSystemConfigList.isEmpty()) {
            return;
        }
        for (int i = 0; i < validateSystemConfigList.size(); i++) {
            VerifySDKBean.ValidateInfo validateInfo = validateSystemConfigList.get(i);
            if (validateInfo != null && BUSINESSNAME_RESET_PD.equals(validateInfo.getBusinessName())) {
                mValidateSystemConfig = validateInfo;
            }
        }
    }

    /**
     * Both result listeners are registered before launch so that no result is missed; registering
     * on the same key again replaces the earlier listener, and the lifecycle owner removes them
     * with this fragment.
     */
    private void verifyScreenPassIfNeeded() {
        String tip = getString(R.string.ac_ui_uc_verify_screen_pass_tips2);
        getParentFragmentManager().setFragmentResultListener("check_result", this, (requestKey, bundle) -> {
            int code = bundle.getInt(CODE, 0);
            String sms = bundle.getString("sms", "");
            UCLogUtil.i(TAG, "result = " + code + sms);
            // Code -1010 is the only result that carries a passkey and process token; every other
            // code is traced and falls back to the verify SDK.
            if (code == -1010) {
                CheckBindScreenPassBean checkBindScreenPassBean = JsonUtils.stringToClass(bundle.getString("check_result", ""), CheckBindScreenPassBean.class);
                mPassKey = checkBindScreenPassBean.getPasskey();
                mProcessToken = checkBindScreenPassBean.getProcessToken();
            } else {
                uploadStatistics(AcDiffTechnologyTrace.resetPdLogin(code + ", " + sms, TAG));
                execOldVerifyProcess();
            }
        });
        getParentFragmentManager().setFragmentResultListener("verification_result", this, (requestKey, bundle) -> {
            boolean verificationResult = bundle.getBoolean("verification_result", false);
            // Success opens the modify-password page, which needs the tokens stored by the -1010
            // result; failure falls back to the verify SDK.
            if (verificationResult) {
                launchModifyUserPwdActivity();
            } else {
                execOldVerifyProcess();
            }
        });
        // If the screen-lock check cannot be launched, the flow falls back to the verify SDK at
        // once.
        boolean success = mScreenPassObserver.launch(tip, "RESET_PASSWD");
        if (!success) {
            // pass code launch === false
            execOldVerifyProcess();
        }
    }

    /**
     * Shared fallback for every screen-lock failure; it returns quietly if the RESET-PD config has
     * not arrived.
     */
    private void execOldVerifyProcess() {
        if (mValidateSystemConfig == null) {
            UCLogUtil.i(TAG, "mValidateSystemConfig == null");
            return;
        }
        startOperateVerify();
    }

    /**
     * Resolves the account core provider through ARouter to get an access token; with a null token
     * nothing is launched.
     */
    private void startOperateVerify() {
        String accessToken;
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "VerifyLogoutFragment", false);
        accessToken = accountCoreProvider.getAccessToken(requireContext());
        ARouterProviderInjector.injectApiInvoke(accessToken, "Account", "Diff_Ui", "VerifyLogoutFragment", "IAccountCoreProvider", "getAccessToken", false);
        if (accessToken != null) {
            // Any non-null result from the verify SDK closes the host activity, which ends this
            // panel too.
            new VerifySDKObserver(this, returnData -> {
                if (returnData != null) {
                    requireActivity().finish();
                }
            }).launchLoggedVerify(accessToken, verifyResult, BUSINESSNAME_RESET_PD, true);
        }
    }

    private void launchModifyUserPwdActivity() {
        // Both values come from a -1010 screen-lock result; if either is missing, the tokenless
        // verify-SDK path is used instead.
        if (TextUtils.isEmpty(mProcessToken) || TextUtils.isEmpty(mPassKey)) {
            execOldVerifyProcess();
            return;
        }
        uploadStatistics(AcDiffTechnologyTrace.resetPdLogin("success", TAG));
        Postcard postcard = ARouter.getInstance().build("/user_info/modify/password");
        // The process token and passkey are the only extras passed to the password page.
        postcard.withString("processToken", mProcessToken).withString("passKey", mPassKey).navigation(requireActivity());
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "VerifyLogoutFragment", false);
    }

    private void showSoftInput() {
        // Focus is requested before the keyboard is shown, so the keyboard attaches to the
        // password field.
        mInputPd.getInputText().requestFocus();
        KeyboardUtils.showSoftInput(mInputPd.getInputText());
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.logout_btn) {
            tapLogoutBtn();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Every lifecycle override in this class reports to FragmentInjector with the same module
        // tags before it delegates to super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", TAG);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", TAG, getArguments());
        super.onCreate(savedInstanceState);
        // ApkViewModel and LogoutViewModel are scoped to this fragment, while FindPhoneViewModel
        // is scoped to the activity, so its ticket is shared with other fragments in the same
        // activity.
        mViewModel = ViewModelProviders.of(this, mFactory).get(ApkViewModel.class);
        mFindPhoneViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(FindPhoneViewModel.class);
        mLogoutViewModel = ViewModelProviders.of(this, mFactory).get(LogoutViewModel.class);

        // mIsScreenPass is read here, at construction, and not at launch time.
        mScreenPassObserver = new CheckScreenPassObserver(this, mIsScreenPass);
        // An error resource shows its message as a toast; a success with data opens the returned
        // URL in the security web page.
        mViewModel.mGetUrl.observe(this, resource -> {
            if (!Resource.isSuccessed(resource.status) || resource.data == null) {
                if (Resource.isError(resource.status)) {
                    toast(resource.message);
                }
                return;
            }
            WebViewJumpHelper.startSecurityActivity(requireActivity(),
                    false, resource.data.getRequestUrl(), true, 652, false, true);
        });
        // A non-empty ticket from the shared find-phone view model starts the second-stage logout
        // request, while an empty one is reported as a find-phone failure and re-enables the
        // controls.
        mFindPhoneViewModel.mVerifyTicket.observe(this, verifyTicket -> {
            if (!TextUtils.isEmpty(verifyTicket)) {
                mLogoutViewModel.requestLogoutAfterVerifyPwd(verifyTicket, 1).observe(this, mVerifyTicket);
            } else {
                logoutFailed(-1, getString(R.string.ac_com_dialog_logout_fail_of_findphone_error));
            }
        });
        // Arguments are read after the observers are registered; a missing key defaults to false.
        mIsCloudCleanData = requireArguments().getBoolean(IS_CLEAR_DATA, false);
        mOpenFp = requireArguments().getBoolean(ALREADY_OPEN_FP, false);
        // The account checker is created and bound to this lifecycle only when find-phone is
        // already on.
        if (mOpenFp) {
            mCheckAccountObserver = new CheckAccountObserver(requireActivity());
            getLifecycle().addObserver(mCheckAccountObserver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", TAG);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", TAG);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", TAG);
        super.onStart();
        final View rootView = requireView();
        // Back is handled on key-up only; it hides the keyboard, dismisses the panel without
        // signing out, and consumes the event.
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                KeyboardUtils.hideSoftKeyboard(mInputPd);
                logoutResult(false);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", TAG);
        super.onResume();
        // FLAG_SECURE and the screenshot block are applied while the panel is in the foreground
        // and both are removed in onPause, so the two calls must stay paired.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", TAG);
        super.onPause();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", TAG);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", TAG);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", TAG);
        // The null checks cover a fragment destroyed before any account info arrived, when
        // mInputPd was never looked up.
        if (mInputPd != null && mInputPd.getInputText() != null) {
            mInputPd.getInputText().removeTextChangedListener(mTextWatcherAdapter);
        }
        super.onDestroy();
        // Destroying this panel always finishes the host activity, even when the user simply
        // cancelled.
        requireActivity().finish();
    }

    /**
     * requireParentFragment throws if there is no parent, so this fragment must be hosted as a
     * child; the parent is dismissed only when it is a COUIBottomSheetDialogFragment.
     */
    private void logoutResult(boolean isLogout) {
        // Only a completed sign-out sets RESULT_OK and finishes the activity; cancelling just
        // dismisses the sheet.
        if (isLogout) {
            if (mIsCloudCleanData) {
                uploadStatistics(LoginHalfTrace.exitAccountFirstExitClearBtn("success"));
            } else {
                uploadStatistics(LoginHalfTrace.exitAccountFirstExitBtn("success"));
            }
            if (requireParentFragment() instanceof COUIBottomSheetDialogFragment) {
                ((COUIBottomSheetDialogFragment) requireParentFragment()).dismiss();
            }
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        } else {
            if (requireParentFragment() instanceof COUIBottomSheetDialogFragment) {
                ((COUIBottomSheetDialogFragment) requireParentFragment()).dismiss();
            }
        }
    }

    private void tapLogoutBtn() {
        // The forgot link is disabled while a request is in flight, so a second tap during that
        // time is ignored.
        if (!mForgetBtn.isEnabled()) {
            return;
        }
        // Tags the following requests with the account-logout business type before any of them are
        // sent.
        ProcessManager.Companion.get().generateBusinessType(
                new BusinessTypeData.Builder().fromType("app_account_logout")
                        .group("account_logout"));

        // Puts the controls into their busy state; every failure path calls switchStatus(true) to
        // restore them.
        switchStatus(false);
        if (mOpenFp) {
            // When the check passes, the password logout runs directly; otherwise the password is
            // first checked, and the ticket it returns drives the find-phone flow.
            mCheckAccountObserver.checkAccount().observe(this, isPass -> {
                UCLogUtil.i(TAG, "quitAccountDirectly:" + isPass);
                if (isPass) {
                    requestLogout();
                } else {
                    String pd = content();
                    mLogoutViewModel.requestLogoutVerifyPwd(pd).observe(this, mTicketObserver);
                }
            });
        } else {
            requestLogout();
        }
    }

    /**
     * true restores the idle label (clear-data or plain logout) and the primary-colour, enabled
     * forgot link; false shows the progress label and a greyed, disabled link.
     */
    private void switchStatus(boolean enable) {
        if (enable) {
            mLogoutBtn.setText(mIsCloudCleanData ? R.string.diff_exit_account_clean_data : R.string.ac_userinfo_user_settings_user_logout_lable);
        } else {
            mLogoutBtn.setText(R.string.ac_diff_progress_title_logout);
        }
        if (enable) {
            mForgetBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.coui_color_primary_color));
        } else {
            mForgetBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.diff_26_BLACK));
        }
        mForgetBtn.setEnabled(enable);
    }

    private void requestLogout() {
        String pd = content();
        String oldSecondaryToken;
        // Any failure while fetching the old secondary token is logged, and the request continues
        // with an empty token.
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            StorageProvider storageProvider = (StorageProvider) postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "VerifyLogoutFragment", false);
            oldSecondaryToken = storageProvider.getOldSecondaryToken(requireActivity());
            ARouterProviderInjector.injectApiInvoke(oldSecondaryToken, "Account", "Diff_Ui", "VerifyLogoutFragment", "StorageProvider", "getOldSecondaryToken", false);
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
            oldSecondaryToken = "";
        }
        if (mIsOverseaOp) {
            mOverseaOPPdStrategy = new OverseaOPPdStrategy();
            // The lambda needs an effectively final copy because oldSecondaryToken is assigned in
            // two branches.
            String finalOldSecondaryToken = oldSecondaryToken;
            // Encryption is asynchronous, and the logout request is sent only from its callback.
            mOverseaOPPdStrategy.doEncryptPd(pd, encrArr -> mLogoutViewModel.requestLogout(encrArr, finalOldSecondaryToken).observe(VerifyLogoutFragment.this, mLogoutObserver));
        } else {
            // The default path sends the MD5 hex digest of the password, never the plain text.
            mLogoutViewModel.requestLogout(MD5Util.md5Hex(pd), oldSecondaryToken).observe(this, mLogoutObserver);
        }
    }

    /**
     * A non-empty tag selects the server-error template; otherwise the unknown-error template is
     * used. For example, code 1234 with an empty tag formats the unknown template with "" and
     * "1234".
     */
    private String getErrorMsg(Context context, int returnCode, String tag) {
        String errorsTips;
        if (!TextUtils.isEmpty(tag)) {
            errorsTips = context.getString(R.string.error_tips_from_server, tag, String.valueOf(returnCode));
        } else {
            errorsTips = context.getString(R.string.ac_cord_error_tips_unknow, tag, String.valueOf(returnCode));
        }
        return errorsTips;
    }

    /**
     * Handles the password check on the find-phone path: a ticket goes to
     * FindPhoneViewModel.noticeClose, and a success without a ticket counts as a network failure.
     */
    private final Observer<Resource<LogoutVerifyPwdBean.Response>> mTicketObserver = new Observer<Resource<LogoutVerifyPwdBean.Response>>() {
        @Override
        public void onChanged(@Nullable Resource<LogoutVerifyPwdBean.Response> response) {
            // Loading emissions are skipped. A success with null data matches neither branch below
            // and leaves the controls as they are.
            if (Resource.isLoading(response.status)) return;
            if (Resource.isSuccessed(response.status) && response.data != null) {
                if (!TextUtils.isEmpty(response.data.ticketNo)) {
                    UCLogUtil.d(TAG, "ticketNo is exist");
                    uploadStatistics(AcDiffTechnologyTrace.requestLogoutVerifyPwd("success", TAG));
                    String ticketNo = response.data.ticketNo;
                    mFindPhoneViewModel.noticeClose(ticketNo);
                } else {
                    UCLogUtil.d(TAG, "ticketNo is not exist");
                    uploadStatistics(AcDiffTechnologyTrace.requestLogoutVerifyPwd("network_fail", TAG));
                    logoutFailed(-1, getString(R.string.ac_ui_dialog_net_error_title));
                }
            } else if (Resource.isError(response.status)) {
                // The overseas strategy may claim certain error codes itself; in that case nothing
                // is shown and the controls stay busy.
                if (mOverseaOPPdStrategy != null) {
                    if (mOverseaOPPdStrategy.interceptCode(response.code)) {
                        UCLogUtil.i(TAG, "OVERSEA_OP_PD_ERROR_CODE#isError");
                        return;
                    }
                }
                CustomToast.showToast(requireActivity(), response.message);
                uploadStatistics(AcDiffTechnologyTrace.requestLogoutVerifyPwd("fail" + response.code, TAG));
                switchStatus(true);
            }
        }
    };

    /**
     * Handles the direct password logout; loading emissions are traced only, and the UI does not
     * change.
     */
    private final Observer<Resource<LogoutBean.Response>> mLogoutObserver = new Observer<Resource<LogoutBean.Response>>() {
        @Override
        public void onChanged(@Nullable Resource<LogoutBean.Response> response) {
            if (Resource.isSuccessed(response.status)) {
                uploadStatistics(QuitAccountTrace.quitDialogBtn("success"));
                // logoutSuccess runs before the success trace events are uploaded.
                logoutSuccess();
                if (mIsCloudCleanData) {
                    uploadStatistics(LoginHalfTrace.exitAccountDeleteExitBtn("success"));
                } else {
                    uploadStatistics(LoginHalfTrace.exitAccountExitBtn("success"));
                }
            } else if (Resource.isError(response.status)) {
                // Same interception rule as the ticket observer; an intercepted code skips the
                // failure toast and the traces.
                if (mOverseaOPPdStrategy != null) {
                    if (mOverseaOPPdStrategy.interceptCode(response.code)) {
                        UCLogUtil.i(TAG, "OVERSEA_OP_PD_ERROR_CODE#isError");
                        return;
                    }
                }
                uploadStatistics(QuitAccountTrace.quitDialogBtn("fail" + response.message));
                logoutFailed(response.code, response.message);
                if (mIsCloudCleanData) {
                    uploadStatistics(LoginHalfTrace.exitAccountDeleteExitBtn("fail" + response.message));
                } else {
                    uploadStatistics(LoginHalfTrace.exitAccountExitBtn("fail" + response.message));
                }

            } else if (Resource.isLoading(response.status)) {
                if (mIsCloudCleanData) {
                    uploadStatistics(LoginHalfTrace.exitAccountDeleteExitBtn("loading"));
                } else {
                    uploadStatistics(LoginHalfTrace.exitAccountExitBtn("loading"));
                }
            }
        }
    };

    /**
     * Restores the controls first and then picks the toast. 3008 shows the server text as is, 5001
     * shows the generic server-error text, and any other code shows msg or, when msg is empty, the
     * unknown-error template.
     */
    private void logoutFailed(int code, String msg) {
        switchStatus(true);
        switch (code) {
            case 3008:
                CustomToast.showToast(requireContext(), msg);
                break;
            case 5001:
                CustomToast.showToast(requireContext(),
                        getString(R.string.ac_cord_dialog_server_error,
                                getString(R.string.ac_cord_dialog_default_tip)));
                break;
            default:
                if (!TextUtils.isEmpty(msg)) {
                    CustomToast.showToast(requireContext(), msg);
                } else {
                    // Reached only when msg is empty, so getErrorMsg always takes its
                    // unknown-error branch here.
                    CustomToast.showToast(requireContext(), getErrorMsg(requireContext(), code, msg));
                }
                break;
        }
    }

    /**
     * Clears local state after the server has confirmed the sign-out; it does not dismiss the
     * panel, which is done by the null branch of the account observer in initView.
     */
    private void logoutSuccess() {

        KeyboardUtils.hideSoftKeyboard(mInputPd.getInputText());
        CustomToast.showToast(requireActivity(), R.string.ac_diff_dialog_logout_success);
        String region = UCDeviceInfoUtil.getRegionMark();
        // Resets the network region to the device region mark, now that there is no signed-in
        // account.
        NetRequestManager.getInstance().setRegion(region);
        AcRedDotUtil.clearRerDotData();

        // Uses the ssoid captured from the account info; it stays null if the account info never
        // arrived.
        mLogoutViewModel.deleteDefaultAccount(mSsoid);

        Postcard postcard = ARouter.getInstance().build("/acBackup/backupProvider");
        IBackupLoginProvider provider = (IBackupLoginProvider) postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "VerifyLogoutFragment", false);

        // The backup provider is optional; when ARouter returns null, the ticket deletion is
        // skipped.
        if (provider != null) {
            provider.deleteTicket();
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Diff_Ui", "VerifyLogoutFragment", "IBackupLoginProvider", "deleteTicket", false);
        }
        //删除其余数据
        try {
            IUserInfoProvider userInfoProvider = HtClient.get().getComponentService().getProvider(IUserInfoProvider.class);
            userInfoProvider.clearLogoutSPCache();
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Diff_Ui", "VerifyLogoutFragment", "IUserInfoProvider", "clearLogoutSPCache", false);
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * Second stage of the find-phone path, triggered by a non-empty shared ticket; success and
     * error both use the same helpers as the direct logout.
     */
    private final Observer<Resource<LogoutAfterVerifyPwdBean.Response>> mVerifyTicket = new Observer<Resource<LogoutAfterVerifyPwdBean.Response>>() {
        @Override
        public void onChanged(@Nullable Resource<LogoutAfterVerifyPwdBean.Response> response) {
            // Loading emissions are ignored, so only a final success or error changes the UI.
            if (Resource.isLoading(response.status)) return;
            if (Resource.isSuccessed(response.status)) {
                uploadStatistics(AcDiffTechnologyTrace.requestLogoutAfterVerifyPwd(TAG, "success"));
                logoutSuccess();
            } else if (Resource.isError(response.status)) {
                uploadStatistics(AcDiffTechnologyTrace.requestLogoutAfterVerifyPwd(TAG, "fail" + response.code));
                logoutFailed(response.code, response.message);
            }
        }
    };
}
