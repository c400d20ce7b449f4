/*
 * Drives the verification-code screen of the third-party sign-in flow and picks its requests from
 * LoginFlow.getState(): 100 binds, 200 registers and 300 logs in. setupPage fills the hint text
 * from the shared ThirdAccountViewModel's account info and sends the first SMS code. Each send or
 * check method shows loading, posts a parameter object through the view model and hands the
 * returned LiveData to a field observer. That observer's handle method hides loading, logs
 * AccountStats and then starts a countdown, shows an error or adds the next fragment. A successful
 * SMS send also registers with DeviceStatusDispatcher, so an incoming code can fill the input and
 * submit it once, while the input and voice countdowns lock each other until onDestroy stops both
 * and drops the SMS registration.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearButton;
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
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.ac.support.widget.GetVoiceCodeTextView;
import com.platform.usercenter.support.widget.WaitTimeInputView;
import com.platform.usercenter.tripartite.login.LoginFlow;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.account.bean.model.AccountInfo;
import com.platform.usercenter.tripartite.login.account.bean.request.BindAndLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.BindLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckCodeBindParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckLoginCodeParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckRegisterCodeParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SendCodeBindParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SendCodeLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SendCodeRegisterParam;
import com.platform.usercenter.tripartite.login.account.bean.response.BindLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.BindMobileLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckLoginCodeResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterCodeData;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.tripartite.login.account.stats.AccountStats;
import com.platform.usercenter.tripartite.login.account.stats.VoiceCodeChecker;
import com.platform.usercenter.tripartite.login.account.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.tripartite.login.data.ErrorData;
import com.platform.usercenter.utils.JsonUtils;
import com.platform.usercenter.utils.NetErrorUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 三方登录的输码页面
 * 本页面使用的状态: 100(绑定), 200(注册), 300(登录)
 */
public class ThirdInputCodeFragment extends BaseFragment implements DeviceStatusDispatcher.SmsReceiverListener {
    /**
     * Tag passed to UCLogUtil.d by the event handler at the end of the class.
     */
    public static final String TAG = ThirdInputCodeFragment.class.getSimpleName();

    /**
     * 要绑定的账号
     */
    private String bindAccount = "";

    /**
     * 国家代码
     */
    private String countryCode = "";

    /**
     * Set by onSmsReceived just before it writes the received code, so onInputChanged can tell an
     * automatic fill from typing and submit that fill.
     */
    private boolean autoFillPending = false;
    /**
     * Counts every text change the listener sees. onSmsReceived fills only while it is 0, and
     * onInputChanged submits only when the change that brings it to 1 follows such a fill.
     * Example: the user types one digit (count 1) and then an SMS arrives, so the SMS is ignored.
     * If the SMS arrives first, the fill makes the count 1 with the flag set, so performNext runs
     * once.
     */
    private int inputChangeCount = 0;

    /**
     * 验证类型(短信:SMS; 语音:VOICE)
     */
    private String verifyType;

    /**
     * Looked up from rootView in initViews. The listeners and countdown calls below use them
     * without checks, while onDestroy still checks the two countdown views for null.
     */
    private TextView tipsView;
    private WaitTimeInputView inputView;
    private GetVoiceCodeTextView voiceCodeView;
    private NearButton nextButton;

    /**
     * Obtained with requireActivity() as the scope, so any fragment of the same activity that asks
     * for ThirdAccountViewModel gets this same instance. That is how the account info, process
     * token and error data stored here stay available after this screen adds the next fragment.
     */
    private ThirdAccountViewModel viewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_third_input_code;
    }

    @Override
    protected void initViews() {
        super.initViews();
        AccountStats.onPageView("verify_code", "page", AccountStats.getStatsAccount(), "");
        nextButton = (NearButton) Views.findViewById(rootView, R.id.btn_next);
        inputView = (WaitTimeInputView) Views.findViewById(rootView, R.id.input_third_code);
        tipsView = (TextView) Views.findViewById(rootView, R.id.tv_input_code_tips);
        voiceCodeView = (GetVoiceCodeTextView) Views.findViewById(rootView, R.id.tv_get_voice_verification_code);
        viewModel = ViewModelProviders.of(requireActivity(),
                new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);

        // Listeners are attached before setupPage, whose first sendCode call may start a
        // countdown. The countdown listeners must already be in place to react to it.
        initListeners();
        setupPage();
    }

    private void initListeners() {
        // The next button and an SMS auto-fill both end in performNext, so which check request is
        // sent depends on the LoginFlow state at that moment.
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                performNext();
            }
        }, nextButton);

        //  收不到验证码
        Views.setViewClickListener(rootView, R.id.problem_no_receive_code, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AccountStats.onClick("verify_password", "no_sms_link",
                        AccountStats.getStatsAccount(), "");
                // The click may arrive after the activity began finishing, and in that case no web
                // page is opened.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Intent intent = new Intent(getActivity(), UcLoadingWebActivity.class);
                    // Adds the big-font query flag only when the device language tag equals zh-CN,
                    // compared case-insensitively; otherwise the URL ends right after
                    // isTranslucentBar=false.
                    String paramStr = "zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())
                            ? "&isbigfont=true" : "";
                    intent.putExtra("extra_url", UrlBuilder.getBaseUrl()
                            + "html/guidePhone.html?isTranslucentBar=false" + paramStr);
                    intent.putExtra("extra_head_view_title", getString(R.string.safe_verification_send_verification_mobile_code_error_title));
                    startActivity(intent);
                }
            }
        });

        // The input is numeric. reset runs before the text listener below is attached, so any
        // change it makes is not counted in inputChangeCount.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputView.reset();
        // 设置等待按钮的点击监听
        inputView.setWaitTimeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode("SMS");
            }
        });
        inputView.setInputTextChangeListener(editable -> onInputChanged(editable));

        /**
         * SMS的监听
         */
        inputView.setCountDownStatusListener(new WaitTimeInputView.CountDownListener() {
            @Override
            public void onCountDownFinish() {
                // When the SMS countdown ends, the voice link returns to the primary color. It
                // becomes visible only when VoiceCodeChecker requires voice codes for this country
                // code and the account is a phone account. Nothing here hides it again. The
                // isAdded guard keeps requireContext from throwing after the fragment is detached.
                if (isAdded()) {
                    voiceCodeView.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
                    if (VoiceCodeChecker.getInstance().isVoiceCodeRequired(BaseApp.mContext, countryCode) && viewModel.getUserInfo().isPhoneAccount()) {
                        voiceCodeView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onCountDownTick(long millisUntilFinished) {
                // While the SMS countdown runs, the voice link is greyed. The click handler below
                // separately refuses voice requests during this time.
                if (isAdded()) {
                    voiceCodeView.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.color_30_000000));
                }
            }
        });

        /**
         * 语音验证码
         */
        voiceCodeView.setCountDownStatusListener(new GetVoiceCodeTextView.CountDownStatusListener() {
            @Override
            public void onCountDownFinish() {
                // A running voice countdown keeps the SMS resend button disabled on every tick and
                // enables it again when it ends, so both channels cannot be requested at once.
                inputView.setWaitTimeButtonEnabled(true);
            }

            @Override
            public void onCountDownTick(long millisUntilFinished) {
                inputView.setWaitTimeButtonEnabled(false);
            }
        });

        Views.setViewClickListener(rootView, R.id.tv_get_voice_verification_code, new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // isCountingDown reports the input view's SMS countdown, not the voice one, and a
                // click during it sends nothing.
                if (inputView.isCountingDown()) {
                    // 若正在倒计时,则不可执行点击
                    return;
                }
                sendCode("VOICE");
            }
        });
    }

    // 输入框状态改变监听
    private void onInputChanged(final Editable editable) {
        // Every change, including one caused by an SMS auto-fill, increments the counter. The next
        // button is enabled only for non-empty text.
        inputChangeCount++;
        nextButton.setEnabled(editable.length() > 0);
        // Auto-submit happens at most once: only on the first change seen and only if
        // onSmsReceived set the flag. Later edits never submit on their own.
        if (autoFillPending && inputChangeCount == 1) {
            performNext();
        }
    }

    private void performNext() {
        // States other than 100, 200 and 300, such as 301, 302 or 303 set elsewhere in this class,
        // make the button do nothing.
        if (LoginFlow.getState() == 100) {
            checkBindCode();
        } else if (LoginFlow.getState() == 200) {
            checkRegisterCode();
        } else if (LoginFlow.getState() == 300) {
            checkLoginCode();
        }
    }

    private void setupPage() {
        // 更新headerView
        baseActivity.setTitle(getString(R.string.input_verification_code));
        baseActivity.setLeftIcon(R.drawable.ic_back_close);
        AccountInfo accountInfo = viewModel.getUserInfo();
        if (accountInfo == null) {
            return;
        }
        // requireNonNull throws a NullPointerException if the account name is missing, which stops
        // setup before any code is sent.
        bindAccount = Objects.requireNonNull(accountInfo.accountName);
        countryCode = accountInfo.countryCode;

        String phoneFormat = getString(R.string.login_send_to_tel);
        String emailFormat = getString(R.string.login_send_to_email_ex);

        // In login state 300 the hint uses the third_input_code reminder strings instead of the
        // generic send-to strings. Both pairs are used as format patterns by applyTipsText.
        if (LoginFlow.getState() == 300) {
            phoneFormat = getString(R.string.third_input_code_phone_remind);
            emailFormat = getString(R.string.third_input_code_email_remind);
        }

        applyTipsText(accountInfo, phoneFormat, emailFormat);

        inputView.requestFocus();
        // The first SMS code is requested as soon as the page opens, so no user action is needed
        // for the first send.
        sendCode("SMS");
        observeLoginProcess();
    }

    private void applyTipsText(AccountInfo accountInfo,
                               String phoneFormat,
                               String emailFormat) {
        // Builds the hint from a format pattern and highlights the inserted values by finding them
        // again in the formatted text with lastIndexOf.
        String accountName = accountInfo.getDisplayAccount();
        String code = countryCode;

        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isRTL = layoutDirection == View.LAYOUT_DIRECTION_RTL;

        if (accountInfo.isPhoneAccount()) {
            // In right-to-left locales with both values present, each value is wrapped by
            // BidiFormatter and the two swap places, so the account fills the first format slot
            // and the country code the second. The spans then cover the wrapped text, including
            // whatever marks unicodeWrap adds.
            if (isRTL && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(accountName)) {
                // RTL 下交换号码与国家码的位置
                String wrappedAccountName = BidiFormatter.getInstance().unicodeWrap(accountName);
                accountName = BidiFormatter.getInstance().unicodeWrap(code);
                code = wrappedAccountName;
            }
            String format = String.format(phoneFormat, code, accountName);
            // Example with the pattern 'to %s %s', code '+1' and account '5550100': the text is
            // 'to +1 5550100', so codeIndex 3 spans 3 to 5 and accountNameIndex 6 spans 6 to 13.
            // lastIndexOf takes the last match, so if the code text also appears later in the
            // string, the code span lands there instead.
            int codeIndex = format.lastIndexOf(code);
            int accountNameIndex = format.lastIndexOf(accountName);
            int codeCount = code.length();
            int accountCount = accountName.length();
            SpannableString spannableString = new SpannableString(format);
            ForegroundColorSpan codeTextSpan = new ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            ForegroundColorSpan accountNameTextSpan = new ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            // Two separate StyleSpan objects are needed because one span object can hold only one
            // range; setting the same object again would move it.
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            StyleSpan numberSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(codeTextSpan, codeIndex, codeIndex + codeCount, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(accountNameTextSpan, accountNameIndex, accountNameIndex + accountCount, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(boldSpan, codeIndex, codeIndex + codeCount, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(numberSpan, accountNameIndex, accountNameIndex + accountCount, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsView.setText(spannableString);
        } else {
            // Email hints only color the address, with no bold. The address is wrapped in
            // right-to-left locales whether or not it is empty.
            if (isRTL) {
                accountName = BidiFormatter.getInstance().unicodeWrap(accountName);
            }
            String format = String.format(emailFormat, accountName);
            int accountNameIndex = format.lastIndexOf(accountName);
            int accountCount = accountName.length();
            SpannableString spannableString = new SpannableString(format);
            ForegroundColorSpan accountNameTextSpan = new ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            spannableString.setSpan(accountNameTextSpan, accountNameIndex, accountNameIndex + accountCount, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsView.setText(spannableString);
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode(final String verifyType) {
        // verifyType is stored before dispatch so that startCountdown picks the countdown and
        // getTrackKey picks the stats key when the response arrives. A second send before the
        // first one answers changes what the first response uses.
        this.verifyType = verifyType;
        if (LoginFlow.getState() == 100) {
            sendBindCode(verifyType);
        } else if (LoginFlow.getState() == 200) {
            sendRegisterCode(verifyType);
        } else if (LoginFlow.getState() == 300) {
            sendLoginCode(verifyType);
        }
    }

    /**
     * 请求发送注册验证码
     */
    private void sendRegisterCode(final String smsType) {
        // 状态为:200
        baseActivity.showLoading();
        SendCodeRegisterParam param = new SendCodeRegisterParam(smsType);
        // Each send observes a new LiveData with the fragment as lifecycle owner. The shared field
        // observer routes the result to handleSendRegisterCodeResult.
        viewModel.sendRegisterCode(param).observe(this, sendRegisterCodeObserver);
    }

    /**
     * 请求验证注册验证码
     */
    private void checkRegisterCode() {
        // 状态为:200
        baseActivity.showLoading();
        // The code is read from the input at submit time, so whatever text the input holds then is
        // sent.
        CheckRegisterCodeParam param = new CheckRegisterCodeParam(inputView.getInputEditText());
        viewModel.checkRegisterCode(param).observe(this, checkRegisterCodeObserver);
    }

    /**
     * 登录验证码发送
     */
    private void sendLoginCode(final String smsType) {
        // 状态为:300
        baseActivity.showLoading();
        SendCodeLoginParam param = new SendCodeLoginParam(smsType);
        viewModel.sendLoginCode(param).observe(this, sendLoginCodeObserver);
    }

    /**
     * 校验登录验证码(检验不通过,直接失败重新输入)
     */
    private void checkLoginCode() {
        // 状态为:300
        baseActivity.showLoading();
        String code = inputView.getInputEditText();
        CheckLoginCodeParam param = new CheckLoginCodeParam(code);
        viewModel.checkLoginCode(param).observe(this, checkLoginCodeObserver);
    }

    private String getTrackKey() {
        // Maps the last requested channel to the stats key; any other value gives an empty key.
        switch (verifyType) {
            case "SMS":
                return "get_sms_btn";
            case "VOICE":
                return "voice_link";
            default:
                return "";
        }
    }

    /**
     * 绑定并登录
     */
    private void bindLogin() {
        baseActivity.showLoading();
        // Called only after a successful login-code check that neither has a stored bind-mobile
        // error to handle nor a non-empty process token. The result goes to bindLoginObserver.
        BindLoginParam param = new BindLoginParam(false);
        viewModel.bindLogin(param).observe(this, bindLoginObserver);

    }

    /**
     * 请求发送绑定验证码
     */
    private void sendBindCode(final String smsType) {
        // 状态为:100
        baseActivity.showLoading();
        // Bind sends and checks carry the account and country code captured by setupPage. Both
        // stay empty strings if setup returned early.
        SendCodeBindParam param = new SendCodeBindParam(bindAccount, countryCode, smsType);
        viewModel.sendBindCode(param).observe(this, sendBindCodeObserver);
    }

    /**
     * 请求校验绑定验证码
     */
    private void checkBindCode() {
        // 状态为:100
        baseActivity.showLoading();
        String bindCode = inputView.getInputEditText();
        CheckCodeBindParam param = new CheckCodeBindParam(bindAccount, countryCode, bindCode);
        viewModel.checkBindCode(param).observe(this, checkBindCodeObserver);
    }

    /**
     * 绑定并且登录
     */
    private void bindAndLogin() {
        // 状态为:100
        baseActivity.showLoading();
        // Reached only from a successful bind-code check, after its process token has been saved
        // in the view model.
        BindAndLoginParam param = new BindAndLoginParam(false);
        viewModel.bindAndLogin(param).observe(this, bindAndLoginObserver);
    }

    /**
     * 校验注册验证码
     */
    private void handleCheckRegisterCodeResult(Resource<CoreResponse<CheckRegisterCodeData>> resource) {
        // 状态为:200
        if (resource.data == null) {
            return;
        }
        // A handler that gets a resource without a body returns before hiding loading, so the
        // loading shown by the request stays up until a resource with data arrives. A failed
        // status with a body hides loading and shows the load-failed state.
        baseActivity.hideLoading();
        if (Resource.isSuccess(resource.status)) {
            if (resource.data.success) {
                AccountStats.onSuccess("verify_code", "next_btn", AccountStats.getStatsAccount(), "");
                // The process token from the check is saved before ThirdCountryRegionPassFragment
                // is added on top of this screen.
                viewModel.saveProcessToken(resource.data.data.processToken);
                addFragment(new ThirdCountryRegionPassFragment());
            } else {
                AccountStats.onError("verify_code", "next_btn", AccountStats.getStatsAccount(), resource.data.error.code, resource.data.error.message, "");
                NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
            }
        } else {
            baseActivity.showLoadFailed();
            AccountStats.onFailure("verify_code", "next_btn", AccountStats.getStatsAccount(), "");
        }
    }

    /**
     * 注册验证码监听
     */
    private void handleSendRegisterCodeResult(Resource<CoreResponse<SendCodeResponse.Data>> resource) {
        // 状态为:200
        if (resource.data == null) {
            return;
        }
        baseActivity.hideLoading();
        if (Resource.isSuccess(resource.status)) {
            if (resource.data.success) {
                // The length from the send response goes to startCountdown, which forwards it to
                // the SMS listener when the request was for SMS.
                startCountdown(resource.data.data.length);
                AccountStats.onSuccess("verify_code", getTrackKey(), AccountStats.getStatsAccount(), "register");
            } else {
                // In the register send, a business failure without an error body shows nothing and
                // logs nothing.
                if (resource.data.error != null) {
                    NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
                    AccountStats.onError("verify_code", getTrackKey(), AccountStats.getStatsAccount(), resource.data.error.code, resource.data.error.message, "register");
                }
            }
        } else {
            AccountStats.onFailure("verify_code", getTrackKey(), AccountStats.getStatsAccount(), "register");
            baseActivity.showLoadFailed();
        }
    }

    private void listenForSms(final int length) {
        // hashCode() is the key of this registration. onSmsReceived accepts only codes sent with
        // the same value, and onDestroy unregisters with it.
        final int listenerId = hashCode();
        PermissionManager.getInstance().requestPermissions(
                requireActivity(),
                new String[]{Manifest.permission.RECEIVE_SMS},
                new PermissionCallback() {

                    @Override
                    public void onGranted() {
                        // The permission result can arrive after the fragment is detached, when
                        // requireActivity would throw, so registration is skipped in that case.
                        if (!isAdded()) {
                            return;
                        }
                        DeviceStatusDispatcher.getInstance(requireActivity())
                                .register(listenerId, length, ThirdInputCodeFragment.this);
                    }

                    @Override
                    public void onDenied(String deniedMessage) {
                        // Denial only logs; the code can still be typed by hand.
                        UCLogUtil.e("read sms is denied" + deniedMessage);
                    }
                });
    }

    private void handleSendBindCodeResult(Resource<CoreResponseAndError<SendCodeResponse.Data, String>> resource) {
        // 状态为:100
        final ResourceStatus status = resource.status;
        if (resource.data == null) {
            return;
        }
        baseActivity.hideLoading();
        if (Resource.isSuccess(status)) {
            if (resource.data.success) {
                startCountdown(resource.data.data.length);
                AccountStats.onSuccess("verify_code", getTrackKey(), AccountStats.getStatsAccount(), "bind_account");
            } else {
                if (resource.data.error != null) {
                    NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
                    AccountStats.onError("verify_code", getTrackKey(), AccountStats.getStatsAccount(), resource.data.error.code, resource.data.error.message, "bind_account");
                } else {
                    AccountStats.onFailure("verify_code", getTrackKey(), AccountStats.getStatsAccount(), "bind_account");
                    baseActivity.showLoadFailed();
                }
            }
        } else {
            baseActivity.showLoadFailed();
        }
    }

    private void handleCheckBindCodeResult(Resource<CoreResponse<CheckRegisterCodeData>> resource) {
        // 状态为:100
        final ResourceStatus status = resource.status;
        if (resource.data == null) {
            return;
        }
        baseActivity.hideLoading();
        if (Resource.isSuccess(status)) {
            if (resource.data.success) {
                // On success the token is saved and bindAndLogin is sent at once, so the loading
                // hidden above is shown again straight away.
                viewModel.saveProcessToken(resource.data.data.processToken);
                bindAndLogin();
            } else {
                if (resource.data.error != null) {
                    AccountStats.onError("verify_code", "next_btn", AccountStats.getStatsAccount(), resource.data.error.code, resource.data.error.message, "");
                    NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
                } else {
                    baseActivity.showLoadFailed();
                    AccountStats.onFailure("verify_code", "next_btn", AccountStats.getStatsAccount(), "");
                }
            }
        } else {
            baseActivity.showLoadFailed();
            AccountStats.onFailure("verify_code", "next_btn", AccountStats.getStatsAccount(), "");
        }
    }

    private void handleBindAndLoginResult(Resource<CoreResponseAndError<BindMobileLoginResponse.Data, BindMobileLoginResponse.ErrorData>> resource) {
        // 状态为:100
        final ResourceStatus status = resource.status;
        if (resource.data == null) {
            return;
        }
        baseActivity.hideLoading();
        if (Resource.isSuccess(status)) {
            if (resource.data.success) {
                // The login result is stored in the view model before finishWithLoginResult is
                // called with the activity.
                viewModel.setLoginResult(resource.data.data);
                viewModel.finishWithLoginResult(baseActivity);
                AccountStats.onSuccess("verify_code", "next_btn", AccountStats.getStatsAccount(), "");
            } else {
                if (resource.data.error != null) {
                    // Error code 1112009 stores the error payload as the bind-mobile error and
                    // opens ThirdConfirmIdentityFragment instead of showing a toast.
                    // handleCheckLoginCodeResult later checks that same getBindMobileError value.
                    if (resource.data.error.code == 1112009) {
                        viewModel.setBindMobileError(resource.data.error.errorData);
                        addFragment(new ThirdConfirmIdentityFragment());
                    } else {
                        NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
                    }
                } else {
                    baseActivity.showLoadFailed();
                }
            }
        } else {
            baseActivity.showLoadFailed();
        }
    }

    private void startCountdown(int length) {
        // The channel comes from verifyType as set by the latest sendCode call, not from the
        // response. Both countdowns are started with 60.
        if (TextUtils.equals(verifyType, "VOICE")) {
            // 语音倒计时
            voiceCodeView.startCountdown(60);
            CustomToast.showToast(BaseApp.mContext, R.string.uc_voice_code_voice_verification_code_remind_message);
        } else {
            // 短信倒计时
            listenForSms(length);
            // SMS listening starts before the countdown does, and listenForSms may show a
            // permission request.
            inputView.startCountdown(60);
        }
    }

    //<editor-fold desc="Observer">
    /**
     * 注册验证码发送监听
     */
    private Observer<Resource<CoreResponse<SendCodeResponse.Data>>>
            sendRegisterCodeObserver = resource -> handleSendRegisterCodeResult(resource);

    /**
     * 注册验证码校验监听
     */
    private Observer<Resource<CoreResponse<CheckRegisterCodeData>>>
            checkRegisterCodeObserver = resource -> handleCheckRegisterCodeResult(resource);

    /**
     * 绑定并登录
     */
    private Observer<Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>>> bindLoginObserver = new Observer<Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>>>() {
        @Override
        public void onChanged(Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>> resource) {
            handleBindLoginResult(resource);
        }

        // Only bindLogin observes this. On success finishWithResult gets the response data.
        // ERROR_ACCOUNT_BOUND moves the flow to state 302, stores the error data and opens
        // ThirdChangeBindFragment, and other errors show a toast.
        private void handleBindLoginResult(Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>> resource) {
            if (resource.data == null) {
                return;
            }
            baseActivity.hideLoading();
            if (Resource.isSuccess(resource.status)) {
                if (resource.data.success) {
                    viewModel.finishWithResult(baseActivity, resource.data.data);
                    AccountStats.onSuccess("verify_code", "next_btn", AccountStats.getStatsAccount(), "");
                } else {
                    if (resource.data.error.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                        // 已绑定,跳转到解绑页面
                        LoginFlow.setState(302);
                        viewModel.setErrorData(resource.data.error.errorData);
                        addFragment(new ThirdChangeBindFragment());
                    } else {
                        NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
                    }
                }
            } else {
                baseActivity.showLoadFailed();
            }
        }
    };

    /**
     * 绑定并登录监听
     */
    private Observer<Resource<CoreResponseAndError<BindMobileLoginResponse.Data, BindMobileLoginResponse.ErrorData>>>
            bindAndLoginObserver = resource -> handleBindAndLoginResult(resource);

    /**
     * 校验绑定验证码
     */
    private Observer<Resource<CoreResponse<CheckRegisterCodeData>>>
            checkBindCodeObserver = resource -> handleCheckBindCodeResult(resource);

    /**
     * The bind send uses CoreResponseAndError with a String error payload, unlike the register and
     * login sends, which use CoreResponse.
     */
    private Observer<Resource<CoreResponseAndError<SendCodeResponse.Data, String>>>
            sendBindCodeObserver = resource ->
            handleSendBindCodeResult(resource);

    /**
     * Feeds cacheAccountNames, which is static and touches no fragment state.
     */
    private Observer<Resource<CoreResponse<ArrayList<String>>>>
            loginProcessObserver = resource -> cacheAccountNames(resource);

    /**
     * 登录发送验证码
     */
    private Observer<Resource<CoreResponse<SendCodeResponse.Data>>> sendLoginCodeObserver =
            resource -> handleSendLoginCodeResult(resource);

    /**
     * 校验登录验证码
     */
    private Observer<Resource<CoreResponseAndError<CheckLoginCodeResponse.Data, CheckLoginCodeResponse.ErrorData>>>
            checkLoginCodeObserver = resource -> handleCheckLoginCodeResult(resource);

    //</editor-fold>

    /**
     * 监听账号列表并缓存
     */
    private void observeLoginProcess() {
        // Observed once from setupPage with the fragment as owner. The list is cached whenever a
        // successful, non-empty emission arrives.
        viewModel.getAccountNames().observe(this, loginProcessObserver);
    }

    private static void cacheAccountNames(Resource<CoreResponse<ArrayList<String>>> resource) {
        // A failed status, a missing body, an unsuccessful response or a null or empty list writes
        // nothing, so any JSON cached earlier stays in place.
        if (Resource.isSuccess(resource.status) && resource.data != null && resource.data.success
                && !Utilities.isNullOrEmpty(resource.data.data)) {
            // The list is serialised with JsonUtils and stored through SharedPrefsHelper.saveJson.
            SharedPrefsHelper.saveJson(BaseApp.mContext, JsonUtils.toJson(resource.data.data));
        }
    }

    private void handleSendLoginCodeResult(Resource<CoreResponse<SendCodeResponse.Data>> resource) {
        if (resource.data == null) {
            return;
        }
        baseActivity.hideLoading();
        if (Resource.isSuccess(resource.status)) {
            if (resource.data.success) {
                startCountdown(resource.data.data.length);
                AccountStats.onSuccess("verify_code", getTrackKey(), AccountStats.getStatsAccount(), "login");
            } else {
                if (resource.data.error != null) {
                    NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
                    AccountStats.onError("verify_code", getTrackKey(), AccountStats.getStatsAccount(), resource.data.error.code, resource.data.error.message, "login");
                }
            }
        } else {
            baseActivity.showLoadFailed();
            AccountStats.onFailure("verify_code", getTrackKey(), AccountStats.getStatsAccount(), "login");
        }
    }

    private void handleCheckLoginCodeResult(Resource<CoreResponseAndError<CheckLoginCodeResponse.Data, CheckLoginCodeResponse.ErrorData>> resource) {
        if (resource.data == null) {
            return;
        }
        baseActivity.hideLoading();

        if (Resource.isSuccess(resource.status)) {
            if (resource.data.success) {
                // 登录验证码校验成功
                viewModel.saveProcessToken(resource.data.data.processToken);

                // When getFlag() is true and handleBindAndLoginResult stored a bind-mobile error,
                // the new token is written into both process-token fields of the current error
                // data. The flow then switches to state 302 for ThirdChangeBindFragment.
                // getErrorData().getValue() must already hold a value here.
                if (viewModel.getFlag() && viewModel.getBindMobileError() != null) {
                    LoginFlow.setState(302);
                    viewModel.getErrorData().getValue().toLoginProcessToken = resource.data.data.processToken;
                    viewModel.getErrorData().getValue().toBindProcessToken = resource.data.data.processToken;
                    addFragment(new ThirdChangeBindFragment());
                } else if (!TextUtils.isEmpty(viewModel.getProcessToken())) {
                    // Otherwise, a non-empty token from getProcessToken is handed to
                    // UcLoadingWebActivity.openUrl. Only an empty one falls through to bindLogin.
                    UcLoadingWebActivity.openUrl(requireContext(), viewModel.getProcessToken());
                } else {
                    // 绑定并登录
                    bindLogin();
                }
            } else {
                // Two error codes carry a process token in errorData. ERROR_CODE_NEED_SET_PWD sets
                // state 301 and opens ThirdSetPassFragment. ERROR_CODE_SECOND_CHECK_FAIL sets
                // state 303, stores the error and opens ThirdConfirmIdentityFragment. Any other
                // code shows a toast, and all three paths log onError afterwards.
                int code = resource.data.error.code;
                if (code == CheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD) {
                    viewModel.saveProcessToken(resource.data.error.errorData.processToken);
                    LoginFlow.setState(301);
                    addFragment(new ThirdSetPassFragment());
                } else if (code == CheckLoginCodeResponse.ERROR_CODE_SECOND_CHECK_FAIL) {
                    // 需要二次验证
                    viewModel.saveProcessToken(resource.data.error.errorData.processToken);
                    LoginFlow.setState(303);
                    viewModel.setSecondCheckError(resource.data.error.errorData);
                    addFragment(new ThirdConfirmIdentityFragment());
                } else {
                    NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
                }
                AccountStats.onError("verify_code", "next_btn", AccountStats.getStatsAccount(), resource.data.error.code, resource.data.error.message, "");
            }
        } else {
            baseActivity.showLoadFailed();
            AccountStats.onFailure("verify_code", "next_btn", AccountStats.getStatsAccount(), "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These views stay null until initViews runs, so they are checked before stopping their
        // countdowns.
        if (inputView != null) {
            inputView.stopCountdown();
        }
        if (voiceCodeView != null) {
            voiceCodeView.stopCountdown();
        }
        // Drops the SMS registration made in listenForSms under the same hashCode() key. This call
        // runs even if no registration was made.
        DeviceStatusDispatcher.getInstance(requireActivity()).unregister(hashCode());
    }

    @Override
    public void onSmsReceived(int compareCode, String smscode) {
        // Accepts only codes for this fragment's registration and only before any text change, so
        // a code never overwrites typed input.
        if (compareCode == hashCode() && inputChangeCount == 0) {
            autoFillPending = true;
            // If setting the text reaches onInputChanged as the first change, the pending flag
            // makes it submit through performNext.
            inputView.setInputEditText(smscode);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration follows the view: onDestroyView unregisters, so events after the view is
        // gone are not delivered here.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOPUpgradeVerifyEvent(JSFinishEvent jsFinishEvent) {
        // Acts only on a successful operation of the expected operateType with a non-empty result.
        // That result is parsed with Gson as a LoginResult and passed to finishWithResult, which
        // ends the flow with it.
        if (jsFinishEvent != null && jsFinishEvent.operate != null) {
            UCLogUtil.d(TAG, "onOPUpgradeVerifyEvent");
            if ("oneplusUpgradeVerify".equals(jsFinishEvent.operate.operateType)
                    && jsFinishEvent.operate.operateSuccess
                    && !TextUtils.isEmpty(jsFinishEvent.operate.operateResult)) {
                UCLogUtil.d(TAG, "JSFinishEvent # UpgradeVerify");
                LoginResult loginResult = new Gson().fromJson(jsFinishEvent.operate.operateResult, LoginResult.class);
                // 完成
                viewModel.finishWithResult(baseActivity, loginResult);
            }
        }
    }
}
