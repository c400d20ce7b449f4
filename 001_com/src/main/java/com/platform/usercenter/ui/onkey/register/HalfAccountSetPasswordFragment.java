/*
 * Shows a bottom sheet that cannot be dragged, where the user types a password to finish a sign-up
 * or login that had no password, then sends it through the login view model. onCreate picks the
 * display mode and gets the view models, and onCreateDialog inflates the layout, wires views in
 * initView and builds the account hint. Tapping next runs requestSetPassword, which checks the
 * input on the device, gathers device info and sends the request, and mUserInfoObserver handles
 * the result. The activity-scoped session view model carries the shared state: user name, country
 * code, origin, process token and the flag set on success. System back, the dialog key listener
 * and the close icon all lead to close, which either pops the navigation stack or finishes the
 * host activity.
 */
package com.platform.usercenter.ui.onkey.register;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import com.platform.usercenter.support.ui.PlatformNavController;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.theme.AttrColorUtil;
import com.platform.usercenter.account.AllVerificationCodeLoginTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.dialog.AccountBottomSheetDialog;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.glide.GlideManager;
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
import com.platform.usercenter.widget.AccountPassWordEditText;

import java.util.Locale;

/**
 * 设置密码 无痕注册设置密码
 *
 */
@VisitPage(pid = "HalfAccountSetPasswordFragment")
@IgnoreTrace
public class HalfAccountSetPasswordFragment extends BaseInjectDialogFragment {

    public static final String TAG = HalfAccountSetPasswordFragment.class.getSimpleName();

    /**
     * Passed as the page tag to every AllVerificationCodeLoginTrace event sent from this fragment.
     */
    private static final String TRACE_TAG = "Account_login_HalfAccountSetPasswordFragment";

    private AccountPassWordEditText mEtPwd;
    private COUIButton mBtnNext;

    /**
     * Factory for all three view models; onCreate reads it, so it has to be assigned before
     * onCreate runs.
     */
    ViewModelProvider.Factory mFactory;
    /**
     * Scoped to the activity, so user name, country code, origin, token and the completion flag
     * are shared with other screens of that activity; the login and register view models below are
     * scoped to this fragment only.
     */
    private SessionViewModel mSessionViewModel;
    private RegisterViewModel mRegisterViewModel;
    private LoginViewModel mLoginViewModel;

    /**
     * True when hosted by AccountLoginActivity; it decides whether close pops the navigation back
     * stack or finishes the activity, and whether LoginFullTrace or LoginHalfTrace events are
     * sent.
     */
    private boolean mShowType = true;

    public HalfAccountSetPasswordFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so system back reaches close only
        // while the fragment is started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfAccountSetPasswordFragment", getArguments());
        // Set before super.onCreate so the bar tint and soft-input mode below are applied only
        // when another activity hosts this dialog.
        mShowType = requireActivity() instanceof AccountLoginActivity;
        if (!mShowType) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.ac_bg_white);
            // Resize the window for the keyboard and keep the keyboard visible while the password
            // is typed.
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        super.onCreate(savedInstanceState);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        // The page-view trace carries the session context, so the session view model has to be
        // obtained first.
        AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.setPdView(TRACE_TAG), mSessionViewModel.getSessionContext());
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        if (!mShowType) {
            getLifecycle().addObserver(new HomeDispatchObserver(this));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the dialog, not a container, owns this view.
        View contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_half_register_set_password, null);
        AccountBottomSheetDialog dialog = new AccountBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        dialog.setContentView(contentView);
        // With dragging off and outside taps ignored, the sheet can only be left through close.
        dialog.getBehavior().setDraggable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Closes on the back key's release only; returning false lets the dialog still handle the
        // event itself.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                close();
            }
            return false;
        });
        // Hides the drag handle, matching the disabled dragging above.
        dialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
        initView(contentView);
        // Uses mSessionViewModel, which onCreate has already set because the fragment lifecycle
        // runs onCreate before onCreateDialog.
        handleTextHint(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode);
        return dialog;
    }

    private void close() {
        // Skips everything once detached, since requireActivity and navigation lookups throw when
        // the fragment is not added.
        if (!isAdded()) {
            return;
        }
        if (mShowType) {
            PlatformNavController navController = findNavController();
            // Returns to the login destination and keeps it on the stack (inclusive is false).
            navController.popBackStack(R.id.fragment_login, false);
        } else {
            // When another activity hosts the dialog, a cancel result is broadcast to the
            // requesting package, its recorded app info for this task is removed, then the
            // activity finishes.
            SendBroadCastHelper.sendLoginFailBroadcast(requireContext(),
                    GlobalReqPackageManager.getInstance().getPackageName(),
                    30001004,
                    "cancel");
            AccountTrace.INSTANCE.upload(TechnologyTrace.switchRequestCallback("half_login_close"));
            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(requireActivity().getTaskId());
            requireActivity().finish();
        }
        // Sent in both modes after the branch above.
        AccountTrace.INSTANCE.upload(LoginFullTrace.setPasswordSkipBtn("login"));
    }

    /**
     * Masks the user name, formats it into the tip string and colours the masked value (and for
     * phone numbers also the country code) with the theme's primary colour.
     */
    private void handleTextHint(String userName, String countryCode) {
        boolean isRtl;
        String maskEmail = MaskUtil.maskMobile(userName);
        // Direction comes from the default locale, not from the view's layout direction.
        int txtStyle = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        if (txtStyle == View.LAYOUT_DIRECTION_RTL) {
            isRtl = true;
        } else {
            isRtl = false;
        }
        if (PatternUtils.matchEmailSimple(userName)) {

            // RTL 布局下包裹邮箱
            if (isRtl && !TextUtils.isEmpty(maskEmail)) {
                // Unicode wrapping keeps the email's characters in their own order inside
                // right-to-left text.
                maskEmail = BidiFormatter.getInstance().unicodeWrap(maskEmail);
            }
            // For an email the first format argument is empty, so only the masked value fills the
            // second slot.
            String info = String.format(getString(R.string.ac_ui_register_set_password_tips_content_new), "", maskEmail);
            // The span runs from the last occurrence of the inserted value for its length; a
            // masked value of 9 characters found at index 20 is coloured over [20, 29).
            int maskEmailStartIndex = info.lastIndexOf(maskEmail);
            int maskEmailEndIndex = maskEmail.length();

            SpannableString spannableStringbuilder = new SpannableString(info);
            // 高亮邮箱的颜色
            ForegroundColorSpan emailColorSpan = new ForegroundColorSpan(AttrColorUtil.getAttrColor(requireContext(), R.attr.couiColorPrimary));
            spannableStringbuilder.setSpan(emailColorSpan, maskEmailStartIndex, maskEmailStartIndex + maskEmailEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            // RTL 布局下包裹并交换区号与号码
            if (isRtl && !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(maskEmail)) {
                String maskPhone = BidiFormatter.getInstance().unicodeWrap(maskEmail);
                String countryCodeTemp = BidiFormatter.getInstance().unicodeWrap(countryCode);
                maskEmail = countryCodeTemp;
                countryCode = maskPhone;
            }
            String info = String.format(getString(R.string.ac_ui_register_set_password_tips_content_new), countryCode, maskEmail);
            // Each value is located separately with lastIndexOf and coloured from its start for
            // its own length, both with the same theme colour.
            int countryCodeStartIndex = info.lastIndexOf(countryCode);
            int countryCodeEndIndex = countryCode.length();
            int maskEmailStartIndex = info.lastIndexOf(maskEmail);
            int maskEmailEndIndex = maskEmail.length();

            SpannableString spannableStringbuilder = new SpannableString(info);

            ForegroundColorSpan countryCodeColorSpan = new ForegroundColorSpan(AttrColorUtil.getAttrColor(requireContext(), R.attr.couiColorPrimary));
            ForegroundColorSpan maskPhoneColorSpan = new ForegroundColorSpan(AttrColorUtil.getAttrColor(requireContext(), R.attr.couiColorPrimary));

            spannableStringbuilder.setSpan(countryCodeColorSpan, countryCodeStartIndex, countryCodeStartIndex + countryCodeEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringbuilder.setSpan(maskPhoneColorSpan, maskEmailStartIndex, maskEmailStartIndex + maskEmailEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    private void initView(View view) {
        mEtPwd = view.findViewById(R.id.input_password_layout_1);
        mBtnNext = view.findViewById(R.id.fragment_register_nextstep_btn);
        TextView tvEmail = view.findViewById(R.id.tv_email);
        ImageView avatarImg = view.findViewById(R.id.user_avatar_img);
        view.findViewById(R.id.iBtnClose).setOnClickListener(v -> {
            close();
        });

        // Set enabled here, but resetSubmitBtn further down recomputes it from the field, so with
        // an empty field the button starts disabled.
        mBtnNext.setEnabled(true);

        mBtnNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestSetPassword();
            }
        });

        // Button state is recomputed after every edit of the password field.
        mEtPwd.getPasswordEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitBtn(mBtnNext);
            }
        });
        // Focus and keyboard are requested through a post on the field with a 300 ms delay rather
        // than right away.
        mEtPwd.postDelayed(this::showSoftInput, 300L);
        mBtnNext.setText(getString(R.string.ac_ui_next));
        resetSubmitBtn(mBtnNext);

        // Header text and avatar come from the navigation arguments, while the hint and the
        // request use mSessionViewModel.mUserName; fromBundle throws if either argument is missing
        // or null.
        String userName = HalfAccountSetPasswordFragmentArgs.fromBundle(requireArguments()).getUserName();
        String avatarUrl = HalfAccountSetPasswordFragmentArgs.fromBundle(requireArguments()).getAvatarUrl();
        if (!TextUtils.isEmpty(userName)) {
            tvEmail.setText(userName);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The avatar size is 50 dp converted to pixels for the current display.
            int size = DisplayUtil.dip2px(requireContext(), 50.0F);
            GlideManager.getInstance().setCircularImage(avatarImg, avatarUrl, true, size, R.drawable.uc_default_avatar_circle, false);
        }
    }

    private void requestSetPassword() {
        String password = mEtPwd.getInputContent();
        boolean isPasswordWrong = false;
        int error = 0;
        // Results 1, 2 and 3 select the empty, length and rule messages, and any other value
        // counts as a valid password; case 3 runs on into default, which only breaks, so its
        // outcome is the same.
        switch (StringUtil.checkPswIsLegal(password)) {
            case 1:
                error = R.string.ac_com_password_empty;
                isPasswordWrong = true;
                break;
            case 2:
                error = R.string.ac_ui_quick_register_set_psw_length_error;
                isPasswordWrong = true;
                break;
            case 3:
                error = R.string.ac_ui_quick_register_set_psw_error;
                isPasswordWrong = true;
            default:
                break;
        }

        String result = "success";
        if (isPasswordWrong) {
            result = "fail";
        }
        // The submit trace is sent before any toast, so failed local checks are recorded as "fail"
        // too.
        AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.setPdSubmitBtn(TRACE_TAG, result), mSessionViewModel.getSessionContext());

        if (isPasswordWrong) {
            CustomToast.showToast(requireActivity(), error);
            return;
        }

        // The keyboard is hidden only after the password passes the local checks.
        KeyboardUtils.hideSoftKeyboard(mEtPwd);
        String userName = mSessionViewModel.mUserName;
        String mFrom = mSessionViewModel.mFrom;

        // Only these two origins send a request; for any other origin the method ends after hiding
        // the keyboard.
        if (TextUtils.equals(mFrom, "free_pass_normal_register") || TextUtils.equals(mFrom, "no_pass_login")) {

            // 获取设备信息EnvParam
            EnvInfoHelper.gatherInfo().getLiveData().observe(this, envInfo -> {
                EnvInfo envInfo1 = new EnvInfo(getContext());
                envInfo1.setEnvParam(envInfo);
                mLoginViewModel.noPasswordLogin(mSessionViewModel.mProcessToken, mSessionViewModel.mCountryCode, userName, password, envInfo1.toString(), mSessionViewModel.getSessionContext())
                        .observe(HalfAccountSetPasswordFragment.this, mUserInfoObserver);
            });
        }
    }

    /**
     * Success with data stores a LoginRegisterBean tagged "no_pass_login" and sets the shared
     * completion flag for other observers of the session view model; an error shows the returned
     * message and traces code and message; loading only traces. A success whose data is null
     * matches no branch and does nothing.
     */
    private final Observer<Resource<UserInfo>> mUserInfoObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("no_pass_login", resource.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.setPdLoginResponse(TRACE_TAG, "", "success"),
                    mSessionViewModel.getSessionContext());
            AccountTrace.INSTANCE.upload(mShowType ? LoginFullTrace.setPasswordNextBtn("success", "login") : LoginHalfTrace.setPasswordNextBtn("success", "login"));
        } else if (Resource.isError(resource.status)) {//异常toast
            CustomToast.showToast(requireActivity(), resource.message);
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.setPdLoginResponse(TRACE_TAG, String.valueOf(resource.code), "fail"),
                    mSessionViewModel.getSessionContext());
            // The code and message are joined with no separator, so a code of 1000 with the
            // message "busy" is traced as "1000busy".
            AccountTrace.INSTANCE.upload(mShowType ? LoginFullTrace.setPasswordNextBtn(resource.code + resource.message, "login")
                    : LoginHalfTrace.setPasswordNextBtn(resource.code + resource.message, "login"));
        } else if (Resource.isLoading(resource.status)) {
            AccountTrace.INSTANCE.upload(mShowType ? LoginFullTrace.setPasswordNextBtn("loading", "login") : LoginHalfTrace.setPasswordNextBtn("loading", "login"));
        }
    };


    /**
     * Only emptiness is checked here; the full password rules run when the user submits.
     */
    private void resetSubmitBtn(COUIButton button) {
        button.setEnabled(!TextUtils.isEmpty(mEtPwd.getInputContent()));
    }

    private void showSoftInput() {
        mEtPwd.getPasswordEdit().requestFocus();
        KeyboardUtils.showSoftInput(mEtPwd.getPasswordEdit());
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onDestroyView();
        // Ends the session trace with the view; the check skips it if the view model was never
        // assigned.
        if (mSessionViewModel != null) {
            mSessionViewModel.sessionEnd("all_trafficverification_login", "half");
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onPause();
        // Clears the secure flags that onResume adds, so screenshots are allowed again once this
        // page is paused.
        ScreenUtils.setAllowScreenShot(requireActivity());
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onResume();
        // The secure flag is set on both the activity and the dialog window, because the dialog
        // has its own window, so the password screen cannot be captured while resumed.
        ScreenUtils.setDisableScreenShot(requireActivity());
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // A page trace is sent on every resume, not only the first.
        AccountTrace.INSTANCE.upload(mShowType ? LoginFullTrace.setPassword("login") : LoginHalfTrace.setPassword("login"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Like the other lifecycle overrides, this reports to FragmentInjector with the same three
        // labels before delegating to super.
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfAccountSetPasswordFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onDestroy();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
