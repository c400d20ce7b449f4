/*
 * Password-verification step of the third-party login. The entered password is first checked
 * locally, then sent through ThirdAccountViewModel.checkPassword. A successful check saves the
 * returned process token and starts a bind-login request. Its success finishes the activity with
 * the result, while an "account already bound" error sets LoginFlow to 302, stores that error's
 * data in the ViewModel and pushes ThirdChangeBindFragment. A loading indicator is shown before
 * each request and hidden when a response carrying data arrives.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.ResourceStatus;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.usercenter.tripartite.login.LoginFlow;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.account.bean.entity.AccountInfo;
import com.platform.usercenter.tripartite.login.account.bean.request.BindLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckPwdParam;
import com.platform.usercenter.tripartite.login.account.bean.response.BindLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckPwdResponse;
import com.platform.usercenter.tripartite.login.account.stats.AccountStats;
import com.platform.usercenter.tripartite.login.account.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.tripartite.login.data.ErrorData;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.utils.StringUtil;

import java.util.Objects;

/**
 * Description : 第三方登录，校验账号密码页面
 */
public class ThirdCheckPwdFragment extends BaseFragment {

    private ThirdAccountViewModel viewModel;

    private TextView tipsText;
    private TextView titleText;
    private Button nextButton;
    private PasswordInputViewV3 passwordInput;
    /**
     * Copied from the ViewModel's user info when the title is set up.
     */
    private String processToken;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_third_check_pwd;
    }

    @Override
    protected void initViews() {
        super.initViews();
        AccountStats.statPage("set_password", "page",
                AccountStats.getSource(), "");
        findViews();

        // The activity scope shares user info and process tokens with the other fragments of this
        // flow. This call must come before initTitle, which reads getUserInfo.
        viewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity()),
                new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);

        setupListeners();
        initTitle();
    }

    private void findViews() {
        tipsText = rootView.findViewById(R.id.tv_pwd_tips);
        titleText = rootView.findViewById(R.id.tvTitle);
        nextButton = rootView.findViewById(R.id.fragment_register_nextstep_btn);
        passwordInput = rootView.findViewById(R.id.input_password_layout_1);
    }

    private void setupListeners() {
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onNextClick();
            }
        }, nextButton);

        // 如果没有输入，则不能点击下一步
        passwordInput.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = passwordInput.getInputContent();
                nextButton.setEnabled(!TextUtils.isEmpty(pwd));
            }
        });
    }

    private void initTitle() {
        baseActivity.setTitleText(getString(R.string.regs_password_verify));
        baseActivity.setNavigationIcon(R.drawable.ic_back_close);

        // getUserInfo() must already be set, because its processToken is read here with no null
        // check.
        processToken = viewModel.getUserInfo().processToken;

        // The same resource is passed for both templates, so the hint uses one template whether or
        // not a user name exists.
        showAccountHint(viewModel.getUserInfo(), getString(R.string.regs_account_tel),
                getString(R.string.regs_account_tel));
    }

    private void showAccountHint(AccountInfo userInfo, String templateWithName, String template) {
        String account = userInfo.getAccount();
        if (userInfo.hasUserName()) {
            String userName = userInfo.userName;
            String hint = String.format(templateWithName, userName, account);
            // lastIndexOf picks the final match, so text repeated earlier in the template is not
            // the part coloured.
            int userName_index = hint.lastIndexOf(userName);
            int code_index = hint.lastIndexOf(account);
            int userName_length = userName.length();
            int code_length = account.length();
            SpannableString msp = new SpannableString(hint);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.nx_color_primary_color));
            msp.setSpan(colorSpan, userName_index, userName_index + userName_length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A separate span object colours the account, so both ranges stay coloured.
            msp.setSpan(new ForegroundColorSpan(
                    getResources().getColor(R.color.nx_color_primary_color)), code_index, code_index + code_length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(msp);
        } else {
            // Passing "" keeps the argument positions the same as the user-name branch, so one
            // template serves both cases.
            String hint = String.format(template, "", account);
            int code_index = hint.lastIndexOf(account);
            int code_length = account.length();
            SpannableString msp = new SpannableString(hint);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.nx_color_primary_color));
            msp.setSpan(colorSpan, code_index, code_index + code_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(msp);
        }
    }

    /**
     * The untrimmed input is validated. Result 1 means empty, 2 a length error and 3 another
     * format error, each with its own toast. Any other value lets the request go ahead.
     */
    public void onNextClick() {
        String password = passwordInput.getInputContentNoTrim();
        boolean isPwdError = true;
        int errorType = StringUtil.checkPswIsLegal(password);
        if (errorType == 1) {
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_empty);
        } else if (errorType == 2) {
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_length_error);
        } else if (errorType == 3) {
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_error);
        } else {
            // 密码符合要求
            isPwdError = false;
        }

        if (isPwdError) {
            return;
        }

        // 隐藏软键盘
        Utilities.hideSoftKeyboard(passwordInput);
        // Loading is hidden in onCheckPwdResult, but only after its null-data check.
        baseActivity.showLoading();
        viewModel.checkPassword(new CheckPwdParam(password)).observe(this, checkPwdObserver);
    }

    private Observer<Resource<CoreResponse<CheckPwdResponse.Data>>> checkPwdObserver =
            listResource -> onCheckPwdResult(listResource);

    /**
     * Success stats are recorded, the returned process token is stored, and then the bind-login
     * request starts. A failure body with an error records a failure stat and toasts the server
     * message. A failure body without an error, or a non-success status, shows the network error
     * view.
     */
    private void onCheckPwdResult(Resource<CoreResponse<CheckPwdResponse.Data>> listResource) {
        ResourceStatus status = listResource.status;
        if (listResource.data == null) {
            return;
        }
        baseActivity.hideLoading();
        if (Resource.isSuccess(status)) {
            UCLogUtil.i("listResource.data" + (listResource.data.data));
            if (listResource.data.success) {
                AccountStats.statSuccess("bind_account", "next_btn", AccountStats.getSource(), "");
                // The new process token is saved before the bind-login request is issued.
                viewModel.saveProcessToken(listResource.data.data.processToken);
                requestBindAccount();
            } else {
                if (listResource.data.error != null) {
                    AccountStats.statFail(
                            "bind_account", "next_btn",
                            AccountStats.getSource(),
                            listResource.data.error.code, listResource.data.error.message, "");
                    NetErrorUtil.showErrorToast(BaseApp.mContext,
                            listResource.data.error.code, listResource.data.error.message);
                } else {
                    baseActivity.showNetworkError();
                    AccountStats.statNetError("bind_account", "next_btn",
                            AccountStats.getSource(), "");
                }
            }
        } else {
            baseActivity.showNetworkError();
        }
    }

    private void requestBindAccount() {
        baseActivity.showLoading();
        // This step sends false to BindLoginParam's constructor, while ThirdChangeBindFragment
        // sends true.
        BindLoginParam param = new BindLoginParam(false);
        viewModel.bindLogin(param).observe(this, bindObserver);
    }

    /**
     * Responses without data are skipped before hideLoading, so such an emission leaves the
     * loading indicator shown.
     */
    Observer<Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>>> bindObserver =
            new Observer<Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>>>() {
                @Override
                public void onChanged(
                        Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>> listResource) {
                    if (listResource.data == null) {
                        return;
                    }
                    baseActivity.hideLoading();
                    if (Resource.isSuccess(listResource.status)) {
                        if (listResource.data.success) {
                            viewModel.finishWithResult(baseActivity, listResource.data.data);
                            // The success stat is recorded after finishWithResult has been called.
                            AccountStats.statSuccess("set_password", "next_btn", AccountStats.getSource(), "");
                        } else {
                            if (listResource.data.error == null) {
                                baseActivity.showNetworkError();
                                return;
                            }
                            AccountStats.statFail(
                                    "set_password", "next_btn",
                                    AccountStats.getSource(),
                                    listResource.data.error.code, listResource.data.error.message, "");
                            // Flow type 302 must be set before the fragment is added:
                            // ThirdChangeBindFragment uses it to pick the hint layout and to
                            // attach the process tokens from this error data. The stored error
                            // data is also what its showThirdPartyInfo displays.
                            if (listResource.data.error.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                                LoginFlow.setFlowType(302);
                                viewModel.setBindMobileError(listResource.data.error.errorData);
                                addFragment(new ThirdChangeBindFragment());
                            } else {
                                NetErrorUtil.showErrorToast(BaseApp.mContext, listResource.data.error.code,
                                        listResource.data.error.message);
                            }
                        }
                    } else {
                        baseActivity.showNetworkError();
                    }
                }
            };
}
