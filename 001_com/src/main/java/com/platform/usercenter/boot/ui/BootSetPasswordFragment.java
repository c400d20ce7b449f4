/*
 * Runs the set-password screen of the boot login flow. The user types a password, and in the
 * register flows picks a birthday. The continue button then calls one of three backends, chosen by
 * the "from" navigation argument. onCreate gets the activity-scoped session view model and three
 * fragment-scoped view models and reads mFrom; onViewCreated binds the views and the text watcher.
 * Each request's result goes to its own observer, which disables every click view while loading
 * and re-enables them afterwards. On success the observer posts a success bean to the session's
 * process LiveData, and the skip action posts a skip bean there.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthConstraintLayout;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SetPasswordTrace;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.ui.widget.SoftHideKeyBoardUtil;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.BirthdaySelectView;
import com.platform.usercenter.widget.BootAccountLoginHeadView;

/**
 * <p>
 * 设置登录密码
 */
@IgnoreTrace
public class BootSetPasswordFragment extends BaseBootFragment implements View.OnClickListener {
    /**
     * Log tag for every UCLogUtil call in this class; its text differs from the class name.
     */
    public static final String TAG = "BootRegisterSetPasswordFragment";
    /**
     * Possible values of mFrom; onClick never compares against REGISTER_SET_PD, so it and any
     * unknown value fall into the default register branch.
     */
    public static final String REGISTER_SET_PD = "REGISTER_SET_PD";
    public static final String THIRD_REGISTER_SET_PD = "THIRD_REGISTER_SET_PD";
    /**
     * Apart from choosing the login branch, this value decides the trace label: "login" when mFrom
     * equals it, "register" for every other value.
     */
    public static final String LOGIN_SET_PD = "NO_PASS_LOGIN_SET_PD";

    private final int keyBoardDuration = 280;
    /**
     * Decoded once per instance from an XOR-encoded literal; used only as the second argument of
     * SetPasswordTrace.nextBtn in mAccountObserver.
     */
    private final String ggLogin = UCCommonXor8Provider.getNormalStrByDecryptXOR8("oggodmWdgoaf");

    /**
     * Passed to every ViewModelProviders.of call in onCreate; nothing in this class assigns it.
     */
    ViewModelProvider.Factory mFactory;

    private BootAccountLoginHeadView mAccountLoginHeadView;
    private COUIButton mLogin;
    private COUIButton mBack;
    private AccountPassWordEditText mAccountLoginPassword;
    private BirthdaySelectView mBirthdaySelectView;
    private LinearLayout mBottomBtnLayout;

    private RegisterViewModel mRegisterViewModel;
    private BootPasswordLoginViewModel mPasswordLoginViewModel;
    private BootAccountSessionViewModel mSessionViewModel;
    private ThirdAccountViewModel mThirdAccountViewModel;

    // 每个按钮均需要加防抖，mClickViews： 所有按钮的集合
    private View[] mClickViews;
    /**
     * Only carries the delayed runnable that re-enables the skip text; onDestroyView clears it so
     * the runnable cannot touch views after they are destroyed.
     */
    private WeakHandler<BootSetPasswordFragment> mWeakHandler;

    /**
     * Neither flag is assigned here: mIsExp styles the bottom buttons and mIsOverseaOp picks the
     * password-format tip, both read in initView.
     */
    boolean mIsExp;
    boolean mIsOverseaOp;

    /**
     * 进入设置密码页的来源
     */
    private String mFrom;

    /**
     * Relies on onCreate having set mSessionViewModel; when its mUserInfo is null the avatar and
     * account name keep their layout defaults.
     */
    private void initView(View view) {
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        ImageView logoImageView = view.findViewById(R.id.avatar);
        TextView gcAccountView = view.findViewById(R.id.account);
        mLogin = view.findViewById(R.id.btn_login);
        mBack = view.findViewById(R.id.btn_back);
        setBottomBtnExpStyle(mIsExp, mLogin, mBack);
        TextView loginTipView = view.findViewById(R.id.login_tip);
        mBottomBtnLayout = view.findViewById(R.id.bottomBtn_layout);
        mAccountLoginPassword = view.findViewById(R.id.account_login_password_edit);
        // Exactly three entries, in the order skip text, back, login; setViewsAttribute toggles
        // all of them together.
        mClickViews = new View[3];
        int index = 0;
        mClickViews[index++] = mAccountLoginHeadView.getRightTextView();
        mClickViews[index++] = mBack;
        mClickViews[index] = mLogin;
        if (mSessionViewModel.mUserInfo != null) {
            // 50 dp converted to pixels, e.g. 150 px on a screen with density 3.0.
            int logoSize = DisplayUtil.dip2px(requireContext(), 50f);
            GlideManager.getInstance().setCircularImage(logoImageView,
                    mSessionViewModel.mUserInfo.avatarUrl, true, logoSize, R.drawable.uc_default_avatar_circle, false);
            gcAccountView.setText(mSessionViewModel.mUserInfo.userName);
        }
        mBack.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        // Starts disabled; the watcher added in setListener enables it once the password field is
        // non-empty.
        mLogin.setEnabled(false);
        if (mIsOverseaOp) {
            loginTipView.setText(R.string.ac_ui_quick_register_set_psw_format_op);
        } else {
            loginTipView.setText(R.string.ac_account_boot_password_format_tip);
        }
        COUIPercentWidthConstraintLayout rootView = view.findViewById(R.id.cl_indent_view);
        //竖直方向父子布局约束
        rootView.setIsParentChildHierarchy(FoldScreenUtils.isActivityEmbedded(requireActivity()));

        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);
        // Focus and keyboard are requested 300 ms later rather than at once, while the view is
        // still being set up.
        mAccountLoginPassword.postDelayed(this::showSoftInput, 300L);
        mBirthdaySelectView = new BirthdaySelectView(requireActivity(),
                view.findViewById(R.id.v_parent_birthday_boot),
                view.findViewById(R.id.tv_birthday_result_boot));
        // The birthday picker's display strategy depends on the device's current region.
        mBirthdaySelectView.setDisplayStrategy(new BirthdaySelectView.DisplayThirdStrategy(UCDeviceInfoUtil.getCurRegion()));
    }

    private void setListener() {
        mAccountLoginPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Enables on any non-empty input; no length or format rule is checked here.
                mLogin.setEnabled(!TextUtils.isEmpty(mAccountLoginPassword.getInputContent()));
            }
        });
        SoftHideKeyBoardUtil.assistActivity(requireActivity());
    }

    /**
     * Called with false on a loading status and with true on any later status, so the buttons
     * cannot resubmit while a request is in flight.
     */
    private void setViewsAttribute(boolean enable) {
        for (View mClickView : mClickViews) {
            mClickView.setEnabled(enable);
        }
    }

    private void showSoftInput() {
        mAccountLoginPassword.getPasswordEdit().requestFocus();
        KeyboardUtils.showSoftInput(mAccountLoginPassword.getPasswordEdit());
    }

    @Override
    public void onClick(View v) {
        // Back records a trace and finishes the whole host activity, not just this fragment.
        if (v.getId() == R.id.btn_back) {
            uploadStatistics(PowerOnLoginTrace.setPasswordReturnBtn(
                    TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            getActivity().finish();
        } else if (v.getId() == R.id.btn_login) {
            // Offline: a toast anchored at the login button and no request; the delayed skip
            // re-enable below is not scheduled either.
            if (!NetInfoHelper.isConnectNet(getContext())) {
                showNoNetworkToast(mLogin);
                return;
            }
            // Three seconds after submitting, only the skip text is re-enabled, whatever the
            // request state; back and login wait for the observer.
            mWeakHandler.postDelayed(() -> mAccountLoginHeadView.getRightTextView().setEnabled(true), 3000L);
            // The newRegister argument is forwarded as isFaceless, and only in the default
            // register branch.
            boolean isFaceless = BootSetPasswordFragmentArgs.fromBundle(requireArguments()).getNewRegister();
            final String processToken = BootSetPasswordFragmentArgs.fromBundle(getArguments()).getProcessToken();
            // Third-party branch: the process token is stored in shared preferences under
            // "processToken" instead of being passed to the request, which carries region,
            // birthday, password and the environment string.
            if (TextUtils.equals(mFrom, THIRD_REGISTER_SET_PD)) {
                // Environment gathering is asynchronous, so the request is built inside the
                // observer; every value this LiveData emits while the fragment is active sends
                // another request.
                EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
                    EnvInfo envInfo = new EnvInfo(getContext());
                    envInfo.setEnvParam(envParam);
                    String birthday = mBirthdaySelectView.result();
                    SPreferenceCommonHelper.setString(requireContext(), "processToken", processToken);
                    SetPwdAndLoginParam setPwdAndLoginParam = new SetPwdAndLoginParam(AccountUtil.getCurRegion(), birthday, mAccountLoginPassword.getInputContent(), envInfo.toString());
                    mThirdAccountViewModel.setPwdAndLogin(setPwdAndLoginParam).observe(this, mAccountObserver);
                });
            } else if (TextUtils.equals(mFrom, LOGIN_SET_PD)) {
                //2.新设备登录+验证成功后+设置新登录密码
                EnvInfoHelper.gatherInfo().getLiveData().observe(BootSetPasswordFragment.this, envParam -> {
                    EnvInfo envInfo = new EnvInfo(getContext());
                    envInfo.setEnvParam(envParam);
                    // Login branch: no birthday; sends the process token, the session's user name
                    // and country code, the password and the environment string.
                    mPasswordLoginViewModel.setPasswordAndLogin(processToken, mSessionViewModel.mUserName, mSessionViewModel.mCountryCode,
                            mAccountLoginPassword.getInputContent(),
                            envInfo.toString()).observe(this, mSetPdAndLoginObserver);//请求登录接口
                });
            } else {
                EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
                    EnvInfo envInfo = new EnvInfo(getContext());
                    envInfo.setEnvParam(envParam);
                    String birthday = mBirthdaySelectView.result();
                    // Unlike the other two branches, this result is observed with the view
                    // lifecycle owner, so it stops delivering once the view is destroyed.
                    mRegisterViewModel.registerSaveAndCreateUser(processToken, mSessionViewModel.mUserName, AccountUtil.getCurRegion(),
                            mSessionViewModel.mCountryCode, birthday, mAccountLoginPassword.getInputContent(),
                            isFaceless, envInfo.toString()).observe(getViewLifecycleOwner(), mUserInfoObserver);
                });
            }
        } else if (v.getId() == R.id.tv_right) {
            //点击设置密码页--->点击 跳过
            uploadStatistics(PowerOnLoginTrace.setPasswordSkipBtn(TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            // Skip hands control back through the shared session LiveData instead of navigating
            // here.
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
        }
    }

    /**
     * 注册并创建用户的结果
     */
    private final Observer<Resource<UserInfo>> mUserInfoObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            UCLogUtil.i(TAG, "mSetPwdObserver loading");
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("loading", TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            setViewsAttribute(false);
        } else {
            setViewsAttribute(true);
            if (Resource.isSuccessed(resource.status) && (resource.data != null)) {
                UCLogUtil.i(TAG, "mSetPwdObserver success");
                uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("success", TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
                toast(getString(R.string.ac_account_boot_account_already_login));
                mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.success(resource.data));
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.i(TAG, "mSetPwdObserver error");
                // The trace label joins code and message, e.g. code 1001 with message "busy" gives
                // "1001busy".
                uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn(resource.code + resource.message, TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
                toast(resource.message);
            }
        }
    };

    /**
     * observer for set password and login
     */
    private final Observer<Resource<UserInfo>> mSetPdAndLoginObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            UCLogUtil.i(TAG, "mSetPwdObserver loading");
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("loading", TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            setViewsAttribute(false);

        } else {
            setViewsAttribute(true);
            if (Resource.isSuccessed(resource.status) && (resource.data != null)) {
                uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("success", TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
                toast(getString(R.string.ac_account_boot_account_already_login));

                mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.success(resource.data));
            } else if (Resource.isError(resource.status)) {
                uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn(resource.code + resource.message, TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
                CustomToast.showToast(requireActivity(), resource.message);
            }
        }
    };

    /**
     * Any status other than loading or success toasts the message, not only errors; on success the
     * LoginResult is converted by the session's parseData, and the trace goes through AccountTrace
     * rather than uploadStatistics.
     */
    private Observer<Resource<LoginResult>> mAccountObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            UCLogUtil.i(TAG, "accountObserver loading");
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("loading", TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            setViewsAttribute(false);
        } else {
            setViewsAttribute(true);
            if (Resource.isSuccessed(resource.status)) {
                AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn("success", ggLogin));
                toast(getString(R.string.ac_account_boot_account_already_login));
                UCLogUtil.i(TAG, "accountObserver success");
                mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.success(mSessionViewModel.parseData(resource.data)));
            } else {
                toast(resource.message);
                UCLogUtil.i(TAG, "accountObserver error" + resource.message);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Every lifecycle override reports to FragmentInjector with the same three labels before
        // calling super.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootSetPasswordFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Activity-scoped, so the session state and process LiveData are shared with other
        // fragments of the same activity; the other three are scoped to this fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mPasswordLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootPasswordLoginViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        mThirdAccountViewModel = ViewModelProviders.of(this, mFactory).get(ThirdAccountViewModel.class);
        // mFrom must be read before the page trace, which uses it to choose "login" or "register".
        mFrom = BootSetPasswordFragmentArgs.fromBundle(getArguments()).getFrom();
        uploadStatistics(PowerOnLoginTrace.setPasswordPage(TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
        // The message callback is empty; the handler exists only for the posted runnables.
        mWeakHandler = WeakHandlerHelper.getWeakHandler(this, (msg, fragment) -> {
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootSetPasswordFragment");
        return inflater.inflate(R.layout.fragment_boot_set_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootSetPasswordFragment");
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because the watcher added in setListener uses
        // mAccountLoginPassword and mLogin found there.
        initView(view);
        setListener();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootSetPasswordFragment");
        super.onPause();
        // Screenshots are blocked only while the page is resumed and allowed again on pause, so
        // the password field cannot be captured while shown.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootSetPasswordFragment");
        super.onResume();
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootSetPasswordFragment");
        if (mWeakHandler != null) {
            // Passing null removes every pending callback and message before the view goes away.
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootSetPasswordFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootSetPasswordFragment");
        super.onDestroy();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootSetPasswordFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootSetPasswordFragment");
        super.onStop();
    }
}
