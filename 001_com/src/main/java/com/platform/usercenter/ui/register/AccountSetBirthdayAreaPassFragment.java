/*
 * Collects a password, birthday and country from a user who is registering, shows which phone
 * number or email the account is for, and submits the registration. onAttach gets the
 * activity-scoped SessionViewModel, which holds the username, country code, process token and
 * origin, and a RegisterViewModel scoped to this fragment. onViewCreated builds the views, asks
 * for a default country and then fills the tip text. A country the user picks comes back through
 * mCallback into mCountryArea, which every register request carries and which drives the birthday
 * and marketing widgets. The next button checks the password and the consent box, then picks a
 * register call by the session's origin. Results reach mUserInfoObserver, which on success marks
 * the session's login/register flow as complete.
 */
package com.platform.usercenter.ui.register;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import com.platform.usercenter.support.ui.PlatformNavController;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.modularkit.request.NetRequestManager;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.account.base.data.Country;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.ModeMenuContainerActivity;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.OverseaOpMarketingCheckboxView;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountPreferenceCardView;
import com.platform.usercenter.widget.BirthdaySelectView;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.ServiceAndPrivacyCheckboxView;
import com.platform.usercenter.widget.TouchableSpan;

import java.util.Locale;

/**
 * Each lifecycle override below calls FragmentInjector with this same page name before calling
 * super.
 */
@VisitPage(pid = "AccountSetBirthdayAreaPassFragment")
@IgnoreTrace
public class AccountSetBirthdayAreaPassFragment extends BaseInjectFragment {
    public static final String TAG = AccountSetBirthdayAreaPassFragment.class.getSimpleName();
    /**
     * When a failed register result carries this code, its message is shown in a dialog the user
     * must dismiss instead of in a toast.
     */
    private static final int ERROR_CODE = 1112002;
    ViewModelProvider.Factory mFactory;
    private SessionViewModel mSessionViewModel;
    private TextView mTvTips;
    private AccountPassWordEditText mEtPwd;
    private COUIButton mBtnNext;
    private ServiceAndPrivacyCheckboxView mServiceAndPrivacyCheckboxView;
    private OverseaOpMarketingCheckboxView mOverseaOpMarketingCheckboxView;
    private RegisterViewModel mRegisterViewModel;
    /**
     * Set to "email" or "sms" in onViewCreated and read only when building trace events, where
     * "sms" is reported as "phone".
     */
    private String mType;
    private COUICheckBox mCbProtocol;
    private TextView mTvRegsProtocol;
    boolean mIsExp;
    boolean mIsOverseaOP;
    private AccountLoginHeadView mAccountLoginHeadView;
    private AccountPreferenceCardView mCountryCardView;
    private AccountPreferenceCardView mBirthdayCardView;
    private SelectCountryObserver mCountryObserver;
    private BirthdaySelectView mBirthdaySelectView;
    /**
     * Comes from the language field of the country delivered to mCallback and stays null until a
     * country arrives. It is passed as the region to NetRequestManager and to every register
     * request.
     */
    private String mCountryArea;
    private String curDate;
    /**
     * Kept so onDestroyView can remove the listener that the keyboard helper returns.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mSoftInputListener;

    /**
     * Receives the country chosen through SelectCountryObserver and ignores null. It stores the
     * country's language as the area, shows the country's name on the card, and rebuilds the
     * birthday and marketing display strategies for that area. mCountryCardView is used without a
     * null check, so it must be assigned by initView before a country is delivered.
     */
    private final Callback<Country> mCallback = country -> {
        if (country == null) {
            return;
        }

        mCountryArea = country.language;
        mCountryCardView.setAssignment(country.name);
        if (mBirthdaySelectView != null) {
            mBirthdaySelectView.setDisplayStrategy(new BirthdaySelectView.DisplayStrategy(mCountryArea));
        }
        if (mOverseaOpMarketingCheckboxView != null) {
            mOverseaOpMarketingCheckboxView.setDisplayStrategy(new OverseaOpMarketingCheckboxView.OverseaOpDisplayStrategy(mCountryArea));
        }
    };


    /**
     * Leaves the register flow. It first tries to go back to the login screen, and only if that
     * fails does it end the activity and report a cancelled login.
     */
    private void close() {
        PlatformNavController nav = findNavController();
        // Pops back to fragment_login and keeps that fragment, since inclusive is false. The call
        // returns false when that destination is not on the back stack.
        boolean isPop = nav.popBackStack(R.id.fragment_login,false);
        UCLogUtil.i(TAG + ": isPop=" + isPop);
        // With no login screen to return to, the caller is sent a login-fail broadcast with a
        // cancel reason, a close trace is uploaded, the requesting app's entry for this task is
        // removed, and the activity finishes.
        if (!isPop) {
            SendBroadCastHelper.sendLoginFailBroadcast(requireContext(), GlobalReqPackageManager.getInstance().getPackageName(), 30001004,"cancel");
            AccountTrace.INSTANCE.upload(TechnologyTrace.switchRequestCallback("half_login_close"));
            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(requireActivity().getTaskId());
            requireActivity().finish();
        }
    }

    /**
     * Fills mTvTips with the account the password is for and shows the masked name, and the
     * country code where there is one, in bold with the black_d9 color.
     */
    private void handleTextHint(String userName, String countryCode) {
        String maskUserName = MaskUtil.maskMobile(userName);

        // Right-to-left is decided from the default locale's layout direction, not from the view.
        boolean isRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

        // Emails, and numbers with no country code, show only the masked name. The template's
        // first argument becomes an empty string.
        if (PatternUtils.matchEmailSimple(userName) || TextUtils.isEmpty(countryCode)) {
            if (isRTL && !TextUtils.isEmpty(maskUserName)) {
                maskUserName = BidiFormatter.getInstance().unicodeWrap(maskUserName);
            }
            String text = getString(R.string.ac_ui_register_set_password_tips_content_new, "", maskUserName);
            // The span starts at the last occurrence of the masked name in the formatted text. For
            // example, if the text is 30 characters long and ends with an 11-character name, the
            // span runs from index 19 to 30.
            final int startIndexLatin = text.lastIndexOf(maskUserName);
            final int endIndexLatin = startIndexLatin + maskUserName.length();
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                    R.color.black_d9));
            spannableString.setSpan(foregroundColorSpan, startIndexLatin, endIndexLatin, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndexLatin, endIndexLatin, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTips.setText(spannableString);
        } else {
            // In RTL, when both parts are non-empty, each is wrapped with BidiFormatter and the
            // two are swapped. The template then receives the wrapped masked name in the first
            // slot and the wrapped code in the second, which keeps their visual order in
            // right-to-left text.
            if (isRTL) {
                if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(maskUserName)) {
                    String tempUserName = maskUserName;
                    maskUserName = BidiFormatter.getInstance().unicodeWrap(countryCode);
                    countryCode = BidiFormatter.getInstance().unicodeWrap(tempUserName);
                }
            }
            // The same template as the email branch, but both arguments are filled. Each bolded
            // range is found by lastIndexOf on the possibly wrapped strings, so the ranges match
            // exactly what was formatted.
            String text = String.format(getString(R.string.ac_ui_register_set_password_tips_content_new), countryCode, maskUserName);
            final int startIndexLatin = text.lastIndexOf(countryCode);
            final int endIndexLatin = startIndexLatin + countryCode.length();
            final int startIndexSpecial = text.lastIndexOf(maskUserName);
            final int endIndexSpecial = startIndexSpecial + maskUserName.length();
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                    R.color.black_d9));
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                    R.color.black_d9));
            spannableString.setSpan(foregroundColorSpan, startIndexLatin, endIndexLatin, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan1, startIndexSpecial, endIndexSpecial, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndexLatin, endIndexLatin, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndexSpecial, endIndexSpecial, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTips.setText(spannableString);
        }
    }

    /**
     * Wires up every widget and listener. It must run before mCountryObserver.selectCountry and
     * handleTextHint, because those use mCountryCardView, mBirthdaySelectView and mTvTips, which
     * are assigned here.
     */
    private void initView(View view) {
        mServiceAndPrivacyCheckboxView = new ServiceAndPrivacyCheckboxView(requireActivity(), this,
                (COUICheckBox) view.findViewById(R.id.cb_check),
                (TextView) view.findViewById(R.id.tv_regs_text));

        AccountPreferenceCardView birthdayCardView = view.findViewById(R.id.v_parent_birthday);
        mBirthdaySelectView = new BirthdaySelectView(
                requireActivity(), birthdayCardView, birthdayCardView.getAssignmentView());
        // The birthday widget starts with the current region's strategy; mCallback replaces it
        // once a country arrives.
        mBirthdaySelectView.setDisplayStrategy(new BirthdaySelectView.DisplayStrategy(AccountUtil.getCurRegion()));

        mOverseaOpMarketingCheckboxView = new OverseaOpMarketingCheckboxView(Views.findViewById(view, R.id.receive_news_op),
                (COUICheckBox) Views.findViewById(view, R.id.cb_check_news));
        // The marketing checkbox starts from the default locale's country code, not from
        // AccountUtil.getCurRegion().
        mOverseaOpMarketingCheckboxView.setDisplayStrategy(new OverseaOpMarketingCheckboxView.OverseaOpDisplayStrategy(Locale.getDefault().getCountry()));

        // When that checkbox is supported, the password format tip switches to its alternative
        // text.
        if (mOverseaOpMarketingCheckboxView.isSupportOverseaOpMarketing()) {
            TextView tipsView = (TextView) Views.findViewById(view, R.id.fragment_quick_reg_setpwd_tip);
            tipsView.setText(R.string.ac_ui_quick_register_set_psw_format_op);
        }

        mAccountLoginHeadView = (AccountLoginHeadView) Views.findViewById(view, R.id.account_login_head_view);
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                close();
            }

            @Override
            public void onRightClickListener() {
            }
        });

        mCountryCardView = view.findViewById(R.id.v_parent_country);
        mCountryCardView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The country picker opens only while mIsExp is true; otherwise taps on the card
                // do nothing.
                if (mIsExp) {
                    mCountryObserver.selectCountry(requireContext());
                }
            }
        });
        mTvTips = view.findViewById(R.id.set_info_tips_tv);
        mEtPwd = view.findViewById(R.id.input_password_layout_1);
        mBtnNext = view.findViewById(R.id.fu_btn_bind);
        mCbProtocol = view.findViewById(R.id.cb_check);
        mTvRegsProtocol = view.findViewById(R.id.tv_regs_text);
        mBtnNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestSetPassword();
            }
        });
        // The submit button is re-evaluated after every edit.
        mEtPwd.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitBtn(mBtnNext);
            }
        });
        // The checkbox listener also calls resetSubmitBtn, but the button's state depends only on
        // the password text; consent is checked later, in requestSetPassword.
        mCbProtocol.setOnStateChangeListener((buttonView, isChecked) -> {
            resetSubmitBtn(mBtnNext);
        });
        String Privacy = getString(R.string.ac_uc_guide_privacy_policy_title);
        String agreement = getString(R.string.ac_ui_activity_registration_title);
        // The agreement sentence is built from two titles, and protocolFormat then finds those
        // titles inside it to make them clickable.
        String registerText = String.format(getString(R.string.ac_ui_read_privacy), Privacy, agreement);
        protocolFormat(Privacy, agreement, registerText);
        // Sets the initial state: the button starts disabled when the password field is empty.
        resetSubmitBtn(mBtnNext);
        // On every keyboard change, the birthday widget's current result, if any, is reapplied as
        // its current date.
        mSoftInputListener = KeyboardUtils.registerSoftInputChangedListener(
                requireActivity().getWindow(), new KeyboardUtils.OnSoftInputChangedListener() {
                    @Override
                    public void onSoftInputChanged(int i) {
                        if (mBirthdaySelectView != null && mBirthdaySelectView.result() != null) {
                            mBirthdaySelectView.setCurDate(mBirthdaySelectView.result());
                        }
                    }
                });
    }


    /**
     * Makes the privacy title and the agreement title in registerText into tappable spans. Each
     * span covers the last occurrence of its title, from lastIndexOf to that index plus the
     * title's length.
     */
    private void protocolFormat(String Privacy, String agreement, String registerText) {
        final int startIndexPrivacy = registerText.lastIndexOf(Privacy);
        final int startIndexAgreement = registerText.lastIndexOf(agreement);
        final int endIndexPrivacy = startIndexPrivacy + Privacy.length();
        final int endIndexAgreement = startIndexAgreement + agreement.length();
        SpannableString spannableString = new SpannableString(registerText);
        final int color = ContextCompat.getColor(requireActivity(), R.color.account_color_privacy_help);
        final int statusColorRes = ContextCompat.getColor(requireActivity(), R.color.color_preference_jump_status_color);
        // Both spans take the link color and a pressed color, and open pages through the
        // application context, not through this fragment's activity.
        TouchableSpan privacySpan = new TouchableSpan(color, statusColorRes) {
            @Override
            public void onNoDoubleClick(View view) {
                ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext, true);
            }
        };
        TouchableSpan agreementSpan = new TouchableSpan(color, statusColorRes) {
            @Override
            public void onNoDoubleClick(View view) {
                ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
            }
        };
        spannableString.setSpan(privacySpan, startIndexPrivacy, endIndexPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(agreementSpan, startIndexAgreement, endIndexAgreement, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the default selection flash on tap, and
        // LinkTouchMovementMethod is what sends touches to the TouchableSpans.
        mTvRegsProtocol.setHighlightColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        mTvRegsProtocol.setText(spannableString);
        mTvRegsProtocol.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * Validates the input, then sends one of three register requests chosen by the session's
     * origin. Every request's result goes to mUserInfoObserver.
     */
    private void requestSetPassword() {
        String content = mEtPwd.getInputContent();
        boolean isErrorLabel = false;
        int resErrorLabel = 0;
        // The password checker's results 1, 2 and 3 map to the empty, length and format error
        // messages. Any other value lets the request go ahead.
        int psdState = StringUtil.checkPswIsLegal(content);
        switch (psdState) {
            case 1:
                resErrorLabel = R.string.ac_com_password_empty;
                isErrorLabel = true;
                break;
            case 2:
                resErrorLabel = R.string.ac_ui_quick_register_set_psw_length_error;
                isErrorLabel = true;
                break;
            case 3:
                resErrorLabel = R.string.ac_ui_quick_register_set_psw_error;
                isErrorLabel = true;
                break;
        }
        if (isErrorLabel) {
            CustomToast.showToast(requireActivity(), resErrorLabel);
            return;
        }
        // The keyboard is hidden before consent is checked. The shake is posted 300 ms later,
        // which gives the hide time to run first.
        KeyboardUtils.hideSoftKeyboard(mEtPwd.getPasswordEdit());
        if (!mServiceAndPrivacyCheckboxView.isChecked()) {
            mEtPwd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mServiceAndPrivacyCheckboxView.playAnimationShake();
                }
            }, 300);
            return;
        }

        // mFrom on the shared session selects the request: "verify_code_register",
        // "verify_code_auto_register" and "REGISTER" each call a different RegisterViewModel
        // method. "half_register" and any other value send nothing.
        String from = mSessionViewModel.mFrom;
        UCLogUtil.e(TAG, "from is " + from);
        // The network region is set to the chosen area before any request is built, even when no
        // request is sent.
        NetRequestManager.getInstance().setRegion(mCountryArea);
        if (TextUtils.equals(from, "verify_code_register")) {
            UCLogUtil.i(TAG, "from_new_user_register");
            // The marketing choice is sent as null when the checkbox is not supported, and as its
            // checked state otherwise.
            Boolean receiveOpMarketingMsg = mOverseaOpMarketingCheckboxView.isSupportOverseaOpMarketing() ? mOverseaOpMarketingCheckboxView.isChecked() : null;
            mRegisterViewModel.registerSetPasswordAndLogin(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode, mCountryArea,
                            mBirthdaySelectView.result(), mSessionViewModel.mProcessToken, content, receiveOpMarketingMsg)
                    .observe(this, mUserInfoObserver);
        } else if (TextUtils.equals(from, "verify_code_auto_register")) {
            // The new-register flag is read from this fragment's arguments through the dialog
            // fragment's Args class.
            boolean isNetUserName = AccountSetBirthdayAreaPassDialogFragmentArgs.fromBundle(requireArguments()).getIsNewRegister();
            // Device environment info is gathered first, and the register call is made from inside
            // its LiveData observer, so that call runs each time that LiveData emits.
            EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
                EnvInfo envInfo = new EnvInfo(getContext());
                envInfo.setEnvParam(envParam);

                Boolean receiveOpMarketingMsg = mOverseaOpMarketingCheckboxView.isSupportOverseaOpMarketing() ? mOverseaOpMarketingCheckboxView.isChecked() : null;
                mRegisterViewModel.registerSaveAndCreateUser(mSessionViewModel.mProcessToken
                        , mSessionViewModel.mUserName
                        , mCountryArea
                        , mSessionViewModel.mCountryCode
                        , mBirthdaySelectView.result()
                        , content
                        , isNetUserName
                        , receiveOpMarketingMsg
                        , envInfo.toString()).observe(getViewLifecycleOwner(), mUserInfoObserver);
            });
        } else if (TextUtils.equals(from, "REGISTER")) {
            // The "REGISTER" path sends only the username, password, area, birthday and token; no
            // country code and no marketing choice.
            mRegisterViewModel.oneKeyRegisterSaveAndCreateUser(mSessionViewModel.mUserName
                    , content
                    , mCountryArea
                    , mBirthdaySelectView.result()
                    , mSessionViewModel.mProcessToken).observe(getViewLifecycleOwner(), mUserInfoObserver);
        } else if (TextUtils.equals(from, "half_register")) {
            // half register needs no request here
        }
    }


    /**
     * Handles every register result. Success requires non-null data. Statuses that are neither
     * success nor error are ignored.
     */
    private final Observer<Resource<UserInfo>> mUserInfoObserver = resource -> {
        // On success a trace is uploaded and the user info is stored in the session's
        // LoginRegisterBean. Setting mLoginRegisterProcessComplete to true then tells whatever
        // observes the session that the flow is done.
        if (Resource.isSuccessed(resource.status) && null != resource.data) {
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.autoRegSuccess("success",
                    TextUtils.equals(mType, "sms") ? "phone" : "email"));
            mSessionViewModel.mLoginRegisterBean =
                    new LoginRegisterBean("verify_code_auto_register", resource.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        } else if (Resource.isError(resource.status)) {
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.autoRegSuccess(resource.code + ", " + resource.message,
                    TextUtils.equals(mType, "sms") ? "phone" : "email"));
            if (resource.code == ERROR_CODE) {
                new COUIAlertDialogBuilder(requireActivity())
                        .setTitle(resource.message)
                        .setPositiveButton(R.string.ac_ui_i_have_know, (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
            } else {
                CustomToast.showToast(requireActivity(), resource.message);
            }
        }
    };

    /**
     * The button is enabled exactly when the password field is non-empty.
     */
    private void resetSubmitBtn(final COUIButton btnSubmit) {
        btnSubmit.setEnabled(!TextUtils.isEmpty(mEtPwd.getInputContent()));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onAttach(context);
        // The session ViewModel is scoped to the activity, so its state is shared with the other
        // steps of the flow. The register ViewModel belongs to this fragment alone. Both need
        // mFactory, so it must already be set when these lines run after super.onAttach.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mCountryObserver = new SelectCountryObserver(this, true, mCallback);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        // Registering the country observer on this fragment's lifecycle ties the picker to it.
        getLifecycle().addObserver(mCountryObserver);
        // While this fragment is attached, Back goes through close() instead of the default
        // handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountSetBirthdayAreaPassFragment", getArguments());
        // Outside AccountLoginActivity, this fragment tints the system bar and sets the window's
        // soft-input mode itself, before super.onCreate.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.ac_bg_white);
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater
            , ViewGroup container
            , Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        return inflater.inflate(R.layout.fragment_register_write_age_area_pass, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        // Clearing the text drops the spans, whose click handlers are anonymous inner classes of
        // this fragment.
        mTvRegsProtocol.setText("");
        // Removes the keyboard listener from the decor view's observer, which outlives this
        // fragment's view.
        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mSoftInputListener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onPause();
        // Screenshots are blocked only while this page is resumed and allowed again on pause.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onResume();
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onViewCreated(view, savedInstanceState);
        String username = mSessionViewModel.mUserName;
        String countryCode = mSessionViewModel.mCountryCode;
        // A username that matches the simple email pattern counts as email; anything else is
        // treated as a phone number.
        if (PatternUtils.matchEmailSimple(username)) {
            mType = "email";
        } else {
            mType = "sms";
        }
        // Views are created before the default country is requested and before the tip is filled;
        // both of those steps use views that initView assigns.
        initView(view);
        // Requests the initial country from the current region, passing mIsExp.
        mCountryObserver.selectCountry(mIsExp, AccountUtil.getCurRegion());
        // Runs on every view creation, using the username and country code stored in the session.
        handleTextHint(username, countryCode);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onDestroy();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onStop();
    }
}
