/*
 * Shows a set-password screen in the third-party login flow, collecting a password, a country or
 * region, a birthday and consent checkboxes, then sending them to create or bind an account and
 * log in. init resolves the view models, then builds views, listeners and data in that order; the
 * workflow number read from ThirdConstant picks both the visible layout and which request and
 * observer submit uses. Results arrive through LiveData observers that hide the loading dialog,
 * show toasts, upload traces and call ThirdAccountViewModel.loginSuccess. Server code 4610412
 * launches the verify SDK, whose callback calls submit again; workflow 301 sets the password first
 * and then runs bindLogin as a second request.
 */
package com.platform.usercenter.third.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SetPasswordTrace;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.boot.ui.widget.SoftHideKeyBoardUtil;
import com.platform.usercenter.callback.Callback;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.bean.Country;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.BindLoginResponse;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.OverseaOpMarketingCheckboxView;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountPreferenceCardView;
import com.platform.usercenter.widget.BirthdaySelectView;
import com.platform.usercenter.widget.ServiceAndPrivacyCheckboxView;

/**
 * Workflows 100, 200, 301 and 305 each reach a request in submit; any other value passes the
 * checks there and sends nothing. Screenshots are disabled between onResume and onPause.
 */
@IgnoreTrace
/**
 * 密码
 *
 */
public class ThirdCountryRegionPassFragment extends BaseThirdFragment {


    /**
     * Request code passed when CountryActivity is started; onActivityResult only reads the picked
     * country when this code comes back with RESULT_OK.
     */
    private static final int REQUESTCODE_SELECT_COUNTRYCODE = 0x3b6;
    /**
     * Body error code that each of the three SetPwdAndLogin observers treats as a completed login,
     * taking the account data from error.errorData.responseData instead of data.
     */
    private static final int ERROR_CODE = 1112005;

    private ConstraintLayout vHeadParent;
    private AccountPreferenceCardView vCountry;
    private AccountPreferenceCardView mBirthdayCardView;
    private BirthdaySelectView mBirthdaySelectView;
    private COUIButton vSubmit;
    /**
     * Holds the language field of the chosen Country, not its calling code; set by the lookups in
     * initData and by setCountryCode, and sent as the first SetPwdAndLoginParam argument.
     */
    private String countryCode;
    private AccountPassWordEditText vPassword;
    private CircleNetworkImageView ivHead;
    private TextView tvTopTips;
    private View llRegsText;
    private TextView tvAgree;
    private ServiceAndPrivacyCheckboxView mServiceAndPrivacyCheckboxView;
    private TextView tvEmail;
    private OverseaOpMarketingCheckboxView mOverseaOpMarketingCheckboxView;

    ViewModelProvider.Factory mFactory;
    boolean mIsOverseaOp;
    /**
     * Activity-scoped, so the account info, process token and login handling are shared with any
     * fragment that asks for it from the same activity.
     */
    private ThirdAccountViewModel viewModel;
    private ThirdLoginViewModel mThirdLoginViewModel;
    private SessionViewModel mSessionViewModel;
    private VerifyViewModel mVerifyViewModel;
    private String TAG = "ThirdCountryRegionPassFragment";
    /**
     * Runs the verify SDK for server code 4610412 and delivers its result to mVerifySDK; it is
     * built in init, where mVerifySDK already holds its value because field initializers run
     * before any method.
     */
    private VerifySDKObserver mVerifySDKObserver;

    @Override
    public int getContentResource() {
        return R.layout.fragment_set_country_region_pass_email;
    }

    @Override
    protected void init() {
        super.init();
        // Uploads the page trace once per init, before any view is touched.
        AccountTrace.INSTANCE.upload(SetPasswordTrace.page(ThirdLoginStatistic.eventIdLoginRegister()));
        // Both account view models are keyed to the activity, so a new Factory is passed on each
        // call but the same instances come back once they exist.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        // Scoped to this fragment, unlike the three view models above.
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        // Order matters: initView creates the birthday selector and both checkbox wrappers, which
        // initListener and initData then use and configure.
        initView();
        initListener();
        initData();
        // While the soft keyboard is up, the agreement row and submit button are hidden; both come
        // back when it closes. The isAdded guard drops callbacks that arrive after the fragment is
        // detached.
        SoftHideKeyBoardUtil.assistActivity(requireActivity()).setKeyBoardChangeListener(new SoftHideKeyBoardUtil.OnKeyBoardChangeListener() {
            @Override
            public void keyboardShow(boolean isShow, int keyboardHeight, int windowHeight, int visibleBottom) {
                if (!isAdded()) {
                    return;
                }
                if (isShow) {
                    llRegsText.setVisibility(View.GONE);
                    vSubmit.setVisibility(View.GONE);
                } else {
                    llRegsText.setVisibility(View.VISIBLE);
                    vSubmit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        vCountry = Views.findViewById(mContentView, R.id.v_parent_country);
        vHeadParent = Views.findViewById(mContentView, R.id.v_head_parent);
        mBirthdayCardView = Views.findViewById(mContentView, R.id.v_parent_birthday);
        // The birthday selector drives the card's assignment view; its display strategy is set
        // later from the resolved country.
        mBirthdaySelectView = new BirthdaySelectView(requireActivity(), mBirthdayCardView, mBirthdayCardView.getAssignmentView());
        ivHead = mContentView.findViewById(R.id.user_avatar_img);
        tvEmail = mContentView.findViewById(R.id.tv_email);
        tvTopTips = mContentView.findViewById(R.id.set_info_tips_tv);
        vSubmit = mContentView.findViewById(R.id.fu_btn_bind);
        llRegsText = mContentView.findViewById(R.id.ll_regs_view);
        vPassword = mContentView.findViewById(R.id.input_password_layout_1);
        tvAgree = mContentView.findViewById(R.id.tv_regs_text);
        // Runs after layout, when the line count is known: a one-line agreement text gets its row
        // centred, while longer text keeps the default gravity.
        tvAgree.post(() -> {
            if (tvAgree.getLineCount() == 1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRegsText.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                llRegsText.setLayoutParams(layoutParams);
            }
        });
        // Wraps the agreement checkbox and text; submit refuses to continue until isChecked
        // returns true.
        mServiceAndPrivacyCheckboxView = new ServiceAndPrivacyCheckboxView(requireActivity(),
                this, (COUICheckBox) mContentView.findViewById(R.id.cb_check), tvAgree);
        // Workflow 100 shows the avatar and masked email with a Next label, 301 hides both with
        // Next, and any other workflow hides both and labels the button as bind. The header group
        // is hidden in every branch.
        if (ThirdConstant.getCurWorkflow() == 100) {
            vHeadParent.setVisibility(View.GONE);
            ivHead.setVisibility(View.VISIBLE);
            tvEmail.setVisibility(View.VISIBLE);
            vSubmit.setText(getString(R.string.ac_ui_next));
        } else if (ThirdConstant.getCurWorkflow() == 301) {
            vHeadParent.setVisibility(View.GONE);
            ivHead.setVisibility(View.GONE);
            tvEmail.setVisibility(View.GONE);
            vSubmit.setText(R.string.ac_ui_next);
        } else {
            vHeadParent.setVisibility(View.GONE);
            ivHead.setVisibility(View.GONE);
            tvEmail.setVisibility(View.GONE);
            vSubmit.setText(getString(R.string.ac_ui_activity_user_profile_bind));
        }
        mOverseaOpMarketingCheckboxView = new OverseaOpMarketingCheckboxView(mContentView.findViewById(R.id.receive_news_op),
                mContentView.findViewById(R.id.cb_check_news)
        );
        TextView fragmentQuickRegTip = Views.findViewById(mContentView, R.id.fragment_quick_reg_setpwd_tip);
        // When the oversea marketing option is supported the tip switches to its op wording;
        // otherwise the layout's own tip text stays.
        if (mOverseaOpMarketingCheckboxView.isSupportOverseaOpMarketing()) {
            fragmentQuickRegTip.setText(R.string.ac_ui_quick_register_set_psw_format_op);
        }
    }

    private void initData() {
        AccountLoginHeadView mAccountLoginHeadViewViewById = Views.findViewById(mContentView, R.id.header_layout);
        mAccountLoginHeadViewViewById.setTitle(getString(R.string.ac_ui_title_account_set_new));
        mAccountLoginHeadViewViewById.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                // The back arrow delegates to the activity's back handling; the right action does
                // nothing.
                mBaseActivity.onBackPressed();
            }

            @Override
            public void onRightClickListener() {

            }
        });
        // When UCRuntimeEnvironment.sIsExp is true the default country comes from the device
        // region; otherwise the lookup is fixed to "CN" and the card also gets a hint summary.
        // Both callbacks set countryCode, refresh the birthday and marketing strategies and
        // re-check the submit button.
        if (UCRuntimeEnvironment.sIsExp) {
            AcGetCountryCallingCodeDelegate.getCountryByArea(UCDeviceInfoUtil.getCurRegion(), (country) -> {
                countryCode = country.language;
                vCountry.setAssignment(country.name);
                mOverseaOpMarketingCheckboxView.setDisplayStrategy(new OverseaOpMarketingCheckboxView.OverseaOpDisplayStrategy(countryCode));

                mBirthdaySelectView.setDisplayStrategy(new BirthdaySelectView.DisplayThirdStrategy(countryCode));
                resetSubmitBtn(vSubmit);
            }, null);
        } else {
            vCountry.setSummary(getString(R.string.third_login_country_region_hint));
            AcGetCountryCallingCodeDelegate.getCountryByArea("CN", (country) -> {
                countryCode = country.language;
                vCountry.setAssignment(country.name);
                // The domestic callback updates countryCode and the card before this guard, so
                // only the strategy and button work is skipped once detached.
                if (!isAdded()) {
                    return;
                }
                mBirthdaySelectView.setDisplayStrategy(new BirthdaySelectView.DisplayThirdStrategy(countryCode));
                mOverseaOpMarketingCheckboxView.setDisplayStrategy(new OverseaOpMarketingCheckboxView.OverseaOpDisplayStrategy(countryCode));
                resetSubmitBtn(vSubmit);
            }, null);
        }

        // Focus starts in the password field.
        vPassword.requestFocus();

        // Empty defaults are used when ThirdLoginViewModel holds no authorize bean, for example
        // after onDestroyView has cleared it.
        String email = "";
        String photoUrl = "";
        AuthorizedBean authorizeBean = ThirdLoginViewModel.getAuthorizeBean();
        if (authorizeBean != null) {
            email = authorizeBean.getEmail();
            photoUrl = authorizeBean.getPhotoUrl();
        }
        email = MaskUtil.maskEmail(email);
        tvEmail.setText(email);
        // The avatar is requested at 50dp converted to pixels for the current density, e.g. 150px
        // at density 3.0.
        int headImageSize = DisplayUtil.dip2px(mBaseActivity, 50);
        ivHead.setImageUrl(photoUrl, headImageSize);

        // Workflow 100 uses a fixed title and its own agreement wording; every other workflow
        // builds the tip from the account info in handleTipTextFormat.
        if (ThirdConstant.getCurWorkflow() == 100) {
            tvTopTips.setText(getString(R.string.facebook_setting_pwd_title1));

            final ServiceAndPrivacyCheckboxView.DisplayStrategy dataEntry = new ServiceAndPrivacyCheckboxView.DisplayStrategy(getString(R.string.ac_ui_third_set_pwd_head_read_agree));
            mServiceAndPrivacyCheckboxView.setDisplayStrategy(dataEntry);
        } else {
            mServiceAndPrivacyCheckboxView.setDisplayStrategy(new ServiceAndPrivacyCheckboxView.DisplayStrategy(getString(R.string.third_set_pwd_read_agree)));
            handleTipTextFormat();
        }
    }

    /**
     * Fills the top tip from the format string and the ThirdAccountInfo held by the view model,
     * bolding and colouring the inserted account text. With no account info it leaves the tip
     * untouched. Phone accounts pass the country code and number as the two format arguments;
     * other accounts pass the shown account and an empty string.
     */
    private void handleTipTextFormat() {
        String format = getString(R.string.ac_ui_register_set_password_tips);
        ThirdAccountInfo authorizeBean = viewModel.getAccountInfo();
        String bindPhone = "";
        String bindPhoneCode = "";
        String formatString;
        if (null != authorizeBean) {
            bindPhone = authorizeBean.getShowAccount();
            bindPhoneCode = authorizeBean.phoneCountryCode;

            boolean isPhone = authorizeBean.isPhone();
            if (isPhone) {
                formatString = String.format(format, bindPhoneCode, bindPhone);
                // Spans are located with lastIndexOf in the formatted text. Example: if the result
                // is "for +1 555", the code "+1" starts at 4 and stops at 6, the number "555"
                // starts at 7 and stops at 10, and the typeface span covers 4 to 10, including the
                // space between them.
                int codeKeyStart = formatString.lastIndexOf(bindPhoneCode);
                int phoneKeyStart = formatString.lastIndexOf(bindPhone);
                int codeKeyStop = codeKeyStart + bindPhoneCode.length();
                int phoneKeyStop = phoneKeyStart + bindPhone.length();
                SpannableString spannableString = new SpannableString(formatString);
                // requireContext below throws when the fragment is not attached, so a detached
                // fragment returns here with the tip unchanged.
                if (!isAdded()) {
                    return;
                }
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                        R.color.black));
                TypefaceSpan typefaceSpan = new TypefaceSpan("sans-serif-medium");
                spannableString.setSpan(typefaceSpan, codeKeyStart, phoneKeyStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(colorSpan, codeKeyStart, codeKeyStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(colorSpan, codeKeyStart, phoneKeyStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTopTips.setText(spannableString);
                // Phone accounts finish here; the code below the branch handles only non-phone
                // accounts.
                return;
            } else {
                formatString = String.format(format, bindPhone, "");
            }
        } else {
            return;
        }
        // Only the account text is styled, located by its last occurrence in the formatted string.
        int phoneKeyStart = formatString.lastIndexOf(bindPhone);
        int phoneKeyStop = phoneKeyStart + bindPhone.length();
        SpannableString spannableString = new SpannableString(formatString);
        if (!isAdded()) {
            return;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                R.color.black));
        TypefaceSpan typefaceSpan = new TypefaceSpan("sans-serif-medium");
        spannableString.setSpan(typefaceSpan, phoneKeyStart, phoneKeyStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan, phoneKeyStart, phoneKeyStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTopTips.setText(spannableString);
    }

    /**
     * Wires the country picker, the password watchers and the submit button; both click handlers
     * go through NoDoubleClickListener.
     */
    private void initListener() {
        // Reports the set-password step once, when the listeners are wired.
        uploadStatistics(LoginFullTrace.setPassword("BIND", "1"));
        //国家区号
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // The picker opens only when sIsExp is true; otherwise a tap does nothing and the
                // country stays as initData set it. The pick returns to onActivityResult under
                // REQUESTCODE_SELECT_COUNTRYCODE.
                if (UCRuntimeEnvironment.sIsExp) {
                    Intent mIntent = new Intent(mBaseActivity, CountryActivity.class);
                    mIntent.putExtra("KEY_EXTRA_ONLY_SHOW_AREA_NAME", true);
                    // IPCInjector starts the activity for result from this fragment with tracking
                    // labels; the transition override that follows applies to that launch.
                    IPCInjector.injectStartActivityResult(ThirdCountryRegionPassFragment.this,
                            mIntent, REQUESTCODE_SELECT_COUNTRYCODE, "Account", "Login",
                            "ThirdCountryRegionPassFragment$2", "startActivityForResult", false);
                    mBaseActivity.overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.coui_zoom_fade_enter);
                }
            }
        }, vCountry);

        //监听输入框情况
        vPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Enables submit only for a non-blank password, because content trims surrounding
                // whitespace.
                String passWord = content();
                vSubmit.setEnabled(!TextUtils.isEmpty(passWord));
            }
        });

        //点击下一步
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View async) {
                // A direct tap passes empty token and ticket, so workflow 200 falls back to
                // viewModel.mProcessToken; the verify callback calls submit with real values.
                submit("", "");
            }
        }, vSubmit);

        vPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitBtn(vSubmit);
            }
        });
    }


    /**
     * Also called after each country lookup and pick, so the button reflects the current password
     * whenever the country changes.
     */
    private void resetSubmitBtn(Button button) {
        String passWord = content();
        button.setEnabled(!TextUtils.isEmpty(passWord));
    }

    /**
     * Surrounding whitespace is dropped, so a password of only spaces counts as empty here, and
     * the trimmed text is what gets validated and sent.
     */
    private String content() {
        return vPassword.getInputContent().trim();
    }

    /**
     * Validates the password, requires the agreement checkbox, then dispatches on the current
     * workflow. token replaces the stored process token only in workflow 200.
     */
    private void submit(String token, String ticket) {
        // checkPswIsLegal codes 1, 2 and 3 each show their own toast and stop; any other code
        // passes.
        int psdCode = StringUtil.checkPswIsLegal(content());
        boolean error = false;

        if (psdCode == 1) {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_com_password_empty);
            error = true;
        } else if (psdCode == 2) {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_length_error);
            error = true;
        } else if (psdCode == 3) {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_error);
            error = true;
        }

        if (error) {
            return;
        }
        // Hidden only once validation passes; on a rejected password the keyboard stays open.
        KeyboardUtils.hideSoftKeyboard(vPassword.getPasswordEdit());

        // An unchecked agreement shakes the checkbox and sends nothing.
        if (!mServiceAndPrivacyCheckboxView.isChecked()) {
            mServiceAndPrivacyCheckboxView.playAnimationShake();
            return;
        }

        // Workflows 100, 200 and 305 share setPwdAndLoginObserve and differ only in the observer
        // that handles the result.
        if (ThirdConstant.getCurWorkflow() == 100) {
            setPwdAndLoginObserve(emailObserver);
        } else if (ThirdConstant.getCurWorkflow() == 200) {
            // An empty token falls back to the view model's value, and the result is stored under
            // "processToken" in shared preferences, the key bindLogin reads.
            if (TextUtils.isEmpty(token)) {
                token = viewModel.mProcessToken;
            }
            SPreferenceCommonHelper.setString(BaseApp.mContext, "processToken", token);
            setPwdAndLoginObserve(accountObserver);

        } else if (ThirdConstant.getCurWorkflow() == 301) {
            // Workflow 301 sets the password with a plain call, and mSetPwdObserver calls
            // bindLogin on success. This observer is tied to the view lifecycle, while the other
            // paths observe with the fragment itself.
            mThirdLoginViewModel.setPwd(content())
                    .observe(getViewLifecycleOwner(), mSetPwdObserver);
            mBaseActivity.showLoading();
        } else if (ThirdConstant.getCurWorkflow() == 305) {
            setPwdAndLoginObserve(changeBindObserver);
        }
    }

    /**
     * Waits for the environment info LiveData, then builds the request and observes it with the
     * given observer. LiveData calls this lambda for each value it emits while the fragment is at
     * least started, and each call sends a request and shows loading. Marketing consent is added
     * only when the oversea marketing option is supported.
     */
    private void setPwdAndLoginObserve(Observer<Resource<SetPwdAndLoginResponse>> observer) {
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParam);
            // The current countryCode and birthday are read when the environment data arrives, not
            // when submit was pressed.
            final String countryCode = this.countryCode;
            final String result = mBirthdaySelectView.result();
            SetPwdAndLoginParam params;
            if (mOverseaOpMarketingCheckboxView.isSupportOverseaOpMarketing()) {
                params = new SetPwdAndLoginParam(countryCode, result, content(), mOverseaOpMarketingCheckboxView.isChecked(), envInfo.toString());
            } else {
                params = new SetPwdAndLoginParam(countryCode, result, content(), envInfo.toString());
            }
            viewModel.setPwdAndLogin(params).observe(this, observer);
            mBaseActivity.showLoading();
        });
    }

    /**
     * Result handler for workflow 200. Success uploads the success trace and logs in with
     * data.data; ERROR_CODE logs in with the error's responseData; a Resource code of 4610412
     * starts verification, whose callback resubmits; any other body error uploads code plus
     * message and shows an error toast.
     */
    private Observer<Resource<SetPwdAndLoginResponse>> accountObserver = resource -> {
        // Emissions without data return before hideLoading; an error without data first hides the
        // loading dialog and shows the network error.
        if (resource.data == null) {
            if (Resource.isError(resource.status)) {
                mBaseActivity.hideLoading();
                uploadStatistics(LoginFullTrace.setPasswordNextBtn(resource.message, "BIND", "1"));
                mBaseActivity.showNetErrorToast();
            }
            return;
        }
        mBaseActivity.hideLoading();

        if (Resource.isSuccessed(resource.status)) {
            if (resource.data.success) {
                uploadStatistics(LoginFullTrace.setPasswordNextBtn("success", "BIND", "1"));
                CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
                AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                viewModel.loginSuccess(mBaseActivity, resource.data.data);
            } else {
                if (resource.data.error.code == ERROR_CODE) {
                    CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
                    AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                    viewModel.loginSuccess(mBaseActivity, resource.data.error.errorData.responseData);
                } else if (resource.code == 4610412) {
                    SetPwdAndLoginResponse.SetPwdAndLoginError authorizeError = resource.data.error;
                    String validateSystemProcessToken = authorizeError.errorData.validateSystemProcessToken;
                    mVerifySDKObserver.launch(validateSystemProcessToken, "LV2-TOKEN");
                    return;
                } else { //未知原因失败
                    // The trace text is the code and message joined, e.g. code 1001 and message
                    // "fail" give "1001fail".
                    String msg = resource.data.error.code + resource.data.error.message;
                    AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn(msg, ThirdLoginStatistic.eventIdLoginRegister()));
                    NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code + "", resource.data.error.message);
                }
            }
        } else if (Resource.isLoading(resource.status)) {
            // Loading emissions that already carry data only upload a loading trace.
            uploadStatistics(LoginFullTrace.setPasswordNextBtn("loading", "BIND", "1"));
        } else {
            uploadStatistics(LoginFullTrace.setPasswordNextBtn(resource.message, "BIND", "1"));
            mBaseActivity.showNetErrorToast();
        }
    };

    /**
     * Handler for workflow 305: the same outcomes as accountObserver without the LoginFullTrace
     * uploads, and ERROR_CODE logs in without the bind toast. Once data is present, any status
     * other than success shows the network error toast.
     */
    private Observer<Resource<SetPwdAndLoginResponse>> changeBindObserver = resource -> {
        if (resource.data == null) {
            if (Resource.isError(resource.status)) {
                mBaseActivity.hideLoading();
                mBaseActivity.showNetErrorToast();
            }
            return;
        }
        mBaseActivity.hideLoading();
        if (Resource.isSuccessed(resource.status)) {
            if (resource.data.success) {
                CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
                AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                viewModel.loginSuccess(mBaseActivity, resource.data.data);
            } else {
                if (resource.data.error.code == ERROR_CODE) {
                    AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                    viewModel.loginSuccess(mBaseActivity, resource.data.error.errorData.responseData);
                } else if (resource.code == 4610412) {
                    SetPwdAndLoginResponse.SetPwdAndLoginError authorizeError = resource.data.error;
                    String validateSystemProcessToken = authorizeError.errorData.validateSystemProcessToken;
                    mVerifySDKObserver.launch(validateSystemProcessToken, "LV2-TOKEN");
                    return;
                } else { //未知原因失败
                    String msg = resource.data.error.code + resource.data.error.message;
                    AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn(msg, ThirdLoginStatistic.eventIdLoginRegister()));
                    NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code + "", resource.data.error.message);
                }
            }
        } else {
            mBaseActivity.showNetErrorToast();
        }
    };

    /**
     * Second step of workflow 301, called from mSetPwdObserver. Once environment info arrives it
     * posts a bind-login with the token read from "processToken" in shared preferences. Success
     * logs in with the response; on error, ERROR_ACCOUNT_BOUND switches the workflow to 302 and
     * moves to ThirdChangeBindFragment, 4610412 starts verification, and anything else shows the
     * server message.
     */
    private void bindLogin() {
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo envInfo = new EnvInfo(requireContext());
            envInfo.setEnvParam(envParam);
            BindLoginParam bindParam = new BindLoginParam(SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken"),
                    false, envInfo.toString());
            mThirdLoginViewModel.bindLogin(bindParam).observe(this, resource -> {
                if (Resource.isSuccessed(resource.status) && resource.data != null) {
                    mBaseActivity.hideLoading();
                    CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
                    AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                    viewModel.loginSuccess(mBaseActivity, resource.data);
                } else if (Resource.isError(resource.status)) {
                    mBaseActivity.hideLoading();
                    String msg = resource.code + resource.message;
                    AccountTrace.INSTANCE.upload(SetPasswordTrace.nextBtn(msg, ThirdLoginStatistic.eventIdLoginRegister()));
                    // Both special cases need non-null data, since they read errorData from it; an
                    // error without data falls through to the message toast.
                    if (null != resource.data && resource.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) { //绑定账号
                        ThirdConstant.setCurWorkflow(302);
                        viewModel.setBindLoginError(resource.data.errorData);
                        switchFragment(new ThirdChangeBindFragment());
                    } else if (null != resource.data && resource.code == 4610412) {
                        String validateSystemProcessToken = resource.data.errorData.validateSystemProcessToken;
                        mVerifySDKObserver.launch(validateSystemProcessToken, "LV2-TOKEN");
                        return;
                    } else { //未知原因失败
                        toast(resource.message);
                    }
                }
            });
        });
    }

    /**
     * Handler for workflow 100. A failed body with ERROR_CODE saves the error's process token
     * before logging in with its responseData; other body errors show the server code and message,
     * and a missing error object shows the network toast.
     */
    private Observer<Resource<SetPwdAndLoginResponse>> emailObserver = resource -> {
        int status = resource.status;
        SetPwdAndLoginResponse data = resource.data;
        if (data == null) {
            if (Resource.isError(status)) {
                mBaseActivity.hideLoading();
                mBaseActivity.showNetErrorToast();
            }
            return;
        }

        mBaseActivity.hideLoading();
        if (Resource.isSuccessed(status)) {
            if (!data.success) {
                SetPwdAndLoginResponse.SetPwdAndLoginError error = data.error;
                if (error != null) {
                    if (error.code == ERROR_CODE) {
                        viewModel.saveProcessToken(error.errorData.processToken);
                        viewModel.loginSuccess(mBaseActivity, resource.data.error.errorData.responseData);
                    } else {
                        NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code + "", resource.data.error.message);
                    }
                } else {
                    mBaseActivity.showNetErrorToast();
                }
            } else {
                viewModel.loginSuccess(mBaseActivity, data.data);
            }
        } else if (Resource.isError(status)) {
            // Only an error status reaches the verify hand-off here.
            if (resource.code == 4610412) {
                // resource.data is non-null here, because an error emission without data returns
                // at the top.
                SetPwdAndLoginResponse.SetPwdAndLoginError authorizeError = resource.data.error;
                String validateSystemProcessToken = authorizeError.errorData.validateSystemProcessToken;
                mVerifySDKObserver.launch(validateSystemProcessToken, "LV2-TOKEN");
                return;
            } else {
                mBaseActivity.showNetErrorToast();
            }
        }
    };

    /**
     * Handler for workflow 301's setPwd. On success it saves the returned process token and runs
     * bindLogin. Code 4610412 reads the token from mSecondRedirectUrlErrorData and starts
     * verification without hiding the loading dialog; any other error hides it and shows the
     * message.
     */
    private final Observer<Resource<SetPasswordBean.Response>> mSetPwdObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            mBaseActivity.hideLoading();
            viewModel.saveProcessToken(resource.data.processToken);
            bindLogin();
        } else if (Resource.isError(resource.status)) {
            if (resource.code == 4610412) {
                String validateSystemProcessToken = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                mVerifySDKObserver.launch(validateSystemProcessToken, "LV2-TOKEN");
                return;
            } else {
                mBaseActivity.hideLoading();
                toast(resource.message);
            }
        }
    };

    /**
     * Receives the verify SDK result. A missing ticket or process token is logged and ends the
     * attempt; otherwise submit runs again with the process token, which only the workflow 200
     * branch reads.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = event -> {
        String ticketNo = event.ticketNo;
        String processToken = event.processToken;
        if (ticketNo == null || processToken == null) {
            UCLogUtil.i(TAG, "login verify error");
            return;
        }
        submit(processToken, ticketNo);
    };

    /**
     * A null country falls back to AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY. Only the marketing
     * strategy is refreshed here; the birthday strategy keeps the one set in initData.
     */
    private void setCountryCode(Country mCountry) {
        if (null == mCountry) {
            mCountry = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY;
        }
        // Like the initData lookups, this stores the language field rather than the calling code.
        countryCode = mCountry.language;
        String countryName = mCountry.name;
        vCountry.setAssignment(countryName);
        mOverseaOpMarketingCheckboxView.setDisplayStrategy(new OverseaOpMarketingCheckboxView.OverseaOpDisplayStrategy(countryCode));
        resetSubmitBtn(vSubmit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with this request code is read; cancelling keeps the current
        // country.
        if (requestCode == REQUESTCODE_SELECT_COUNTRYCODE && resultCode == Activity.RESULT_OK) {
            // A null data intent throws a NullPointerException inside the try; it is logged and
            // the country stays as it was.
            try {
                final Country mCountry = new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
                        data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                        data.getStringExtra(CountryActivity.COUNTRY_CODE));
                setCountryCode(mCountry);
            } catch (Exception e) {
                UCLogUtil.e(e.getMessage());
            }
        }
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onDestroyView();
        // Clears the static authorize bean after the view is gone, so a recreated view starts with
        // an empty email and avatar URL.
        ThirdLoginViewModel.setAuthorizeBean(null);
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onPause();
        // Screenshots are allowed again once the fragment leaves the resumed state.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onResume();
        // Blocks screenshots for as long as the password screen is resumed.
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    /**
     * This and the lifecycle overrides below only report to FragmentInjector with fixed labels,
     * always before calling super.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate is the one hook that also passes the fragment arguments.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdCountryRegionPassFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdCountryRegionPassFragment");
        // The returned view is the base class's, unchanged.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onDestroy();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
