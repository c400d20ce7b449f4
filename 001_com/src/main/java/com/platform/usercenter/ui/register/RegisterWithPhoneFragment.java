/*
 * Runs the first step of registering an account. The user types a phone number, or an email when
 * allowEmailAccount is set, and the button becomes enabled only when the text looks like one of
 * these. A click sends a register check through VerifyViewModel, and onRegisterResult handles each
 * result it emits. On success it stores the process token in the activity-scoped SessionViewModel
 * and navigates to the verification-code screen. Otherwise it opens a captcha dialog, offers
 * sign-in for an account that is already registered, or shows the server message. The captcha
 * dialog replies through the WeakHandler, and a successful reply runs checkRegister again with the
 * captcha result.
 */
package com.platform.usercenter.ui.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.sdk.config.LoginStateChecker;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.country.SelectCountryAreaCodeActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.widget.PhoneInputView;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.viewmodel.OneKeySessionViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;

import javax.inject.Inject;

/**
 * 使用已有的手机号注册
 */
public class RegisterWithPhoneFragment extends BaseInjectFragment {
    private static final String TAG = RegisterWithPhoneFragment.class.getSimpleName();
    /**
     * 是否使用邮箱注册
     */
    boolean allowEmailAccount;

    /**
     * Passed unchanged to the one-key query; this class never assigns it.
     */
    int scene;

    private Button bindButton;
    private TextView oneKeyRegsText;
    private PhoneInputView phoneInputView;

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * 共享loginViewmodel
     */
    private SessionViewModel sessionViewModel;
    /**
     * Fragment-scoped, so its register-check state lives only as long as this screen.
     */
    private VerifyViewModel verifyViewModel;
    private OneKeyViewModel oneKeyViewModel;
    /**
     * Activity-scoped, so the IMSI list copied into it stays readable after navigating to the
     * one-key screen.
     */
    private OneKeySessionViewModel oneKeySessionViewModel;

    /**
     * Created in onActivityCreated and cleared in onDestroy; the captcha dialog posts its result
     * to it.
     */
    private WeakHandler<RegisterWithPhoneFragment> handler;

    @Inject
    public LoginStateChecker sdkConfig;

    /**
     * Read once in onCreate; when true, the one-key register entry is never shown.
     */
    private boolean mFromOpenSdk = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity so the process token, registerExtra and subTabName are shared
        // with the other screens of the flow; sdkConfig must already be injected here because it
        // is read on the next line.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        mFromOpenSdk = sdkConfig.isFromOpenSdk();
        UCLogUtil.i(TAG, "mFromOpenSdk=" + mFromOpenSdk);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_with_phone, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragment-scoped models come from this fragment, while oneKeySessionViewModel comes from
        // the activity so it outlives this screen.
        verifyViewModel = ViewModelProviders.of(RegisterWithPhoneFragment.this, viewModelFactory)
                .get(VerifyViewModel.class);
        oneKeyViewModel = ViewModelProviders.of(RegisterWithPhoneFragment.this, viewModelFactory)
                .get(OneKeyViewModel.class);
        oneKeySessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(OneKeySessionViewModel.class);
        // The handler must exist before any captcha dialog can open, and queryOneKey needs
        // oneKeyViewModel, which is assigned just above.
        initHandler();
        queryOneKey();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops any captcha message still queued, so handleMessage cannot run against a
            // destroyed fragment.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    private void queryOneKey() {
        // The one-key entry stays hidden without any query in open-SDK mode or when the package
        // list asks for it.
        if (mFromOpenSdk || AppPackageList.shouldHideOneKey()) {
            oneKeyRegsText.setVisibility(View.GONE);
        } else {
            // The observer is bound to the view lifecycle so it is removed with the view, and it
            // is registered before the query starts.
            oneKeyViewModel.getShowOneKey().observe(getViewLifecycleOwner(), showOneKey -> updateOneKeyVisibility(showOneKey));
            oneKeyViewModel.queryOneKey(requireContext(), scene, "REGISTER", "QUERY");
        }
    }

    private void updateOneKeyVisibility(Boolean showOneKey) {
        UCLogUtil.i(TAG, "showOneKey=" + showOneKey);
        if (showOneKey) {
            // The supported IMSI list is copied into the activity-scoped model before the entry
            // becomes visible, so the one-key screen can read it.
            oneKeySessionViewModel.imsiSupportedList = oneKeyViewModel.getImsiSupportedList();
            oneKeyRegsText.setVisibility(View.VISIBLE);
        } else {
            oneKeyRegsText.setVisibility(View.GONE);
        }
    }

    private void initViews(View root) {
        NearToolbar toolbar = Views.findViewById(root, R.id.toolbar);
        toolbar.setTitle(getString(R.string.create_accoutn));
        //设置返回键图标
        toolbar.setNavigationIcon(R.drawable.nx_color_back_arrow_normal);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        TextView mTvAuthTips = Views.findViewById(root, R.id.fa_tv_auth_tips);
        // Without email support the layout's default hint text is kept.
        if (allowEmailAccount) {
            mTvAuthTips.setText(getString(R.string.please_input_tel_or_email));
        }

        bindButton = Views.findViewById(root, R.id.fu_btn_bind);
        oneKeyRegsText = Views.findViewById(root, R.id.tv_onekey_regs);
        phoneInputView = Views.findViewById(root, R.id.phoneInputView);
        bindButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                reportBindClick();
                // The first attempt sends an empty captcha result; handleMessage passes the real
                // one after a captcha is solved.
                checkRegister("");
            }
        });
        //一键注册
        oneKeyRegsText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Does nothing while the fragment is detached or offline; the offline case shows a
                // toast.
                if (isNotReady()) {
                    return;
                }
                new StatHelper.Builder().logTag("101").eventId("10106000506").statistics();
                //一键注册埋点
                sessionViewModel.subTabName = "normal_one_key_register";
                findNavController().navigate(R.id.nav_one_key_register);
            }
        });
        phoneInputView.setSelectCountryViewClickListener(this::onSelectCountryClick);
        // The country selector stays clickable only when email accounts are allowed.
        if (!allowEmailAccount) {
            phoneInputView.setRegoinClickable(false);
        }
        phoneInputView.setTextChangedListener(this::onPhoneTextChanged);
    }

    private void onNavigationClick(View view) {
        // navigateUp returns false when there is nothing to pop, so the user is sent to the login
        // screen instead.
        if (!findNavController().navigateUp()) {
            findNavController().navigate(R.id.fragment_login);
        }
    }

    private void onSelectCountryClick(View view) {
        Intent intent = new Intent(requireActivity(), SelectCountryAreaCodeActivity.class);
        intent.putExtra("EXTRA_OPEN_IN_MODAL", true);
        // Request code 950 must match the check in onActivityResult, or the chosen country is
        // ignored.
        startActivityForResult(intent, 950);
        requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
    }

    /**
     * Enables the button for six or more characters that match the mobile pattern, otherwise only
     * for email-shaped text. For example, five digits always fall through to the email check and
     * stay disabled. An email-shaped entry also enables the button when allowEmailAccount is
     * false, and checkRegister then sends it as a mobile value.
     */
    private void onPhoneTextChanged(Editable editable) {
        String content = editable.toString();
        if (!TextUtils.isEmpty(content)) {
            if (content.length() >= 6 && PatternUtils.matchMobileSimple(content)) {
                bindButton.setEnabled(true);
            } else {
                bindButton.setEnabled(PatternUtils.matchEmailSimple(content));
            }
        } else {
            bindButton.setEnabled(false);
        }
    }

    private void reportBindClick() {
        new StatHelper.Builder().logTag("101").eventId("10106000505")
                .putInfo(StatHelper.KEY_RESULT, StatHelper.RESULT_SUCCESS)
                .statistics();
    }

    /**
     * Returns true when the fragment is not added or the device has no network connection.
     */
    private boolean isNotReady() {
        if (!isAdded()) {
            return true;
        }
        if (!NetInfoHelper.isConnectNet(requireContext())) {
            CustomToast.showToast(requireContext(),
                    com.platform.usercenter.data.R.string.network_status_tips_no_connect);
            return true;
        }
        return false;
    }

    private void initHandler() {
        // The handler holds the fragment weakly and forwards each message to handleMessage.
        handler = WeakHandlerHelper.getWeakHandler(RegisterWithPhoneFragment.this,
                this::handleMessage);
    }

    private void handleMessage(Message msg, RegisterWithPhoneFragment targetTmp) {
        // Only this message code is handled; any other message is ignored.
        if (msg.what == 111) {
            UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
            // A result that arrives while the fragment is below STARTED is discarded, so no
            // navigation happens from a stopped screen, and the user has to submit again.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            if (result != null) {
                UCLogUtil.d(TAG, "UCCaptchaVerifyResult = " + result.toString());
                if (result.success) {
                    new StatHelper.Builder().logTag("101").eventId("10106000507").statistics();
                    new StatHelper.Builder().logTag("101").eventId("10106000508").statistics();
                    String captchaResult = result.result;
                    UCLogUtil.d("captch page:" + captchaResult);
                    // The input is read again from the view, and the captcha token goes along with
                    // it.
                    checkRegister(captchaResult);
                } else {
                    UCLogUtil.d(TAG, "error_tips_status_error result is null");
                }
            } else {
                UCLogUtil.d(TAG, "error_tips_status_error MSG_WHAT_UC_CAPTCHA_CALLBACK");
            }
        }
    }

    private void checkRegister(String captchaResult) {
        // Text that is empty after trimming stops here with only a log line.
        String inputContent = phoneInputView.getContent().trim();
        if (TextUtils.isEmpty(inputContent)) {
            UCLogUtil.e(TAG, "content is null");
            return;
        }
        String countryCode = phoneInputView.getCountryCode().trim();
        String type;
        String content = null;
        String email = null;
        if (inputContent.contains("@") && allowEmailAccount) {
            type = "email";
            email = inputContent;
        } else {
            type = "mobile";
            content = inputContent;
        }
        // The fragment itself is the lifecycle owner, and each call observes a new LiveData from
        // the view model.
        verifyViewModel.checkRegister(email, content, countryCode, captchaResult, "",
                sessionViewModel.registerExtra).observe(RegisterWithPhoneFragment.this,
                resource -> onRegisterResult(type, inputContent, countryCode, resource));
    }

    private void onRegisterResult(String type, String inputContent, String countryCode, Resource<CheckRegisterRequestBean.RegisterStatus> resource) {
        // The keyboard is hidden for every status emitted, including ones that match neither
        // branch below.
        Utilities.hideSoftInput(requireActivity());
        // Success with null data falls through and does nothing.
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            reportBindClick();
            // The next screen of the flow reads this token from the shared session.
            sessionViewModel.mProcessToken = resource.data.getProcessToken();
            UCLogUtil.i(TAG, "goto RegisterWithSmsFragment");
            // nextStep and codeLength come from the server response and are passed to the
            // verification screen as navigation arguments.
            RegisterWithPhoneFragmentDirections.ActionRegisterNewUserToRegisterNewUserVerifyCode actionToRegisterCodeConfirm = RegisterWithPhoneFragmentDirections.actionRegisterToVerifyCode(type, inputContent,
                    resource.data.getNextStep(), countryCode, resource.data.getCodeLength());
            findNavController().navigate(actionToRegisterCodeConfirm);
        } else if (Resource.isError(resource.status)) {
            //需要校验captcha
            if (resource.data != null && resource.data.getCaptcha() != null
                    && !TextUtils.isEmpty(resource.data.getCaptcha().getCaptchaHTML())) {
                UCLogUtil.i(TAG, "getCaptchaHTML is not null");
                new StatHelper.Builder().logTag("101").eventId("10106000507").statistics();
                showCaptcha(resource.data);
            } else if (resource.code == 1110602) {
                UCLogUtil.i(TAG, "go to login toast");
                if (!TextUtils.isEmpty(resource.message)) {
                    //提示跳转登录
                    CustomToast.showToast(requireContext(), resource.message);
                }
            } else if (resource.code == 1113001) {
                new StatHelper.Builder().logTag("101")
                        .eventId("10106000608")
                        .putInfo(StatHelper.KEY_TYPE, "sms")
                        .statistics();
                //账号已注册，提示去登录
                showSignInDialog(phoneInputView.getCountryCode(), inputContent);
                UCLogUtil.i(TAG, "go to login ");
            } else {
                // Any other error is recorded as a failed click and shows the server message when
                // there is one.
                new StatHelper.Builder().logTag("101")
                        .eventId("10106000505")
                        .putInfo(StatHelper.KEY_RESULT, StatHelper.RESULT_FAIL)
                        .statistics();
                if (!TextUtils.isEmpty(resource.message)) {
                    CustomToast.showToast(requireContext(), resource.message);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras are read only when the request code matches and the result is RESULT_OK.
        if (requestCode == 950) {
            if (resultCode == Activity.RESULT_OK) {
                SupportCountriesProtocol.Country country = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
                if (country != null) {
                    UCLogUtil.d("country = " + country.toString());
                    // Only the mobile prefix of the chosen country is kept in the input view.
                    phoneInputView.setCountryCode(country.mobilePrefix);
                }
            }
        }
    }

    private void showCaptcha(CheckRegisterRequestBean.RegisterStatus registerStatus) {
        // The captcha HTML field is parsed into a page response. The handler passed to openDialog
        // receives the verification result, which is delivered to handleMessage.
        CaptchaPageResponse captcha = CaptchaPageResponse.parserJson(registerStatus.getCaptcha().getCaptchaHTML());
        CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
        dialogSize.dialogWidth = DensityUtil.getScreenWidth(requireActivity());
        dialogSize.dialogHeight = DensityUtil.getScreenHeight(requireActivity());
        UCVerifyCaptcha.getInstance().openDialog(requireActivity(),
                handler,
                captcha.dialogSize, captcha.html, true);
    }

    private void showSignInDialog(String countryCode, String content) {
        // In email mode the dialog uses a general prompt; otherwise the prompt is formatted with
        // the country code and the account.
        String message = allowEmailAccount ? getString(R.string.you_signin_before_can_goto) :
                String.format(getString(R.string.quick_goto_signin), countryCode, content);
        AlertDialog alertDialog = new AlertDialog.Builder(requireActivity())
                .setTitle(message)
                .setNegativeButton(R.string.cancel, RegisterWithPhoneFragment::onCancelDialog)
                .setPositiveButton(R.string.goto_signin_soon, this::onGotoSignInDialog)
                .create();
        // The dialog is new, so it is always shown here.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    private static void onCancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onGotoSignInDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        //去登陆
        if (!findNavController().popBackStack(R.id.fragment_login, false)) {
            findNavController().navigate(R.id.fragment_login);
        }
    }
}
