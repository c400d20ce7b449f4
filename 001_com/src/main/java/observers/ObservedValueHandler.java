/*
 * Routes LiveData updates to one of sixteen screens, chosen by the mode given with the target.
 * Modes 0 through 14 each cast target to one fixed type, and any other mode treats it as
 * UcLoadingWebActivity. Each branch reads the posted value and updates fields, views or trace
 * records on that target; a few also open a web view, finish a screen or register further
 * observers. A target or value of the wrong type throws ClassCastException on the first update.
 * Several branches read the value without a null check, so they need the LiveData never to post
 * null.
 */
package observers;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.ixlalor.account.R;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.executor.ResultObserver;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.glide.ImageLoader;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodPanelFragment;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenResponse;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;
import com.platform.usercenter.support.eventbus.JSReturn2SpacificPageEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;

import app.util.CommonUtils;

import loginregister.LoginRegisterMainFragment;

import codedialog.NoReceiveCodeDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import account.pwdlogin.ui.AccountPwdLoginChildFragment;

import app.common.io.NetworkUtil;

import phonelogin.SmsInputFragment;

import safe.verify.VerificationStatusObserver;

import listutil.ListUtils;
import account.nearlog.LogUtil2;
import app.account.util.AccountUtils;
import app.base.ui.BaseVerifyFragment;
import account.movehome.MoveHomeLoginFragment;
import signin.scan.ScanConfirmFragment;
import inboundsms.InboundSmsFragment;
import userinfo.dialog.FullNameDialogFragment;
import account.logout.dialog.LogoutBindPhoneDialogFragment;
import app.trace.AcTraceManager;
import app.common.ui.ToastUtils;
import app.ui.popup.PopupClickListener;
import app.verify.util.VerifyUtils;
import display.DisplayUtils;
import theme.ThemeUtils;
import app.env.PackageUtils;
import activitymgr.ActivityHelper;
import password.validate.ValidatePwdDialogHelper;
import app.livedata.EventBus;
import app.install.Patterns;
import app.context.AppContext;
import verification.VerificationManager;

/**
 * Keeps no state beyond the two constructor arguments, so one instance can handle any number of
 * updates: each onChanged call reads only mode, target and the posted value.
 */
public final class ObservedValueHandler implements Observer {
    /**
     * Selects the branch in onChanged; any value outside 0 to 14 goes to the UcLoadingWebActivity
     * branch.
     */
    public final int mode;
    /**
     * The owner every branch acts on; its runtime type must match what the chosen mode casts it
     * to.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a mismatched target and mode shows up only when the first value
     * arrives.
     */
    public ObservedValueHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // These two are declared up front but only assigned and used in mode 9 (tipArgument) and
        // mode 13 (topHint).
        CharSequence tipArgument;
        CharSequence topHint;
        // Starts at 1 and matters only in mode 2, where it drops to 0 when no login record is
        // bound to biometrics.
        int biometricFound = 1;
        switch (this.mode) {
            case 0:
                AccountWebViewActivity accountWebViewActivity = (AccountWebViewActivity) this.target;
                int defaultCode = AccountWebViewActivity.DEFAULT_CODE;
                Objects.requireNonNull(accountWebViewActivity);
                // The literal is the receiver, so a null value simply fails the test; only the
                // exact string "onFinishAll" finishes the activity.
                if ("onFinishAll".equals(obj)) {
                    accountWebViewActivity.finish();
                    return;
                }
                return;
            case 1:
                // Mode 1 rebuilds the settings list: one category holding a jump item per config,
                // then a bottom preference after it.
                AccountAppSettingActivity.AccountAppSettingFragment accountAppSettingFragment = (AccountAppSettingActivity.AccountAppSettingFragment) this.target;
                List<AcSettingConfigResponse> settingList = (List) obj;
                PreferenceGroup preferenceCategory = new COUIPreferenceCategory(accountAppSettingFragment.requireContext(), null);
                // The category is attached to the screen before any items go into it, so it
                // already has a PreferenceManager when each jump item is added.
                accountAppSettingFragment.getPreferenceScreen().addPreference(preferenceCategory);
                // settingConfigs is cleared and refilled so that it holds exactly the configs from
                // this update, in list order.
                accountAppSettingFragment.settingConfigs.clear();
                accountAppSettingFragment.settingConfigs.addAll(settingList);
                for (AcSettingConfigResponse settingConfig : settingList) {
                    COUIJumpPreference jumpPreference = new COUIJumpPreference(accountAppSettingFragment.requireContext(), null);
                    // The key is the settings id as a decimal string, for example id 7 gives key
                    // "7". Every item shares the fragment as click listener, so the key is what
                    // tells one item from another.
                    jumpPreference.setKey(String.valueOf(settingConfig.getSettingsId()));
                    jumpPreference.setTitle(settingConfig.getTitle());
                    jumpPreference.setOnPreferenceClickListener(accountAppSettingFragment);
                    preferenceCategory.addPreference(jumpPreference);
                }
                // Added after the category, so it sits below every item created in this update.
                accountAppSettingFragment.getPreferenceScreen().addPreference(new COUIBottomPreference(accountAppSettingFragment.requireContext(), null));
                return;
            case 2:
                // Mode 2 reconciles the login record list with the selected record and with
                // whether biometric login stays on offer.
                LoginRegisterMainFragment loginRegisterMainFragment = (LoginRegisterMainFragment) this.target;
                List<AcLoginRecord> recordList = (List) obj;
                // The selection is read before any change so it can be checked against the new
                // list below.
                AcLoginRecord currentRecord = loginRegisterMainFragment.signInViewModel.selectedRecord.getValue();
                LogUtil2.logInfoTagged("BaseLoginRegisterMainFragment", "getLoginRecordListData " + recordList.size() + "  " + currentRecord);
                if (!AccountUtils.isListEmpty(recordList)) {
                    // biometricFound stays 1 only if some record is bound to biometrics
                    Iterator<AcLoginRecord> iterator = recordList.iterator();
                    // Given two records where only the second has bind type "biometrics", the loop
                    // breaks on the second one and biometricFound stays 1. If no record matches,
                    // the iterator runs out and the flag becomes 0.
                    while (true) {
                        if (!iterator.hasNext()) {
                            biometricFound = 0;
                            break;
                        }
                        AcLoginRecord record = iterator.next();
                        // A record counts as biometric if its bind type equals either the
                        // BIOMETRIC type id or the literal "biometrics".
                        if (LoginRegisterTypeId.BIOMETRIC.getType().equals(record.getBindType()) || "biometrics".equals(record.getBindType())) {
                            break;
                        }
                    }
                    if (biometricFound == 0) {
                        ListUtils.removeBiometricType(loginRegisterMainFragment.loginRegisterConfigViewModel, loginRegisterMainFragment.sourceInfo);
                    }
                    // When ListUtils.contains reports the selected ssoid absent from the new list,
                    // the selection is replaced by a clear bean, so no removed record stays
                    // selected.
                    if (currentRecord != null && !ListUtils.contains(recordList, currentRecord.getSsoid())) {
                        loginRegisterMainFragment.signInViewModel.selectOtherAccount(AcSelectOtherBean.getClearBean(""));
                        return;
                    }
                    return;
                }
                // Empty list: any selection is cleared, and the biometric type is removed
                // unconditionally because no record can carry it.
                if (currentRecord != null) {
                    loginRegisterMainFragment.signInViewModel.selectOtherAccount(AcSelectOtherBean.getClearBean(""));
                }
                ListUtils.removeBiometricType(loginRegisterMainFragment.loginRegisterConfigViewModel, loginRegisterMainFragment.sourceInfo);
                return;
            case 3:
                BaseVerifyFragment baseVerifyFragment = (BaseVerifyFragment) this.target;
                // Mode 3 keeps the fragment's loading flag in step with the login or register
                // state, then redraws its buttons.
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) obj;
                int noValue = BaseVerifyFragment.NO_VALUE;
                Objects.requireNonNull(baseVerifyFragment);
                // Start is checked before finish, and a state that is neither leaves isLoading and
                // the buttons as they were.
                if (accountLoginRegisterState.isStart()) {
                    baseVerifyFragment.isLoading = true;
                    baseVerifyFragment.refreshButtonState();
                    return;
                } else {
                    if (accountLoginRegisterState.isFinish()) {
                        baseVerifyFragment.isLoading = false;
                        baseVerifyFragment.refreshButtonState();
                        return;
                    }
                    return;
                }
            case 4:
                // Mode 4 passes the posted string straight to the panel's static helper with the
                // panel itself.
                AccountOtherVerifyMethodPanelFragment.openFindAccountUrl((AccountOtherVerifyMethodPanelFragment) this.target, (String) obj);
                return;
            case 5:
                AccountPwdLoginChildFragment accountPwdLoginChildFragment = (AccountPwdLoginChildFragment) this.target;
                // Mode 5 shows the account dropdown arrow only while the posted account list has
                // entries.
                List accountList = (List) obj;
                Objects.requireNonNull(accountPwdLoginChildFragment);
                if (accountList.isEmpty()) {
                    accountPwdLoginChildFragment.accountInput.removeArrow();
                    return;
                }
                accountPwdLoginChildFragment.accountInput.addArrow();
                // The trace flag comes from the record view model, not from this list, so it is
                // "TRUE" or "FALSE" as hasLoginRecords reports.
                String recordFlag = accountPwdLoginChildFragment.recordViewModel.hasLoginRecords().booleanValue() ? "TRUE" : "FALSE";
                String pwdTraceTag = AcTraceManager.TRACE_TAG;
                // One event is recorded per non-empty update, tagged with the fragment's source
                // info and login type id.
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(accountPwdLoginChildFragment.getSourceInfo(), null, AppContext.buildTraceParams(recordFlag, accountPwdLoginChildFragment.loginRegisterTypeId));
                return;
            case 6:
                // Mode 6 shows either the account name and avatar fetched by token, or a failure
                // message.
                MoveHomeLoginFragment moveHomeLoginFragment = (MoveHomeLoginFragment) this.target;
                AcNetResponse nameNetResponse = (AcNetResponse) obj;
                int initialFlag = MoveHomeLoginFragment.INITIAL_FLAG;
                Objects.requireNonNull(moveHomeLoginFragment);
                // The response must be non-null. Success needs both isSuccess() and non-null data;
                // anything else shows the failure text. Both paths stop and hide the status
                // animation.
                if (nameNetResponse.isSuccess() && nameNetResponse.getData() != null) {
                    moveHomeLoginFragment.loadStateText.setVisibility(View.GONE);
                    moveHomeLoginFragment.statusAnimation.cancelAnimation();
                    moveHomeLoginFragment.statusAnimation.setVisibility(View.GONE);
                    moveHomeLoginFragment.userNameText.setVisibility(View.VISIBLE);
                    moveHomeLoginFragment.switchAccountText.setVisibility(View.VISIBLE);
                    // The data is cast once per field read; both reads need the payload to be
                    // AcQueryAcNameByTokenResponse.
                    String userName = ((AcQueryAcNameByTokenResponse) nameNetResponse.getData()).userName;
                    String avatarUrl = ((AcQueryAcNameByTokenResponse) nameNetResponse.getData()).avatarUrl;
                    moveHomeLoginFragment.userNameText.setText(userName);
                    // A null or empty avatar URL shows the default circle avatar. Otherwise
                    // ImageLoader loads the URL into the avatar view and is given that same
                    // drawable.
                    if (TextUtils.isEmpty(avatarUrl)) {
                        moveHomeLoginFragment.avatarView.setImageResource(R.drawable.uc_default_avatar_circle);
                        return;
                    } else {
                        ImageLoader.getInstance(moveHomeLoginFragment.getContext()).loadView(moveHomeLoginFragment.getContext(), avatarUrl, R.drawable.uc_default_avatar_circle, moveHomeLoginFragment.avatarView);
                        return;
                    }
                }
                // Failure path: the name and switch-account texts are hidden and only the failure
                // message stays visible.
                moveHomeLoginFragment.loadStateText.setText(R.string.ac_string_user_name_load_failed);
                moveHomeLoginFragment.loadStateText.setVisibility(View.VISIBLE);
                moveHomeLoginFragment.statusAnimation.cancelAnimation();
                moveHomeLoginFragment.statusAnimation.setVisibility(View.GONE);
                moveHomeLoginFragment.userNameText.setVisibility(View.GONE);
                moveHomeLoginFragment.switchAccountText.setVisibility(View.GONE);
                return;
            case 7:
                // Mode 7 reacts to any posted string by dismissing the dialog in
                // countryCodeSelector; when that field is null nothing happens.
                SmsInputFragment smsInputFragment = (SmsInputFragment) this.target;
                String observedValue = (String) obj;
                NoReceiveCodeDialog serverHostSources = smsInputFragment.countryCodeSelector;
                if (serverHostSources != null) {
                    serverHostSources.dismiss();
                    return;
                }
                return;
            case 8:
                // Mode 8 stores the feedback response and shows the help menu item only if the
                // response says display is enabled.
                ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) this.target;
                AcNetResponse feedbackNetResponse = (AcNetResponse) obj;
                int scanDefaultValue = ScanConfirmFragment.DEFAULT_VALUE;
                Objects.requireNonNull(scanConfirmFragment);
                // Null, unsuccessful or data-less responses leave the stored response and the menu
                // item as they were.
                if (feedbackNetResponse != null && feedbackNetResponse.isSuccess() && feedbackNetResponse.getData() != null) {
                    AcFeedbackResponse acFeedbackResponse = (AcFeedbackResponse) feedbackNetResponse.getData();
                    scanConfirmFragment.feedbackResponse = acFeedbackResponse;
                    scanConfirmFragment.helpMenuItem.setVisible(acFeedbackResponse.isDisplayEnable());
                    return;
                }
                return;
            case 9:
                // Mode 9 fills the inbound-SMS page from the rand code response, or shows a retry
                // page when the response is null.
                InboundSmsFragment smsUpVerifyFragment = (InboundSmsFragment) this.target;
                AcSmsRandCodeResponse randCodeResponse = (AcSmsRandCodeResponse) obj;
                // A null response logs, then sets up the empty-state view with a night or day
                // animation, titles and a retry button. The view is then shown and the content
                // hidden.
                if (randCodeResponse == null) {
                    account.nearlog.AccountUtils.logInfoWithSource("AccountSmsUpVerifyFragment", smsUpVerifyFragment.globalViewModel.sourceInfo, "getSmsRandCodeResponse observe but result = null");
                    smsUpVerifyFragment.emptyStateView.b();
                    smsUpVerifyFragment.emptyStateView.setAnimWidth(smsUpVerifyFragment.getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
                    smsUpVerifyFragment.emptyStateView.setAnimHeight(smsUpVerifyFragment.getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));
                    if (ThemeUtils.isNightMode(smsUpVerifyFragment.requireContext())) {
                        smsUpVerifyFragment.emptyStateView.setAnimFileName("ac_assets_common_anima_no_network_dark.json");
                    } else {
                        smsUpVerifyFragment.emptyStateView.setAnimFileName("ac_assets_common_anima_no_network_light.json");
                    }
                    smsUpVerifyFragment.emptyStateView.setTitleText(R.string.ac_string_page_load_failed);
                    smsUpVerifyFragment.emptyStateView.setSubtitle(R.string.ac_string_please_try_reloading);
                    smsUpVerifyFragment.emptyStateView.setActionText(smsUpVerifyFragment.getString(R.string.ac_string_diff_remind_retry));
                    // The retry button is handled by a PopupClickListener built with this fragment
                    // and 5.
                    smsUpVerifyFragment.emptyStateView.setOnButtonClickListener(new PopupClickListener(smsUpVerifyFragment, 5));
                    smsUpVerifyFragment.emptyStateView.e();
                    smsUpVerifyFragment.emptyStateView.setVisibility(View.VISIBLE);
                    smsUpVerifyFragment.contentLayout.setVisibility(View.GONE);
                    return;
                }
                String countryCode = smsUpVerifyFragment.countryCode;
                String phone = smsUpVerifyFragment.phoneNumber;
                String randCode = randCodeResponse.randCode;
                String number = randCodeResponse.number;
                Context context = smsUpVerifyFragment.requireContext();
                // On success the two layouts swap the other way: the empty state is hidden and the
                // content shown.
                smsUpVerifyFragment.emptyStateView.setVisibility(View.GONE);
                smsUpVerifyFragment.contentLayout.setVisibility(View.VISIBLE);
                smsUpVerifyFragment.randCodeText.setText(randCode);
                smsUpVerifyFragment.numberText.setText(number);
                // The phone part is the country code, one space and the masked number. With
                // country code "+1" it is "+1 " followed by whatever CommonUtils.maskPhone
                // returns.
                String phoneText = countryCode + " " + CommonUtils.maskPhone(phone);
                // breakLine is false only for display types 2 and 3; every other type puts the
                // phone text on its own line.
                boolean breakLine = (2 == DisplayUtils.getDisplayType(context) || 3 == DisplayUtils.getDisplayType(context)) ? false : true;
                Resources resources = smsUpVerifyFragment.getResources();
                Object[] formatArgs = new Object[1];
                // With breakLine the format argument is "\n" plus phoneText; otherwise phoneText
                // alone. phoneText is kept separate for the span lookup below.
                if (breakLine) {
                    tipArgument = "\n" + phoneText;
                } else {
                    tipArgument = phoneText;
                }
                formatArgs[0] = tipArgument;
                // The tip resource takes one format argument, the phone text built above.
                String tipString = resources.getString(R.string.ac_string_send_sms_tips, formatArgs);
                SpannableString spannableTip = new SpannableString(tipString);
                // The phone text is looked up in the final formatted string, so the span covers
                // exactly that text and not the "\n" before it. If the tip has phoneText at index
                // 20 with length 12, the span covers 20 to 32. If the resource has no match (-1),
                // no span is set.
                int indexOf = tipString.indexOf(phoneText);
                if (indexOf != -1) {
                    spannableTip.setSpan(new TextAppearanceSpan(context, R.style.couiTextAppearanceButton), indexOf, phoneText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                smsUpVerifyFragment.tipText.setText(spannableTip);
                return;
            case 10:
                // Mode 10 records a view event, then either opens the bind-phone web page or shows
                // a toast, and reports the outcome to the dialog.
                LogoutBindPhoneDialogFragment logoutBindPhoneDialogFragment = (LogoutBindPhoneDialogFragment) this.target;
                String bindUrl = (String) obj;
                int defaultChoice = LogoutBindPhoneDialogFragment.DEFAULT_CHOICE;
                Objects.requireNonNull(logoutBindPhoneDialogFragment);
                String bindTraceTag = AcTraceManager.TRACE_TAG;
                AcTraceManager bindTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
                AcSourceInfo bindSourceInfo = logoutBindPhoneDialogFragment.getSourceInfo();
                // The timestamp is the current time in milliseconds, concatenated onto an empty
                // string to make it text.
                String timestamp = "" + System.currentTimeMillis();
                HashMap<String, String> eventMap = new HashMap<>(5);
                eventMap.put("method_id", "jump_bind_by_business_type");
                eventMap.put("log_tag", "101");
                eventMap.put("event_id", "10105800301");
                eventMap.put("timestamp", timestamp);
                eventMap.put("type", "view");
                // The event is recorded before the URL is checked, so it is sent on both outcomes.
                // The five-entry map is passed wrapped as unmodifiable.
                bindTraceManager.recordEvent(bindSourceInfo, null, Collections.unmodifiableMap(eventMap));
                // A null or empty URL counts as missing: the toast is shown and notifyChoice gets
                // 6 instead of 0.
                if (!TextUtils.isEmpty(bindUrl)) {
                    AccountWebViewManager.openWebView2(logoutBindPhoneDialogFragment.requireContext(), bindUrl, null);
                    logoutBindPhoneDialogFragment.notifyChoice(0);
                    return;
                } else {
                    ToastUtils.show(logoutBindPhoneDialogFragment.requireContext(), "get url is null");
                    logoutBindPhoneDialogFragment.notifyChoice(6);
                    return;
                }
            case 11:
                AcLogoutRemindFragment acLogoutRemindFragment = (AcLogoutRemindFragment) this.target;
                // Mode 11 makes the logout remind view clickable again unless the step result asks
                // to finish.
                AcLogoutStepResult acLogoutStepResult = (AcLogoutStepResult) obj;
                int remindDefaultValue = AcLogoutRemindFragment.DEFAULT_VALUE_FRAGMENT;
                Objects.requireNonNull(acLogoutRemindFragment);
                if (acLogoutStepResult.isNeedFinish()) {
                    return;
                }
                acLogoutRemindFragment.setViewClickable(true);
                return;
            case 12:
                // Mode 12 hides the text view when the config id equals the FIND_PHONE type. No
                // branch here shows it again, so other ids leave it as it is.
                TextView textView = (TextView) this.target;
                LoginRegisterTypeConfig loginRegisterTypeConfig = (LoginRegisterTypeConfig) obj;
                if (LoginRegisterTypeId.FIND_PHONE.getType().equals(loginRegisterTypeConfig.getId())) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                return;
            case 13:
                FullNameDialogFragment fullNameDialogFragment = (FullNameDialogFragment) this.target;
                // Mode 13 fills the full-name dialog from the user info; a null value only logs.
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                Objects.requireNonNull(fullNameDialogFragment);
                if (acUserInfo != null) {
                    // A fragment that is not added is skipped, since getString below needs an
                    // attached context and would otherwise throw.
                    if (fullNameDialogFragment.isAdded()) {
                        String firstName = acUserInfo.getFirstName();
                        // The comparison ignores case, so a country of "cn" or "CN" sets isChina
                        // true. The result is also stored in the fragment's enabled field.
                        boolean isChina = "CN".equalsIgnoreCase(acUserInfo.getCountry());
                        fullNameDialogFragment.enabled = isChina;
                        // For CN there is one name field and the last-name input is hidden. The
                        // first-name field then carries the real-name hint.
                        if (isChina) {
                            fullNameDialogFragment.lastNameInput.setVisibility(View.GONE);
                            topHint = fullNameDialogFragment.getString(R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name);
                        } else {
                            fullNameDialogFragment.lastNameInput.setVisibility(View.VISIBLE);
                            String lastName = acUserInfo.getLastName();
                            // Outside CN the last-name input is shown, limited to 50 characters
                            // and prefilled with the stored last name.
                            fullNameDialogFragment.lastNameInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                            CharSequence firstNameHint = fullNameDialogFragment.getString(R.string.ac_string_userinfo_user_modify_fullname_hint_first_name);
                            fullNameDialogFragment.lastNameInput.getEditText().setText(lastName);
                            fullNameDialogFragment.lastNameInput.getEditText().setFastDeletable(true);
                            fullNameDialogFragment.lastNameInput.getEditText().k(true, false);
                            topHint = firstNameHint;
                        }
                        // Both cases finish the same way: the first name is filled, the chosen
                        // hint set, and the field focused.
                        fullNameDialogFragment.firstNameInput.getEditText().setText(firstName);
                        fullNameDialogFragment.firstNameInput.getEditText().setTopHint(topHint);
                        fullNameDialogFragment.firstNameInput.getEditText().requestFocus();
                        fullNameDialogFragment.firstNameInput.getEditText().setFastDeletable(true);
                        fullNameDialogFragment.firstNameInput.getEditText().k(true, false);
                        return;
                    }
                    return;
                }
                LogUtil2.logInfoTagged("ModifyFullNameFragment", "load mUserExtraInfo error is null");
                return;
            case 14:
                // Mode 14 starts or refuses the safe verification flow depending on the posted
                // Boolean.
                SafeVerificationActivity2 safeVerificationActivity2 = (SafeVerificationActivity2) this.target;
                Boolean ctaPassed = (Boolean) obj;
                int activityDefaultFlag = SafeVerificationActivity2.DEFAULT_FLAG;
                Objects.requireNonNull(safeVerificationActivity2);
                if (ctaPassed.booleanValue()) {
                    LogUtil2.logInfoTagged("SafeVerificationActivity2", "checkSupportNewVerifySdk false start old check");
                    // A cancel result is built first, so every later exit path has a result entity
                    // to send back.
                    safeVerificationActivity2.resultEntity = new UCVerifyResultEntity("", "", false, safeVerificationActivity2.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), "", "VERIFY_RESULT_CODE_CANCEL");
                    try {
                        // A missing or unreadable extra is ignored here; the check below decides
                        // whether the request can go on.
                        safeVerificationActivity2.requestEntity = (UCVerifyRequestEntity) safeVerificationActivity2.getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
                    } catch (Exception ignored) {
                    }
                    UCVerifyRequestEntity requestEntity = safeVerificationActivity2.requestEntity;
                    // The request goes on only with a non-null entity, a messenger, and a
                    // non-empty operateKey and requestCode. Otherwise it takes the params-not-pass
                    // exit.
                    if (requestEntity != null && requestEntity.messenger != null && !TextUtils.isEmpty(requestEntity.operateKey) && !TextUtils.isEmpty(safeVerificationActivity2.requestEntity.requestCode)) {
                        UCVerifyRequestEntity checkedRequest = safeVerificationActivity2.requestEntity;
                        androidx.core.content.d_2.o0(com.platform.usercenter.account.apk.AcDiffTechnologyTrace.safeVerificationContainerInitData(checkedRequest.operateKey, checkedRequest.requestCode));
                        AppInfo appInfo = null;
                        try {
                            // A bad or missing app info extra is swallowed, and the source info is
                            // then left unchanged.
                            appInfo = AppInfo.fromJson(safeVerificationActivity2.getIntent().getStringExtra(Patterns.InnerKeys.value));
                        } catch (Exception ignored) {
                        }
                        if (appInfo != null) {
                            safeVerificationActivity2.setSourceInfo(new AcSourceInfo(new BizAppInfo(appInfo.getPackageName(), PackageUtils.getVersionName(safeVerificationActivity2, appInfo.getPackageName(), String.valueOf(appInfo.appVersion)), "", "", "")));
                        }
                        UCVerifyRequestEntity verifyRequest = safeVerificationActivity2.requestEntity;
                        safeVerificationActivity2.messenger = verifyRequest.messenger;
                        UCVerifyResultEntity resultEntity = safeVerificationActivity2.resultEntity;
                        // The request's code and key are copied into the result entity, so a
                        // result sent later is tied to this request.
                        resultEntity.requestCode = verifyRequest.requestCode;
                        resultEntity.operateKey = verifyRequest.operateKey;
                        safeVerificationActivity2.verifySession = new ValidatePwdDialogHelper();
                        // With no network, the exit is traced, a connection-error result is sent
                        // through the messenger, and the activity exits.
                        if (!NetworkUtil.isNetworkAvailable(safeVerificationActivity2)) {
                            safeVerificationActivity2.traceSdkExit("fail", "-323044", "net not pass");
                            VerifyUtils.sendFailedResult(safeVerificationActivity2.getString(R.string.ac_string_ui_error_connect), safeVerificationActivity2.resultEntity, safeVerificationActivity2.messenger);
                            safeVerificationActivity2.exitWithAnimation();
                        } else {
                            safeVerificationActivity2.showLoadingDialog(false, R.string.ac_string_common_loading);
                            // Verification status updates are observed on the activity's lifecycle
                            // and passed through a SafeStatusResultCallback to the activity.
                            SafeStatusResultCallback callbackDispatcher = new SafeStatusResultCallback(safeVerificationActivity2);
                            VerificationManager.getInstance().observe(safeVerificationActivity2, new VerificationStatusObserver(safeVerificationActivity2, callbackDispatcher));
                            try {
                                String callerPackage = ActivityHelper.getCallingPackageName(safeVerificationActivity2);
                                // The entrance event is recorded only when the caller's package
                                // differs from this app's, ignoring case.
                                if (!callerPackage.equalsIgnoreCase(safeVerificationActivity2.getPackageName())) {
                                    String entranceTraceTag = AcTraceManager.TRACE_TAG;
                                    AcTraceManager entranceTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
                                    AcSourceInfo entranceSourceInfo = safeVerificationActivity2.getSourceInfo();
                                    StringBuilder builder = new StringBuilder();
                                    String action = safeVerificationActivity2.getIntent().getAction();
                                    // The detail text is the intent action, or "" if none, then
                                    // ",pkg=" and the caller. Action "A" with caller "b" gives
                                    // "A,pkg=b".
                                    entranceTraceManager.recordEvent(entranceSourceInfo, null, app.util3.CommonUtils.buildEntranceStatEvent("SafeVerificationContainerActivity", builder.append(action != null ? action : "").append(",pkg=").append(callerPackage).toString()));
                                }
                            } catch (Exception ignored) {
                                // Any failure while building this trace, including a null caller
                                // name, only logs a warning and does not stop the flow.
                                LogUtil2.logWarningTagged("SafeVerificationActivity2", "entrance trace failed");
                            }
                        }
                    } else {
                        safeVerificationActivity2.traceSdkExit("fail", "-323043", "params not pass");
                        // The failure is sent through the request's messenger when a request
                        // exists, and with null otherwise.
                        VerifyUtils.sendFailedResult("传入参数异常", safeVerificationActivity2.resultEntity, requestEntity != null ? requestEntity.messenger : null);
                        safeVerificationActivity2.exitWithAnimation();
                    }
                    EventBus eventBus = EventBus.Holder.INSTANCE;
                    // These two event-bus observers are registered after both the started and the
                    // params-not-pass outcomes, bound to the activity's lifecycle.
                    eventBus.with("DialogValidateOperateEvent").observe(safeVerificationActivity2, new account.observer.ResultObserver(safeVerificationActivity2, 13));
                    eventBus.with("DialogValidateResultEvent").observe(safeVerificationActivity2, new ResultObserver(safeVerificationActivity2, 16));
                    return;
                }
                // False value: a cancel result is built, request ids copied if a request exists,
                // and a failure with an empty message sent. Any exception is printed.
                try {
                    safeVerificationActivity2.resultEntity = new UCVerifyResultEntity("", "", false, safeVerificationActivity2.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), "", "VERIFY_RESULT_CODE_CANCEL");
                    try {
                        safeVerificationActivity2.requestEntity = (UCVerifyRequestEntity) safeVerificationActivity2.getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
                    } catch (Exception ignored) {
                    }
                    UCVerifyRequestEntity refusedRequest = safeVerificationActivity2.requestEntity;
                    if (refusedRequest != null) {
                        safeVerificationActivity2.messenger = refusedRequest.messenger;
                        safeVerificationActivity2.resultEntity.requestCode = refusedRequest.requestCode;
                        safeVerificationActivity2.resultEntity.operateKey = refusedRequest.operateKey;
                    }
                    safeVerificationActivity2.traceSdkExit("fail", "-323041", "cta not pass");
                    VerifyUtils.sendFailedResult("", safeVerificationActivity2.resultEntity, safeVerificationActivity2.messenger);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the activity exits even if building or sending the result
                // threw.
                safeVerificationActivity2.exitWithAnimation();
                return;
            default:
                // Default mode: a page event lets the web activity finish back to a keyword and
                // URL.
                UcLoadingWebActivity ucLoadingWebActivity = (UcLoadingWebActivity) this.target;
                JSReturn2SpacificPageEvent pageEvent = (JSReturn2SpacificPageEvent) obj;
                MutableLiveData<Boolean> backPressedEvent = UcLoadingWebActivity.backPressedEvent;
                Objects.requireNonNull(ucLoadingWebActivity);
                // The activity finishes only when the event's subscribeHash equals the hashCode of
                // this web fragment's web view. Null events and events meant for other pages
                // are ignored.
                if (pageEvent != null && pageEvent.subscribeHash == ucLoadingWebActivity.webViewFragment.webView.hashCode()) {
                    // The event's keyword and URL are passed on as they are; finishToKeyword
                    // decides what to close.
                    ucLoadingWebActivity.finishToKeyword(pageEvent.keyWord, pageEvent.url);
                    return;
                }
                return;
        }
    }
}
