/*
 * Screen in a third-party account binding flow where the user re-enters the password of the
 * account held in the activity-scoped ThirdAccountViewModel. init binds the views, obtains the
 * shared view models, then wires listeners and the title. A click runs local rule checks, then
 * sends the password for checking; on success the returned process token is saved and bindLogin
 * gathers environment data and sends a bind-login request. A successful bind is handed to
 * ThirdAccountViewModel.loginSuccess, while an already-bound error switches to
 * ThirdChangeBindFragment. Every lifecycle override reports to FragmentInjector before calling
 * super.
 */
package com.platform.usercenter.third.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.theme.AttrColorUtil;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.BindAccountTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SetPasswordTrace;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.bean.response.BindLoginResponse;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;

@IgnoreTrace
public class ThirdCheckPwdFragment extends BaseThirdFragment {
    /**
     * Package-private so ThirdCheckPwdFragment_MembersInjector can assign it; init reads it to
     * build SessionViewModel, so injection has to happen before init runs.
     */
    ViewModelProvider.Factory mFactory;
    private Button btnNext;
    private PasswordInputViewV3 vPassword;
    private TextView tvTitle;
    private String accountName;
    /**
     * Obtained with requireActivity(), so this and the two models below are shared with other
     * fragments of the same activity; that is how the account info and process token reach later
     * screens.
     */
    private ThirdAccountViewModel viewModel;
    private ThirdLoginViewModel mThirdLoginViewModel;
    private SessionViewModel mSessionViewModel;
    private AccountLoginHeadView mAccountLoginHeadView;
    private TextView tvTips;

    @Override
    public int getContentResource() {
        return R.layout.fragment_third_check_pwd;
    }

    @Override
    protected void init() {
        super.init();
        AccountTrace.INSTANCE.upload(SetPasswordTrace.page(ThirdLoginStatistic.eventIdLoginRegister()));
        // Must run first: initListener and initData dereference the views it binds, and initData
        // also needs viewModel, which is obtained just below.
        initView();

        viewModel = ViewModelProviders.of(requireActivity(),
                new ThirdAccountViewModel.Factory()
        ).get(ThirdAccountViewModel.class);

        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(),
                new ThirdAccountViewModel.Factory()
        ).get(ThirdLoginViewModel.class);

        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);

        initListener();

        initData();
    }

    /**
     * Formats the hint with the country code and account, then colors them. Example: with hint "%s
     * %s", code "+86" and account "1380000" the text is "+86 1380000", so codeStart is 0 and
     * accountStart is 4. The hint must contain both placeholders, or lastIndexOf returns -1 for a
     * span start.
     */
    private void handleTextHint(ThirdAccountInfo thirdAccountInfo, String phoneHint, String emailHint) {
        String account = thirdAccountInfo.getShowAccount();
        if (thirdAccountInfo.isPhone()) {
            String countryId = thirdAccountInfo.phoneCountryCode;
            String pwdMessage = String.format(phoneHint, countryId, account);
            int codeStart = pwdMessage.lastIndexOf(countryId);
            int accountStart = pwdMessage.lastIndexOf(account);
            // These are lengths, not positions; each is added to its start index to get the span
            // end.
            int codeEnd = countryId.length();
            int accountEnd = account.length();
            SpannableString pwdMessageSpan = new SpannableString(pwdMessage);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(AttrColorUtil.getAttrColor(requireContext(), R.attr.couiColorPrimary));
            pwdMessageSpan.setSpan(foregroundColorSpan, codeStart, codeStart + codeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same span object is set a second time; an already attached span has its range
            // replaced, so the colored range ends up running from the code start to the end of the
            // account.
            pwdMessageSpan.setSpan(foregroundColorSpan, codeStart, accountStart + accountEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(pwdMessageSpan);
        } else {
            // Passing an empty string as the first argument lets an email hint share the phone
            // hint's two-placeholder layout; only the account is colored.
            String emptyStr = "";
            String pwdMessage = String.format(emailHint, emptyStr, account);
            int accountStart = pwdMessage.lastIndexOf(account);
            int accountEnd = account.length();
            SpannableString pwdMessageSpan = new SpannableString(pwdMessage);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(AttrColorUtil.getAttrColor(requireContext(), R.attr.couiColorPrimary));
            pwdMessageSpan.setSpan(foregroundColorSpan, accountStart, accountStart + accountEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(pwdMessageSpan);
        }
    }

    private void initData() {
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                // The left header button behaves like system back; the right one does nothing.
                mBaseActivity.onBackPressed();
            }

            @Override
            public void onRightClickListener() {

            }
        });
        mAccountLoginHeadView.setTitle(getString(R.string.ac_ui_regs_password_verify));


        String pwdMessage;
        accountName = viewModel.getAccountInfo().account;
        pwdMessage = getString(R.string.ac_ui_regs_account_tel);
        // The same string is passed as both hints, so the phone or email branch only changes which
        // parts are colored.
        handleTextHint(viewModel.getAccountInfo(), pwdMessage, pwdMessage);

    }


    private void initListener() {
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                checkPwd();
            }
        }, btnNext);

        //内容改变，检验输入
        vPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only enables the button on any non-empty input; the real password rules are
                // checked in checkPwd when it is clicked.
                String password = vPassword.getInputContent();
                boolean enable = !TextUtils.isEmpty(password);
                btnNext.setEnabled(enable);
            }
        });


    }

    private void initView() {
        tvTips = mContentView.findViewById(R.id.tv_pwd_tips);
        tvTitle = mContentView.findViewById(R.id.tvTitle);
        btnNext = mContentView.findViewById(R.id.fragment_register_nextstep_btn);
        vPassword = mContentView.findViewById(R.id.input_password_layout_1);
        mAccountLoginHeadView = mContentView.findViewById(R.id.third_head_view);
    }

    /**
     * 校验密码
     */
    public void checkPwd() {
        // Read without trimming, so spaces are checked and sent exactly as typed.
        String password = vPassword.getInputContentNoTrim();

        //检查密码
        int result = StringUtil.checkPswIsLegal(password);
        boolean isError = false;
        // StringUtil codes 1, 2 and 3 mean empty, bad length and bad content, each shown as a
        // toast; any other value lets the request go ahead.
        switch (result) {
            case 1:
                CustomToast.showToast(BaseApp.mContext, R.string.ac_com_password_empty);
                isError = true;
                break;
            case 2:
                CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_length_error);
                isError = true;
                break;
            case 3:
                CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_error);
                isError = true;
                break;
            default:
                break;
        }

        // Returning here leaves the keyboard open and shows no loading state, so the user can
        // correct the input.
        if (isError) {
            return;
        }

        KeyboardUtils.hideSoftKeyboard(vPassword);

        // Cleared only by the observer on a success or error status; other statuses keep the
        // loading state shown.
        mBaseActivity.showLoading();
        // Each click starts a new request and observes it with the view lifecycle owner, so the
        // observer is removed when the view is destroyed.
        mThirdLoginViewModel.checkPwd(password).observe(getViewLifecycleOwner(), mCheckPasswordObserver);

    }


    /**
     * Held in a final field and reused for each click's LiveData. A success status with null data
     * hides nothing and does nothing.
     */
    private final Observer<Resource<ValidatePasswordBean.Response>> mCheckPasswordObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            mBaseActivity.hideLoading();
            AccountTrace.INSTANCE.upload(BindAccountTrace.nextBtn("success",
                    ThirdLoginStatistic.eventIdLoginRegister()));
            // The token is saved before bindLogin runs, because that request reads a process
            // token.
            viewModel.saveProcessToken(resource.data.processToken);
            bindLogin();
        } else if (Resource.isError(resource.status)) {
            mBaseActivity.hideLoading();
            // Code and message are joined with no separator, e.g. code 1001 and message "fail"
            // give "1001fail".
            String errorLog = "" + resource.code + resource.message;
            toast(resource.message);
            AccountTrace.INSTANCE.upload(BindAccountTrace.nextBtn(errorLog,
                    ThirdLoginStatistic.eventIdLoginRegister()));
        }
    };


    /**
     * 绑定登录
     */
    private void bindLogin() {
        // Loading is shown again because the check observer hid it just before calling this
        // method.
        mBaseActivity.showLoading();
        // Observed with the fragment itself rather than the view lifecycle owner; each emitted env
        // value builds a new parameter and starts a new bind request.
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo envInfo = new EnvInfo(requireContext());
            envInfo.setEnvParam(envParam);

            BindLoginParam loginParam = new BindLoginParam(
                    SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken"),
                    false,
                    envInfo.toString());

            LiveData<Resource<ThirdBindLoginResp>> mLoginLiveData = mThirdLoginViewModel.bindLogin(loginParam);
            mLoginLiveData.observe(ThirdCheckPwdFragment.this, resource -> {
                if (Resource.isSuccessed(resource.status) && resource.data != null) {
                    mBaseActivity.hideLoading();
                    viewModel.loginSuccess(mBaseActivity, resource.data);
                    AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn("success",
                            ThirdLoginStatistic.eventIdLoginRegister()));
                } else if (Resource.isError(resource.status)) {
                    mBaseActivity.hideLoading();
                    String errorLog = "" + resource.code + resource.message;
                    AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn(errorLog,
                            ThirdLoginStatistic.eventIdLoginRegister()));
                    // Only an already-bound error that carries data goes on to the change-bind
                    // screen; the workflow and error data are set before switching so the next
                    // fragment finds them.
                    if (resource.data != null && resource.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                        ThirdConstant.setCurWorkflow(302);
                        viewModel.setBindLoginError(resource.data.errorData);
                        switchFragment(new ThirdChangeBindFragment());
                    } else {
                        toast(resource.message);
                    }
                }
            });
        });
    }

    @Override
    public void onAttach(Context context) {
        // Every lifecycle callback in this class reports the same module, page and class name to
        // FragmentInjector before delegating to super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdCheckPwdFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdCheckPwdFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdCheckPwdFragment");
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdCheckPwdFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdCheckPwdFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdCheckPwdFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdCheckPwdFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdCheckPwdFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdCheckPwdFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdCheckPwdFragment");
        super.onViewCreated(view, bundle);
    }

}
