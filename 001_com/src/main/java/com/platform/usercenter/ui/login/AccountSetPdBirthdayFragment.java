/*
 * Shows the password-and-birthday step of registration as a bottom-sheet dialog. The user types a
 * password, can pick a birthday through a separate date dialog, and then submits both. onCreate
 * reads the process token and new-register flag from the navigation arguments. It also gets an
 * activity-scoped SessionViewModel, which other screens share, and a RegisterViewModel scoped to
 * this fragment. onCreateDialog builds the sheet, and initView wires the widgets, with the chosen
 * birthday arriving as a fragment result in mCurDate. On submit the code sets the request region
 * and waits for environment info before calling the register view model, and
 * mOneKeyRegisterObserver turns its result into traces, statistics, and either completion on the
 * shared session model or an error message.
 */
package com.platform.usercenter.ui.login;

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

import androidx.lifecycle.ComputableLiveData;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.oplus.modularkit.request.NetRequestManager;
import com.platform.usercenter.account.AllVerificationCodeLoginTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.widget.MessageAlertDialog;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountPreferenceCardView;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 密码注册页
 */
@IgnoreTrace
@VisitPage(pageType = "native_page", pid = "AccountSetPdBirthdayFragment")
public class AccountSetPdBirthdayFragment extends BaseInjectDialogFragment {
    private static final String TAG = "AccountSetPdBirthdayFragment";
    public static final String FROM_NEW_REGISTER = "FROM_NEW_REGISTER";
    public static final String FROM_VERIFY_LOGIN_SECONDARY_NUMBER = "FROM_VERIFY_LOGIN_SECONDARY_NUMBER";
    /**
     * trace 唯一标记
     */
    private static final String TRACE_TAG = "Account_Login_" + TAG;
    /**
     * Created in onCreateDialog. onConfigurationChanged uses it to recompute the panel height, so
     * it has to exist before a configuration change reaches this fragment.
     */
    private BottomDialogType wrapper;
    /**
     * 当前选择出生日期
     */
    @Nullable
    private String mCurDate = "";

    private AccountPassWordEditText mPdView;
    private COUIButton vSubmit;
    private AccountLoginHeadView mAccountLoginHeadView;
    private AccountPreferenceCardView mBirthdayCardView;
    /** 处理中的token */
    private String mProcessToken;
    /** 是否新注册 */
    boolean isNewRegister = true;

    /**
     * Used in onCreate to build both view models.
     */
    @Inject
    ViewModelProvider.Factory mFactory;

    private RegisterViewModel mRegisterViewModel;
    private SessionViewModel mSessionViewModel;
    /**
     * Passed through unchanged as an argument of the register request.
     */
    @Inject
    @Named("isExp")
    boolean mIsExp;
    /**
     * When true, initView replaces the password tip text with an alternate format string.
     */
    @Inject
    @Named("isOverseaOP")
    boolean mIsOverseaOP;

    @Override
    public void onAttach(@NonNull Context context) {
        // Each lifecycle override in this class first reports the same module, page and class name
        // to FragmentInjector, then calls super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onAttach(context);
        // The callback is bound to this fragment's lifecycle, so a back press navigates up within
        // the flow only while this fragment is alive.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                findNavController().navigateUp();
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        wrapper.reSetPanelHeight();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountSetPdBirthdayFragment", getArguments());
        UCLogUtil.i(TAG, "onCreate");
        // Only when the host is not AccountLoginActivity does this screen tint the status bar and
        // set its own soft-input mode. Both happen before super.onCreate runs.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.ac_bg_white);
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so the user name, country code, show type, session context and
        // completion flag are shared with the flow's other screens.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
        AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.setPdBirthView(TRACE_TAG), sessionContext);

        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        // fromBundle throws IllegalArgumentException when "from", "process_token" or
        // "new_register" is missing, so this screen cannot start without all three arguments.
        mProcessToken = AccountSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getProcessToken();
        isNewRegister = AccountSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getNewRegister();
    }

    /**
     * 设置按钮的可用状态
     */
    private TextWatcherAdapter mTextWatcherAdapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        wrapper = new BottomDialogType();
        Dialog dialog = wrapper.getDialog(requireContext(), R.layout.fragment_account_login_set_pwd_birthday);
        wrapper.showLine(false);
        initView(wrapper.getView(), savedInstanceState);
        return dialog;
    }


    private void initView(View rootView, Bundle savedInstanceState) {
        mBirthdayCardView = rootView.findViewById(R.id.v_parent_birthday);
        if (mIsOverseaOP) {
            TextView tvSetPwdTip = rootView.findViewById(R.id.fragment_quick_reg_setpwd_tip);
            tvSetPwdTip.setText(R.string.ac_ui_quick_register_set_psw_format_op);
        }

        mBirthdayCardView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                uploadStatistics(LoginFullTrace.setPasswordBirthdayBtn(getScene()));

                // With no birthday chosen, the picker opens twenty years before today. The month
                // comes from Calendar's zero-based index shifted by one, with no zero padding:
                // current year Y, month index 2 and day 5 give "(Y-20)-3-5".
                String birthday = mCurDate;
                if (TextUtils.isEmpty(mCurDate)) {
                    Calendar calendar = Calendar.getInstance();
                    birthday = calendar.get(Calendar.YEAR) - 20 + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                }
                KeyboardUtils.hideSoftKeyboard(rootView);
                findNavController().navigate(AccountSetPdBirthdayFragmentDirections.actionSetPwdBirthdayToDialogSelectDate(birthday));
            }
        });
        // The result is registered on the parent fragment manager with this fragment as lifecycle
        // owner, and is read under the key "SELECT_DATE_RESULT".
        getParentFragmentManager().setFragmentResultListener("SELECT_DATE_RESULT", this, (requestKey, bundle) -> {
            if (!bundle.isEmpty()) {
                // An empty string leaves mCurDate empty and skips the trace and the card update.
                // Otherwise the card shows the date with each "-" replaced by "/".
                mCurDate = bundle.getString("SELECT_DATE_RESULT", "");
                if (TextUtils.isEmpty(mCurDate)) {
                    return;
                }
                uploadStatistics(LoginFullTrace.birthdayPreserve("success", mCurDate));
                mBirthdayCardView.setAssignment(mCurDate.replace("-", "/"));
            } else {
                UCLogUtil.i(TAG, "bundle.isEmpty()");
            }
        });
        vSubmit = rootView.findViewById(R.id.fu_btn_bind);
        mAccountLoginHeadView = rootView.findViewById(R.id.account_login_head_view);
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                findNavController().navigateUp();
            }

            @Override
            public void onRightClickListener() {

            }
        });

        mPdView = rootView.findViewById(R.id.input_password_layout_1);

        // Enables submit only while the trimmed password is non-empty, so input made only of
        // whitespace keeps the button disabled.
        mTextWatcherAdapter = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String passwordShow = mPdView.getInputContent().trim();
                vSubmit.setEnabled(!TextUtils.isEmpty(passwordShow));
            }
        };
        mPdView.addTextChangedListener(mTextWatcherAdapter);

        // Focus and keyboard are requested 400 ms after initView runs, not while the dialog is
        // still being built.
        mPdView.postDelayed(this::showSoftInput, 400);

        // The button tag works as a one-shot guard. A missing tag counts as TRUE, and a click sets
        // it to FALSE before sending. Only the error branch of mOneKeyRegisterObserver sets it
        // back to TRUE, so taps while a request is pending, or after a success, send nothing.
        vSubmit.setOnClickListener(view -> {
            Boolean tag = Boolean.TRUE;
            if (vSubmit.getTag() != null) {
                tag = (Boolean) vSubmit.getTag();
            }
            if (tag) {
                vSubmit.setTag(Boolean.FALSE);
                String password = mPdView.getInputContent().trim();
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
                AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.setPdBirthSubmitBtn(TRACE_TAG), sessionContext);

                // Uses the current region, and passes null for the smart-login flag.
                registerAndLoginForBirthday(password, AccountUtil.getCurRegion(), null);
            }
        });

        uploadStatistics(LoginFullTrace.setPassword(getScene(), "1"));
    }

    /**
     * 注册生日+登录
     */
    private void registerAndLoginForBirthday(String password, String region, Boolean isSmartLogin) {
        //每次更新请求的国家码Region
        NetRequestManager.getInstance().setRegion(region);
        //上报环境信息
        ComputableLiveData<String> envInfoHelper = EnvInfoHelper.gatherInfo();
        // Nothing is sent until the gathered environment info emits. Each emitted value builds an
        // EnvInfo from that string and starts one register call, using the password and the
        // mCurDate value at that moment. That call's LiveData is observed by
        // mOneKeyRegisterObserver, with this fragment as owner.
        envInfoHelper.getLiveData().observe(this, envInfoStr -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envInfoStr);
            mRegisterViewModel.registerAndLoginForBirthday(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode,
                    mIsExp,
                    mSessionViewModel.mShowType,
                    region, mProcessToken, isNewRegister, password, mCurDate, isSmartLogin, envInfo.toString(), mSessionViewModel.getSessionContext()
            ).observe(this, mOneKeyRegisterObserver);
        });
    }

    private void showSoftInput() {
        // Focus goes to the inner password field first, so the keyboard opens for it.
        mPdView.getPasswordEdit().requestFocus();
        KeyboardUtils.showSoftInput(mPdView.getPasswordEdit());
    }

    /**
     * A loading state only reports statistics. Success with data hands the login response to the
     * session model, and an error reports the code, shows a message and reopens the submit guard.
     */
    private final Observer<Resource<FreePwdResponse>> mOneKeyRegisterObserver = (resource -> {
        //处理执行状态
        if (Resource.isLoading(resource.status)) {
            uploadStatistics(LoginFullTrace.setPasswordNextBtn("loading", getScene(), "1"));
        } else {
            ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
            // Session traces and the session result are recorded only when a session context
            // exists, but statistics are reported either way.
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                if (sessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.registerAndLoginForPdResponse(TRACE_TAG
                            , "", "success"), sessionContext);
                    sessionContext.setResult("success");
                }
                uploadStatistics(LoginFullTrace.setPasswordNextBtn("success", getScene(), "1"));
                // Stored on the activity-scoped session model with the type
                // "one_key_login_register". Setting mLoginRegisterProcessComplete to true then
                // notifies anything observing that shared flag.
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register",
                        resource.data.loginResp);
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            } else if (Resource.isError(resource.status)) {
                if (sessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.registerAndLoginForPdResponse(TRACE_TAG
                            , "" + resource.code, "fail"), sessionContext);
                    sessionContext.setErrorCode("" + resource.code);
                    sessionContext.setResult("fail");
                }
                // Reopens the submit guard so the user can retry after a failure.
                vSubmit.setTag(Boolean.TRUE);
                // Error code 4610330 shows its message in an alert dialog, and every other code
                // shows a toast.
                if (resource.code == 4610330) {
                    new MessageAlertDialog.Builder(requireContext()).setMessage(resource.message)
                            .buildAndShow();
                } else {
                    toast(resource.message);
                }

                uploadStatistics(LoginFullTrace.setPasswordNextBtn(resource.message, getScene(), "1"));
            }
        }
    });

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onDestroy();
        // Guarded because mPdView is assigned only once onCreateDialog has run initView.
        if (mPdView != null) {
            mPdView.getPasswordEdit().removeTextChangedListener(mTextWatcherAdapter);
        }
    }

    private String getScene() {
        // Fixed scene label passed to every statistics event on this screen.
        return "register";
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onPause();
        // Screenshots are allowed again when the screen pauses, while onResume blocks them, so
        // this password screen can be captured only while not resumed.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onResume();
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountSetPdBirthdayFragment");
        // Returns the base class's view unchanged. The visible content comes from the dialog built
        // in onCreateDialog.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onStart();

    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onStop();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Lifecycle hook only, with no view setup here, because initView already ran from
        // onCreateDialog.
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onViewCreated(view, savedInstanceState);

    }
}
