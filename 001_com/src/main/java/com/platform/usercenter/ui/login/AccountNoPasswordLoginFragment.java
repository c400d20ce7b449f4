/*
 * Drives a login screen where the user signs in with a one-time code sent by SMS or voice call
 * instead of a password. The activity-scoped SessionViewModel supplies the username, country code
 * and process token, while a fragment-scoped LoginViewModel sends codes and performs the login.
 * Once the view model exists, a code is requested automatically. The response's next process token
 * is copied into the session before login, and a hidden ReadSmsFragment can auto-fill the code and
 * trigger login by itself. Login can also be started by the button or by a UserLoginVerityEvent
 * carrying a ticket number, and each outcome is reported through EventTracker.
 */
package com.platform.usercenter.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.presentation.voice.VoiceCodeChecker;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.ac.support.widget.GetVoiceCodeTextView;
import com.platform.usercenter.tracker.EventTracker;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.empty.ReadSmsFragment;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountUserNameTextView;
import com.platform.usercenter.widget.AccountVerifyCodeEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountNoPasswordLoginFragment extends BaseInjectFragment implements View.OnClickListener {
    private static final String TAG = AccountNoPasswordLoginFragment.class.getSimpleName();
    /**
     * Never assigned in this class, yet read in onCreate, so it must hold a value before onCreate
     * runs; baseUrl and isVoiceCodeAllowed are likewise only read here.
     */
    ViewModelProvider.Factory viewModelFactory;
    String baseUrl;
    boolean isVoiceCodeAllowed;
    /**
     * Obtained from the activity, so userName, countryCode and mProcessToken are the same object
     * seen by anything else that takes SessionViewModel from this activity.
     */
    private SessionViewModel sessionViewModel;
    private LoginViewModel loginViewModel;
    private AccountUserNameTextView userNameTextView;
    private AccountVerifyCodeEditText verifyCodeEditText;
    private GetVoiceCodeTextView voiceCodeTextView;
    private NearButton loginButton;

    // 标记验证码是否是自动填充
    private boolean isCodeAutoFilled = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Records that the screen was attached, using the class name as both key and value.
        EventTracker.create()
                .add(Pair.create(TAG, TAG))
                .report();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so login events are
        // received for the fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(SessionViewModel.class);
        // The observer gets the shared session model so third-party login results feed the same
        // session state.
        getLifecycle().addObserver(new ThirdLoginObserver(sessionViewModel));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_no_password_login,
                container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userNameTextView = view.findViewById(R.id.account_login_no_password_fix_username);
        verifyCodeEditText = view.findViewById(R.id.account_login_verify_code_edit);
        loginButton = view.findViewById(R.id.account_login_business_btn);

        view.findViewById(R.id.close_img)
                .setOnClickListener(this);
        view.findViewById(R.id.account_login_business_btn)
                .setOnClickListener(this);
        view.findViewById(R.id.account_login_password_tv)
                .setOnClickListener(this);
        view.findViewById(R.id.account_no_receive_code)
                .setOnClickListener(this);

        voiceCodeTextView = view.findViewById(R.id.tv_get_voice_verification_code);

        // These listeners are wired before loginViewModel exists; onActivityCreated creates it,
        // and requestVerifyCode and onInputTextChanged dereference it.
        verifyCodeEditText.setInputTextChangeListener(this::onInputTextChanged);
        verifyCodeEditText.setWaitTimeBtnClickListener(this::onWaitTimeButtonClick);

        verifyCodeEditText.setCountDownStatusListener(new AccountVerifyCodeEditText.VerifyCodeCountDownListener() {
            @Override
            public void onCountDownFinish() {
                // Voice codes are never offered when the username matches the simple email
                // pattern; otherwise the voice link turns white when the SMS countdown ends, and
                // it is shown only when voice is allowed and the country code is supported.
                if (isAdded() && !PatternUtils
                        .matchEmailSimple(sessionViewModel.userName)) {
                    if (isVoiceCodeAllowed) {
                        voiceCodeTextView.setTextColor(ContextCompat
                                .getColor(requireContext(),
                                        R.color.color_ffffffff));
                        if (VoiceCodeChecker.getInstance().isSupportVoiceCode(requireActivity(), AccountNoPasswordLoginFragment.this.sessionViewModel.countryCode)) {
                            voiceCodeTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onCountDownTick(long l) {
                // The isAdded check keeps requireContext from throwing if a tick arrives after the
                // fragment detached.
                if (isAdded()) {
                    voiceCodeTextView.setTextColor(ContextCompat
                            .getColor(requireContext(), R.color.color_30_000000));
                }
            }
        });

        voiceCodeTextView.setCountDownStatusListener(new GetVoiceCodeTextView.CountDownStatusListener() {
            @Override
            public void onCountDownFinish() {
                // While a voice countdown runs the SMS resend button stays disabled, so the two
                // channels cannot be requested at once.
                verifyCodeEditText.setWaitTimeButtonEnabled(true);
            }

            @Override
            public void onCountDownTick(long l) {
                verifyCodeEditText.setWaitTimeButtonEnabled(false);
            }
        });

        voiceCodeTextView.setOnClickListener(
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // A tap is ignored while the SMS countdown is running. Otherwise the voice
                        // timer starts at 60 before the request is sent, and a successful response
                        // restarts it.
                        if (verifyCodeEditText.isCountingDown()) {
                            return;
                        }
                        voiceCodeTextView.startCountDown(60);
                        requestVerifyCode("VOICE");
                    }
                });


        //加载第三方登录列表view
        Fragment thirdPartyLoginFragment = (Fragment) ARouter.getInstance().build("/third_login/third_fragment").navigation();
        // navigation() can return null when nothing is registered at that route, in which case the
        // third-party area stays empty.
        if (thirdPartyLoginFragment != null) {
            FragmentTransaction thirdLoginTransaction = getChildFragmentManager().beginTransaction();
            thirdLoginTransaction.replace(R.id.account_login_third_party,
                    thirdPartyLoginFragment).commit();
        }
    }

    /**
     * Any non-empty text enables the login button. Auto-login needs all four conditions: a
     * previous send result, a text length equal to its code length, the auto-login flag, and text
     * that came from fillVerifyCode. Example: with code length 6 and auto-login on, an SMS-filled
     * "123456" sets the token and calls login(""), but the same six digits typed by hand do not.
     */
    private void onInputTextChanged(Editable text) {
        if (TextUtils.isEmpty(text)) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(text.length() > 0);

            if (loginViewModel.sendVerifyCodeLoginResult != null
                    && text.length() == loginViewModel.sendVerifyCodeLoginResult.getCodeLength()
                    && loginViewModel.sendVerifyCodeLoginResult.isAutoLogin()
                    && isCodeAutoFilled) {
                // 验证码是自动填充，自动登录
                sessionViewModel.mProcessToken = loginViewModel.sendVerifyCodeLoginResult.getNextProcessToken();
                login("");
            }
        }
    }

    /**
     * The resend button on the code field always asks for a new SMS code.
     */
    private void onWaitTimeButtonClick(View view) {
        requestVerifyCode("SMS");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreate, so the first automatic SMS request below is the
        // earliest use of loginViewModel.
        loginViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(LoginViewModel.class);

        userNameTextView.setUsernameText(sessionViewModel.userName);
        userNameTextView.setCountryCodeText(sessionViewModel.countryCode);
        // Clearing the username just navigates up, letting the user return to the screen where it
        // was entered.
        userNameTextView.setImgClearListener(AccountNoPasswordLoginFragment::navigateBack);
        requestVerifyCode("SMS");
    }

    private static void navigateBack(View view) {
        NavController controller = Navigation.findNavController(view);
        controller.navigateUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the SMS timer so its callbacks don't keep firing against a destroyed view.
        verifyCodeEditText.cancelCountDown();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == R.id.close_img) {
            getNavigator().close();
        } else if (id == R.id.account_login_business_btn) {
            login("");
        } else if (id == R.id.account_no_receive_code) {
            Intent intent = new Intent(requireActivity(), UcLoadingWebActivity.class);
            // Only the zh-CN language tag counts as domestic and adds the large-font parameter,
            // giving e.g. baseUrl + "html/guidePhone.html?isTranslucentBar=false&isbigfont=true";
            // any other tag leaves the parameter off.
            boolean isOversea = !"zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag());
            String param = isOversea ? "" : "&isbigfont=true";
            // Email usernames get the email help page and title; every other username is treated
            // as a phone number.
            if (PatternUtils.matchEmailSimple(sessionViewModel.userName)) {
                intent.putExtra("extra_url", baseUrl + "html/guideEmail.html?isTranslucentBar=false" + param);
                intent.putExtra("extra_head_view_title",
                        getString(R.string.safe_verification_send_verification_email_code_error_title));
            } else {
                intent.putExtra("extra_url", baseUrl + "html/guidePhone.html?isTranslucentBar=false" + param);
                intent.putExtra("extra_head_view_title",
                        getString(R.string.safe_verification_send_verification_mobile_code_error_title));
            }
            startActivity(intent);
        } else if (id == R.id.account_login_password_tv) {
            // Clearing the token makes the password screen start without this screen's process
            // token.
            sessionViewModel.mProcessToken = "";
            // popBackStack returns false when the password screen is not on the back stack, and
            // only then is it opened fresh, avoiding a duplicate entry.
            if (!Navigation.findNavController(view).popBackStack(
                    R.id.fragment_password_login, false)) {
                Navigation.findNavController(view)
                        .navigate(R.id.fragment_password_login);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent event) {
        // A non-null event retries login with its ticket number; a null event is only reported as
        // a tracker failure.
        if (event != null) {
            login(event.ticketNo);
        } else {
            EventTracker.create()
                    .add(Pair.create(TAG, TAG))
                    .add(Pair.create("onUserVerifyEvent", "false"))
                    .report();
        }
    }


    /**
     * The result LiveData is observed with the view's lifecycle, so responses arriving after the
     * view is destroyed are dropped.
     */
    private void requestVerifyCode(String verifyCodeType) {
        loginViewModel.sendVerifyCode(sessionViewModel.mProcessToken, verifyCodeType)
                .observe(getViewLifecycleOwner(),
                        res -> onVerifyCodeResult(verifyCodeType, res));
    }

    private void onVerifyCodeResult(String verifyCodeType,
                                    Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> res) {
        // The tracker is reported for every status; statuses other than success and error add no
        // fields but are still reported.
        EventTracker tracker = EventTracker.create()
                .add(Pair.create(TAG, TAG));
        if (Resource.isSuccess(res.status)) {
            Preconditions.checkNotNull(res.data);
            // Kept for later use: login and auto-login read its next process token, code length
            // and auto-login flag.
            loginViewModel.sendVerifyCodeLoginResult = res.data;
            if (TextUtils.equals(verifyCodeType, "SMS")) {
                // Only SMS responses start the SMS reader and the SMS countdown; voice responses
                // restart the 60-second voice timer.
                showReadSmsFragment(res.data.getCodeLength());
                verifyCodeEditText.startCountDown();
            } else {
                voiceCodeTextView.startCountDown(60);
            }
            tracker.add(Pair.create("type", verifyCodeType))
                    .add(Pair.create("code", "code"))
                    .add(Pair.create("type", verifyCodeType));
            CustomToast.showToast(requireContext(), R.string.common_str_sms_code_sent_please_check);
        } else if (Resource.isError(res.status)) {
            tracker.add(Pair.create("fail", "fail"));
            CustomToast.showToast(requireContext(), res.message);
        }
        tracker.report();
    }

    private void showReadSmsFragment(int codeLength) {
        // The reader is added at most once under its tag, so repeated SMS requests don't stack
        // readers; commitAllowingStateLoss avoids an exception if state was already saved.
        if (null == childFragment(ReadSmsFragment.TAG)) {
            ReadSmsFragment f = ReadSmsFragment.newInstance(codeLength);
            f.setSmsListener(this::fillVerifyCode);
            getChildFragmentManager().beginTransaction()
                    .add(f, ReadSmsFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The flag is reset right after setting the text, so only a text-change callback fired during
     * setInputEditText sees it as true.
     */
    private void fillVerifyCode(String verifyCode) {
        isCodeAutoFilled = true;
        verifyCodeEditText.setInputEditText(verifyCode);
        isCodeAutoFilled = false;
    }

    private void login(String ticketNO) {
        String username = userNameTextView.getUserName();
        String verifyCode = verifyCodeEditText.getInputEditText();

        // Both fields must be non-empty, so a press before any code is entered does nothing.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(verifyCode)) {
            return;
        }

        // Without a successful send result there is no process token to log in with, so the user
        // is told the code is wrong instead.
        if (loginViewModel.sendVerifyCodeLoginResult == null) {
            UCLogUtil.i("noPassword Login mSendVerifyCodeLoginResult is null return");
            CustomToast.showToast(requireContext(), R.string.activity_register_smscode_error);
            return;
        }
        // The login call always uses the token from the latest successful send, replacing whatever
        // the session held.
        sessionViewModel.mProcessToken = loginViewModel.sendVerifyCodeLoginResult.getNextProcessToken();

        loginViewModel.loginWithVerifyCode(username, sessionViewModel.mProcessToken, verifyCode, ticketNO)
                .observe(getViewLifecycleOwner(), this::onLoginResult);
    }

    private void onLoginResult(Resource<UserInfo> resource) {
        if (Resource.isSuccess(resource.status)) {
            Preconditions.checkNotNull(resource.data);
            // On success the session is tagged with this pass source and the flow continues to the
            // set-password screen.
            sessionViewModel.passSource = "free_pass_normal_register";
            getNavigator().navigate(
                    R.id
                            .action_fragment_no_password_to_register_set_password_fragment
            );
        } else if (Resource.isError(resource.status)) {
            // For result code 1112006 only the process token is replaced from the error data. For
            // other errors the redirect URL is opened when present; otherwise the server message
            // is shown.
            if (resource.code == 1112006) {
                Preconditions.checkNotNull(resource.data);
                sessionViewModel.mProcessToken = resource.data.mSecondRedirectUrlErrorData.loginProcessToken;
            } else if (resource.data != null && resource.data.mSecondRedirectUrlErrorData != null
                        && !TextUtils.isEmpty(resource.data.mSecondRedirectUrlErrorData.redirectUrl)) {
                UcLoadingWebActivity.start(requireActivity(), resource.data.mSecondRedirectUrlErrorData.redirectUrl);
            } else {
                CustomToast.showToast(requireContext(), resource.message);
            }
        }
        // Reporting runs for every status, including ones neither success nor error.
        reportLoginResult(resource);
    }

    private void reportLoginResult(Resource<UserInfo> resource) {
        // The type comes from the username shown: a mobile-number match gives "phone" and anything
        // else "email".
        String type = PatternUtils.isMobileNum(userNameTextView.getUserName()) ? "phone" : "email";
        EventTracker tracker = EventTracker.create()
                .add(Pair.create(TAG, TAG))
                .add(Pair.create("type", type));
        if (Resource.isSuccess(resource.status)) {
            tracker.add(Pair.create("result_id", "success"));
        } else if (Resource.isError(resource.status)) {
            tracker.add(Pair.create("result_id", "fail"));
            // The reason joins code and message with a comma, e.g. code 500 with message "busy"
            // gives "500,busy".
            tracker.add(Pair.create("fail_reason", resource.code + "," + resource.message));
        }
        tracker.report();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus holds no reference after destruction.
        EventBus.getDefault().unregister(this);
    }
}
