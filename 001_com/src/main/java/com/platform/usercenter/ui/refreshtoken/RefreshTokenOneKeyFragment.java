/*
 * Shows a bottom-sheet dialog that the user cannot cancel. In it, a user whose account token needs
 * refreshing can log in again with one tap, or switch to password login. The view model's queried
 * token response supplies the process token and the title; tapping the button sends a code, and
 * the SMS observer tries to read it. validateVerifyCodeAndLogin then submits the code with the
 * stored id token and the gathered environment info. The login result observer either reports
 * success through the view model or starts a captcha, web or system-SDK check, whose callbacks
 * resubmit through validateVerifyCodeAndLogin. The button's tag and the verifyCode field carry the
 * process token and the code across these rounds.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.platform.usercenter.account.base.SelfLoginWindowTrace;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;

@IgnoreTrace
public class RefreshTokenOneKeyFragment extends BaseDiffInjectDialogFragment {

    public static final String TAG = "RefreshTokenOneKeyFragment";

    /**
     * Time to wait for the code to be read automatically before falling back to the manual code
     * screen: 3 * 1000 ms = 3 seconds.
     */
    private static final long DELAY_TIME = 3 * 1000L;

    /**
     * Must be set before onCreate runs, because onCreate passes it to ViewModelProviders; it is
     * package-private so the members injector can write it.
     */
    ViewModelProvider.Factory mFactory;
    private AccountLoginHeadView mAccountLoginHeadView;
    private ConstraintLayout constraintLayout;
    private COUIButton btnOneKeyLogin;
    private DiffViewModel mDiffViewModel;
    private RefreshTokenViewModel mViewModel;
    private ReceiveSmsObserver mReceiveSmsObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private VerifySDKObserver mVerifySDKObserver;
    private VerifyWebObserver mVerifyWebObserver;
    private WeakHandler mGetSmsWeakHandler;
    /**
     * Latest successful authentication config result. It stays null until
     * getAuthenticationConfigList succeeds, and it is handed to the system-SDK check on code
     * 4610412.
     */
    private Resource<VerifySDKBean.Response> verifyResult;
    /**
     * Code from the last fragment result, reused when a captcha, web or SDK round resubmits the
     * login.
     */
    private String verifyCode;
    private String userName;
    private BottomDialogType wrapper;

    public RefreshTokenOneKeyFragment() {
    }

    /**
     * Result of the system-SDK check, which needs both ticketNo and processToken, so a partial
     * event only logs. Otherwise it resubmits with the event's process token, the saved code, an
     * empty captcha result and the ticket number.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = event -> {
        if (event.ticketNo == null || event.processToken == null) {
            UCLogUtil.i(TAG, "half login verify error");
            return;
        }
        validateVerifyCodeAndLogin(event.processToken, verifyCode, "", event.ticketNo);
    };

    /**
     * Drives the UI from the login request: it hides the panel and shows progress while loading,
     * and restores both on any final state. On error it branches on res.code to pick a check; any
     * code not matched by the three branches falls through to a toast and a statistics upload of
     * code plus message.
     */
    private final Observer<Resource<UserInfo>> mVerifyCodeLoginObserver = new Observer<Resource<UserInfo>>() {

        // Set when a loading state arrives, so the final state can report the elapsed
        // milliseconds.
        private long startTime;

        @Override
        public void onChanged(Resource<UserInfo> res) {
            if (Resource.isLoading(res.status)) {
                startTime = System.currentTimeMillis();
                constraintLayout.setVisibility(View.INVISIBLE);
                mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, true));
            } else {
                // 上传验证码登录统计数据
                uploadStatistics(SelfLoginWindowTrace.autoLogin(String.valueOf(System.currentTimeMillis() - startTime)));
                constraintLayout.setVisibility(View.VISIBLE);
                mDiffViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));
                if (Resource.isSuccessed(res.status) && res.data != null) {
                    // 上传一键登录统计数据
                    uploadStatistics(SelfLoginWindowTrace.selfLoginBtn("success"));
                    mViewModel.mSuccess.setValue(true);
                } else if (Resource.isError(res.status)) {
                    // Captcha branch: the result listener is keyed on captcha_result. A
                    // captcha_fail value stops there; any other value is submitted as the captcha
                    // answer with the process token held in the button tag.
                    if (res.code == 11205) {
                        // 人机校验
                        if (res.data != null) {
                            mVerifyCaptchaObserver.startCaptcha(res.data.mSecondRedirectUrlErrorData.captchaHtml);
                            getParentFragmentManager()
                                    .setFragmentResultListener("captcha_result", RefreshTokenOneKeyFragment.this, (requestKey, result) -> {
                                        String captchaResult = result.getString("captcha_result");
                                        if ("captcha_fail".equals(captchaResult)) {
                                            return;
                                        }
                                        String nextProcessToken = (String) btnOneKeyLogin.getTag();
                                        validateVerifyCodeAndLogin(nextProcessToken, verifyCode, captchaResult, "");
                                    });
                        }
                    } else if (res.code == 1116001) {
                        // Opens the redirect URL; the page's outcome comes back through
                        // mVerifyWeb.
                        if (res.data != null) {
                            mVerifyWebObserver.launch(requireActivity(), res.data.mSecondRedirectUrlErrorData.redirectUrl);
                        }
                    } else if (res.code == 4610412) {
                        // SystemSDK 人机智能校验
                        if (res.data != null) {
                            // Starts the system-SDK check with the returned process token and the
                            // saved config result; its outcome arrives in mVerifySDK.
                            String validateSystemProcessToken = res.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                            mVerifySDKObserver.launchVerify(validateSystemProcessToken, verifyResult, "LV2-TOKEN");
                        }
                    } else {
                        toast(res.message);
                        uploadStatistics(SelfLoginWindowTrace.selfLoginBtn(res.code + res.message));
                    }
                }
            }
        }
    };


    /**
     * Waits for the code in two ways at once: a fragment result keyed "result", and a DELAY_TIME
     * timeout. If the result arrives first, its listener clears the pending timeout. If the
     * timeout fires first, it stops the SMS observer and pops this dialog before navigating, so
     * the manual code screen replaces it instead of stacking on top.
     */
    private void handleVerifyCode(int codeLength, final String nextProcessToken) {
        getParentFragmentManager()
                .setFragmentResultListener("result", this, (requestKey, result) -> {
                    // 已经接收到短信，移除监听
                    mGetSmsWeakHandler.removeCallbacksAndMessages(null);
                    // Defaults to an empty string when the result carries no code.
                    verifyCode = result.getString("code", "");
                    validateVerifyCodeAndLogin(nextProcessToken, verifyCode, "", "");
                });
        // 读取短信验证码
        boolean isEmail = PatternUtils.matchEmailSimple(userName);
        mReceiveSmsObserver.launch(codeLength, isEmail);

        // 3s读取不到，提示输入，跳转到验证码界面
        mGetSmsWeakHandler.postDelayed(() -> {
            mReceiveSmsObserver.onDestroy(RefreshTokenOneKeyFragment.this);
            findNavController().popBackStack();
            findNavController().navigate(
                    NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(true, "MOBILE")
            );
        }, DELAY_TIME);
    }

    /**
     * Result of the web check. An event without ticketNo is ignored; otherwise the login is
     * resubmitted with the tag's process token and the ticket number in the moTicketId slot.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = event -> {
        if (event == null || event.ticketNo == null) {
            return;
        }
        // mo_ticket传递
        validateVerifyCodeAndLogin((String) btnOneKeyLogin.getTag(), verifyCode, "", event.ticketNo);

    };

    /**
     * On a successful send, it stores codeLength and nextProcessToken in the view model and starts
     * waiting for the code. An error only shows a toast, and a loading state does nothing.
     */
    private final Observer<Resource<SendVerifyCodeBean.Response>> mSendVerifyCodeObserver = res -> {
        if (Resource.isSuccessed(res.status) && res.data != null) {
            // 验证码发送成功
            uploadStatistics(SelfLoginWindowTrace.toast());
            toast(getString(R.string.half_screen_receive_sms_auto_login));
            // 修改按钮文案
            btnOneKeyLogin.setText(getString(R.string.ac_ui_onekey_login_dialog_ing));
            // 读取验证码
            mViewModel.codeLength = res.data.codeLength;
            mViewModel.nextProcessToken = res.data.nextProcessToken;
            handleVerifyCode(res.data.codeLength, res.data.nextProcessToken);
        } else if (Resource.isError(res.status)) {
            toast(res.message);
        }
    };

    /**
     * Binds the views from the dialog's content view and subscribes to the view model. It is
     * called from onCreateDialog, so mViewModel must already exist from onCreate.
     */
    private void init(final View view) {

        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        constraintLayout = view.findViewById(R.id.constraintLayout);
        btnOneKeyLogin = view.findViewById(R.id.btnOneKeyLogin);

        // 密码登录
        view.findViewById(R.id.btnLoginWithPassword).setOnClickListener(v -> {
            uploadStatistics(SelfLoginWindowTrace.passwordLoginBtn());
            // Popping first means password login replaces this dialog rather than opening on top
            // of it.
            findNavController().popBackStack();
            findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithPassword("self_login_window"));
        });

        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                // The left head button signals exit through the view model; the right one does
                // nothing.
                mViewModel.mExistLiveData.setValue(true);
            }

            @Override
            public void onRightClickListener() {
            }
        });

        // Each token response stores its process token in the button tag for the later captcha and
        // web rounds, and rebinds the click handler to that response.
        mViewModel.mQueryTokenResponse.observe(this, response -> {
            btnOneKeyLogin.setTag(response.nextProcessToken);
            userName = response.userName;
            // 有失效原因时优先展示失效原因，否则展示账号名称
            String displayName = !TextUtils.isEmpty(response.expiredCause) ? response.expiredCause : getString(R.string.ac_com_refresh_token_title, response.accountName);
            mAccountLoginHeadView.setTitle(displayName);
            btnOneKeyLogin.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mViewModel.sendVerifyCode(response.nextProcessToken, "MOBILE").observe(RefreshTokenOneKeyFragment.this, mSendVerifyCodeObserver);
                }
            });
        });

        // Only a successful response with data is kept; errors and loading states leave
        // verifyResult unchanged.
        mViewModel.getAuthenticationConfigList().observe(this, res -> {
            if (Resource.isSuccessed(res.status) && res.data != null) {
                verifyResult = res;
            }
        });
    }

    /**
     * Reads the stored account token synchronously and returns with a warning if there is none,
     * because its id token is required. It then waits for the gathered environment parameters and
     * sends their EnvInfo string along with the code, captcha result and moTicketId. Callers pass
     * empty strings for the parts a round does not use.
     */
    private void validateVerifyCodeAndLogin(final String processToken, final String verifyCode, final String captchaResult, final String moTicketId) {
        AccountToken accountTokenInfo = mViewModel.syncQueryAccountToken();
        if (accountTokenInfo == null) {
            UCLogUtil.w(TAG, "account token is null");
            return;
        }
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParam);
            mViewModel.validateVerifyCodeAndLogin(processToken, verifyCode, captchaResult, moTicketId, accountTokenInfo.getIdToken(), envInfo.toString()).observe(RefreshTokenOneKeyFragment.this, mVerifyCodeLoginObserver);
        });
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Keeping the wrapper lets onConfigurationChanged resize the panel later.
        wrapper = new BottomDialogType();
        final Dialog dialog = wrapper.getDialog(requireContext(), R.layout.fragment_refresh_token_one_key);
        wrapper.showLine(false);
        // The content view comes from the wrapper, so the views are bound here rather than in
        // onViewCreated.
        init(wrapper.getView());
        return dialog;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the panel height after a configuration change. The wrapper is assigned in
        // onCreateDialog.
        wrapper.reSetPanelHeight();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracking hook runs before super, as in the other lifecycle overrides.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Refresh", "RefreshTokenOneKeyFragment", getArguments());
        super.onCreate(savedInstanceState);
        // 上传刷新token页面Page统计数据
        uploadStatistics(SelfLoginWindowTrace.page());
        // Both view models are scoped to the activity, so they outlive this dialog. Any fragment
        // of that activity that asks for the same class with this factory gets the same instance.
        mDiffViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(DiffViewModel.class);
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(RefreshTokenViewModel.class);

        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        mReceiveSmsObserver = new ReceiveSmsObserver(this);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(RefreshTokenOneKeyFragment.this, 0);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        // These three observers follow this fragment's lifecycle; mVerifySDKObserver is not added.
        getLifecycle().addObserver(mReceiveSmsObserver);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        mGetSmsWeakHandler = new WeakHandler();
        // Back presses do not dismiss the dialog. The user must log in, switch to password, or use
        // the left head button.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Refresh", "RefreshTokenOneKeyFragment");
        // Cancels a pending SMS timeout so it cannot navigate after the view is gone.
        if (mGetSmsWeakHandler != null) {
            mGetSmsWeakHandler.removeCallbacksAndMessages(null);
            mGetSmsWeakHandler = null;
        }
        super.onDestroyView();
        // 上传刷新token页面销毁统计数据
        uploadStatistics(SelfLoginWindowTrace.disappear());
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Refresh", "RefreshTokenOneKeyFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Refresh", "RefreshTokenOneKeyFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Refresh", "RefreshTokenOneKeyFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Refresh", "RefreshTokenOneKeyFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Refresh", "RefreshTokenOneKeyFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Refresh", "RefreshTokenOneKeyFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Refresh", "RefreshTokenOneKeyFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Refresh", "RefreshTokenOneKeyFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
