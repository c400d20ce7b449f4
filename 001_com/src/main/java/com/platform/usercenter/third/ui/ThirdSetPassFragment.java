/*
 * Lets a user in the third-party login flow set a password and then completes the bind-login. init
 * obtains the view models, builds the session and verify models from the injected mFactory,
 * uploads an entry trace and wires the views. submit validates the trimmed input and calls setPwd,
 * and mSetPasswordObserver then calls bindLogin. bindLogin gathers environment info, sends a
 * BindLoginParam and routes the result. Success logs the user in, an already-bound account moves
 * to ThirdChangeBindFragment, and code 4610412 starts the verify SDK, whose callback mVerifySDK
 * calls bindLogin again with its ticket and token.
 */
package com.platform.usercenter.third.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SetPasswordTrace;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.response.BindLoginResponse;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;

/**
 * 设置密码.
 *
 */
@VisitPage(pid = "ThirdSetPassFragment")
@IgnoreTrace
public class ThirdSetPassFragment extends BaseThirdFragment {
    private String TAG = "ThirdSetPassFragment";
    private AccountLoginHeadView mAccountLoginHeadView;
    private ThirdAccountViewModel viewModel;
    private PasswordInputViewV3 mPassword;
    private COUIButton vSubmit;

    private SessionViewModel mSessionViewModel;
    private VerifyViewModel mVerifyViewModel;
    private ThirdLoginViewModel mThirdLoginViewModel;
    private VerifySDKObserver mVerifySDKObserver;

    /**
     * Set by ThirdSetPassFragment_MembersInjector; init hands it to ViewModelProviders for the
     * session and verify models, so injection has to happen before init.
     */
    ViewModelProvider.Factory mFactory;

    @Override
    public int getContentResource() {
        return R.layout.fragment_set_password;
    }

    @Override
    protected void init() {
        super.init();
        // The account, third-login and session models are scoped to the activity and so shared
        // with other pages of the flow; VerifyViewModel belongs to this fragment only.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        // mVerifySDK is a field initializer, so it is already set when init runs even though it is
        // declared further down.
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);

        // Uploads the LoginHalfTrace event when the shared tag equals login_half, otherwise the
        // LoginFullTrace one.
        if ("login_half".equals(ThirdLoginStatistic.THIRD_LOGIN_TAG)) {
            AccountTrace.INSTANCE.upload(LoginHalfTrace.setPassword("login"));
        } else {
            AccountTrace.INSTANCE.upload(LoginFullTrace.setPassword("", "login"));
        }

        // Views have to be looked up first, since the next two lines use mPassword.
        initView();
        mPassword.requestFocus();
        mPassword.setPwdVisibility(false);
    }


    /**
     * Receives the verify SDK result; a missing ticket number or process token is logged and
     * dropped, otherwise bind-login runs again with both values.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = data -> {
        if (data.ticketNo == null || data.processToken == null) {
            UCLogUtil.i(TAG, "half login verify error");
            return;
        }
        String ticketNo = data.ticketNo;
        String processToken = data.processToken;
        bindLogin(processToken, ticketNo);
    };

    private void bindLogin(String processToken, String ticketNo) {
        // An empty processToken, as passed after setting the password, falls back to the
        // processToken value in the common preferences; a non-empty one from verification is used
        // as is.
        String token = TextUtils.isEmpty(processToken) ? SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken") : processToken;
        // The request is built only once environment info arrives, and each value the environment
        // data emits sends one bind-login request.
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, result -> {
            EnvInfo envInfo = new EnvInfo(requireContext());
            envInfo.setEnvParam(result);

            BindLoginParam bindLoginParam = new BindLoginParam(token, false,
                    envInfo.toString(), ticketNo);
            mThirdLoginViewModel.bindLogin(bindLoginParam).observe(this, res -> {
                // Success needs data as well as a success status; a loading status matches neither
                // branch and leaves the loading indicator shown.
                if (Resource.isSuccessed(res.status) && res.data != null) {
                    mBaseActivity.hideLoading();
                    CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
                    viewModel.loginSuccess(mBaseActivity, res.data);
                    AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn(
                            "success", ThirdLoginStatistic.eventIdLoginRegister()));

                } else if (Resource.isError(res.status)) {
                    mBaseActivity.hideLoading();
                    // The trace code joins the numeric code and the message, e.g. code 500 with
                    // message fail gives 500fail.
                    String code = String.valueOf(res.code) + res.message;
                    AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn(
                            code, ThirdLoginStatistic.eventIdLoginRegister()));
                    // An already-bound account sets workflow 302, hands the error data to the
                    // shared view model for the next page and switches to ThirdChangeBindFragment.
                    if (res.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                        ThirdConstant.setCurWorkflow(302);
                        viewModel.setBindLoginError(res.data.errorData);
                        switchFragment(new ThirdChangeBindFragment());

                    } else if (4610412 == res.code) {
                        //需要二次验证
                        String s = res.data.errorData.validateSystemProcessToken;
                        // Starts second-step verification with the returned token; the outcome
                        // comes back through mVerifySDK, which calls bindLogin again.
                        mVerifySDKObserver.launch(s, "LV2-TOKEN");
                    } else {
                        // Any other error code is shown as a network error toast.
                        NetErrorUtil.showErrorToast(BaseApp.mContext, res.code, res.message);
                    }
                }
            });
        });


    }

    private String content() {
        // Trimmed, so input of only spaces counts as empty.
        return mPassword.getInputContent().trim();
    }

    private void initView() {
        mAccountLoginHeadView = mContentView.findViewById(R.id.third_head_view);
        vSubmit = mContentView.findViewById(R.id.fu_btn_bind);


        mPassword = mContentView.findViewById(R.id.input_password_layout_1);
        // Only the left button acts, sending the activity back; the right one does nothing here.
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                mBaseActivity.onBackPressed();
            }

            @Override
            public void onRightClickListener() {

            }

        });
        vSubmit.setText(R.string.ac_ui_next);

        // Keeps the submit button enabled only while the trimmed password is non-empty.
        mPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = content();
                vSubmit.setEnabled(!TextUtils.isEmpty(content));
            }
        });

        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit();
            }
        }, vSubmit);


        mPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = content();
                vSubmit.setEnabled(!TextUtils.isEmpty(content));
            }
        });
        // Waits 300 ms before focusing the inner text field and opening the keyboard.
        mPassword.postDelayed(this::showSoftInput, 300);
    }

    private void showSoftInput() {
        mPassword.getInputText().requestFocus();
        KeyboardUtils.showSoftInput(mPassword.getInputText());
    }

    private void submit() {
        // isLegal turns true when validation failed and a message was already shown.
        boolean isLegal = false;

        // Result codes 1, 2 and 3 each show their own message and stop the submit; any other value
        // lets the password through.
        int checkResult = StringUtil.checkPswIsLegal(content());
        if (checkResult == 1) {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_com_password_empty);
            isLegal = true;
        } else if (checkResult == 2) {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_length_error);
            isLegal = true;
        } else if (checkResult == 3) {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_error);
            isLegal = true;
        }
        if (isLegal) {
            return;
        }
        //info 收键盘
        KeyboardUtils.hideSoftKeyboard(mPassword);

        // Observed with the view lifecycle owner, so updates stop once the view is destroyed; the
        // loading shown next is hidden by mSetPasswordObserver on success or error.
        LiveData<Resource<SetPasswordBean.Response>> setPassword = mThirdLoginViewModel.setPwd(content());
        setPassword.observe(getViewLifecycleOwner(), mSetPasswordObserver);
        mBaseActivity.showLoading();
    }

    private final Observer<Resource<SetPasswordBean.Response>> mSetPasswordObserver = data -> {
        if (Resource.isSuccessed(data.status)) {
            mBaseActivity.hideLoading();
            // The returned token goes to the shared view model, and bindLogin gets empty values,
            // so it reads its token from the common preferences rather than from this response.
            viewModel.saveProcessToken(data.data.processToken);
            bindLogin("", "");
        } else if (Resource.isError(data.status)) {
            mBaseActivity.hideLoading();
            // On failure the server message is shown and the trace records the set-password step
            // with the code and message.
            toast(data.message);
            AccountTrace.INSTANCE.upload(LoginFullTrace.setPasswordNextBtn(
                    "bind", ThirdLoginStatistic.onCodeAndMsg(data.code, data.message)));
        }
    };

    @Override
    public void onAttach(Context context) {
        // Each lifecycle hook reports to FragmentInjector with this class name before calling
        // super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdSetPassFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdSetPassFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdSetPassFragment");
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdSetPassFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdSetPassFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdSetPassFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdSetPassFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdSetPassFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdSetPassFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdSetPassFragment");
        super.onViewCreated(view, bundle);
    }

}
