/*
 * Runs the account page where a user sets a password, picks a birthday and a country or region,
 * and accepts the privacy and account terms before the request is sent. initViews looks up the
 * views and sets their visibility for the current LoginFlow flow type, gets the activity-scoped
 * ThirdAccountViewModel, binds the listeners, and then fills the page in setupPage. On submit, the
 * flow type decides which view-model request is sent and which observer handles it. Flow 301 runs
 * two steps: the password request, then a bind-login request. The other flows send one combined
 * set-password-and-login request. The fields countryCode and birthdayText are shared between the
 * pickers, the dialog callbacks and submitPassword.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.internal.widget.dialog.ColorGradientLinearLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.ResourceStatus;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.DisplayUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.usercenter.support.country.SelectCountryAreaCodeNewActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.country.CountryHelper;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.LoginFlow;
import com.platform.usercenter.tripartite.login.account.stat.AccountStats;
import com.platform.usercenter.tripartite.login.account.stat.LoginPageTracker;
import com.platform.usercenter.tripartite.login.account.bean.info.AccountInfo;
import com.platform.usercenter.tripartite.login.account.bean.request.BindLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SetPwdParam;
import com.platform.usercenter.tripartite.login.account.bean.response.BindLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.SetPwdResponse;
import com.platform.usercenter.tripartite.login.account.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.tripartite.login.account.widget.DateChangeView;
import com.platform.usercenter.tripartite.login.account.widget.ProtocolSpan;
import com.platform.usercenter.tripartite.login.data.ErrorData;
import com.platform.usercenter.tripartite.login.stragety.LoginStrategy;
import com.platform.usercenter.tripartite.login.stragety.bean.AuthorizedBean;
import com.platform.usercenter.utils.JsonUtils;
import com.platform.usercenter.utils.MaskUtil;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.utils.StringUtil;

public class ThirdCountryRegionPassFragment extends BaseFragment {

    private TextView regsTextView;
    private PasswordInputViewV3 passwordInput;
    private NearCheckBox agreeCheckBox;
    private NearButton nextButton;
    private ThirdAccountViewModel accountViewModel;
    private CircleNetworkImageView avatarImg;
    private TextView emailTv;
    private TextView setInfoTipsTv;
    /**
     * Created lazily together with birthdayPicker in showBirthdayDialog, so both stay null until
     * that method first runs.
     */
    private AlertDialog birthdayDialog;
    private DateChangeView birthdayPicker;
    /**
     * Holds the picker date last taken from birthdayPicker, copied at setup and on each dialog
     * confirm.
     */
    private String birthdayText;
    private ConstraintLayout birthdayLayout;
    private TextView birthdayResultTv;
    private ConstraintLayout countryLayout;
    private TextView countryResultTv;
    private TextView countryTipsTv;
    /**
     * Holds the language field of the chosen country, not its display name. It stays null until a
     * country callback or picker result arrives, and it is passed as-is into SetPwdAndLoginParam.
     */
    private String countryCode;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_set_country_region_pass_email;
    }

    @Override
    protected void initViews() {

        super.initViews();

        // Records the page event as soon as the views start being set up, before any data loads.
        AccountStats.statEvent("set_password", "page", AccountStats.getSource(), "");

        // Views must be looked up first, because every later step reads these fields and would hit
        // null otherwise.
        initViews4();
        // Scoping the view model to the activity gives the same instance to other fragments hosted
        // by that activity, such as the change-bind fragment added after a bind failure.
        accountViewModel = ViewModelProviders
                .of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        bindListeners();

        // Runs last because it uses birthdayPicker, accountViewModel and the listeners set up
        // above.
        setupPage();
    }

    private void initViews4() {
        countryLayout = Views.findViewById(rootView, R.id.v_parent_country);
        countryTipsTv = Views.findViewById(rootView, R.id.tv_country_tips);
        birthdayLayout = Views.findViewById(rootView, R.id.v_parent_birthday);
        countryResultTv = Views.findViewById(rootView, R.id.tv_country_result);
        birthdayResultTv = Views.findViewById(rootView, R.id.tv_birthday_result);
        avatarImg = rootView.findViewById(R.id.user_avatar_img);
        emailTv = rootView.findViewById(R.id.tv_email);
        setInfoTipsTv = rootView.findViewById(R.id.set_info_tips_tv);
        nextButton = rootView.findViewById(R.id.fu_btn_bind);
        passwordInput = rootView.findViewById(R.id.input_password_layout_1);
        agreeCheckBox = rootView.findViewById(R.id.cb_check);
        regsTextView = rootView.findViewById(R.id.tv_regs_text);
        // Flow 100 shows the avatar and masked email with the next label. Flow 301 hides both and
        // also uses next. Any other flow hides both and labels the button as bind.
        if (LoginFlow.getFlowType() == 100) {
            avatarImg.setVisibility(View.VISIBLE);
            emailTv.setVisibility(View.VISIBLE);
            nextButton.setText(getString(R.string.uc_next));
        } else if (LoginFlow.getFlowType() == 301) {
            avatarImg.setVisibility(View.GONE);
            emailTv.setVisibility(View.GONE);
            nextButton.setText(R.string.uc_next);
        } else {
            avatarImg.setVisibility(View.GONE);
            emailTv.setVisibility(View.GONE);
            nextButton.setText(getString(R.string.activity_user_profile_bind));
        }
    }

    /**
     * Marks the last match of each term inside regsText as a clickable ProtocolSpan with the
     * primary color. Both terms must appear in regsText: if one is missing, lastIndexOf returns -1
     * and setSpan throws. Example: for regsText "Read Privacy" and privacyText "Privacy", start1
     * is 5 and end1 is 12.
     */
    private void setProtocolText(String privacyText, String accountText, String regsText) {
        // 对用户协议和隐私协议添加点击事件
        final int start1 = regsText.lastIndexOf(privacyText);
        final int end1 = start1 + privacyText.length();
        final int start2 = regsText.lastIndexOf(accountText);
        final int end2 = start2 + accountText.length();
        final SpannableString spannableString = new SpannableString(regsText);
        ProtocolSpan privacyTermClick = new ProtocolSpan("private");
        ProtocolSpan accountTermClick = new ProtocolSpan("account");
        spannableString.setSpan(privacyTermClick, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(accountTermClick, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the spans are never sent to ProtocolSpan.
        regsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                R.color.nx_color_primary_color));
        spannableString.setSpan(foregroundColorSpan, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                R.color.nx_color_primary_color)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        regsTextView.setText(spannableString);
        // A transparent highlight stops a colored background from flashing behind a tapped span.
        regsTextView.setHighlightColor(Color.TRANSPARENT);
    }

    private void bindListeners() {
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //选择国家
                if (AppConfig.debugMode) {
                    Intent intent = new Intent(baseActivity, SelectCountryAreaCodeNewActivity.class);
                    intent.putExtra("EXTRA_OPEN_IN_MODAL", true);
                    // Request code 950 must match the check in onActivityResult, or the chosen
                    // country is ignored.
                    startActivityForResult(intent, 950);
                    baseActivity.overridePendingTransition(
                            R.anim.nx_push_up_enter_activitydialog,
                            R.anim.nx_zoom_fade_exit);
                }
            }
        }, countryLayout);

        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showBirthdayDialog(true);

            }
        }, birthdayLayout);
        // This watcher looks only at whether the trimmed password is empty.
        passwordInput.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String password = getPasswordInput();
                nextButton.setEnabled(!TextUtils.isEmpty(password));
            }
        });
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitPassword();
            }
        }, nextButton);

        // updateNextButtonState also requires the agreement box, except in flow 301.
        passwordInput.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState(nextButton);
            }
        });

        // Ticking or clearing the box re-checks the button at once, so agreement alone can enable
        // or disable it.
        agreeCheckBox.setOnStateChangeListener((innerCheckBox, i) -> {
            updateNextButtonState(nextButton);
        });
    }

    /**
     * The button is enabled only when the trimmed password is non-empty and the box is checked, or
     * the flow is 301. Country and birthday are not checked. Example: password "abc", box cleared,
     * flow 200 gives disabled; the same input in flow 301 gives enabled.
     */
    private void updateNextButtonState(Button button) {
        String password = getPasswordInput();
        boolean agreeChecked = agreeCheckBox.isChecked();
        if (LoginFlow.getFlowType() == 301) {
            agreeChecked = true;
        }
        button.setEnabled(!TextUtils.isEmpty(password) && agreeChecked);
    }

    private void submitPassword() {
        // Flags 1, 2 and 3 each show their own toast and stop the submit. Any other value counts
        // as valid.
        int pswFlag = StringUtil.checkPswIsLegal(getPasswordInput());
        boolean hasError = true;
        if (pswFlag == 1) {
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_empty);
        } else if (pswFlag == 2) {
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_length_error);
        } else if (pswFlag == 3) {
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_error);
        } else {
            hasError = false;
        }
        if (hasError) {
            return;
        }
        // The keyboard is hidden only after validation passes, so a toast for a bad password
        // leaves it open for editing.
        Utilities.hideSoftKeyboard(passwordInput);
        // Flows 100, 200 and 305 send the same SetPwdAndLoginParam but route the response to
        // different observers. Flow 301 sends only the password. Any other flow type sends
        // nothing.
        if (LoginFlow.getFlowType() == 100) {
            // The birthday is read from the label text, which matches birthdayText. countryCode is
            // still null if no country has loaded yet.
            SetPwdAndLoginParam param = new SetPwdAndLoginParam(countryCode, birthdayResultTv.getText().toString(),
                    getPasswordInput());
            accountViewModel.setPasswordAndLogin(param).observe(this,
                    sameAccountLoginObserver);
            // Loading is shown after observe is attached. The observer hides it only once a
            // response with non-null data arrives.
            baseActivity.showLoading();
        } else if (LoginFlow.getFlowType() == 301) {
            SetPwdParam param = new SetPwdParam(getPasswordInput());
            accountViewModel.setPassword(param).observe(this, setPwdObserver);
            baseActivity.showLoading();
        } else if (LoginFlow.getFlowType() == 200) {
            SetPwdAndLoginParam param = new SetPwdAndLoginParam(countryCode, birthdayResultTv.getText().toString(),
                    getPasswordInput());
            accountViewModel.setPasswordAndLogin(param).observe(this,
                    newAccountLoginObserver);
            baseActivity.showLoading();
        } else if (LoginFlow.getFlowType() == 305) {
            SetPwdAndLoginParam param = new SetPwdAndLoginParam(countryCode, birthdayResultTv.getText().toString(),
                    getPasswordInput());
            accountViewModel.setPasswordAndLogin(param).observe(this,
                    thirdPartyLoginObserver);
            baseActivity.showLoading();
        }
    }

    /**
     * Handles flow 100. A resource with null data returns before hideLoading, so the loading state
     * stays until a later emission brings data.
     */
    private Observer<Resource<SetPwdAndLoginResponse>> sameAccountLoginObserver = (resource) -> {
        ResourceStatus status = resource.status;
        if (resource.data == null) {
            return;
        }
        baseActivity.hideLoading();
        if (Resource.isSuccess(status)) {// setpwd
            // A successful response takes no action here, so the page stays open.
            if (resource.data.success) {
                // nothing to do on success
            } else if (resource.data.error != null) {
                // Code 1112005 is treated as a way to continue: the process token is saved and the
                // activity finishes with the response data carried in the error.
                if (resource.data.error.code == 1112005) {
                    accountViewModel.saveProcessToken(resource.data.error.errorData.processToken);
                    accountViewModel.finishWithResult(baseActivity, resource.data.error.errorData.responseData);
                } else {
                    NetErrorUtil.showErrorToast(BaseApp.mContext, "" + resource.data.error.code, resource.data.error.message);
                }
            } else {
                baseActivity.showRequestError();
            }
        } else {// error
            baseActivity.showRequestError();
        }
    };

    /**
     * Handles flow 200. Both a success and code 1112005 show the bind-success toast, record a
     * success and finish. This observer saves no process token on 1112005.
     */
    private Observer<Resource<SetPwdAndLoginResponse>> newAccountLoginObserver = (resource) -> {
        if (resource.data == null) {
            return;
        }
        baseActivity.hideLoading();

        if (Resource.isSuccess(resource.status)) {// setpwd
            if (resource.data.success) {
                CustomToast.showToast(BaseApp.mContext,
                        getString(R.string.third_bind_success));
                AccountStats.statSuccess("set_password", "next_btn", AccountStats.getSource(), "");
                // finish
                accountViewModel.finishWithResult(baseActivity, resource.data.data);
            } else if (resource.data.error.code == 1112005) {
                CustomToast.showToast(BaseApp.mContext,
                        getString(R.string.third_bind_success));
                AccountStats.statSuccess("set_password", "next_btn", AccountStats.getSource(), "");
                accountViewModel.finishWithResult(baseActivity, resource.data.error.errorData.responseData);
            } else {
                // Any other error code is recorded as a failure with its code and message before
                // the error toast appears.
                AccountStats.statFailure("set_password",
                        "next_btn", AccountStats.getSource(), resource.data.error.code, resource.data.error.message, "");
                NetErrorUtil.showErrorToast(BaseApp.mContext, "" + resource.data.error.code, resource.data.error.message);
            }
        } else {// error
            baseActivity.showRequestError();
        }

    };
    /**
     * Handles flow 305. It works like the flow 200 observer, except that the 1112005 branch
     * finishes without showing the success toast.
     */
    private Observer<Resource<SetPwdAndLoginResponse>> thirdPartyLoginObserver = (resource) -> {


        if (resource.data == null) {
            return;
        }
        baseActivity.hideLoading();

        if (Resource.isSuccess(resource.status)) {// setpwd
            if (resource.data.success) {
                CustomToast.showToast(BaseApp.mContext,
                        getString(R.string.third_bind_success));
                AccountStats.statSuccess("set_password", "next_btn", AccountStats.getSource(), "");
                // finish
                accountViewModel.finishWithResult(baseActivity, resource.data.data);
            } else if (resource.data.error.code == 1112005) {
                AccountStats.statSuccess("set_password", "next_btn", AccountStats.getSource(), "");
                accountViewModel.finishWithResult(baseActivity, resource.data.error.errorData.responseData);
            } else {
                AccountStats.statFailure("set_password",
                        "next_btn", AccountStats.getSource(), resource.data.error.code, resource.data.error.message, "");
                NetErrorUtil.showErrorToast(BaseApp.mContext, "" + resource.data.error.code, resource.data.error.message);
            }
        } else {// error
            baseActivity.showRequestError();
        }
    };

    /**
     * First step of flow 301. On success it saves the returned process token, then starts the
     * bind-login step. On failure it shows the server error and stops.
     */
    private Observer<Resource<CoreResponse<SetPwdResponse.Data>>> setPwdObserver = (resource) -> {
        if (resource.data == null) {
            return;
        }
        // Loading is hidden here even though a successful password step goes on to bind login,
        // whose observer calls hideLoading again.
        baseActivity.hideLoading();

        if (Resource.isSuccess(resource.status)) {// setpwd
            if (resource.data.success) {
                accountViewModel.saveProcessToken(resource.data.data.processToken);
                requestBindLogin();
            } else {
                NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
            }
        } else {// error
            baseActivity.showRequestError();
        }
    };

    /**
     * Starts the second step of flow 301, after the process token has been saved in
     * setPwdObserver.
     */
    private void requestBindLogin() {
        BindLoginParam param = new BindLoginParam(false);
        accountViewModel.bindLogin(param).observe(this, bindLoginObserver);
    }

    /**
     * Ends flow 301. On success it shows a toast, records the success and finishes with the bind
     * data. Every failure is recorded first, then either moves to the change-bind page or shows an
     * error toast.
     */
    private Observer<Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>>> bindLoginObserver = (bindLoginResource) -> {
        if (bindLoginResource.data == null) {
            return;
        }
        baseActivity.hideLoading();

        if (Resource.isSuccess(bindLoginResource.status)) {
            if (bindLoginResource.data.success) {
                CustomToast.showToast(BaseApp.mContext,
                        getString(R.string.third_bind_success));
                AccountStats.statSuccess("set_password", "next_btn", AccountStats.getSource(), "");
                // finish
                accountViewModel.finishWithResult(baseActivity, bindLoginResource.data.data);
            } else {
                AccountStats.statFailure("set_password", "next_btn", AccountStats.getSource(), bindLoginResource.data.error.code, bindLoginResource.data.error.message, "");
                // When the server reports the account is already bound, the flow type becomes 302
                // and the error data is stored in the shared view model before
                // ThirdChangeBindFragment is added.
                if (bindLoginResource.data.error.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                    //进入换绑界面
                    LoginFlow.setFlowType(302);
                    accountViewModel.setBindMobileError(bindLoginResource.data.error.errorData);
                    addFragment(new ThirdChangeBindFragment());
                } else {
                    NetErrorUtil.showErrorToast(BaseApp.mContext, bindLoginResource.data.error.code, bindLoginResource.data.error.message);
                }
            }

        } else {
            baseActivity.showRequestError();
        }
    };

    /**
     * Sets up the title and navigation icon, the first birthday, the country, the password field,
     * the email and avatar from stored authorization data, and the agreement text.
     */
    private void setupPage() {
        baseActivity.setToolbarTitle(getString(R.string.title_account_set_new));
        baseActivity.setNavigationIcon(R.drawable.ic_back_close);
        //生日选择
        showBirthdayDialog(false);
        birthdayText = birthdayPicker.getCurDate();
        birthdayResultTv.setText(birthdayText);
        //国家选择
        LoginPageTracker.recordPage("basic_info");
        // In debug mode the device's current region is loaded and applied as-is. Otherwise a hint
        // is shown and "CN" is loaded through applyCountryWithFlag. The fragment's hashCode is
        // passed along with each load request.
        if (AppConfig.debugMode) {
            CountryHelper.loadCountry(hashCode(), UCDeviceInfoUtil.getCurRegion(), this::applyCountry);
        } else {
            countryTipsTv.setText(getString(R.string.third_login_country_region_hint));
            CountryHelper.loadCountry(hashCode(), "CN", this::applyCountryWithFlag);
        }
        //设置密码
        passwordInput.requestFocus();
        passwordInput.setPwdVisibility(false);
        // The stored authorization JSON supplies the email and photo URL. When nothing is stored,
        // both stay empty strings before masking and loading.
        String authorizedStr = SPreferenceCommonHelper.getString(baseActivity, LoginStrategy.authorizedKey);
        String email = "";
        String photoUrl = "";

        if (!TextUtils.isEmpty(authorizedStr)) {
            AuthorizedBean authorizedBean = JsonUtils.stringToClass(authorizedStr, AuthorizedBean.class);
            email = authorizedBean.email;
            photoUrl = authorizedBean.photoUrl;
        }
        String maskEmail = MaskUtil.maskEmail(email);
        emailTv.setText(maskEmail);
        // Passes 12 dp, converted to pixels, together with the photo URL.
        int dimen12 = DisplayUtils.dip2px(baseActivity, 12);
        avatarImg.setImageUrl(photoUrl, dimen12);

        String privacyTerm = getString(R.string.third_privacy_term);
        String accountProtocol = getString(R.string.account_use_protocal);


        // Flow 100 gets a fixed title and the head variant of the agreement text. The other flows
        // get the plain agreement text, then showRegisterTips, which replaces the tips text only
        // when account info exists.
        if (LoginFlow.getFlowType() == 100) {
            setInfoTipsTv.setText(getString(R.string.facebook_setting_pwd_title1));
            setProtocolText(privacyTerm, accountProtocol, String.format(getString(R.string.third_set_pwd_head_read_agree),
                    privacyTerm, accountProtocol));
        } else {
            String regsText = getString(R.string.third_set_pwd_read_agree);
            regsText = String.format(regsText, privacyTerm, accountProtocol);
            setProtocolText(privacyTerm, accountProtocol, regsText);
            showRegisterTips();
        }
    }


    /**
     * Used for the debug-mode load. It writes the country into the shared fields and re-checks the
     * button, but it does not check isAdded.
     */
    private void applyCountry(SupportCountriesProtocol.Country country) {
        countryCode = country.language;
        countryResultTv.setText(country.name);
        updateNextButtonState(nextButton);
    }

    /**
     * The load may call back after the fragment has detached, and requireContext throws
     * IllegalStateException then, so the method returns early. It also clears the label's compound
     * drawables and sets a right padding of 6 dp.
     */
    private void applyCountryWithFlag(SupportCountriesProtocol.Country country) {
        if (!isAdded()) {
            return;
        }
        countryCode = country.language;
        countryResultTv.setText(country.name);
        countryResultTv.setCompoundDrawables(null, null, null, null);
        countryResultTv.setPadding(0, 0, DisplayUtils.dip2px(requireContext(), 6), 0);
        updateNextButtonState(nextButton);
    }

    /**
     * Fills the tips text with the account and its name, both in the primary color. With no
     * account name, the name goes in the first slot and an empty string in the second, and only
     * the name is colored. A null account info leaves the tips text unchanged.
     */
    private void showRegisterTips() {
        String TipsmessageContent = getString(R.string.register_set_password_tips);
        AccountInfo accountInfo = accountViewModel.getUserInfo();
        String mobile;
        String nickName;
        if (accountInfo != null) {
            nickName = accountInfo.getAccountName();
            mobile = accountInfo.account;
            if (accountInfo.hasAccountName()) {
                TipsmessageContent = String.format(TipsmessageContent, mobile, nickName);
                // lastIndexOf picks the last match, so a value that also appears earlier in the
                // template is colored where it was formatted in. Example: mobile found at 10 with
                // length 3 gives the span 10 to 13.
                final int start1 = TipsmessageContent.lastIndexOf(mobile);
                final int start2 = TipsmessageContent.lastIndexOf(nickName);
                int count1 = mobile.length();
                int count2 = nickName.length();
                final SpannableString spannableString = new SpannableString(TipsmessageContent);
                final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                        R.color.nx_color_primary_color));
                spannableString.setSpan(foregroundColorSpan, start1, start1 + count1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                        R.color.nx_color_primary_color)), start2, start2 + count2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setInfoTipsTv.setText(spannableString);
            } else {
                TipsmessageContent = String.format(TipsmessageContent, nickName, "");
                final int start1 = TipsmessageContent.lastIndexOf(nickName);
                int count1 = nickName.length();
                final SpannableString spannableString = new SpannableString(TipsmessageContent);
                final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                        R.color.nx_color_primary_color));
                spannableString.setSpan(foregroundColorSpan, start1, start1 + count1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setInfoTipsTv.setText(spannableString);
            }

        }
    }

    /**
     * Builds the dialog and picker once and reuses them afterwards. The show flag only decides
     * whether the dialog opens, so calling it with false just prepares the picker.
     */
    private void showBirthdayDialog(boolean show) {
        // 生日
        if (birthdayDialog == null) {
            birthdayPicker = new DateChangeView(baseActivity);
            View colorGradient = birthdayPicker.findViewById(R.id.pickers);
            // Both gradient stops get the same color value 0 across positions 0 to 1, so the
            // picker background has no gradient.
            if (colorGradient instanceof ColorGradientLinearLayout) {
                ((ColorGradientLinearLayout) colorGradient).setColorsAndPosition(new int[]{0, 0}, new float[]{0f, 1f});
            }
            // Limiting the picker to the current time keeps future birthdays from being chosen.
            birthdayPicker.setMaxDate(System.currentTimeMillis());
            birthdayDialog = new AlertDialog.Builder(baseActivity).setTitle(R.string.regs_set_brithday)
                    .setView(birthdayPicker)
                    .setWindowGravity(Gravity.BOTTOM)
                    .setNeutralButton(R.string.uc_confirm, (dialog, which) -> {
                        dialog.dismiss();
                        birthdayText = birthdayPicker.getCurDate();
                        birthdayText = birthdayPicker.getCurDate();
                        birthdayResultTv.setText(birthdayText);
                        updateNextButtonState(nextButton);
                    }).setNegativeButton(R.string.cancel, (dialog, which) ->
                            dialog.dismiss()).create();
            birthdayPicker.setOldDate("");
        }
        // The dialog opens only on request and only when it is not already showing, so repeated
        // taps do not show it twice.
        if (!birthdayDialog.isShowing() && show) {
            birthdayDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 950 with RESULT_OK is handled, so a cancelled picker leaves the current
        // country as it is. In that case data is read without a null check.
        if (requestCode == 950 && resultCode == Activity.RESULT_OK) {
            SupportCountriesProtocol.Country country = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
            onCountryResult(country);

        }
    }

    /**
     * Trimming makes a whitespace-only password count as empty for the button state and for
     * validation.
     */
    private String getPasswordInput() {
        return passwordInput.getInputContent().trim();
    }

    /**
     * A null result falls back to CountryHelper.defaultCountry. Unlike applyCountryWithFlag, this
     * method leaves the label's drawables and padding unchanged.
     */
    private void onCountryResult(SupportCountriesProtocol.Country country) {
        if (country == null) {
            country = CountryHelper.defaultCountry;
        }
        countryCode = country.language;
        String text = country.name;
        countryResultTv.setText(text);
        updateNextButtonState(nextButton);
    }
}
