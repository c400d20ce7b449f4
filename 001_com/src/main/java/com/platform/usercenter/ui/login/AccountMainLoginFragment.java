/*
 * Runs the first account-entry screen, where the user types a phone number or email, and decides
 * from the server's registration check which login or register page comes next. On start it waits
 * for the activity-shared session state to change, then either sends the user to the welcome page
 * or prefills the field, first from recently used accounts and otherwise from the SIM number once
 * phone permission is granted. The next button calls checkRegister; a captcha error opens a dialog
 * whose result comes back through handleMessage and retries the check with the captcha token.
 * Back, the close icon and the home key all go through closePage, and analytics events are sent
 * along each path.
 */
package com.platform.usercenter.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.login.state.LoginStateChecker;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.core.config.CoreConfig;
import com.platform.usercenter.data.CaptchaErrorData;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.statistics.AnalyticsEvent;
import com.platform.usercenter.statistics.EventTracker;
import com.platform.usercenter.tools.ClickGuard;
import com.platform.usercenter.tools.PhoneRegionUtils;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.AppInfoManager;
import com.platform.usercenter.support.country.SelectCountryAreaCodeActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionDialogHelper;
import com.platform.usercenter.support.permission.PermissionManager;
import account.prefs2.SharedPrefsHelper;
import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.cloud.widget.ClickableLinkSpan;
import com.platform.usercenter.ui.cloud.widget.SafeLinkMovementMethod;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountUserNameEditText;

import javax.inject.Inject;

/**
 * Implements Handler.Callback so the captcha dialog can post its result back here, and
 * OnClickListener for the close icon, the next button and the password-login link.
 */
public class AccountMainLoginFragment extends BaseInjectFragment implements Handler.Callback, View.OnClickListener {
    private AcHomeKeyDispacherHelper homeKeyHelper;
    private AccountUserNameEditText usernameEdit;
    private NearButton loginButton;
    private TextView agreementView;
    private WeakHandler handler;
    /**
     * Last input type reported by the username field; it is sent as the "action" value in the
     * next-button and autofill events.
     */
    private String accountType = "phone";
    /**
     * Holds "1" while the next valid phone or email entry should not be reported as manual input;
     * fillPhoneNumber sets it back to "1" after an autofill.
     */
    private String firstInputFlag = "1";
    private static final String logTag = AccountMainLoginFragment.class.getSimpleName();

    private SessionViewModel sessionViewModel;

    private VerifyViewModel verifyViewModel;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    CoreConfig coreConfig;
    @Inject
    LoginStateChecker loginStateChecker;
    /**
     * Routes the system back press to closePage; the callback is tied to this fragment's
     * lifecycle, so it stops applying once the fragment is gone.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        EventTracker.builder().addParam(new Pair<>("onAttach","account_main_login")).report();
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closePage();
            }

        });

    }
    /**
     * The session view model is scoped to the activity, so the username, region and process tokens
     * set here are visible to the pages navigated to later.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleRouteArgs();
        homeKeyHelper = new AcHomeKeyDispacherHelper(this::closePage);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        getLifecycle().addObserver(new ThirdLoginObserver(sessionViewModel));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_main_login, container, false);
    }

    /**
     * Binds the views, wires the country-code picker and the input watcher, and embeds the
     * third-party login fragment when the router returns one.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        usernameEdit = view.findViewById(R.id.account_login_username_edit);
        loginButton = view.findViewById(R.id.account_login_business_btn);
        agreementView = view.findViewById(R.id.tv_agreement_view);
        view.findViewById(R.id.close_img).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        usernameEdit.focusInput();
        view.findViewById(R.id.account_login_password_tv).setOnClickListener(this);
        setupAgreementText();

        usernameEdit.setOnOperatorCallback(new AccountUserNameEditText.OperatorCallback() {
            @Override
            public void onCountryCodeClick() {
                Intent intent = new Intent(getContext(), SelectCountryAreaCodeActivity.class);
                intent.putExtra("EXTRA_OPEN_IN_MODAL", true);
                // Request code 1 is the one onActivityResult checks to read back the chosen
                // country.
                startActivityForResult(intent, 1);
                requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
            }

            // Enables the next button only while the field has at least one character.
            @Override
            public void onInputStateChanged(final String content, final int charCount) {
                accountType = content;
                loginButton.setEnabled(charCount > 0);
            }
        });
        usernameEdit.getUsernameEdit().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkInput(s);
            }

            // Reports only text that is both valid and a phone number or email. While
            // firstInputFlag is "1", the first such text just clears the flag and sends nothing;
            // each later valid edit sends a manual (automatic "0") input event.
            private void checkInput(Editable s) {
                if (isValidInput(s) && (PatternUtils.isMobileNum(s.toString()) || PatternUtils.isEmail(s.toString()))) {
                    if(TextUtils.equals(firstInputFlag,"1")){
                        firstInputFlag = "0";
                        return;
                    }
                    String action;
                    if (PatternUtils.isMobileNum(s.toString())) {
                        action = "phone";
                    } else {
                        action = "email";
                    }
                    new AnalyticsEvent.AnalyticsEventBuilder().setPage("login_register")
                            .setEvent("input_phone")
                            .addParam(new Pair<>("action", action))
                            .addParam(new Pair<>("automatic", "0")).build().send();
                }
            }
        });
        // The third-party login fragment is looked up by route path; if nothing is registered for
        // it, the container is left empty.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/third_login/third_fragment").navigation();
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.account_login_third_party, fragment).commit();
        }
    }

    /**
     * verifyViewModel must exist before the session observer is attached, because a session change
     * leads to observeAccountList, which reads it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        verifyViewModel = ViewModelProviders.of(this, viewModelFactory).get(VerifyViewModel.class);
        sessionViewModel.sessionLiveData.observe(getViewLifecycleOwner(), this::onSessionChanged);
    }

    /**
     * Every session change, whatever its value, re-runs the agreement check and account-list
     * loading.
     */
    private void onSessionChanged(Boolean aBoolean) {
        checkAgreementAndNavigate();
    }


    /**
     * The home-key listener is only registered while the fragment is resumed, so a home press
     * closes the page only when it is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        homeKeyHelper.unRegisterHomeKeyPress(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        homeKeyHelper.registerHomeKeyPress(requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        homeKeyHelper = null;
    }


    /**
     * Handles only a successful return from the country picker; a null country clears the country
     * code text instead of keeping the old one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UCLogUtil.d("requestCode=" + requestCode + " , resultCode=" + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                SupportCountriesProtocol.Country country = data
                        .getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
                UCLogUtil.w(logTag, "country = " + (country != null ? country.toString() : "error"));
                usernameEdit.setCountryCodeText(country != null ? country.mobilePrefix : "");
                break;
            default:
                break;
        }
    }

    /**
     * When the agreement has not been accepted and AppPackageList reports no packages, the user
     * goes to the welcome page and no account list is loaded; otherwise loading continues with the
     * recent accounts.
     */
    private void checkAgreementAndNavigate() {
        //判断是否已经显示过协议，控制是否需要显示协议
        boolean isAgreementAccepted = SharedPrefsHelper.isAgreementAccepted(requireActivity());
        if (!isAgreementAccepted && !AppPackageList.hasPackages()) {
            findNavController().navigate(R.id.action_fragment_login_to_fragment_welcome);
            return;
        }
        observeAccountList();
    }

    /**
     * Builds the agreement sentence from a format string and makes its two embedded titles
     * clickable links.
     */
    private void setupAgreementText() {
        String useProtocal = getString(R.string.account_use_protocal);
        String privateTerm = getString(R.string.facebook_private_term);
        String agreementText = getString(R.string.op_register_agreement, useProtocal, privateTerm);
        setClickableText(getActivity(), agreementView, agreementText, useProtocal, privateTerm);
    }

    /**
     * 设置textView的可点击的内容
     */
    private void setClickableText(Context context, TextView textView, String allString, String clickString1,
                                  String clickString2) {
        // Both click strings must occur in allString; indexOf returns -1 for a missing one, which
        // gives span bounds that setSpan does not accept.
        SpannableString spannableString = new SpannableString(allString);
        int startIndex1 = allString.indexOf(clickString1), endIndex1 = startIndex1 + clickString1.length();
        int startIndex2 = allString.indexOf(clickString2), endIndex2 = startIndex2 + clickString2.length();

        int normalColor = ContextCompat.getColor(requireActivity(), R.color.NXcolorPrimaryColor);
        int pressedColor = ContextCompat.getColor(requireActivity(), R.color.color_preference_jump_status_color);
        ClickableLinkSpan what = new ClickableLinkSpan(normalColor, pressedColor) {
            @Override
            public void onClick(View widget) {
                // 用户协议
                ModeMenuContainerActivity.openUserAgreement(requireActivity());

            }
        };
        ClickableLinkSpan what2 = new ClickableLinkSpan(normalColor, pressedColor) {
            @Override
            public void onClick(View widget) {
                // 隐私协议
                ModeMenuContainerActivity.openPrivacyPolicy(requireActivity());

            }
        };
        spannableString.setSpan(what, startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(what2, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置高亮色的颜色
        textView.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        textView.setText(spannableString);
        // A movement method is what lets the TextView pass taps on to the clickable spans.
        textView.setMovementMethod(new SafeLinkMovementMethod());
    }

    /**
     * Asks for READ_PHONE_STATE so the SIM number can be read; if it is refused, a dialog is shown
     * whose action finishes the whole activity.
     */
    private void requestPhonePermission() {
        PermissionManager.getInstance().requestPermission(requireActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                // The callback can arrive after the fragment has been detached, so the autofill
                // and the dialog only run while it is still added.
                if (isAdded()) {
                    autoFillPhoneNumber();
                }
            }

            @Override
            public void onDenied(String msg) {
                UCLogUtil.i(logTag, "phone state is denied");
                EventTracker.builder().addParam(new Pair<>("autoFillUserName", "onDenied")).report();
                if (isAdded()) {
                    PermissionDialogHelper.getInstance().show(requireActivity()
                            , () -> finishActivity(), msg);
                }
            }

            private void finishActivity() {
                requireActivity().finish();
            }
        });
    }

    /**
     * Shows a progress indicator, then fills the number 1.5 seconds later; fillPhoneNumber hides
     * the indicator again. An empty number means nothing is shown and nothing is filled.
     */
    private void autoFillPhoneNumber() {
        String phoneNumber = getSimPhoneNumber();
        if (!TextUtils.isEmpty(phoneNumber)) {
            sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.common_str_get_phone_number_auto, true, false));
            reportLoadingPhoneDialog();
            // 延迟1.5s填充
            (new Handler()).postDelayed(() -> fillPhoneNumber(phoneNumber), 1500);
        } else {
            UCLogUtil.i(logTag, "get subscriptionInfo is fail");
        }
    }

    /**
     * Resetting firstInputFlag to "1" makes the watcher skip the next valid entry, so it is not
     * counted as manual input.
     */
    private void fillPhoneNumber(String phoneNumber) {
        usernameEdit.setUsernameText(phoneNumber);
        sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.common_str_get_phone_number_auto, false, false));
        new AnalyticsEvent.AnalyticsEventBuilder().setPage("login_register")
                .setEvent("input_phone")
                .addParam(new Pair<>("from_event_id", "input_phone"))
                .addParam(new Pair<>("action", accountType))
                .addParam(new Pair<>("automatic", "1"))
                .addParam(new Pair<>("result_id", "success"))
                .build().send();
        firstInputFlag = "1";
    }

    //只有自动填充才会 显示
    private void reportLoadingPhoneDialog() {
        new AnalyticsEvent.AnalyticsEventBuilder().setPage("login_register")
                .setEvent("loading_phone_dialog")
                .addParam(new Pair<>("from_event_id", "input_phone"))
                .build().send();
    }


    private void observeAccountList() {
        verifyViewModel.getAccountList().observe(getViewLifecycleOwner(), this::onAccountListLoaded);
    }

    /**
     * With saved accounts, the most recent one (index 0) fills the field and the full list feeds
     * the dropdown; only with no saved accounts is the SIM number tried.
     */
    private void onAccountListLoaded(AccountList accountList) {
        if (!Utilities.isNullOrEmpty(accountList.getAccountList())) {
        String account = accountList.get(0);
        usernameEdit.setUsernameText(account);
        //下拉框展示最近登录的账号
        usernameEdit.setLoginUserRecord(accountList.getAccountList());
        reportAutoInputEvent(account);
        }else{
            requestPhonePermission();
        }
    }

    private void reportAutoInputEvent(String content){
        String action;
        if (PatternUtils.isMobileNum(content)) {
            action = "phone";
        } else {
            action = "email";
        }
        new AnalyticsEvent.AnalyticsEventBuilder().setPage("login_register")
                .setEvent("input_phone")
                .addParam(new Pair<>("action", action))
                .addParam(new Pair<>("automatic", "1")).build().send();
    }

    /**
     * 获取SIM卡上的号码，优先取卡槽0，为空时取卡槽1
     */
    private String getSimPhoneNumber() {
        if(!isAdded()) {
            return "";
        }
        String phoneNumber = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) requireContext()
                    .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (subscriptionManager != null && subscriptionManager.getActiveSubscriptionInfoCount() != -1) {
                // Slot 1 is used when slot 0 has no subscription or its number is empty.
                SubscriptionInfo subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0);
                if (subscriptionInfo == null || TextUtils.isEmpty(subscriptionInfo.getNumber())) {
                    subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1);
                }
                if (subscriptionInfo != null) {
                    String number = subscriptionInfo.getNumber();
                    String region = PhoneRegionUtils.getRegionByMcc(subscriptionInfo.getMcc());
                    if (!TextUtils.isEmpty(region)) {
                        String countryCode = "+" + region;
                        usernameEdit.setCountryCodeText(countryCode);
                        if (number != null) {
                            phoneNumber = number.replace(countryCode, "");
                        }
                    }
                }
            }
        }
        return phoneNumber;
    }

    /**
     * ClickGuard drops rapid repeat taps on the next button and the password link, so a double tap
     * does not start two checks or two navigations.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_img) {
            closePage();
            //校验是否注册
        } else if (id == R.id.account_login_business_btn) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            startLoginCheck("");
        } else if (id == R.id.account_login_password_tv) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            String userName = usernameEdit.getUserName();
            // A process token belongs to the username it was issued for, so it is cleared when the
            // name changed before opening password login.
            if (!TextUtils.equals(sessionViewModel.lastUserName, userName)) {
                sessionViewModel.mProcessToken = "";
            }
            sessionViewModel.lastUserName = usernameEdit.getUserName();
            sessionViewModel.region = usernameEdit.getRegion();
            findNavController().navigate(R.id.action_fragment_login_to_fragment_password_login);
            new AnalyticsEvent.AnalyticsEventBuilder().setPage("login_register").setEvent("login_register_btn").build().send();
        }
    }

    /**
     * 初步的正则校验通过后，检查账号是否已注册
     *
     * @param captchaToken
     */
    private void startLoginCheck(String captchaToken) {
        String userName = usernameEdit.getUserName();
        String region = usernameEdit.getRegion();
        if (!TextUtils.isEmpty(userName) && (PatternUtils.matchEmailSimple(userName)
                || !TextUtils.isEmpty(region))) {
            verifyViewModel.checkRegister(userName, region, captchaToken)
                    .observe(getViewLifecycleOwner(), result -> onCheckRegisterResult(userName, region, result));
        }
    }

    /**
     * On success, the user, region and next process token are stored on the shared session before
     * navigating. The first branch needs isUpgraded to be explicitly false, so a null value falls
     * through to the later checks. No-password is checked before the registration state, so a
     * no-password account goes to that page whether or not it is registered. On error, captcha
     * HTML opens the captcha dialog; any other error shows the server message as a toast.
     */
    private void onCheckRegisterResult(String userName, String region, Resource<CheckRegisterBean.RegisterStatus> resource) {
        reportNextButtonEvent(resource);
        if (Resource.isSuccess(resource.status)) {
            Preconditions.checkNotNull(resource.data);
            sessionViewModel.lastUserName = userName;
            sessionViewModel.region = region;
            sessionViewModel.mProcessToken = resource.data.getNextProcessToken();
            sessionViewModel.lastProcessToken = sessionViewModel.mProcessToken;

            if (resource.data.isRegistered() && resource.data.isUpgraded() != null && !resource.data.isUpgraded()) {
                AccountMainLoginFragmentDirections.ActionFragmentLoginToFragmentVerifyCodeLogin loginDirection = AccountMainLoginFragmentDirections.toVerifyCodeLogin("from_op_upgraded");
                findNavController().navigate(loginDirection);
            } else if (resource.data.isNoPassword()) {
                findNavController().navigate(R.id.action_fragment_login_to_fragment_no_password);
            } else if (!resource.data.isRegistered()) {//未注册，去注册流程
                findNavController().navigate(R.id.action_fragment_login_to_register_sms_fragment);
            } else {
                AccountMainLoginFragmentDirections.ActionFragmentLoginToFragmentVerifyCodeLogin loginDirection = AccountMainLoginFragmentDirections.toVerifyCodeLogin("from_login");
                findNavController().navigate(loginDirection);
            }
        } else if (Resource.isError(resource.status)) {
            if (resource.data != null && resource.data.getCaptcha() != null
                    && !TextUtils.isEmpty(resource.data.getCaptcha().getCaptchaHTML())) {
                EventTracker.builder().addParam(new Pair<>("checkRegister", "captcha")).report();
                showCaptchaDialog(resource.data.getCaptcha());
            } else {
                CustomToast.showToast(requireContext(), resource.message);
            }
        }
    }


    /**
     * result_id and fail_reason are only added for success or error; any other status sends the
     * event with just the action.
     */
    private void reportNextButtonEvent(Resource<CheckRegisterBean.RegisterStatus> resource) {
        AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder();
        builder.setPage("login_register")
                .setEvent("next_btn")
                .addParam(new Pair<>("action", accountType));

        if (Resource.isSuccess(resource.status)) {
            builder.addParam(new Pair<>("result_id", "success"));
        } else if (Resource.isError(resource.status)) {
            builder.addParam(new Pair<>("result_id", "fail"));
            builder.addParam(new Pair<>("fail_reason", resource.code + "," + resource.message));
        }
        builder.build().send();

    }

    /**
     * The handler is created once and reused for every captcha dialog. If the captcha HTML cannot
     * be parsed, only an error is logged and the user stays on this page.
     */
    private void showCaptchaDialog(CaptchaErrorData msg) {
        if (handler == null) {
            handler = new WeakHandler(this);
        }
        CaptchaPageResponse captchaHtmlEntity = CaptchaPageResponse.parserJson(msg.getCaptchaHTML());
        if (captchaHtmlEntity != null) {
            UCVerifyCaptcha.getInstance().openDialog(requireContext(),
                    handler.getHandler(), captchaHtmlEntity.dialogSize, captchaHtmlEntity.html, true);
        } else {
            UCLogUtil.e(logTag, "captchaHtmlEntity is null check CaptchaHTML content");
        }
    }

    /**
     * Clears any pending captcha messages so none reaches handleMessage after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Message 111 carries the captcha verify result; only a successful result while the fragment
     * is added retries the check, with the result as the captcha token. Returning false lets the
     * handler keep processing the message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 111) {
            UCVerifyCaptcha.UCCaptchaVerifyResult obj = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
            if (obj != null && obj.success && isAdded()) {
                startLoginCheck(obj.result);
            }
        }
        return false;
    }

    /**
     * In a login flow, sends a login-fail broadcast with reason "cancel" and finishes the
     * activity. Otherwise it pops the navigation back stack, and finishes the activity only when
     * there is nothing left to pop.
     */
    private void closePage() {
        Utilities.hideSoftInput(requireActivity());
        EventTracker.builder().addParam(new Pair<>("type", "cancel")).report();
        if (loginStateChecker.isLoginFlow()) {
            SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(),
                    AppInfoManager.getInstance().getAppId(), 30001004, "cancel");
            requireActivity().finish();
            requireActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            if (!findNavController().popBackStack()) {
                requireActivity().finish();
                requireActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    private void handleRouteArgs() {
        if (requireActivity().getIntent().getExtras() != null) {
            String route = Preconditions.checkNotNull(requireActivity().getIntent().getExtras()).getString("dl_name", "/account/login/phone");
            switch (route) {
                case "/account/register/set_pass":
                    break;
                case "/account/register/set_info":

                default:
                    break;
            }
        }
    }
}
