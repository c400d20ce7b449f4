/*
 * Shows a bottom-sheet dialog where the user enters a password, checks it locally, and for two
 * flow sources sends it with gathered device environment data through
 * LoginViewModel.noPasswordLogin. mShowType is set in onCreate from the host activity and chooses
 * between the full-page and half-page behaviour for closing, tracing and window setup. The user
 * name, process token, country code and flow source come from an activity-scoped SessionViewModel.
 * A successful login is handed back by writing that ViewModel's result bean and completion flag.
 * Each lifecycle callback first reports the page to FragmentInjector.
 */
package com.platform.usercenter.ui.register;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.platform.usercenter.account.AllVerificationCodeLoginTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.AccountPassWordEditText;

@VisitPage(pid = "AccountSetPasswordFragment")
@IgnoreTrace
public class AccountSetPasswordFragment extends BaseInjectDialogFragment {

    public static final String TAG = AccountSetPasswordFragment.class.getSimpleName();
    private static final String TRACE_TAG = "Account_Login_AccountSetPasswordFragment";
    private AccountPassWordEditText mEtPwd;
    private COUIButton mBtnNext;
    private LoginViewModel mLoginViewModel;
    private RegisterViewModel mRegisterViewModel;
    private SessionViewModel mSessionViewModel;
    private AccountLoginHeadView mAccountLoginHeadView;
    // 宿主为AccountLoginActivity（完整登录页）时为true
    private boolean mShowType = true;
    /**
     * Created in onCreateDialog; onConfigurationChanged dereferences it, so it relies on the
     * dialog having been built first.
     */
    private BottomDialogType wrapper;
    /**
     * Injected flag; when true, initView replaces the password hint with its alternate format
     * text.
     */
    boolean mIsOverseaOP;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the bottom panel height for the new configuration.
        wrapper.reSetPanelHeight();
    }

    /**
     * Injected factory used by all three ViewModel lookups in onCreate, so it must be set before
     * onCreate runs.
     */
    ViewModelProvider.Factory mFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountSetPasswordFragment", getArguments());
        // Computed before super.onCreate, so the half-page status bar tint and soft-input mode are
        // applied before the superclass runs; true only when the host is AccountLoginActivity.
        mShowType = requireActivity() instanceof AccountLoginActivity;
        if (!mShowType) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.ac_bg_white);
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this is the same instance other fragments of that activity
        // get, and session state set there is visible here.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        final ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
        AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace
                .setPdView(TRACE_TAG), sessionContext);
        // These two are scoped to this fragment and are cleared with it.
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        if (!mShowType) {
            // Only the half-page host adds HomeDispatchObserver to this fragment's lifecycle.
            getLifecycle().addObserver(new HomeDispatchObserver(this));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        wrapper = new BottomDialogType();
        // Views are bound from the wrapper's inflated layout here, so they exist as soon as the
        // dialog is created.
        final Dialog dialog = wrapper.getDialog(requireContext(), R.layout.fragment_register_set_password);
        wrapper.showLine(false);
        initView(wrapper.getView(), savedInstanceState);
        return dialog;
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountSetPasswordFragment");
        super.onPause();
        // Screenshots are allowed again once the page leaves the resumed state.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountSetPasswordFragment");
        super.onResume();
        // Screenshots are blocked only while the page is resumed, so the password field is not
        // captured.
        ScreenUtils.setDisableScreenShot(requireActivity());
        // The same event is traced under the full-page or half-page tracer, depending on the host.
        AccountTrace.INSTANCE.upload(mShowType ?
                LoginFullTrace.setPassword("login") :
                LoginHalfTrace.setPassword("login")
        );
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountSetPasswordFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountSetPasswordFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountSetPasswordFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountSetPasswordFragment");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountSetPasswordFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountSetPasswordFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountSetPasswordFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View rootView, Bundle savedInstanceState) {
        mAccountLoginHeadView = rootView.findViewById(R.id.account_login_head_view);
        mEtPwd = rootView.findViewById(R.id.input_password_layout_1);
        mBtnNext = rootView.findViewById(R.id.fragment_register_nextstep_btn);
        if (mIsOverseaOP) {
            TextView passwordTip = rootView.findViewById(R.id.fragment_quick_reg_setpwd_tip);
            passwordTip.setText(R.string.ac_ui_quick_register_set_psw_format_op);
        }
        // The resetSubmitBtn call at the end of initView overrides this from the field content, so
        // an empty field starts with the button disabled.
        mBtnNext.setEnabled(true);

        mBtnNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestSetPassword();
            }
        });

        // 注册密码输入框监听
        mEtPwd.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the button after every edit, so clearing the field disables it
                // again.
                resetSubmitBtn(mBtnNext);
            }
        });
        // Focus and keyboard are requested 300 ms later on the field's message queue, not during
        // setup.
        mEtPwd.postDelayed(()-> showSoftInput(), 300);
        // The left header action closes the page; the right one does nothing.
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                close();
            }

            @Override
            public void onRightClickListener() {

            }
        });
        mBtnNext.setText(getString(R.string.ac_ui_next));
        resetSubmitBtn(mBtnNext);
    }

    /**
     * The full-page host pops the navigation stack back to dialog_login_main, keeping that
     * destination. The half-page host broadcasts a cancelled login to the requesting package,
     * removes that app's entry for this task and finishes the activity. In both cases a skip trace
     * is uploaded afterwards.
     */
    private void close() {
        if (mShowType) {
            findNavController().popBackStack(R.id.dialog_login_main, false);
        } else {
            Context context = requireContext();
            SendBroadCastHelper.sendLoginFailBroadcast(context, GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
            AccountTrace.INSTANCE.upload(TechnologyTrace.switchRequestCallback("half_login_close"));
            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(requireActivity().getTaskId());
            requireActivity().finish();
        }
        AccountTrace.INSTANCE.upload(LoginFullTrace.setPasswordSkipBtn("login"));
    }

    /**
     * Results 1, 2 and 3 from checkPswIsLegal stop the request with the empty, length and format
     * messages, and any other value passes. For example, checkTag 2 sets shouldReturn, picks the
     * length message, traces "fail", shows the toast and returns. The submit trace is sent before
     * the early return, so it records both outcomes.
     */
    private void requestSetPassword() {
        final String pwd = mEtPwd.getInputContent();
        int checkTag = StringUtil.checkPswIsLegal(pwd);
        // Stays 0 only when the check passes, and then no toast reads it.
        int errorMsgId = 0;
        boolean shouldReturn = false;
        switch (checkTag) {
            case 1:
                shouldReturn = true;
                errorMsgId = R.string.ac_com_password_empty;
                break;
            case 2:
                shouldReturn = true;
                errorMsgId = R.string.ac_ui_quick_register_set_psw_length_error;
                break;
            case 3:
                shouldReturn = true;
                errorMsgId = R.string.ac_ui_quick_register_set_psw_error;
                break;
        }
        // Also captured by the lambda below and passed to noPasswordLogin for that call's
        // reporting.
        ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
        AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace
                .setPdSubmitBtn(TRACE_TAG, shouldReturn ? "fail" : "success"), sessionContext);
        if (shouldReturn) {
            CustomToast.showToast(requireActivity(), errorMsgId);
            return;
        }

        KeyboardUtils.hideSoftKeyboard(mEtPwd);
        final String userName = mSessionViewModel.mUserName;
        final String from = mSessionViewModel.mFrom;
        // Only these two sources reach the server; for any other value the method ends after
        // hiding the keyboard.
        if (TextUtils.equals(from, "free_pass_normal_register") || TextUtils.equals(from, "no_pass_login")) {
            // Environment data arrives through LiveData. Each emission builds an EnvInfo,
            // serialises it with toString and starts one noPasswordLogin call whose result goes to
            // mUserInfoObserver. Both observers are bound to this fragment's lifecycle.
            EnvInfoHelper.gatherInfo()
                    .getLiveData()
                    .observe(this, envParam -> {
                        EnvInfo envInfo = new EnvInfo(getContext());
                        envInfo.setEnvParam(envParam);
                        mLoginViewModel.noPasswordLogin(mSessionViewModel.mProcessToken,
                                mSessionViewModel.mCountryCode,
                                userName, pwd, envInfo.toString(), sessionContext)
                                .observe(this, mUserInfoObserver);
                    });
        }
    }

    /**
     * Handles each login result state. A success status with null data matches no branch and is
     * ignored. Statuses other than success, error and loading are also ignored.
     */
    private final Observer<Resource<UserInfo>> mUserInfoObserver = resource -> {
        final ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();

        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            // The session context may be null; the session trace and result fields are then
            // skipped, but the login still completes.
            if (sessionContext != null) {
                AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace
                        .setPdLoginResponse(TRACE_TAG, "", "success"), sessionContext);
                sessionContext.setResult("success");
            }
            // The bean is tagged no_pass_login for both accepted sources. Setting the flag to true
            // signals completion to whoever observes it on the shared ViewModel.
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("no_pass_login", resource.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(Boolean.TRUE);
            AccountTrace.INSTANCE.upload(mShowType ?
                    LoginFullTrace.setPasswordNextBtn("success", "login") :
                    LoginHalfTrace.setPasswordNextBtn("success", "login")
            );
        } else if (Resource.isError(resource.status)) {
            if (sessionContext != null) {
                AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace
                        .setPdLoginResponse(TRACE_TAG, String.valueOf(resource.code), "fail"), sessionContext);
                sessionContext.setResult("fail");
                // The error code is stored as text, next to the fail result, for later session
                // reporting.
                sessionContext.setErrorCode(String.valueOf(resource.code));
            }
            // The toast shows the server's message; the trace value joins the code and the
            // message.
            CustomToast.showToast(requireActivity(), resource.message);
            AccountTrace.INSTANCE.upload(mShowType ?
                    LoginFullTrace.setPasswordNextBtn(resource.code + resource.message, "login") :
                    LoginHalfTrace.setPasswordNextBtn(resource.code + resource.message, "login")
            );
        } else if (Resource.isLoading(resource.status)) {
            // Loading only records a trace; the UI is not changed.
            AccountTrace.INSTANCE.upload(mShowType ?
                    LoginFullTrace.setPasswordNextBtn("loading", "login") :
                    LoginHalfTrace.setPasswordNextBtn("loading", "login")
            );
        }
    };

    /**
     * 输入密码后重置提交按钮
     */
    private void resetSubmitBtn(COUIButton submit) {
        // Enabled exactly when the entered content is non-empty; runs on every text change and
        // once at the end of initView.
        submit.setEnabled(!TextUtils.isEmpty(mEtPwd.getInputContent()));
    }

    /**
     * 请求焦点 显示软键盘
     */
    private void showSoftInput() {
        // Focuses the inner edit field before asking for the keyboard, so the keyboard opens for
        // that field.
        mEtPwd.getPasswordEdit().requestFocus();
        KeyboardUtils.showSoftInput(mEtPwd.getPasswordEdit());
    }
}
