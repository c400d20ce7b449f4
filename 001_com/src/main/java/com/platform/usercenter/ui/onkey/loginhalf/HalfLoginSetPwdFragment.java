/*
 * Shows a bottom-sheet dialog where a user who has just registered or bound an account either sets
 * a password or skips that step. onCreate gets the activity-scoped SessionViewModel and a
 * fragment-scoped RegisterViewModel through the injected mFactory and reads the "from" argument;
 * if the session has no user info, it finishes the activity. onCreateDialog builds the sheet, and
 * initView fills in the account name, avatar, close button and password field. Submitting calls
 * setPwd; the close button, the back key and a home result all call close, which calls skipSetPwd.
 * Each outcome is uploaded as a trace tagged by half or full screen and by the "bind" or
 * "register" scene.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

import com.garberex.appcompat.button.COUIButton;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.dialog.AccountBottomSheetDialog;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;

@VisitPage(pageType = "native_dialog", pid = "HalfLoginSetPwdFragment")
@IgnoreTrace
public class HalfLoginSetPwdFragment extends BaseInjectDialogFragment {

    private static final String TAG = HalfLoginSetPwdFragment.class.getSimpleName();


    /**
     * 第三方绑定设置密码页
     */
    public static final String HALF_LOGIN_THIRD_BIND = "half_login_third_bind";
    /**
     * Together with HALF_LOGIN_THIRD_BIND, this is a "from" value that getScene reports as "bind";
     * any other value counts as "register".
     */
    private static final String HALF_LOGIN_GOOGLE_EMAIL_BIND = "half_login_google_email_bind";
    /**
     * Serves as the request key of the fragment result heard in onCreate and as the Boolean key
     * inside that result Bundle; a true value triggers close().
     */
    private static final String HOME_RESULT = "home_result";
    /**
     * Set in onCreate from the required, non-null "from" argument; getScene dereferences it, so
     * nothing that calls getScene may run before that assignment.
     */
    private String mFrom;

    /**
     * Package-private so the members injector can assign it; it must be set before onCreate, which
     * passes it to ViewModelProviders for both view models.
     */
    ViewModelProvider.Factory mFactory;
    /**
     * Scoped to the activity, so it is the same instance the earlier login screens filled; it
     * holds mLoginRegisterBean, mShowType and the completion LiveData.
     */
    private SessionViewModel mSessionViewModel;
    private RegisterViewModel mRegisterViewModel;

    private AccountPassWordEditText vPassword;
    private COUIButton vSubmit;

    /**
     * On success, marks the login/register process complete; on error, re-arms the submit button
     * and shows the message; any other status only uploads a "loading" trace. The traced result is
     * "success", the code and message joined together (for example, code 1 and message "x" give
     * "1x"), or "loading".
     */
    private final Observer<Resource<Boolean>> mSetPwdObserver = (resource -> {
        if (Resource.isSuccessed(resource.status)) {
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            // 埋点
            AccountTrace.INSTANCE.upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?  LoginHalfTrace.setPasswordNextBtn("success",getScene()) :  LoginFullTrace.setPasswordNextBtn("success",getScene()));
        } else if (Resource.isError(resource.status)) {
            // Re-arms the one-shot guard on the submit button so that the next click can send a
            // new request; the click handler sets the tag to false when it sends.
            vSubmit.setTag(true);
            toast(resource.message);
            // 埋点
            AccountTrace.INSTANCE.upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?  LoginHalfTrace.setPasswordNextBtn(resource.code + resource.message,getScene()) :  LoginFullTrace.setPasswordNextBtn(resource.code + resource.message,getScene()));
        }else{
            // 埋点
            AccountTrace.INSTANCE.upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?  LoginHalfTrace.setPasswordNextBtn("loading",getScene()) :  LoginFullTrace.setPasswordNextBtn("loading",getScene()));
        }
    });

    /**
     * Ignores loading, and completes the process on both success and error, so a failed skip
     * request still lets the flow finish.
     */
    private final Observer<Resource<Boolean>> mSkipObserver = (resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccessed(resource.status)) {
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        } else if (Resource.isError(resource.status)) {
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        }
    });

    /**
     * Each call starts a skip request and observes the LiveData it returns with this fragment as
     * the owner; the key-listener path also finishes the activity right after calling this.
     */
    private void close() {
        // 点击关闭，同时也是跳过设置密码
        mRegisterViewModel.skipSetPwd().observe(this, mSkipObserver);
        //埋点
        AccountTrace.INSTANCE.upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ? LoginHalfTrace.setPasswordSkipBtn(getScene()) :  LoginFullTrace.setPasswordSkipBtn(getScene()));
    }

    /**
     * Example: a "from" of "half_login_third_bind" gives "bind", and any value other than the two
     * bind constants gives "register".
     */
    private String getScene() {
        //设置密码页面埋点场景区分（注册、绑定）
        return mFrom.equals(HALF_LOGIN_THIRD_BIND) || mFrom.equals(HALF_LOGIN_GOOGLE_EMAIL_BIND) ? "bind" : "register";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Each lifecycle override in this class reports to FragmentInjector with the same three
        // names before calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfLoginSetPwdFragment");
        super.onAttach(context);
        // The callback is bound to this fragment's lifecycle and turns a back press into a skip
        // instead of the default back handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfLoginSetPwdFragment", getArguments());
        UCLogUtil.i(TAG, "onCreate");
        // Only when hosted outside AccountLoginActivity: tints the bar white and sets the window
        // to resize for the keyboard and keep it visible; this runs before super.onCreate.
        if(!(requireActivity() instanceof AccountLoginActivity)){
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.ac_bg_white);
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        super.onCreate(savedInstanceState);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        // Fragment scope: unlike the session model, this instance is not shared with other screens
        // of the activity.
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);

        getLifecycle().addObserver(new HomeDispatchObserver(this, true));

        // Registered on the parent fragment manager and tied to this fragment's lifecycle; a
        // result carrying true under HOME_RESULT is treated as a skip.
        getParentFragmentManager().setFragmentResultListener(HOME_RESULT, this, (requestKey, result) -> {
            if (result.getBoolean(HOME_RESULT)) {
                close();
            }
        });

        // fromBundle throws IllegalArgumentException if "show_skip" or "from" is missing, or if
        // "from" is null.
        mFrom = HalfLoginSetPwdFragmentArgs.fromBundle(requireArguments()).getFrom();

        // 埋点： {from} 注册/绑定
        if (mSessionViewModel.mLoginRegisterBean == null || mSessionViewModel.mLoginRegisterBean.mUserInfo == null) {
            // Without user info, the page cannot show the account, so a technical trace is
            // uploaded and the activity is finished; initView returns early in the same case.
            AccountTrace.INSTANCE.upload(TechnologyUiTrace.openNoticeExp("mUserInfo is null, but user data is not null = " + HALF_LOGIN_GOOGLE_EMAIL_BIND, TAG));
            requireActivity().finish();
        } else {
            // Otherwise, uploads the page-shown trace for the current scene.
            AccountTrace.INSTANCE.upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ? LoginHalfTrace.setPassword(getScene()) : LoginFullTrace.setPassword(getScene()));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the dialog's setContentView attaches the view.
        View resultView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_half_login_set_pwd, null);
        AccountBottomSheetDialog bottomSheetDialog = new AccountBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        bottomSheetDialog.setContentView(resultView);
        // The sheet can't be dragged, shows no drag handle and ignores outside touches, so it is
        // left only through close, back or a finished process.
        bottomSheetDialog.getBehavior().setDraggable(false);
        bottomSheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        // Acts on ACTION_UP only, so one press is handled once. Back skips the step, finishes the
        // activity and returns true to consume the event; other keys pass through.
        bottomSheetDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                close();
                requireActivity().finish();
                return true;
            }
            return false;
        });

        initView(resultView);
        return bottomSheetDialog;
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfLoginSetPwdFragment");
        super.onPause();
        // FLAG_SECURE is cleared on pause and added again on resume, so screenshots are blocked
        // only while this dialog with the password field is resumed.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfLoginSetPwdFragment");
        super.onResume();
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    private void initView(View resultView) {
        // When true, the close button is shown and acts as a skip; when false, it is hidden.
        boolean showSkip = HalfLoginSetPwdFragmentArgs.fromBundle(requireArguments()).getShowSkip();
        ImageView vClose = resultView.findViewById(R.id.iBtnClose);
        CircleNetworkImageView ivAvatar = resultView.findViewById(R.id.user_avatar_img);
        TextView tvAccount = resultView.findViewById(R.id.tv_email);
        vSubmit = resultView.findViewById(R.id.fu_btn_bind);
        vPassword = resultView.findViewById(R.id.input_password_layout_1);
        // With no user info, the views are found but no listeners are wired, so neither the close
        // button nor submit does anything; onCreate has already finished the activity in this
        // case.
        if (mSessionViewModel.mLoginRegisterBean == null || mSessionViewModel.mLoginRegisterBean.mUserInfo == null) {
            return;
        }

        // 显示账号名称
        String account = mSessionViewModel.mLoginRegisterBean.mUserInfo.userName;
        if (!TextUtils.isEmpty(account)) {
            tvAccount.setText(account);
        }

        // 显示头像
        String iconPath = mSessionViewModel.mLoginRegisterBean.mUserInfo.avatarUrl;
        if (!TextUtils.isEmpty(iconPath)) {
            // The avatar size is 50 dp in pixels; for example, at a density of 3.0 that is about
            // 150 px.
            int iconSize = DisplayUtil.dip2px(requireContext(), 50f);
            GlideManager.getInstance().setCircularImage(ivAvatar, iconPath, true, iconSize, R.drawable.uc_default_avatar_circle, false);
        }

        if (showSkip) {
            vClose.setVisibility(View.VISIBLE);
            vClose.setOnClickListener(v -> close());
        } else {
            vClose.setVisibility(View.GONE);
        }

        // Submit is enabled only when the trimmed input is non-empty; for example, "   " keeps it
        // disabled.
        vPassword.getPasswordEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String trim = vPassword.getInputContent().trim();
                vSubmit.setEnabled(!TextUtils.isEmpty(trim));
            }
        });

        // Focus and the keyboard are requested 300 ms later; showSoftInput checks isAdded because
        // the fragment may be gone by then.
        vPassword.postDelayed(this::showSoftInput, 300);

        // The tag is a one-shot guard: null (first click) or true allows a request, and it is set
        // to false before sending, so repeated taps send nothing until the error observer sets it
        // back to true.
        vSubmit.setOnClickListener(v -> {
            boolean value;
            if (vSubmit.getTag() != null) {
                value = (boolean) vSubmit.getTag();
            } else {
                value = true;
            }
            if (value) {
                vSubmit.setTag(false);
                String trim = vPassword.getInputContent().trim();
                if (TextUtils.isEmpty(trim)) {
                    return;
                }
                // Each accepted click observes the new LiveData from setPwd with the fragment as
                // the lifecycle owner.
                mRegisterViewModel.setPwd(trim).observe(HalfLoginSetPwdFragment.this, mSetPwdObserver);
            }
        });
    }

    private void showSoftInput() {
        if (!isAdded()) {
            return;
        }
        vPassword.getPasswordEdit().requestFocus();
        KeyboardUtils.showSoftInput(vPassword.getPasswordEdit());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfLoginSetPwdFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfLoginSetPwdFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfLoginSetPwdFragment");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfLoginSetPwdFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfLoginSetPwdFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfLoginSetPwdFragment");
        super.onViewCreated(view, savedInstanceState);
    }

}
