/*
 * Collects a phone number (or, in debug mode, possibly an email) for binding a third-party
 * account, then moves on to ThirdInputCodeFragment. In flow 100 the input is only checked locally
 * before moving on. In other flows, checkRegister asks the activity-scoped ThirdAccountViewModel
 * whether the account exists. registerObserver then either continues with flow 300, offers
 * registration that continues with flow 200, or opens an image captcha. The captcha result comes
 * back through weakHandler and runs checkRegister again. On start the fragment requests
 * READ_PHONE_STATE and, if granted, pre-fills the number from a SIM after a delay.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.ResourceStatus;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.device.PhoneRegionUtils;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.country.SelectCountryAreaCodeActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.dialog.AlertDialogs;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionDialogHelper;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.widget.PhoneInputView;
import com.platform.usercenter.tripartite.login.LoginFlow;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.account.bean.model.AccountInfo;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckRegisterParam;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterResponse;
import com.platform.usercenter.tripartite.login.account.helper.ResourceTextHelper;
import com.platform.usercenter.tripartite.login.account.util.AccountStats;
import com.platform.usercenter.tripartite.login.account.util.PhoneValidator;
import com.platform.usercenter.tripartite.login.account.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.utils.NetErrorUtil;

/**
 * 三方账号绑定验证-手机
 */

public class ThirdAccountBindFragment extends BaseFragment {
    private static final String TAG = ThirdAccountBindFragment.class.getSimpleName();
    /**
     * loginType is only ever assigned this value, so buildAccountInfo tells mobile from email by
     * the input text alone.
     */
    private static String loginTypeMobile = "LOGINTYPE_MOBILE";

    private String loginType = loginTypeMobile;
    private TextView hintText;
    private PhoneInputView phoneInput;
    private NearButton nextButton;
    private ThirdAccountViewModel viewModel;

    /**
     * The skip menu appears only in flow 100, the same flow in which the next button skips the
     * server check.
     */
    @Override
    protected boolean shouldShowOptionsMenu() {
        return LoginFlow.getFlow() == 100;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_google_bindtelephone, menu);
        MenuItem item = menu.findItem(R.id.google_bindtel_menu);
        item.setTitle(R.string.activity_boot_guide_skip_next);
        item.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The view model is fetched here if initViews has not run yet. It comes from the same
        // activity scope, so the instance is the same one.
        if (R.id.google_bindtel_menu == item.getItemId()) {
            AccountStats.statClick("bind_account", "bind_close", AccountStats.getLoginSource(),"");
            if (viewModel == null) {
                viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
            }
            viewModel.finishWithLoginResult(baseActivity);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_account_bind;
    }

    @Override
    protected void initViews() {
        super.initViews();
        AccountStats.statPage("bind_account", "third_bind_page", AccountStats.getLoginSource(),"");
        // Scoped to the activity, so the user info, process token and flags set here outlive this
        // fragment. Any fragment of the activity that requests ThirdAccountViewModel the same way
        // shares them.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        hintText = (TextView) Views.findViewById(rootView, R.id.tv_account_bind_hint);
        phoneInput = (PhoneInputView) Views.findViewById(rootView, R.id.input_account_bind);
        nextButton = (NearButton) Views.findViewById(rootView, R.id.btn_account_bind_next);
        // setupViews creates weakHandler before any register check can return a captcha error. The
        // permission request comes last, so autoFillPhone finds phoneInput and viewModel already
        // set.
        setListeners();
        setupViews();
        requestPhonePermission();
    }

    private void requestPhonePermission() {
        PermissionManager.getInstance().requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                // The grant can arrive after the fragment is detached, and autoFillPhone calls
                // requireContext, which would throw at that point.
                if (isAdded()) {
                    autoFillPhone();
                }
            }

            @Override
            public void onDenied(String reason) {
                UCLogUtil.i(TAG + " phone state is denied");
                // Hands finishActivity to the denial dialog helper as its callback; that callback
                // finishes the host activity.
                PermissionDialogHelper.getInstance().showDeniedDialog(requireActivity(), this::finishActivity, reason);
            }

            private void finishActivity() {
                requireActivity().finish();
            }
        });
    }

    /**
     * 自动填充手机号
     */
    private void autoFillPhone() {
        // Posts a ResourceTextHelper entry whose first flag is true, then 1500 ms later fills the
        // input and posts the same text with that flag false. An empty number from readPhoneNumber
        // leaves the screen untouched.
        final String phone = readPhoneNumber();
        if (!TextUtils.isEmpty(phone)) {
            viewModel.accountLiveData.setValue(ResourceTextHelper.create(R.string.common_str_get_phone_number_auto, true, false));
            // This Handler uses the looper of the thread that calls autoFillPhone.
            new Handler().postDelayed(() -> fillPhone(phone), 1500);
        }
    }

    private void fillPhone(String phone) {
        phoneInput.setContent(phone);
        viewModel.accountLiveData.setValue(ResourceTextHelper.create(R.string.common_str_get_phone_number_auto, false, false));
    }

    /**
     * Returns an empty string unless the API level is 22 or higher and READ_PHONE_STATE is
     * granted. It also needs a SIM that has a number and whose MCC maps to a country code. Slot 0
     * is tried first, and slot 1 only if slot 0 has no subscription or no number. As a side effect
     * it sets the input's country code. Example: code 44 becomes +44, and a SIM number +44123456
     * is returned as 123456.
     */
    private String readPhoneNumber() {
        String phoneNumber = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            SubscriptionManager manager = (SubscriptionManager) requireContext()
                    .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (manager == null || manager.getActiveSubscriptionInfoCount() == -1) {
                return phoneNumber;
            }

            SubscriptionInfo simInfo = manager.getActiveSubscriptionInfoForSimSlotIndex(0);
            if (simInfo == null || TextUtils.isEmpty(simInfo.getNumber())) {
                simInfo = manager.getActiveSubscriptionInfoForSimSlotIndex(1);
            }
            if (null != simInfo) {
                String phone = simInfo.getNumber();
                String countryCode = PhoneRegionUtils.getCountryCode(simInfo.getMcc());
                if (!TextUtils.isEmpty(countryCode)) {
                    String countryCodeStr = "+" + countryCode;
                    phoneInput.setCountryCode(countryCodeStr);
                    if (phone != null) {
                        phoneNumber = phone.replace(countryCodeStr, "");
                    }
                }
            }
        }
        return phoneNumber;
    }

    private void setListeners() {
        // NoDoubleClickListener filters repeated taps on next. Flow 100 validates with
        // PhoneValidator and moves on with no server call. Other flows call checkRegister with an
        // empty captcha result; debug mode skips validation entirely, so text such as an email is
        // accepted there.
        Views.setViewClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                String country = getCountryCode();
                String input = getPhoneContent();
                if (LoginFlow.getFlow() == 100) {
                    if (!PhoneValidator.isValid(country, input)) {
                        CustomToast.showToast(baseActivity,
                                R.string.error_tips_fmt_error_mobile);
                        return;
                    }
                    saveAccountInfo();
                    addFragment(new ThirdInputCodeFragment());
                } else {
                    if (AppConfig.debugMode
                            || PhoneValidator.isValid(country, input)) {
                        checkRegister("");
                    } else {
                        CustomToast.showToast(requireContext(),
                                R.string.error_tips_fmt_error_mobile);
                    }
                }

            }
        }, nextButton);

        phoneInput.setSelectCountryViewClickListener(this::openCountrySelect);
        phoneInput.setTextChangedListener(this::onInputChanged);
    }

    /**
     * Opens the country picker as a modal with request code 950, whose answer is handled in
     * onActivityResult.
     */
    private void openCountrySelect(View v) {
        Intent intent = new Intent(getActivity(), SelectCountryAreaCodeActivity.class);
        intent.putExtra("EXTRA_OPEN_IN_MODAL", true);
        startActivityForResult(intent, 950);
        requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
    }

    private void onInputChanged(Editable editable) {
        // Next stays disabled while the input is empty; deleting the last character disables it
        // again.
        nextButton.setEnabled(editable.length() > 0);
    }

    private void setupViews() {
        baseActivity.setHomeAsUpIcon(R.drawable.ic_back_close);
        createHandler();
        if (LoginFlow.getFlow() == 100) {
            baseActivity.setTitleText(getString(R.string.activity_bind_mobile_title_bind));
            hintText.setText(getString(R.string.google_bind_telephone));
            phoneInput.setHintText(getString(R.string.google_login_bind_telephone));
        } else {
            baseActivity.setTitleText(getString(R.string.third_login_account_binding));
            // In debug mode the hint asks for a phone or email, which matches the click handler
            // skipping validation in that mode.
            if (AppConfig.debugMode) {
                hintText.setText(String.format(getString(R.string.third_login_continue_binding),
                        getString(R.string.tel_or_email)));
                phoneInput.setHintText(getString(R.string.tel_or_email));
            } else {
                hintText.setText(String.format(getString(R.string.third_login_continue_binding),
                        getString(R.string.string_mobile)));
                phoneInput.setHintText(getString(R.string.string_mobile));
            }
        }
    }


    private WeakHandler<ThirdAccountBindFragment> weakHandler;

    /**
     * Only messages with what 111 are handled, and their obj is cast to the captcha verify result.
     * On success a stat is reported and the page result goes to checkRegister, so the same input
     * is checked again together with it. A failed or null result is only logged.
     */
    private void createHandler() {
        weakHandler = WeakHandlerHelper.getWeakHandler(this, (what, that) -> {
            if (what.what == 111) {
                UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) what.obj;
                if (getActivity() == null) {
                    UCLogUtil.e(TAG, "activity is finish");
                    return;
                }
                Lifecycle.State currentState = getLifecycle().getCurrentState();
                if (!currentState.isAtLeast(Lifecycle.State.DESTROYED)) {
                    UCLogUtil.e(TAG, "state is " + currentState.name());
                    return;
                }

                if (result != null) {
                    UCLogUtil.i("UCCaptchaVerifyResult = " + result.toString());
                    if (result.success) {
                        new StatHelper.Builder()
                                .setCategory("101")
                                .setEventId("10106000508")
                                .report();
                        String captchaPageResult = result.result;
                        UCLogUtil.d("captch page:" + captchaPageResult);
                        checkRegister(captchaPageResult);
                    } else {
                        UCLogUtil.d(TAG, "error_tips_status_error result is null");
                    }
                } else {
                    UCLogUtil.d(TAG, "error_tips_status_error MSG_WHAT_UC_CAPTCHA_CALLBACK");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 950 is handled. A cancel or missing data keeps the current code;
        // otherwise the picked country's mobilePrefix replaces it.
        if (requestCode == 950) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            // 获取数据
            SupportCountriesProtocol.Country country = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
            if (country != null) {
                UCLogUtil.d("country = " + country.toString());
                phoneInput.setCountryCode(country.mobilePrefix);
            }
        }
    }

    /**
     * 触发后端验证是否注册过（验证通过，并没有注册过），进入下一步验证码界面
     */
    private void checkRegister(String captchaPageResult) {
        // Input containing "@" is sent as an email with an empty country code. Empty input sends
        // nothing and shows no loading. The captcha result is empty on the first attempt and
        // filled when called again from the handler. The observer hides the loading indicator
        // shown here.
        String content = getPhoneContent();
        String countryCode = content.contains("@") ? "" : getCountryCode();
        if (TextUtils.isEmpty(content)) {
            UCLogUtil.e(TAG, "content is null");
            return;
        }
        CheckRegisterParam checkRegisterParam = new CheckRegisterParam(content,
                countryCode, captchaPageResult);
        viewModel.checkRegister(checkRegisterParam).observe(this, registerObserver);
        baseActivity.showLoading();
    }

    private String getCountryCode() {
        return phoneInput.getCountryCode();
    }

    private String getPhoneContent() {
        return phoneInput.getContent();
    }

    /**
     * 通过mobile/email接口请求，是否注册过
     */
    private Observer<Resource<CoreResponseAndError<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData>>> registerObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            handleResult((Resource<CoreResponseAndError<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData>>) o);
        }

        public void handleResult(Resource<CoreResponseAndError<CheckRegisterResponse.Data,
                CheckRegisterResponse.ErrorData>> resource) {
            // An emission without data returns before hideLoading, so the loading indicator stays
            // up until an emission carrying data arrives.
            ResourceStatus status = resource.status;
            UCLogUtil.i("getHomeServices onChanged " + status);
            if (resource.data == null) {
                return;
            }
            baseActivity.hideLoading();
            // If the account is registered: the token is saved, an upgrade URL and any bound
            // third-party info are stored, flow is set to 300 and the code page is added. If not
            // registered: a dialog is shown. An error with ERROR_REQUEST_IMAGE_CAPTURE opens the
            // captcha from errorData.captchaHTML, and other error codes show a toast. A missing
            // error object or an unsuccessful status shows the generic request error.
            if (Resource.isSuccessful(status)) {
                if (resource.data.success && resource.data.data != null) {
                    if (resource.data.data.registered) {
                        AccountStats.statSuccess("bind_account", "third_bind_next", AccountStats.getLoginSource(), "");
                        //已经注册
                        viewModel.saveProcessToken(resource.data.data.processToken);

                        if (resource.data.data.needUpgrade) {
                            viewModel.setProcessToken(resource.data.data.upgradeVerifyUrl);
                        }

                        if (resource.data.data.bindedThirdPartyInfo != null) {
                            viewModel.setFlag(true);
                            viewModel.setAuthorizedBean(resource.data.data.bindedThirdPartyInfo);
                        }

                        saveAccountInfo();
                        // Flow 300 marks the already-registered path; onRegisterClick sets 200
                        // before adding the same code page.
                        LoginFlow.setFlow(300);
                        // 进入输入验证码界面
                        addFragment(new ThirdInputCodeFragment());
                    } else {
                        //没有注册过
                        showNotRegisteredDialog(resource.data.data.processToken);
                    }
                } else {
                    if (resource.data.error != null) {
                        AccountStats.statError("bind_account", "third_bind_next", AccountStats.getLoginSource(),resource.data.error.code, resource.data.error.message, "");
                        if (resource.data.error.code == CheckRegisterResponse.ERROR_REQUEST_IMAGE_CAPTURE) {
                            startCaptcha(resource.data.error.errorData.captchaHTML);
                        } else {
                            NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
                        }
                    } else {
                        baseActivity.showRequestError();
                        AccountStats.statFail("bind_account", "third_bind_next", AccountStats.getLoginSource(),"");
                    }
                }
            } else {
                baseActivity.showRequestError();
            }
        }
    };

    private void showNotRegisteredDialog(final String processToken) {
        // The dialog names email or mobile using the same "@" test that buildAccountInfo applies.
        String tip = buildAccountInfo().isEmail()
                ? String.format(getString(R.string.third_login_continue_register_bingding), getString(R.string.string_eamil))
                : String.format(getString(R.string.third_login_continue_register_bingding), getString(R.string.uc_mobile));
        //未注册,弹窗
        TextView tv = (TextView) View.inflate(getContext(), R.layout.layout_dialog_no_register, null);
        tv.setText(tip);
        // Register continues to the code page with the processToken from the check. Cancel only
        // records a stat and dismisses, leaving the user on this screen.
        AlertDialogs.createDialog(getContext(), false, false, tv, null, null
                , getResources().getString(R.string.activity_login_button_register), (dialog, which) -> onRegisterClick(processToken,dialog, which)
                , getResources().getString(R.string.cancel), (dialog, which) -> onCancelClick(dialog, which), null).show();

    }

    private void onRegisterClick(String processToken,DialogInterface dialog, int which) {
        AccountStats.statClick("bind_account","no_account_dialog_reg",AccountStats.getLoginSource(), "");
        //没注册过
        dialog.dismiss();
        // The token is saved only once the user chooses to register, not when the dialog is shown.
        viewModel.saveProcessToken(processToken);
        saveAccountInfo();
        LoginFlow.setFlow(200);
        addFragment(new ThirdInputCodeFragment());
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        AccountStats.statClick("bind_account","no_account_dialog_cancel",AccountStats.getLoginSource(), "");
        dialog.dismiss();
    }

    private void saveAccountInfo() {
        //保存当前账户登录信息
        viewModel.setUserInfo(buildAccountInfo());
    }

    /**
     * The country code is always taken from the input, even for an email, whereas checkRegister
     * drops it when the input contains "@". Example: input a@b with +44 selected gives TYPE_EMAIL,
     * account a@b and countryCode +44.
     */
    private AccountInfo buildAccountInfo() {
        int loginAccountType;
        String input = getPhoneContent();
        String countryCode = loginType.equals(loginTypeMobile) ? getCountryCode() : "";
        if (loginType.equals("LOGINTYPE_EMAIL") || input.contains("@")) {
            loginAccountType = AccountInfo.TYPE_EMAIL;
        } else {
            loginAccountType = loginType.equals(loginTypeMobile)
                    ? AccountInfo.TYPE_MOBILE : 0;
        }
        AccountInfo userInfo = new AccountInfo(loginAccountType);
        userInfo.account = input;
        userInfo.countryCode = countryCode;
        return userInfo;
    }

    private void startCaptcha(String errorData) {
        // The html and dialog size for openDialog come from the captcha JSON. weakHandler is the
        // target that the createHandler callback listens on for what 111.
        CaptchaPageResponse captchaPageResponse = CaptchaPageResponse.parserJson(errorData);
        CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
        dialogSize.dialogWidth = DensityUtil.getScreenWidth(requireActivity());
        dialogSize.dialogHeight = DensityUtil.getScreenHeight(requireActivity());
        UCVerifyCaptcha.getInstance().openDialog(requireActivity(),
                weakHandler,
                captchaPageResponse.dialogSize,
                captchaPageResponse.html,
                true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing queued messages and the handler reference keeps a late captcha result from
        // calling checkRegister after the view is gone.
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
            weakHandler = null;
        }
    }
}
