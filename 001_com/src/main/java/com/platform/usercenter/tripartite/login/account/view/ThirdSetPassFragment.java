/*
 * Lets the user set a password for a third-party login account, then binds and logs in with it.
 * initViews fetches the activity-scoped ThirdAccountViewModel, so user info, error data and login
 * results are shared with the other fragments of the same activity. setupViews fills the tip text
 * and wires the input and button. A tap runs submitPassword, which checks the password locally and
 * calls setPassword. onSetPwdResult saves the returned process token and then calls
 * requestBindLogin, whose observer either finishes the activity with the login result or, on the
 * account-bound error, stores the error data and adds ThirdChangeBindFragment.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.usercenter.tripartite.login.LoginFlow;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.account.bean.model.AccountInfo;
import com.platform.usercenter.tripartite.login.account.bean.request.BindLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SetPwdParam;
import com.platform.usercenter.tripartite.login.account.bean.response.BindLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.SetPwdResponse;
import com.platform.usercenter.tripartite.login.account.statistics.AccountStats;
import com.platform.usercenter.tripartite.login.account.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.tripartite.login.data.ErrorData;
import com.platform.usercenter.utils.NetErrorUtil;

public class ThirdSetPassFragment extends BaseFragment {
    private ThirdAccountViewModel accountViewModel;
    private PasswordInputViewV3 passwordInput;
    private NearButton bindButton;
    private TextView tipsText;
    /**
     * Routes each setPassword emission to onSetPwdResult.
     */
    private Observer<Resource<CoreResponse<SetPwdResponse.Data>>> setPwdObserver = resource -> onSetPwdResult(resource);
    /**
     * Handles the bindLogin result that requestBindLogin observes; as an inner anonymous class it
     * can reach the fragment's baseActivity, getString and addFragment.
     */
    private Observer<Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>>> bindLoginObserver =
            new Observer<Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>>>() {
                @Override
                public void onChanged(@Nullable Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>> resource) {
                    onBindResult(resource);
                }

                public void onBindResult(Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>> resource) {
                    // Emissions without data return before hideLoading, so the loading state shown
                    // in submitPassword stays until an emission carrying data arrives.
                    if (resource.data == null) {
                        return;
                    }
                    baseActivity.hideLoading();
                    // Transport status and the business success flag are separate: a successful
                    // status with success false still takes the error branch and reads
                    // resource.data.error.
                    if (Resource.isSuccessful(resource.status)) {
                        if (resource.data.success) {
                            CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
                            // Hands the returned login data to the ViewModel, which serializes it
                            // into the activity result and finishes the activity.
                            accountViewModel.finishWithResult(baseActivity, resource.data.data);
                            AccountStats.statSuccess("set_password", "next_btn", AccountStats.getSource(), "");
                        } else {
                            AccountStats.statFailure("set_password", "next_btn", AccountStats.getSource(), resource.data.error.code, resource.data.error.message, "");
                            // The error payload is put into the activity-scoped ViewModel before
                            // ThirdChangeBindFragment is added, so that fragment can reach it
                            // through the shared instance.
                            if (resource.data.error.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                                LoginFlow.setErrorCode(302);
                                accountViewModel.setBindMobileError(resource.data.error.errorData);
                                addFragment(new ThirdChangeBindFragment());
                            } else {
                                NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
                            }
                        }
                    } else {
                        // Reached whenever the request status is not successful, whatever the
                        // response body holds.
                        baseActivity.showNetworkError();
                    }
                }
            };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_set_password;
    }

    @Override
    protected void initViews() {
        super.initViews();
        AccountStats.statEvent("set_password", "page", AccountStats.getSource(), "");
        // Scoping to requireActivity() instead of the fragment returns the instance every fragment
        // of this activity shares, which is where getUserInfo below reads values set elsewhere.
        accountViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        setupViews();
        baseActivity.setToolbarTitle(getString(R.string.title_account_set_new));
        baseActivity.setNavigationIcon(R.drawable.ic_back_close);
        passwordInput.requestFocus();
        passwordInput.setPwdVisibility(false);
    }

    private void setupViews() {
        bindButton = rootView.findViewById(R.id.fu_btn_bind);
        tipsText = rootView.findViewById(R.id.set_info_tips_tv);
        passwordInput = rootView.findViewById(R.id.input_password_layout_1);
        // With no user info stored, the tip text is left as the layout sets it.
        AccountInfo userInfo = accountViewModel.getUserInfo();
        if (userInfo != null) {
            String tempMobile = userInfo.getMobile();
            String tempName = userInfo.name;
            String tips = getString(R.string.register_set_password_tips, tempName, tempMobile);
            // lastIndexOf finds the substituted values inside the formatted text; e.g. for the
            // text "Set a password for Sam (13800000000)", nameStart is 19 and the name span
            // covers 19 to 22.
            int nameStart = tips.lastIndexOf(tempName);
            int phoneStart = tips.lastIndexOf(tempMobile);
            int nameLength = tempName.length();
            int phoneLength = tempMobile.length();
            SpannableString spannableString = new SpannableString(tips);
            // Two span objects are needed because a span instance can be attached only once;
            // setting the same object again would move the first highlight instead of adding a
            // second.
            ForegroundColorSpan highlight = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            ForegroundColorSpan phoneHighlight = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            spannableString.setSpan(highlight, nameStart, nameStart + nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(phoneHighlight, phoneStart, phoneStart + phoneLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsText.setText(spannableString);
        }
        bindButton.setText(R.string.uc_next);
        // Enables the button only when the trimmed input is non-empty, so input such as "  " keeps
        // it disabled.
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String password = getPassword();
                bindButton.setEnabled(!TextUtils.isEmpty(password));
            }
        });
        // Taps on the button reach submitPassword through onNoDoubleClick.
        Views.setViewClickListener(new NoDoubleClickListener() {
                                       @Override
                                       public void onNoDoubleClick(View v) {
                                           submitPassword();
                                       }
                                   }
                , bindButton);
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String password = getPassword();
                bindButton.setEnabled(!TextUtils.isEmpty(password));
            }
        });
    }

    private void submitPassword() {
        boolean hasError = false;
        // checkPswIsLegal returns a code: 1, 2 and 3 each show their own toast and stop the
        // submit, and any other value lets the request go ahead.
        int psswErrCode = com.platform.usercenter.utils.StringUtil.checkPswIsLegal(getPassword());
        if (psswErrCode == 1) {
            hasError = true;
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_empty);
        } else if (psswErrCode == 2) {
            hasError = true;
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_length_error);
        } else if (psswErrCode == 3) {
            hasError = true;
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_error);
        }
        if (hasError) {
            return;
        }
        // The keyboard is hidden before the request, and showLoading runs after the observer is
        // registered.
        Utilities.hideSoftKeyboard(passwordInput);
        // The password sent is trimmed by getPassword, so leading or trailing spaces the user
        // typed are not part of it.
        SetPwdParam param = new SetPwdParam(getPassword());
        accountViewModel.setPassword(param).observe(this, setPwdObserver);
        baseActivity.showLoading();
    }

    private void onSetPwdResult(Resource<CoreResponse<SetPwdResponse.Data>> resource) {
        if (resource.data == null) {
            return;
        }
        baseActivity.hideLoading();
        if (Resource.isSuccessful(resource.status)) {
            if (resource.data.success) {
                // The token is persisted only on a successful response and before
                // requestBindLogin, so the bind step never starts after a failed set;
                // saveProcessToken skips null or empty tokens.
                accountViewModel.saveProcessToken(resource.data.data.processToken);
                requestBindLogin();
            } else {
                NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
            }
        } else {
            baseActivity.showNetworkError();
        }
    }

    private void requestBindLogin() {
        BindLoginParam param = new BindLoginParam(false);
        // Observed with the fragment as lifecycle owner, so LiveData drops this observer once the
        // fragment is destroyed.
        accountViewModel.bindLogin(param).observe(this, bindLoginObserver);
    }

    private String getPassword() {
        // Trimmed input, used alike by the text watchers, the validation and the request.
        return passwordInput.getInputContent().trim();
    }

}
