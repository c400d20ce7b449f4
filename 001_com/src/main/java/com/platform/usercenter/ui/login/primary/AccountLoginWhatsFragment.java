/*
 * A login screen that takes a phone number or email and checks whether the account is registered.
 * It then opens the verify-code login screen or the SMS register screen, each with the WhatsApp
 * panel flag. onCreate fetches the view models and adds the country, third-party-login and captcha
 * observers to the lifecycle; onViewCreated creates the agreement observer last. Control runs from
 * the next button to the agreement observer, then mPrivacyCallBack, next(""), checkRegister and
 * mCheckRegister, which may start a captcha and call next again with its token. Picking a country
 * starts an OTP-type query that either keeps the WhatsApp label or asks the config view model to
 * downgrade.
 */
package com.platform.usercenter.ui.login.primary;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.account.base.data.Country;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.FullThirdEventListener;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountUserNameEditText;

import java.util.ArrayList;
import java.util.List;

@IgnoreTrace
public class AccountLoginWhatsFragment extends BaseInjectFragment {

    private static final String TAG = "AccountLoginWhatsFragment";
    public static final String PACKAGE_WHATSAPP = "com.whatsapp";

    /**
     * Never reassigned in this class; it is only sent as the input type in the success and loading
     * traces of nextStatistics.
     */
    private String mPresentInputType = "phone";
    private COUIButton mNextStepBtn;
    private AccountUserNameEditText mAccountUserName;

    /**
     * Set by AccountLoginWhatsFragment_MembersInjector. It must be set before onCreate, because
     * onCreate builds every view model except ThirdLoginViewModel with it.
     */
    ViewModelProvider.Factory mFactory;
    boolean mIsExp;

    private SessionViewModel mSessionViewModel;
    private VerifyViewModel mVerifyViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private SelectCountryObserver mCountryObserver;
    private AccountAgreementObserver mAccountAgreementObserver;
    private String curCountryCallingCode;
    private ThirdLoginObserver mThirdLoginObserver;
    ThirdLoginViewModel mThirdLoginViewModel;
    GetOtpTypeViewModel mGetOtpTypeViewModel;

    /**
     * SelectCountryObserver calls this with the picked country; a null country changes nothing.
     * Otherwise it sends the "end" trace, queries OTP types for the new prefix, writes the prefix
     * into the field and saves it in the session.
     */
    private final Callback<Country> mCallback = country -> {
        if (country == null) {
            return;
        }
        AccountTrace.INSTANCE.upload(LoginFullTrace.countryCodeChange(
                mComponentConfigViewModel.getPrimaryConfig().getType(),
                mComponentConfigViewModel.getCurrentOrders(),
                mComponentConfigViewModel.getPrimaryConfig().isRegister() ? "register" : "login",
                mComponentConfigViewModel.getLastLoginConfigName(), "end", country.mobilePrefix)
        );
        pullGetOtpType(country.mobilePrefix);
        mAccountUserName.setCountryCodeText(country.mobilePrefix);
        AccountUtil.saveInputCountryCode(country.mobilePrefix, mSessionViewModel);
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountLoginWhatsFragment", getArguments());
        super.onCreate(savedInstanceState);
        // GetOtpType, ComponentConfig and Session view models are scoped to the activity, so other
        // fragments of that activity share their state; VerifyViewModel below is scoped to this
        // fragment.
        mGetOtpTypeViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(GetOtpTypeViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(ComponentConfigViewModel.class);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mCountryObserver = new SelectCountryObserver(this, mCallback);
        getLifecycle().addObserver(mCountryObserver);
        // Built with its own factory rather than mFactory; its process provider is handed to the
        // listener of the third-party login observer.
        mThirdLoginViewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        mThirdLoginObserver = new ThirdLoginObserver(this, mFactory, false, new FullThirdEventListener(this, mThirdLoginViewModel.initProcessProvider()));
        // Both observers are added to this fragment's lifecycle, like the country observer above.
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(mThirdLoginObserver);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountLoginWhatsFragment");
        return inflater.inflate(R.layout.fragment_account_login_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountLoginWhatsFragment");
        super.onViewCreated(view, savedInstanceState);
        mAccountUserName = Views.findViewById(view, R.id.account_login_username_edit);
        mNextStepBtn = Views.findViewById(view, R.id.account_login_business_btn);
        // The button does not call next directly; it first runs the "ALL" agreement flow, whose
        // result reaches mPrivacyCallBack. The observer is assigned at the end of this method,
        // before any click can arrive.
        Views.setViewClickListener(view1 -> {
            mAccountAgreementObserver.launch(this, "ALL", null);
        }, mNextStepBtn);

        mAccountUserName.setOnOperatorCallback(new AccountUserNameEditText.OnOperatorCallback() {

            @Override
            public void onCountryCodeClick() {
                // The picked country comes back through mCallback; the "start" trace sent here
                // carries the region from before the change.
                mCountryObserver.selectCountry(requireContext());
                AccountTrace.INSTANCE.upload(LoginFullTrace.countryCodeChange(
                        mComponentConfigViewModel.getPrimaryConfig().getType(),
                        mComponentConfigViewModel.getCurrentOrders(),
                        mComponentConfigViewModel.getPrimaryConfig().isRegister() ? "register" : "login",
                        mComponentConfigViewModel.getLastLoginConfigName(), "start",
                        mAccountUserName.getRegion()));
            }

            @Override
            public void onLoginTypeChanged(String loginType, int wordLength) {
                // The text watcher below also sets the enabled state on each edit, from its own
                // rules.
                mNextStepBtn.setEnabled(wordLength > 0);
            }
        });

        mAccountUserName.getUsernameEdit().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                final String name = s.toString();
                if (!TextUtils.isEmpty(name)) {
                    // Only input of 6 or more characters that matches the simple mobile pattern is
                    // saved to the session as a phone. A 5-character entry skips that check and
                    // enables the button only if it matches the simple email pattern.
                    if (name.length() >= 6 && PatternUtils.matchMobileSimple(name)) {
                        mNextStepBtn.setEnabled(true);
                        AccountUtil.saveInputPhone(name, mSessionViewModel);
                    } else {
                        mNextStepBtn.setEnabled(PatternUtils.matchEmailSimple(name));
                    }
                } else {
                    mNextStepBtn.setEnabled(false);
                }
            }
        });
        mNextStepBtn.setText(R.string.ac_ui_whats_app_login);
        mAccountUserName.showCountryCode();
        mAccountUserName.setHint(getString(R.string.ac_ui_string_mobile));

        // Shows the keyboard after 300 ms only when the session keyboard count is above 1.
        if (mSessionViewModel.mKeyBoardCount > 1) {
            mAccountUserName.postDelayed(this::showSoftInput, 300);
        }

        // Fills the field from the session or the login record before the agreement observer
        // exists; neither path needs it.
        setLoginUsername();
        mAccountAgreementObserver = new AccountAgreementObserver(this, mPrivacyCallBack);
    }

    /**
     * 跳转到验证码登录
     */
    private void handleNextLoginProcess() {
        // Called only from mCheckRegister for a registered account, after the business type is
        // set. It sends "WHATSAPP" under KEY_RESET_LOGIN_PANEL, the same bundle that the register
        // branch sends.
        AccountTrace.INSTANCE.upload(LoginFullTrace.accountLoginNextBtn("success"));
        Bundle bundle = new Bundle();
        bundle.putString("KEY_RESET_LOGIN_PANEL", "WHATSAPP");
        findNavController().navigate(R.id.action_fragment_login_to_fragment_verify_code_login, bundle);
    }

    /**
     * On `next` confirmed
     *
     * @param captchaToken 验证码
     */
    private void next(String captchaToken) {
        // captchaToken is "" on the first try from mPrivacyCallBack and is the captcha result
        // string when called again from the captcha listener. With no network the user gets a
        // toast and nothing is sent.
        if (!NetInfoHelper.isConnectNet(getContext())) {
            showNoNetworkToast(mNextStepBtn);
            return;
        }
        final String usernameText = mAccountUserName.getUserName();
        final String regionText = mAccountUserName.getRegion();

        //登录类型检测
        boolean canNext = PatternUtils.matchEmailSimple(usernameText) || (!TextUtils.isEmpty(regionText));
        if (!TextUtils.isEmpty(usernameText) && canNext) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.firstLoginBtn("success", mComponentConfigViewModel.getPrimaryType(),
                    mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.getPrimaryName(),
                    mComponentConfigViewModel.getPrimaryRegister()));
            // The result is observed with the view lifecycle owner, so updates stop when the view
            // is destroyed.
            mVerifyViewModel.checkRegister(usernameText, regionText, captchaToken).observe(getViewLifecycleOwner(), mCheckRegister);
        }
    }

    /**
     * Scans the returned OTP types for "WHATSAPP". If found, the button keeps the WhatsApp label;
     * if not, the component config switches to its WhatsApp downgrade. A non-success status, null
     * data or a null list leaves everything unchanged.
     */
    Observer<Resource<GetOtpTypeBean.Result>> getOtpType = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null && resource.data.getOtpTypes() != null) {
            boolean canWhatsLogin = false;
            for (String s : resource.data.getOtpTypes()) {
                if (s.equals("WHATSAPP")) {
                    canWhatsLogin = true;
                }
            }
            if (canWhatsLogin) {
                mNextStepBtn.setText(R.string.ac_ui_whats_app_login);
            } else {
                mComponentConfigViewModel.switchDowngradeByWhatsApp();
            }
        }
    };

    /**
     * Every emission, including loading, hides the keyboard and is reported by nextStatistics. On
     * success with data and a non-empty name, the name, region, process token and upgrade flag go
     * into the shared session for the next screen. A registered account then gets the auto-login
     * business type and the verify-code screen; an unregistered one gets the auto-register type
     * and the register SMS screen.
     */
    private Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegister = resource -> {
        KeyboardUtils.hideSoftInput(requireActivity());
        nextStatistics(resource);
        String userName = mAccountUserName.getUserName();
        String region = mAccountUserName.getRegion();
        if (Resource.isSuccessed(resource.status) && resource.data != null && !TextUtils.isEmpty(userName)) {
            //校验账号成功
            mSessionViewModel.mUserName = userName;
            mSessionViewModel.mCountryCode = region;
            mSessionViewModel.mProcessToken = resource.data.getNextProcessToken();
            mSessionViewModel.mNeedUpgrade = resource.data.isNeedUpgrade();
            if (resource.data.isRegistered()) {
                if (resource.data.isNoPassword()) {
                    UCLogUtil.i(TAG, "no password login verify");
                } else {
                    UCLogUtil.i(TAG, "password login verify");
                }
                ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                        .fromType("app_verify_code_auto_login")
                        .group("app_verify_code_login").isHalfLogin(false));
                handleNextLoginProcess();
            } else {
                ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                        .fromType("app_verify_code_auto_register")
                        .group("app_verify_code_login").isHalfLogin(false));
                ComponentConfigData.ConfigMap primaryConfig = mComponentConfigViewModel.getPrimaryConfig();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_RESET_LOGIN_PANEL", "WHATSAPP");
                findNavController().navigate(R.id.action_fragment_login_to_register_sms_fragment, bundle);
            }
        } else if (Resource.isError(resource.status) && resource.data != null && resource.data.getCaptcha() != null
                && !TextUtils.isEmpty(resource.data.getCaptcha().getCaptchaHTML())) {
            //展示验证码
            mVerifyCaptchaObserver.startCaptcha(resource.data.getCaptcha().getCaptchaHTML());
            // The listener waits on the parent fragment manager under "captcha_result";
            // registering again replaces the earlier listener for that key. "captcha_fail" is
            // ignored. Any other value is passed as the token to next, which runs checkRegister
            // again and comes back here.
            getParentFragmentManager().setFragmentResultListener("captcha_result", this, (requestKey, result) -> {
                String checkResult = result.getString("captcha_result");
                if ("captcha_fail".equals(checkResult)) {
                    return;
                }
                next(checkResult);
            });
        } else if (Resource.isError(resource.status)) {
            // Other errors, including captcha errors without HTML, show the server message and
            // trace the code and message joined with no separator.
            CustomToast.showToast(requireContext(), resource.message);
            AccountTrace.INSTANCE.upload(LoginFullTrace.accountLoginNextBtn(resource.code + resource.message));
        } else if (Resource.isLoading(resource.status)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.accountLoginNextBtn("loading"));
        }
    };


    /**
     * Success and loading report mPresentInputType, while failure reports the code and message
     * joined by a comma in place of the input type.
     */
    private void nextStatistics(Resource<CheckRegisterBean.RegisterStatus> resource) {
        if (Resource.isSuccessed(resource.status)) {
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.nextBtn("success", mPresentInputType));
        } else if (Resource.isError(resource.status)) {
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.nextBtn("fail", resource.code + "," + resource.message));
        } else if (Resource.isLoading(resource.status)) {
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.nextBtn("loading", mPresentInputType));
        }
    }


    /**
     * An empty prefix skips the query. The result is observed with the fragment itself, not its
     * view lifecycle, so it stays active until the fragment is destroyed.
     */
    private void pullGetOtpType(String curCountryCallingCode) {
        if (!TextUtils.isEmpty(curCountryCallingCode)) {
            this.curCountryCallingCode = curCountryCallingCode;
            mGetOtpTypeViewModel.getOtpType(null, null, curCountryCallingCode, "ACCOUNT_IN_WHATSAPP").observe(this, getOtpType);
        }
    }

    /**
     * Runs when the agreement flow returns. If checked, it sends the trace for the shown plan
     * type, popup or dialog, and starts next with an empty captcha token. If unchecked, it only
     * logs.
     */
    private final Callback<AgreementResult> mPrivacyCallBack = result -> {
        if (result.getChecked()) {
            if (result.getPlanType()) {
                AccountTrace.INSTANCE.upload(LoginFullPrivacyTrace.useProtocolAirBtn("1", result.getPopShowTrace()));
            } else {
                AccountTrace.INSTANCE.upload(LoginFullPrivacyTrace.useProtocolBtn("1", result.getDialogShowTrace()));
            }
            next("");
        } else {
            UCLogUtil.i(TAG, "privacy item is not checked");
        }
    };

    /**
     * Copies into resultList, in order, the records whose account fits the primary config's name
     * type: mobile or email. With a null config or neither type, resultList stays empty, so the
     * caller's field stays as it was.
     */
    private void readLoginRecord(@NonNull List<SelectAcBean> beanList, @NonNull List<SelectAcBean> resultList) {
        ComponentConfigData.ConfigMap primaryConfig = mComponentConfigViewModel.getPrimaryConfig();

        if (primaryConfig != null && primaryConfig.isNameMobile()) {
            for (int i = 0; i < beanList.size(); i++) {
                if (PatternUtils.matchMobileSimple(beanList.get(i).getAccount())) {
                    resultList.add(beanList.get(i));
                }
            }
        } else if (primaryConfig != null && primaryConfig.isNameEmail()) {
            for (int i = 0; i < beanList.size(); i++) {
                if (PatternUtils.matchEmailSimple(beanList.get(i).getAccount())) {
                    resultList.add(beanList.get(i));
                }
            }
        }
    }

    /**
     * A session restore that succeeds skips the record query entirely.
     */
    private void setLoginUsername() {
        // 通过会话恢复登录
        if (AccountUtil.restoreUserNameIfNecessary(mAccountUserName, mSessionViewModel)) {
            return;
        }
        mVerifyViewModel.queryLoginRecord().observe(getViewLifecycleOwner(),
                selectAcBeans -> {
                    if (!Lists.isNullOrEmpty(selectAcBeans)) {
                        List<SelectAcBean> acBeanList = new ArrayList<>();
                        readLoginRecord(selectAcBeans, acBeanList);
                        if (!Lists.isNullOrEmpty(acBeanList)) {
                            // Takes the first matching record and writes its account and country
                            // code into the field.
                            SelectAcBean selectAcBean = acBeanList.get(0);
                            mAccountUserName.setUsernameText(selectAcBean.getAccount());
                            mAccountUserName.setCountryCodeText(selectAcBean.getCountryCode());
                        }
                    }
                    // 再次尝试恢复用户名
                    AccountUtil.restoreUserNameIfNecessary(mAccountUserName, mSessionViewModel);
                });
    }

    private void showSoftInput() {
        // Focus is requested before the keyboard is asked to show, so the keyboard attaches to the
        // user name field.
        mAccountUserName.getUsernameEdit().requestFocus();
        KeyboardUtils.showSoftInput(mAccountUserName.getUsernameEdit());
    }

    /**
     * Each lifecycle override reports the same module, page and class names to FragmentInjector
     * before calling super; onCreate also passes the arguments bundle.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountLoginWhatsFragment");
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountLoginWhatsFragment");
        super.onStart();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountLoginWhatsFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountLoginWhatsFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountLoginWhatsFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountLoginWhatsFragment");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountLoginWhatsFragment");
        super.onDestroy();
    }

}
