/*
 * Shows the details of an existing account matched during a third-party sign-in (nickname, account
 * name, registration year and avatar) and offers two buttons whose meaning depends on the shared
 * workflow code in ThirdConstant. init must bind the views first, then obtain both activity-scoped
 * view models, then wire the listeners and fill the data, because the later steps read the views
 * and viewModel. With workflow 100 the data comes from the stored bind-mobile error, and the first
 * button binds and logs in through ThirdLoginViewModel. With workflow 303 the data comes from the
 * identity info, and the buttons move on to password check (304) or registration (305). An
 * EventBus subscription, held from onCreate to onDestroy, lets a register result close the
 * activity.
 */
package com.platform.usercenter.third.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.platform.usercenter.account.AccountRegisteredTrace;
import com.platform.usercenter.account.BindAccountTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.account.base.widget.SuitableFontTextView;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.widget.AccountLoginHeadView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

@IgnoreTrace
public class ThirdConfirmIdentityFragment extends BaseThirdFragment {

    /**
     * Value put under "key_register_status" in the activity result when the half-screen register
     * path finishes the activity.
     */
    public static final String THIRD_NEED_REGISTER = "third_need_register";
    private static final String TAG = "ThirdConfirmIdentityFragment";
    /**
     * Register status that finishes the host activity when thirdNeedRegisterResult receives it
     * under KEY_REGISTER; the comparison ignores case.
     */
    private static final String FINISH_THIRD_ACTIVITY = "finishThirdActivity";
    private static final String KEY_REGISTER = "key_register";
    private static final String KEY_REGISTER_AGREE_VALUE = "1";
    private static final String KEY_REGISTER_REFUSE_VALUE = "-1";

    private SuitableFontTextView mTitle;
    private AccountLoginHeadView mAccountLoginHeadView;
    private SuitableFontTextView mNickName;
    private SuitableFontTextView mAccount;
    private SuitableFontTextView mRegTime;
    private CircleNetworkImageView mAvatar;
    private COUIButton mResumeBind;
    private Button mBindOtherPhone;
    /**
     * Scoped to the activity, so it shares account info, the process token and stored responses
     * with the other fragments of the same flow.
     */
    private ThirdAccountViewModel viewModel;
    /**
     * Display values filled by initData; they keep these defaults when the workflow is neither 100
     * nor 303.
     */
    String nickname = "";
    String account = "";
    Long registerTime = 0L;
    String mobile = "";
    String avatarUrl = "";
    /**
     * Also scoped to the activity; here it is used only for the bind-and-login request of workflow
     * 100.
     */
    private ThirdLoginViewModel mThirdLoginViewModel;

    /**
     * Handles each emission of the bind-and-login request. Success hands the response to the
     * account view model to finish login with the host activity, error shows the returned message,
     * and any other status is ignored.
     */
    private final Observer<Resource<BindMobileAndLoginBean.Response>> mBindAndLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            viewModel.loginSuccess(mBaseActivity, resource.data);
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
        }
    };

    @Override
    public int getContentResource() {
        return R.layout.fragment_third_confirm_identity;
    }

    @Override
    protected void init() {
        super.init();
        // The page-view trace is uploaded before any UI setup.
        AccountTrace.INSTANCE.upload(AccountRegisteredTrace.page(ThirdLoginStatistic.eventIdLoginRegister()));
        // Views must be bound first because initListener and initData both write to them.
        initView();
        // Taken from the activity rather than the fragment, so values stored by earlier steps of
        // the flow are visible here.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory())
                .get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(
                requireActivity(),
                new ThirdAccountViewModel.Factory()
        ).get(ThirdLoginViewModel.class);
        initListener();
        initData();
    }

    /**
     * Workflow 100 uses bind-phone wording and also replaces the head title that initData set just
     * before the call. Every other workflow uses the go-to-login button text and builds the
     * highlighted title in setLoginTitle, but only when account info exists.
     */
    private void handleTopTextHint() {
        if (ThirdConstant.getCurWorkflow() == 100){
            mTitle.setText(R.string.ac_ui_google_bind_telephone_repeat);
            mBindOtherPhone.setText(R.string.ac_ui_google_login_bind_other_telephone);
            mAccountLoginHeadView.setTitle(getString(R.string.ac_ui_activity_bind_mobile_title_bind));
            mResumeBind.setText(getString(R.string.ac_ui_google_login_continue_bind));
        } else {
            mResumeBind.setText(getString(R.string.ac_ui_is_me_account_goto_login));
            ThirdAccountInfo accountInfo = viewModel.getAccountInfo();
            if(accountInfo != null) {
                setLoginTitle(accountInfo);
            }
        }
    }

    /**
     * Copies the nickname, account, creation time and avatar from the source that matches the
     * workflow, then fills the views. requireNonNull makes a missing source fail at once with
     * NullPointerException. createTime must be a decimal millisecond count, or parseLong throws
     * NumberFormatException.
     */
    private void initData() {
        mAccountLoginHeadView.setTitle(getString(R.string.third_login_comfirm_identity_info));
        if (ThirdConstant.getCurWorkflow() == 100) {
            BindMobileAndLoginBean.ErrorData value = viewModel.getBindMobileLoginError().getValue();
            Objects.requireNonNull(value);
            nickname = value.userName;
            account = value.accountName;
            registerTime = Long.parseLong(value.createTime);
            avatarUrl = value.avatarUrl;
        } else if (ThirdConstant.getCurWorkflow() == 303) {
            Objects.requireNonNull(viewModel.getIdentityInfo());
            nickname = viewModel.getIdentityInfo().userName;
            account = viewModel.getIdentityInfo().accountName;
            registerTime = Long.parseLong(viewModel.getIdentityInfo().createTime);
            avatarUrl = viewModel.getIdentityInfo().avatarUrl;
        }

        // Runs after the fields are set but before they are shown, and may overwrite the head
        // title set above.
        handleTopTextHint();

        mNickName.setText(nickname);
        mAccount.setText(account);

        // Only the year is shown, followed by the localized year label; with the default of 0 the
        // year is that of the epoch in the device time zone.
        Date date=new Date(registerTime);
        if (registerTime != null) {
            mRegTime.setText(new SimpleDateFormat("yyyy").format(date) + getString(R.string.ac_ui_date_set_label_year));
        }
        // A null or empty URL skips the image request; 11 dp is converted to pixels for the
        // current density and passed with the default avatar drawable.
        if (!TextUtils.isEmpty(avatarUrl)) {
            mAvatar.setImageUrl(avatarUrl, DisplayUtil.dip2px(getContext(), 11), R.drawable.ac_ui_icon_avatar_default, true);
        }
    }

    private void initListener() {
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                // The back arrow delegates to the host activity's back handling; the right action
                // does nothing.
                mBaseActivity.onBackPressed();
            }

            @Override
            public void onRightClickListener() {
            }
        });

        // First button (btn_login). The click trace at the end of the handler is uploaded
        // whichever workflow branch ran.
        Views.setViewClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (ThirdConstant.getCurWorkflow() == 100) {
                            AccountTrace.INSTANCE.upload(BindAccountTrace.logBtn(ThirdLoginStatistic.eventIdLoginRegister()));

                            // Both observers are tied to the view lifecycle. Each environment
                            // emission builds a fresh EnvInfo and sends one bindAndLogin request
                            // with the process token, and the result goes to
                            // mBindAndLoginObserver.
                            EnvInfoHelper
                                    .gatherInfo()
                                    .getLiveData()
                                    .observe(getViewLifecycleOwner(), s -> {
                                        EnvInfo info = new EnvInfo(getContext());
                                        info.setEnvParam(s);
                                        mThirdLoginViewModel
                                                .bindAndLogin(true, info.toString(), viewModel.mProcessToken, "")
                                                .observe(getViewLifecycleOwner(), mBindAndLoginObserver);
                                    });
                        }
                        //使用输入密码的方式登录
                        else if (ThirdConstant.getCurWorkflow() == 303) {
                            // The workflow is changed before the switch, so the password fragment
                            // reads 304.
                            ThirdConstant.setCurWorkflow(304);
                            switchFragment(new ThirdCheckPwdFragment());
                        }
                        AccountTrace.INSTANCE.upload(AccountRegisteredTrace.logBtn(ThirdLoginStatistic.eventIdLoginRegister()));
                    }
                }
                , mResumeBind);

        // Second button (btn_register): workflow 100 opens the bind fragment, and workflow 303
        // starts registration.
        Views.setViewClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        AccountTrace.INSTANCE.upload(BindAccountTrace.regBtn(ThirdLoginStatistic.eventIdLoginRegister()));
                        //直接绑定对应账号
                        if (ThirdConstant.getCurWorkflow() == 100) {
                            switchFragment(new ThirdAccountBindFragment());
                        }
                        //注册新账号
                        else if (ThirdConstant.getCurWorkflow() == 303) {
                            // Set to 305 before either branch, so both the half-screen result and
                            // the region fragment see the register workflow.
                            ThirdConstant.setCurWorkflow(305);
                            // In half-screen mode registration is handed back to the caller. The
                            // activity returns RESULT_OK with halfLogin, the need-register status
                            // and the process token, then finishes instead of switching fragments.
                            if (TextUtils.equals("HALF_SCREEN", viewModel.getAccountInfo().screenType)) {
                                UCLogUtil.w(TAG, "half screen second");
                                Bundle result = new Bundle();
                                result.putBoolean("key_halfLogin", viewModel.halfLogin);
                                result.putString("key_register_status", THIRD_NEED_REGISTER);
                                result.putString("processToken", viewModel.mProcessToken);
                                requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(result));
                                requireActivity().finish();
                            } else {
                                switchFragment(new ThirdCountryRegionPassFragment());
                            }
                        }
                        AccountTrace.INSTANCE.upload(AccountRegisteredTrace.regBtn(ThirdLoginStatistic.eventIdLoginRegister()));
                    }
                }
                , mBindOtherPhone);
    }

    private void initView() {
        mAccountLoginHeadView = mContentView.findViewById(R.id.third_head_view);
        mTitle = mContentView.findViewById(R.id.tv_unbind_account_title);
        mNickName = mContentView.findViewById(R.id.tv_nick_name);
        mAccount = mContentView.findViewById(R.id.tv_account);
        mRegTime = mContentView.findViewById(R.id.tv_reg_time);
        mAvatar = mContentView.findViewById(R.id.user_avatar_img);
        mResumeBind = mContentView.findViewById(R.id.btn_login);
        mBindOtherPhone = mContentView.findViewById(R.id.btn_register);
    }

    /**
     * Phone accounts fill the tips string with the country code and the number. In right-to-left
     * locales where both are present, each is wrapped with BidiFormatter and their argument
     * positions are swapped. Span positions are then found with lastIndexOf on the formatted text.
     */
    private void setLoginTitle(ThirdAccountInfo accountInfo) {
        final String countryCode = accountInfo.phoneCountryCode;
        final String account = accountInfo.getShowAccount();
        boolean isPhoneAccount = accountInfo.isPhone();
        boolean shouldWrap = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if (isPhoneAccount) {
            String finalCountryCode = countryCode;
            String finalAccount = account;
            // RTL: the account and the country code swap places in the text
            if (shouldWrap && !TextUtils.isEmpty(finalCountryCode) && !TextUtils.isEmpty(finalAccount)) {
                finalCountryCode = BidiFormatter.getInstance().unicodeWrap(account);
                finalAccount = BidiFormatter.getInstance().unicodeWrap(countryCode);
            }
            String text = String.format(getString(R.string.third_login_replace_bind_account_tips), finalCountryCode, finalAccount);
            // A country code not found in the text falls back to index 0. Example: with the
            // country code at 10 and an 11-character account at 14, the bold span covers 10 to 25.
            int countryIndex = text.lastIndexOf(finalCountryCode) >= 0 ? text.lastIndexOf(finalCountryCode) : 0;
            int accountIndex = text.lastIndexOf(finalAccount);

            int countryCodeLen = finalCountryCode.length();
            int accountLen = finalAccount.length();
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan color = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, countryIndex, accountIndex + accountLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same color span object is set twice. setSpan on an already attached span moves
            // it, so the color ends up covering the same range as the bold span.
            spannableString.setSpan(color, countryIndex, countryIndex + countryCodeLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(color, countryIndex, accountIndex + accountLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitle.setText(spannableString);
        } else {
            String finalAccount = account;
            // Non-phone accounts wrap only the account for right-to-left locales and give it a
            // color span without bold.
            if (shouldWrap) {
                finalAccount = BidiFormatter.getInstance().unicodeWrap(account);
            }
            String text = getString(R.string.ac_ui_email_has_bean_regs_long_tips, finalAccount);
            int accountIndex = text.lastIndexOf(finalAccount);
            int accountLen = finalAccount.length();
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan color = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black));
            spannableString.setSpan(color, accountIndex, accountIndex + accountLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitle.setText(spannableString);
        }
    }

    /**
     * 注册结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdNeedRegisterResult(Bundle data) {
        UCLogUtil.e(TAG, "registerResult: " + data);
        // A missing key reads as an empty string, which matches nothing and leaves the activity
        // open.
        String registerStatus = data.getString(KEY_REGISTER, "");
        if (FINISH_THIRD_ACTIVITY.equalsIgnoreCase(registerStatus)) {
            requireActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle override reports its callback to FragmentInjector with the same module,
        // page and class name before calling super.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdConfirmIdentityFragment", getArguments());

        // Registered here and unregistered in onDestroy, so register results reach
        // thirdNeedRegisterResult for the fragment's whole lifetime, not only while its view
        // exists.
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdConfirmIdentityFragment");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdConfirmIdentityFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdConfirmIdentityFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
