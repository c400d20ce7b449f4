/*
 * A registration screen where the user enters a verification code sent to a phone number or email
 * address. onCreate reads the navigation arguments and gets two view models: SessionViewModel,
 * which is shared across the activity and holds the process token, and RegisterViewModel, which
 * belongs to this fragment. initViews wires the views and requests the first code at once. Every
 * code request goes through requestVerifyCode, then sendVerifyCode, then
 * handleSendVerifyCodeResponse. The SMS countdown and the voice countdown each block the other's
 * trigger. The confirm button checks the code, then onNextClick either fetches the account to
 * unbind or moves on to new-user registration, depending on nextStep.
 */
package com.platform.usercenter.ui.register;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.UnbindAccountBean;
import com.platform.usercenter.data.request.RegisterGetUnbindAccountBean;
import com.platform.usercenter.data.request.RegisterSendVerifyCodeBean;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionDialogHelper;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.statistics.StatisticsLogger;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.ac.support.widget.GetVoiceCodeTextView;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.empty.ReadSmsFragment;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.utils.VoiceCodeConfigManager;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountVerifyCodeEditText;

import javax.inject.Inject;

public class RegisterWithSmsFragment extends BaseInjectFragment {

    /**
     * Used in onCreate to build both view models, so it must already be injected by then.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Prefix of the help page URL built in openGuidePage.
     */
    @Inject
    String baseUrl;

    private Button bindButton;
    /**
     * "mobile" selects the phone wording in initViews; any other value is shown as an email
     * address.
     */
    private String accountType;
    private String account;
    /**
     * Compared against "REBIND" and "REGISTER" in onNextClick; any other value makes the confirm
     * step stop after logging.
     */
    private String nextStep;
    /**
     * This initial value is always replaced in initArguments, because fromBundle throws unless
     * phoneCountryCode is supplied.
     */
    private String phoneCountryCode = "+86";
    /**
     * Both widgets run their own countdown; the listeners in initViews disable or ignore one
     * trigger while the other is counting.
     */
    private GetVoiceCodeTextView voiceCodeView;
    private AccountVerifyCodeEditText verifyCodeEdit;

    /**
     * Scoped to the activity, so the process token in mProcessToken is shared with other screens;
     * every request here reads it at call time.
     */
    private SessionViewModel sessionViewModel;
    private RegisterViewModel registerViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        UCLogUtil.d("SmsInputVerifyCodeForeignFragment : onAttach()");
        StatisticsLogger.log("verify_code", "", "", "", "", "", "", "", null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which reads accountType, account and phoneCountryCode to fill
        // the labels.
        initArguments();
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        // Scoped to this fragment, unlike sessionViewModel, so its state ends with this screen.
        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_with_sms, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts loading the voice-code configuration that the SMS countdown's onFinish later
        // checks through isSupportCountry.
        VoiceCodeConfigManager.getInstance().loadDataFromService(hashCode());
    }

    private void initArguments() {
        RegisterWithSmsFragmentArgs args = RegisterWithSmsFragmentArgs.fromBundle(requireArguments());
        accountType = args.getType();
        account = args.getAccount();
        nextStep = args.getNextStep();
        phoneCountryCode = args.getPhoneCountryCode();

        // A positive length means the caller already knows the code length, so SMS reading starts
        // at once; zero or less defers this to handleSendResult after a successful send.
        int codeLength = args.getCodeLength();
        if (codeLength > 0) {
            showReadSmsFragment(codeLength);
        }
    }

    private void showReadSmsFragment(int codeLength) {
        // Looks up any existing reader by tag, so repeated calls from initArguments and
        // handleSendResult attach one reader; later calls keep the first code length.
        ReadSmsFragment readSmsFragment = (ReadSmsFragment) childFragment(ReadSmsFragment.TAG);
        if (readSmsFragment == null) {
            readSmsFragment = ReadSmsFragment.newInstance(codeLength);

            readSmsFragment.setSmsListener(this::fillVerifyCode);

            // Added without a container, so the child has no view of its own.
            // commitAllowingStateLoss avoids an exception when a network response arrives after
            // the state was saved.
            getChildFragmentManager().beginTransaction().add(readSmsFragment, ReadSmsFragment.TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Callback from ReadSmsFragment; puts the received code into the input field as if the user
     * had typed it.
     */
    private void fillVerifyCode(String code) {
        verifyCodeEdit.setInputEditText(code);
    }

    private void initViews(View view) {
        NearToolbar toolbar = Views.findViewById(view, R.id.toolbar);
        toolbar.setTitle(getString(R.string.input_verification_code));
        toolbar.setNavigationIcon(R.drawable.nx_color_back_arrow_normal);

        TextView tvInputCodeTips = Views.findViewById(view, R.id.tv_input_code_tips);
        TextView tvTelphone = Views.findViewById(view, R.id.tv_telphone);
        voiceCodeView = Views.findViewById(view, R.id.tv_get_voice_verification_code);

        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        if ("mobile".equals(accountType)) {
            // Empty strings fill the format placeholders, so only the fixed text of the tip is
            // shown.
            tvInputCodeTips.setText(String.format(getString(R.string.login_send_to_tel), "", ""));
            String value = getString(R.string.login_telphone,
                    phoneCountryCode,
                    MaskUtil.maskMobile(account));
            tvTelphone.setText(value);

        } else {
            tvInputCodeTips.setText(getString(R.string.login_send_to_email_ex, ""));
            // The same two-argument label as the phone case, with the masked email first and an
            // empty second value.
            String value = getString(R.string.login_telphone,
                    MaskUtil.maskEmail(account),
                    "");
            tvTelphone.setText(value);
        }

        bindButton = Views.findViewById(view, R.id.fu_btn_bind);
        Views.setViewClickListener(view, R.id.fu_btn_bind, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The code and token are read at click time; the token is passed on to onNextClick
                // so the later steps use the one the check was made with.
                final String verifyCode = verifyCodeEdit.getInputEditText();
                Utilities.hideSoftKeyboard(verifyCodeEdit.getVerifyCodeEdit());

                final String processToken = sessionViewModel.mProcessToken;
                registerViewModel
                        .checkVerifyCode(processToken, verifyCode)
                        .observe(getViewLifecycleOwner(), v1 -> onVerifyResult(processToken, v1));
            }

            // Only the success and error states act; any other status, such as in-progress, is
            // ignored.
            private void onVerifyResult(final String processToken, Resource<String> response) {
                if (Resource.isSuccess(response.status)) {
                    onNextClick(processToken);
                } else if (Resource.isError(response.status)) {
                    handleNextError(response);
                }
            }
        });
        // 收不到验证码
        Views.setViewClickListener(view, R.id.problem_no_receive_code, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openGuidePage();
            }
        });

        // Assigned only here, after the confirm listener is set; that listener reads it only on
        // click, by which time it is set.
        verifyCodeEdit = Views.findViewById(view, R.id.fragment_resend_verifycode_btn);
        verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeEdit.initInput();

        Utilities.showSoftInput(verifyCodeEdit.getVerifyCodeEdit());

        // The empty type falls into the default branch of handleSendVerifyCodeResponse, so this
        // first request is handled as SMS; the countdown starts once the permission is granted.
        requestVerifyCode("", true);


        verifyCodeEdit.setWaitTimeBtnClickListener(this::onResendClick);
        verifyCodeEdit.setInputTextChangeListener(this::onCodeTextChanged);
        // While the SMS countdown ticks, the voice link is dimmed. When it finishes, the color is
        // restored and the link is shown only if the country code supports voice codes. The
        // isAdded checks stop requireContext from throwing when a tick arrives after detach.
        verifyCodeEdit.setCountDownStatusListener(new AccountVerifyCodeEditText.VerifyCodeCountDownListener() {

            @Override
            public void onFinish() {
                if (isAdded()) {
                    voiceCodeView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_ffffffff));
                    boolean voiceCodeSupport = VoiceCodeConfigManager.getInstance().isSupportCountry(requireContext(), phoneCountryCode);
                    if (voiceCodeSupport) {
                        voiceCodeView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTick(long leftTime) {
                if (isAdded()) {
                    voiceCodeView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_30_000000));
                }
            }
        });

        // While a voice countdown runs, the SMS resend button is disabled, so the user can't start
        // both channels at once.
        voiceCodeView.setCountDownStatusListener(new GetVoiceCodeTextView.CountDownStatusListener() {
            @Override
            public void onFinish() {
                verifyCodeEdit.setWaitTimeButtonEnabled(true);
            }

            @Override
            public void onTick(long leftTime) {
                verifyCodeEdit.setWaitTimeButtonEnabled(false);
            }
        });

        // Ignored while the SMS countdown runs. The voice countdown is started only after the
        // server reports success, so a failed request leaves the link usable.
        Views.setViewClickListener(view, R.id.tv_get_voice_verification_code, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (verifyCodeEdit.isCountingDown()) {
                    return;
                }

                requestVerifyCode("VOICE", false);
            }
        });
    }

    /**
     * Pops back to the register_new_user destination and keeps it; if that destination is not on
     * the back stack, it navigates to it instead.
     */
    private void onNavigationClick(View v) {
        if (!findNavController().popBackStack(R.id.register_new_user, false)) {
            findNavController().navigate(R.id.register_new_user);
        }
    }

    /**
     * Ignored during a voice countdown. The countdown is restarted here before the request, so
     * false is passed on to stop requestVerifyCode from starting it a second time.
     */
    private void onResendClick(View v1) {
        if (voiceCodeView.isCountingDown()) {
            return;
        }

        startCountDown();
        requestVerifyCode("", false);
    }

    private void onCodeTextChanged(Editable editable) {
        // Enabled once at least one character is typed; the length is not checked against the
        // expected code length.
        bindButton.setEnabled(editable.length() > 0);
    }

    private void openGuidePage() {
        Intent intent = new Intent(requireActivity(), UcLoadingWebActivity.class);
        String fontSuffix = "";
        // For example, with language tag "zh-CN" (any case) the URL ends
        // "guidePhone.html?isTranslucentBar=false&isbigfont=true"; for any other tag the suffix is
        // empty.
        if ("zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) {
            fontSuffix = "&isbigfont=true";
        }
        intent.putExtra("extra_url", baseUrl + "html/guidePhone.html?isTranslucentBar=false" + fontSuffix);
        intent.putExtra("extra_head_view_title", getString(R.string.safe_verification_send_verification_mobile_code_error_title));
        startActivity(intent);
    }

    private void startCountDown() {
        // Uses the same value, 60, as the voice countdown in startVoiceCountDown.
        verifyCodeEdit.startCountDown(60);
    }

    /**
     * 申请 RECEIVE_SMS 权限后请求发送验证码。
     *
     * @param verifyType      : 短信验证码类型
     * @param startCountDown: 是否需要在界面上显示倒计时
     */
    private void requestVerifyCode(final String verifyType, final boolean startCountDown) {
        // If the permission is granted, the countdown starts only when requested and the fragment
        // is still added. If it is denied, a dialog is shown, and its retry action sends the code
        // without asking for the permission again.
        PermissionManager.getInstance().requestPermissions(requireActivity(), new String[]{Manifest.permission.RECEIVE_SMS}, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (startCountDown && isAdded()) {
                    startCountDown();
                }

                // The token is read when the grant arrives, not when the request began.
                sendVerifyCode(sessionViewModel.mProcessToken, verifyType);
            }

            @Override
            public void onDenied(String permission) {
                PermissionDialogHelper.getInstance().showPermissionDialog(requireActivity(), () -> retryRequest(startCountDown, verifyType), permission);
            }

            private void retryRequest(boolean startCountDown, String type) {
                if (startCountDown) {
                    startCountDown();
                }

                sendVerifyCode(sessionViewModel.mProcessToken, type);
            }
        });

    }

    /**
     * Each call makes a new request and a new observation tied to the view lifecycle.
     */
    private void sendVerifyCode(final String processToken, final String verifyType) {
        registerViewModel
                .sendVerifyCode(processToken, verifyType)
                .observe(getViewLifecycleOwner(), response -> handleSendVerifyCodeResponse(verifyType, response));
    }

    private void handleSendVerifyCodeResponse(final String verifyType, Resource<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult> response) {

        if (Resource.isSuccess(response.status)) {
            // "VOICE" starts the voice countdown. "SMS" and any other type, including the empty
            // string used for SMS requests, may attach the SMS reader using the length returned by
            // the server.
            switch (verifyType) {
                case "VOICE":
                    startVoiceCountDown();
                    StatisticsLogger.log("verify_code", "voice_link", "phone_register", "register", "success", "", "", "", null);
                    break;
                case "SMS":
                default:
                    handleSendResult(response.data);
                    break;
            }
        } else if (Resource.isError(response.status)) {
            // Failures of either type show the server message; only voice failures are also
            // logged.
            showToast(response.message);

            if (TextUtils.equals(verifyType, "VOICE")) {
                StatisticsLogger.log("verify_code", "voice_link", "phone_register", "register", "fail", "", "", "", null);
            }
        }
    }

    private void startVoiceCountDown() {
        voiceCodeView.startCountDown(60);
        CustomToast.showToast(requireContext(),R.string.uc_voice_code_voice_verification_code_remind_message);
    }

    private void handleSendResult(RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult data) {
        // A success without data leaves SMS reading as it was.
        if (data == null) {
            return;
        }

        showReadSmsFragment(data.getsLength());
    }


    private void showToast(String msg) {
        CustomToast.showToast(requireContext(), msg);
    }

    /**
     * Reports the click, then stores the verified token back into the session so later screens use
     * it.
     */
    private void onNextClick(String processToken) {
        new StatHelper.Builder()
                .setCategoryId("101")
                .setEventId("10106000509")
                .report();
        StatisticsLogger.log("verify_code", "next_btn", "click", getRegisterType(account), "success", "", "", "", null);

        sessionViewModel.mProcessToken = processToken;

        if("REBIND".equals(nextStep)){

            // For a rebind, the account to unbind is fetched first; navigation happens only when
            // that result succeeds.
            registerViewModel.getUnbindAccount(processToken)
                    .observe(getViewLifecycleOwner(), this::handleUnbindAccountResult);
        } else if ("REGISTER".equals(nextStep)) {
            // The register screen reads the country code and account from the shared session, so
            // these are set before navigating.
            sessionViewModel.countryCode = phoneCountryCode;
            sessionViewModel.account = account;

            findNavController().navigate(NavLoggedDirections.actionNavLoggedToRegisterNewUser("new_user_register"));
        }

    }

    private void handleUnbindAccountResult(Resource<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult> response) {
        if (Resource.isSuccess(response.status)) {
            gotoUnbindAccount(response.data);
        } else if (Resource.isError(response.status)) {
            showUnbindError(response);
        }
    }

    private String getRegisterType(String account) {
        // Decides by the account text rather than accountType: any value containing "@" gives
        // "email_registers", otherwise "phone_register".
        return account.contains("@") ? "email_registers" : "phone_register";
    }

    private void handleNextError(Resource<String> result) {
        // The toast is skipped while the activity finishes, but the error is always logged, with
        // the numeric code turned into a string.
        if (!requireActivity().isFinishing()) {
            com.platform.usercenter.tools.ui.CustomToast.showHttpErrorToast(requireContext(), result.message, "" + result.code);
        }
        StatisticsLogger.logError("verify_code", "next_btn", getRegisterType(account), "" + result.code, result.message);
    }


    private void gotoUnbindAccount(RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult unbindAccount) {
        // A success without data does nothing, so the user stays on this screen.
        if (unbindAccount == null) {
            return;
        }
        UnbindAccountBean unbindAccountBean = new UnbindAccountBean();
        unbindAccountBean.userName = unbindAccount.getUserName();
        unbindAccountBean.registerTime = unbindAccount.getRegisterTime();
        unbindAccountBean.countryCallingCode = unbindAccount.getCountryCallingCode();

        //设置processToken
        unbindAccountBean.processToken = sessionViewModel.mProcessToken;
        unbindAccountBean.avatar = unbindAccount.getAvatar();
        unbindAccountBean.accountName = unbindAccount.getAccountName();
        unbindAccountBean.redirectUrl = unbindAccount.getRedirectUrl();
        // Falls back to the email when the mobile is null or empty, since TextUtils.isEmpty covers
        // both.
        unbindAccountBean.mobile = TextUtils.isEmpty(unbindAccount.getMobile()) ? unbindAccount.getEmail() : unbindAccount.getMobile();

        // The one-key-register flag is always false from this screen.
        RegisterWithSmsFragmentDirections.ActionRegisterNewUserToNavUnbindAccount action = RegisterWithSmsFragmentDirections.actionRegisterNewUserToNavUnbindAccount(unbindAccountBean, false);
        findNavController().navigate(action);
    }

    private void showUnbindError(Resource<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult> result) {
        com.platform.usercenter.tools.ui.CustomToast.showHttpErrorToast(requireActivity(), result.message, "" + result.code);
    }


    @Override
    public void onDestroy() {
        // Cancelling both countdowns stops their callbacks from touching the views after
        // destruction; verifyCodeEdit is null-checked because it is set only in initViews.
        if (verifyCodeEdit != null) {
            verifyCodeEdit.cancelCountDown();
        }
        voiceCodeView.cancelCountDown();
        super.onDestroy();
    }
}
