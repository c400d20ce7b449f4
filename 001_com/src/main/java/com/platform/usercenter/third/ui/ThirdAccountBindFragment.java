/*
 * Collects a phone number or email to bind to a third-party login, checks it, and sends the user
 * on to the code-input step. init wires the views and listeners and sets the title by workflow and
 * by the "primaryBind" argument, and it may fill the phone number from the SIM once
 * READ_PHONE_STATE is granted. In workflow 100, nextClick checks the number and goes straight to
 * ThirdInputCodeFragment. In every other workflow it calls checkRegister, and
 * mCheckRegisterObserver sets the next workflow value, shows the not-registered dialog, or opens a
 * captcha. A captcha result comes back as a handler message and runs checkRegister again with that
 * result. The activity-scoped view models and ThirdConstant's workflow hold the state that later
 * steps read, and EventBus results can finish the activity.
 */
package com.platform.usercenter.third.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.platform.usercenter.account.BindAccountTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.permission.PermissionCallback;
import com.platform.usercenter.account.permissions.UcPermissionDialogHelper;
import app.common.io.TelephonyManagerUtils;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.account.country.bean.Country;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.AccountValidatorHelper;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.AccountUserNameEditText;

import org.greenrobot.eventbus.ThreadMode;

@IgnoreTrace
@VisitPage(pid = "ThirdAccountBindFragment")
public class ThirdAccountBindFragment extends BaseThirdFragment {

    /**
     * These values are compared, ignoring case, with the "key_register" string of the Bundles that
     * thirdRegisterResult receives through EventBus.
     */
    private static final String FINISH_THIRD_ACTIVITY = "finishThirdActivity";
    private static final String KEY_REGISTER = "key_register";
    private static final String KEY_RESULT = "key_result";
    private static final String KEY_REGISTER_AGREE_VALUE = "1";
    private static final String KEY_REGISTER_REFUSE_VALUE = "-1";

    private static final String TAG = ThirdAccountBindFragment.class.getSimpleName();
    private static final long DELAY = 1000;

    /**
     * Nothing in this class changes this field, so getAccountInfo always takes the mobile branch
     * for the country code, and only the '@' check can make an entry an email.
     */
    private String mCurLoginType = LOGIN_MOBILE;

    private static String LOGIN_MOBILE = "LOGINTYPE_MOBILE";
    private static final String EMAIL_SPLIT = "@";

    /**
     * Set from the arguments in onCreate, which runs before init. When true, the page asks for an
     * email, skips the SIM auto-fill and checks the email format instead of the mobile format.
     */
    private boolean isPrimaryBindEmail = false;

    private AccountLoginHeadView mAccountLoginHeadView;
    private AccountUserNameEditText editAccount;
    private COUIButton btnNext;
    private ThirdAccountViewModel viewModel;
    private ThirdLoginViewModel mThirdLoginViewModel;
    /**
     * Holds the fragment weakly and is given to the captcha dialog as its callback target.
     * initData creates it and onDestroyView clears it.
     */
    private WeakHandler<ThirdAccountBindFragment> mHandler;

    private static final String THIRD_UNREGISTER = "ThirdUnRegister";
    private final static int REQUESTCODE_SELECT_COUNTRYCODE = 950;//选择国家请求码

    @Override
    public int getContentResource() {
        return R.layout.fragment_account_bind;
    }

    @Override
    protected boolean isHasOptionsMenu() {
        // The skip item in the options menu is offered only in workflow 100.
        return ThirdConstant.getCurWorkflow() == 100;
    }

    @Override
    protected void init() {
        super.init();
        // Both view models are scoped to the activity, so the account info, process token and
        // upgrade data saved here stay available after switchFragment replaces this page.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        mAccountLoginHeadView = (AccountLoginHeadView) Views.findViewById(mContentView, R.id.third_head_view);
        editAccount = (AccountUserNameEditText) Views.findViewById(mContentView, R.id.input_account_bind);
        btnNext = (COUIButton) Views.findViewById(mContentView, R.id.btn_account_bind_next);
        // Order matters: initData builds mHandler and sets the texts before autoFillPhone.
        // autoFillPhone relies on isPrimaryBindEmail, which onCreate has already read from the
        // arguments.
        initListener();
        initData();
        autoFillPhone();
        // The keyboard request is posted on the edit view with a 300 ms delay instead of being run
        // straight away during init.
        editAccount.postDelayed(() -> showSoftInput(), 300);
        // THIRD_LOGIN_TAG picks between the half-screen and full-screen trace. The same pattern
        // repeats for every next-button trace below.
        AccountTrace.INSTANCE.upload("login_half".equals(ThirdLoginStatistic.THIRD_LOGIN_TAG) ? LoginHalfTrace.handAccountBindThird() : LoginFullTrace.handAccountBindThird());
    }

    /**
     * 自动填充手机号
     */
    private void autoFillPhone() {
        // An email binding has no use for a phone number, so the permission prompt is not shown
        // either.
        if (isPrimaryBindEmail) {
            return;
        }
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            initPhone();
        } else {
            // Without the permission, an explanation sheet is shown first. The system request runs
            // only if the sheet returns true under "authority_bundle_key" for
            // "authority_request_key". The listener is registered on the activity's fragment
            // manager with the activity as its lifecycle owner.
            BottomAuthorityDialog bottomAuthorityDialog = BottomAuthorityDialog.newInstance(getString(R.string.ac_ui_phone_authority_dialog_content, ApkInfoHelper.getAppName(requireActivity(), requireActivity().getPackageName())));
            requireActivity().getSupportFragmentManager()
                    .setFragmentResultListener("authority_request_key",
                            requireActivity(),
                            (key, bundle) -> {
                                if (bundle.getBoolean("authority_bundle_key", false)) {
                                    // A false or missing value leaves the field empty, and the
                                    // user types the number by hand.
                                    checkPermissions();
                                }
                            });
            bottomAuthorityDialog.show(requireActivity().getSupportFragmentManager(), "BottomAuthorityDialog");
        }
    }

    private void checkPermissions() {
        AcPermissionsManager.getInstance().requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionCallback(requireActivity()) {
            @Override
            public void onAllPermissionsGranted() {
                // The grant can arrive after the fragment has been detached. initPhone reaches
                // requireContext, which would throw in that case.
                if (isAdded()) {
                    initPhone();
                }
            }

            @Override
            public void onPermissionDenied(String permission) {
                // On denial only the system-settings explanation dialog is shown, with an empty
                // action. The field stays empty and binding can still go on by manual entry.
                UcPermissionDialogHelper.showPermissionDeniedDialog(requireActivity(), () -> {

                }, Manifest.permission.READ_PHONE_STATE);
                UCLogUtil.i(TAG + " phone state is denied");
            }
        });
    }

    private void initHandler() {
        // Only message 111 is handled. Any other message is ignored.
        mHandler = WeakHandlerHelper.getWeakHandler(this, (message, fragment) -> {
            // 111: captcha verification callback
            if (message.what == 111) {
                UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) message.obj;

                // The result is dropped when the activity is gone or the view is missing or below
                // CREATED. checkRegister observes with getViewLifecycleOwner, which throws when
                // there is no view.
                if (getActivity() == null) {
                    UCLogUtil.e(TAG, "activity is finish");
                    return;
                }
                Lifecycle.State state = getView() == null ? Lifecycle.State.DESTROYED : getViewLifecycleOwner().getLifecycle().getCurrentState();
                if (!state.isAtLeast(Lifecycle.State.CREATED)) {
                    UCLogUtil.e(TAG, "state is " + state.name());
                    return;
                }
                if (result != null) {
                    UCLogUtil.i("UCCaptchaVerifyResult = " + result.toString());
                    // On success the captcha answer string becomes verifyResult, and the same
                    // registration check is sent again with it.
                    if (result.success) {
                        AccountTrace.INSTANCE.upload(ThirdOldTrace.thirdBind());

                        String verifyResult = result.result;
                        UCLogUtil.d("captch page:" + verifyResult);
                        checkRegister(verifyResult);
                    } else {
                        UCLogUtil.d(TAG, "error_tips_status_error result is null");
                    }
                } else {
                    UCLogUtil.d(TAG, "error_tips_status_error MSG_WHAT_UC_CAPTCHA_CALLBACK");
                }
            }
        });
    }

    private void initListener() {
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                // The back arrow in the header gives way to the activity's back handling. The
                // right button does nothing.
                mBaseActivity.onBackPressed();
            }

            @Override
            public void onRightClickListener() {
            }
        });

        // NoDoubleClickListener filters quick repeat taps, so one press sends at most one check
        // request.
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                nextClick();
            }
        }, btnNext);

        editAccount.setOnOperatorCallback(() -> {
            // Opens CountryActivity for a result with REQUESTCODE_SELECT_COUNTRYCODE.
            // onActivityResult reads the chosen country, and the animation pair gives it a
            // slide-up entrance.
            IPCInjector.injectStartActivityResult(this, new Intent(getActivity(), CountryActivity.class), REQUESTCODE_SELECT_COUNTRYCODE, "Account", "Login", "ThirdAccountBindFragment", "startActivityForResult", false);
            requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.ac_ui_heytap_zoom_fade_exit);
        });

        editAccount.getUsernameEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The next button is enabled only while the field holds text. Before the first
                // edit, the layout decides its state.
                btnNext.setEnabled(s.length() > 0);
            }
        });
    }

    private void initData() {
        // The handler has to exist before any captcha dialog opens, because
        // showImageVerifyCodeDialog passes mHandler to it.
        initHandler();
        // There are three layouts: workflow 100 asks for a mobile number, an email-primary binding
        // asks for an email, and any other case asks for a mobile number with the country-code
        // selector shown.
        if (ThirdConstant.getCurWorkflow() == 100) {
            mAccountLoginHeadView.setTitle(getString(R.string.ac_ui_activity_bind_mobile_title_bind));
            mAccountLoginHeadView.getTitleDesc().setText(getString(R.string.ac_ui_google_bind_telephone));
            editAccount.setHint(getString(R.string.ac_ui_string_mobile));
            // 展示右上角跳过的按钮
        } else {
            if (isPrimaryBindEmail) {
                mAccountLoginHeadView.setTitle(getString(R.string.ac_third_bind_email_title));
                mAccountLoginHeadView.getTitleDesc().setText(getString(R.string.ac_ui_bind_email_tip));
                editAccount.setHint(getString(R.string.ac_ui_email));
            } else {
                mAccountLoginHeadView.setTitle(getString(R.string.ac_third_bind_mobile_title));
                mAccountLoginHeadView.getTitleDesc().setText(getString(R.string.ac_ui_bind_mobile_tip));
                editAccount.setHint(getString(R.string.ac_ui_string_mobile));
                editAccount.showCountryCode();
            }
        }

    }

    @SuppressLint({"MissingPermission"})
    private void initPhone() {
        // getSimInfo returns "" whenever no number can be read, and then nothing is shown or
        // filled.
        String usermobile = getSimInfo();
        if (!TextUtils.isEmpty(usermobile)) {
            //获取中...
            viewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, true, false));
            new Handler().postDelayed(() -> {
                editAccount.setUsernameText(usermobile);
                //获取完毕...
                viewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, false, false));
            }, DELAY);
        }
    }

    private String getSimInfo() {
        String phoneNumber = "";
        // SubscriptionManager needs API 22. An older API, a missing permission, a null manager or
        // a count of -1 all give "".
        if (Build.VERSION.SDK_INT >= 22) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                SubscriptionManager localSubscriptionManager = (SubscriptionManager) requireContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (localSubscriptionManager != null) {
                    if (localSubscriptionManager.getActiveSubscriptionInfoCount() == -1) {
                        return phoneNumber;
                    }
                    return readSimSlotPhone(localSubscriptionManager);
                }
            }
        }
        return phoneNumber;
    }

    @SuppressLint({"MissingPermission"})
    @RequiresApi(api = 22)
    private String readSimSlotPhone(SubscriptionManager subscriptionManager) {
        String mobileNumber = "";
        // SIM slot 0 is tried first. Slot 1 is used when slot 0 has no subscription or an empty
        // number, and slot 1 may itself be null, which gives "".
        SubscriptionInfo localSubscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0);
        if ((localSubscriptionInfo == null) || (TextUtils.isEmpty(localSubscriptionInfo.getNumber()))) {
            localSubscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1);
        }
        if (null != localSubscriptionInfo) {
            String numbers = localSubscriptionInfo.getNumber();
            // The MCC is turned into a calling code. The number is returned only when that code is
            // known, with the "+code" prefix removed. For example, a code "44" and a number
            // "+441234567890" give "1234567890", and a number without the prefix comes back
            // unchanged.
            String mcc = TelephonyManagerUtils.getCountryCallingCode(localSubscriptionInfo.getMcc());
            if (!TextUtils.isEmpty(mcc)) {
                mcc = "+" + mcc;
                //设置默认CountryCode
                editAccount.setCountryCodeText(mcc);
                if (null != numbers) {
                    mobileNumber = numbers.replace(mcc, "");
                }
            }
        }
        return mobileNumber;
    }

    private void showSoftInput() {
        AutoCompleteTextView usernameedit = editAccount.getUsernameEdit();
        if (usernameedit != null) {
            usernameedit.requestFocus();
            KeyboardUtils.showSoftInput(usernameedit);
        }

    }

    private void nextClick() {
        // The keyboard is hidden before any toast or page switch, so it does not stay open over
        // the next step.
        KeyboardUtils.hideSoftKeyboard(editAccount.getUsernameEdit());
        String countryCode = getCountryCode();
        String loginAccount = getContent();
        // Workflow 100 makes no server call. A valid mobile number is saved and goes directly to
        // code input.
        if (ThirdConstant.getCurWorkflow() == 100) {
            if (!AccountValidatorHelper.isMobile(countryCode, loginAccount)) {
                CustomToast.showToast(mBaseActivity, R.string.ac_ui_error_tips_fmt_error_mobile);
                return;
            }
            saveAccountInfo();
            switchFragment(new ThirdInputCodeFragment());
        } else {
            if (isPrimaryBindEmail) {
                if (!PatternUtils.matchEmailSimple(loginAccount)) {
                    toast(getString(R.string.ac_ui_email_format_error_tip));
                    return;
                }
            } else {
                // When UCRuntimeEnvironment.sIsExp is true, the mobile format check is skipped and
                // any non-empty text goes to the server.
                if (!UCRuntimeEnvironment.sIsExp && !AccountValidatorHelper.isMobile(countryCode, loginAccount)) {
                    CustomToast.showToast(requireContext(), R.string.ac_ui_error_tips_fmt_error_mobile);
                    return;
                }
            }
            // An empty verifyResult means no captcha has been answered yet. A later captcha
            // success calls checkRegister again with its result.
            checkRegister("");
        }
    }

    @SuppressLint("ResourceType")
    private void showNoRegisterDialog(String processToken) {
        // The title names email or mobile according to getAccountInfo's type, so an entry that
        // contains '@' is called an email.
        String registeString = getAccountInfo().isEmail() ?
                String.format(getString(R.string.third_login_continue_register_bingding), getString(R.string.ac_ui_email)) :
                String.format(getString(R.string.third_login_continue_register_bingding), getString(R.string.ac_ui_string_mobile));
        new COUIAlertDialogBuilder(requireContext())
                .setTitle(registeString)
                .setCancelable(false)
                .setPositiveButton(R.string.ac_ui_activity_login_button_register, (dialog, which) -> {
                    AccountTrace.INSTANCE.upload(BindAccountTrace.noAccountDialogReg(ThirdLoginStatistic.eventIdLoginRegister()));
                    dialog.dismiss();
                    // 跳转注册
                    viewModel.saveProcessToken(processToken);
                    saveAccountInfo();
                    ThirdConstant.setCurWorkflow(200);
                    switchFragment(new ThirdInputCodeFragment());
                })
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> {
                    // Cancel only records the trace and closes the dialog, leaving the user here
                    // to edit the entry.
                    AccountTrace.INSTANCE.upload(BindAccountTrace.noAccountDialogCancel(ThirdLoginStatistic.eventIdLoginRegister()));
                    dialog.dismiss();
                })
                .show();
    }

    private void saveAccountInfo() {
        // A new ThirdAccountInfo is built from the current field text each time, so any edit made
        // after a check is picked up by the next save.
        ThirdAccountInfo thirdAccountInfo = getAccountInfo();
        viewModel.setAccountInfo(thirdAccountInfo);
    }

    /**
     * 获取账户信息
     *
     * @return 返回账户信息(账号+区号)
     */
    private ThirdAccountInfo getAccountInfo() {
        String account = getContent();
        String mCountryCode = mCurLoginType.equals(LOGIN_MOBILE) ? getCountryCode() : "";
        int accountType = 0;

        // The '@' test decides the type. Any entry without '@' becomes TYPE_PHONE.
        if (mCurLoginType.equals("LOGINTYPE_EMAIL") || account.contains(EMAIL_SPLIT)) {
            accountType = ThirdAccountInfo.TYPE_EMAIL;
        } else if (mCurLoginType.equals(LOGIN_MOBILE)) {
            accountType = ThirdAccountInfo.TYPE_PHONE;
        }
        ThirdAccountInfo thirdAccountInfo = new ThirdAccountInfo(accountType);
        thirdAccountInfo.account = account;
        thirdAccountInfo.phoneCountryCode = mCountryCode;
        return thirdAccountInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdAccountBindFragment", getArguments());
        // Registration in onCreate is paired with unregistration in onDestroy, so
        // thirdRegisterResult can run while the view is destroyed. It uses only the activity and
        // switchFragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Only a "primaryBind" of "EMAIL", in any letter case, turns on email mode. A missing
            // argument or any other value keeps phone mode.
            isPrimaryBindEmail = "EMAIL".equalsIgnoreCase(args.getString("primaryBind"));
        }
        UCLogUtil.i(TAG, "isPrimaryBindEmail=" + isPrimaryBindEmail);
    }

    private String getContent() {
        return editAccount.getUserName();
    }

    /**
     * 获取国家区号
     */
    private String getCountryCode() {
        return editAccount.getRegion();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_google_bindtelephone, menu);
        // The item's title and visibility are set in code after inflating. The menu exists only
        // when isHasOptionsMenu is true, which is workflow 100.
        MenuItem item = menu.findItem(R.id.google_bindtel_menu);
        item.setTitle(R.string.ac_account_boot_skip);
        item.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.google_bindtel_menu == item.getItemId()) {
            AccountTrace.INSTANCE.upload(BindAccountTrace.bindClose(ThirdLoginStatistic.eventIdLoginRegister()));
            // viewModel is null only before init has run, so it is fetched here from the same
            // activity scope.
            if (viewModel == null) {
                viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
            }
            // Skipping ends the binding step by reporting login success through the view model,
            // with no number bound.
            viewModel.loginSuccess(mBaseActivity);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdAccountBindFragment");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdAccountBindFragment");
        super.onDestroyView();
        // Pending captcha messages are removed so none reaches a fragment without a view. Setting
        // the field to null lets the next init build a new handler.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * 注册结果处理(登录过程)
     *
     * @param bundle 注册结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdRegisterResult(Bundle bundle) {
        UCLogUtil.e(TAG, "registerResult: " + bundle);
        // A missing key defaults to "", which matches none of the branches, so that bundle is
        // ignored.
        String registerValue = bundle.getString(KEY_REGISTER, "");
        // "-1" (refuse) and the finish value both close the activity, and "1" (agree) moves on to
        // code input.
        if (KEY_REGISTER_REFUSE_VALUE.equalsIgnoreCase(registerValue)) {
            requireActivity().finish();
        } else if (KEY_REGISTER_AGREE_VALUE.equalsIgnoreCase(registerValue)) {
            switchFragment(new ThirdInputCodeFragment());
        } else if (FINISH_THIRD_ACTIVITY.equalsIgnoreCase(registerValue)) {
            requireActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from the country picker is used. Any exception while
        // building the Country is logged, and the old code stays.
        if (requestCode == REQUESTCODE_SELECT_COUNTRYCODE && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Country country = new Country(
                        data.getStringExtra(CountryActivity.COUNTRY_NAME),
                        data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                        data.getStringExtra(CountryActivity.COUNTRY_CODE));
                UCLogUtil.d("country = " + country.toString());
                // The chosen country's mobilePrefix replaces the region that getCountryCode will
                // return.
                editAccount.setCountryCodeText(country.mobilePrefix);
            } catch (Exception e) {
                UCLogUtil.e(e.getMessage());
            }
        }
    }

    private void showImageVerifyCodeDialog(String captchaHTML) {
        // captchaHTML is parsed into the page HTML and dialog size that openDialog receives.
        CaptchaPageResponse tokenResult = CaptchaPageResponse.parserJson(captchaHTML);
        CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
        dialogSize.dialogWidth = DensityUtil.getScreenWidth(requireActivity());
        dialogSize.dialogHeight = DensityUtil.getScreenHeight(requireActivity());
        //可根据内部dialogSize的数值变化
        UCVerifyCaptcha.getInstance().openDialog(requireActivity(), mHandler, tokenResult.dialogSize, tokenResult.html, true);
    }

    private void checkRegister(final String verifyResult) {
        String account = getContent();
        // An entry containing '@' is sent with a blank region. Any other entry takes the region
        // from the country-code field.
        String userRegion = account.contains(EMAIL_SPLIT) ? "" : getCountryCode();
        // An empty entry stops before the trace, the request and the loading indicator.
        if (TextUtils.isEmpty(account)) {
            UCLogUtil.e(TAG, "content is null");
            return;
        }
        AccountTrace.INSTANCE.upload("login_half".equals(ThirdLoginStatistic.THIRD_LOGIN_TAG) ? LoginHalfTrace.handAccountBindThirdNextBtn("loading") : LoginFullTrace.handAccountBindThirdNextBtn("loading"));
        // Each call starts a new LiveData request, observed for the view's lifetime. The loading
        // shown next is hidden by mCheckRegisterObserver on a success that carries data, or on an
        // error.
        mThirdLoginViewModel.checkRegister(account, userRegion, verifyResult).observe(getViewLifecycleOwner(), mCheckRegisterObserver);
        mBaseActivity.showLoading();
    }

    @Override
    public void onStart() {
        // Like the other lifecycle overrides below, this reports the page's lifecycle event to
        // FragmentInjector before passing it on to the superclass.
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdAccountBindFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdAccountBindFragment");
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdAccountBindFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdAccountBindFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdAccountBindFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdAccountBindFragment");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdAccountBindFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only a success that carries data, or an error, is acted on. Any other status is only logged.
     */
    private final Observer<Resource<CheckRegisterBean.Response>> mCheckRegisterObserver = resource -> {
        UCLogUtil.i("getHomeServices onChanged " + resource.status);
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            mBaseActivity.hideLoading();
            if (resource.data.registered) {
                AccountTrace.INSTANCE.upload("login_half".equals(ThirdLoginStatistic.THIRD_LOGIN_TAG) ? LoginHalfTrace.handAccountBindThirdNextBtn("success") : LoginFullTrace.handAccountBindThirdNextBtn("success"));
                // For a registered account, the process token and any upgrade URL are saved before
                // the account info, so the code-input page can use them.
                viewModel.saveProcessToken(resource.data.processToken);
                if (resource.data.needUpgrade) {
                    viewModel.setUpgradeVerifyData(resource.data.upgradeVerifyUrl);
                }
                // 跳到绑定验证码
                saveAccountInfo();
                // Workflow 300 marks binding to an existing account, as opposed to 200, which is
                // set when the user chooses to register in the dialog.
                ThirdConstant.setCurWorkflow(300);
                switchFragment(new ThirdInputCodeFragment());
            } else {
                // 注册
                showNoRegisterDialog(resource.data.processToken);
            }
        } else if (Resource.isError(resource.status)) {
            mBaseActivity.hideLoading();
            // An error with data and code ERROR_REQUEST_IMAGE_CAPTURE opens the captcha, whose
            // answer leads back into checkRegister.
            if (resource.data != null && resource.code == CheckRegisterBean.ERROR_REQUEST_IMAGE_CAPTURE) {
                showImageVerifyCodeDialog(resource.data.getCaptcha().captchaHTML);
            } else {
                toast(resource.message);
                // Any other error shows the server message and records the code and message
                // through ThirdLoginStatistic.onCodeAndMsg.
                AccountTrace.INSTANCE.upload("login_half".equals(ThirdLoginStatistic.THIRD_LOGIN_TAG) ? LoginHalfTrace.handAccountBindThirdNextBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) : LoginFullTrace.handAccountBindThirdNextBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
            }
        }
    };
}
