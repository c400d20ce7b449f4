/*
 * Dispatches each value from a LiveData to one of seventeen handlers, chosen by the kind given at
 * construction. The owner is the screen, view model or callback that the handler acts on. Each
 * case casts both owner and the emitted value to the types it expects, so pairing a kind with the
 * wrong owner or value type fails in onChanged. Handlers cover permission results,
 * container-activity startup, login and verification screens, sent-code results, trusted-device
 * prompts and profile updates. Several of them register further observers, so one emission can
 * start a chain of LiveData work.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixlalor.account.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.op.sdk.OPContainerActivity;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.settings.ui.AccountAppSettingActivity.AccountAppSettingFragment;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.sign.login.record.AcManagerAccountActivity;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcMibeRixCodeFragment;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.event.DialogValidateResultEvent;

import account.observer.ActionClickListener;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import login.biometric.BiometricLoginFragment;
import account.ui.DialogClickListener;
import codedialog.NoReceiveCodeDialog;
import app.config.ConfigRepository;
import app.common.io.DeviceInfo2;
import debug.AcDebugFlags;
import userinfo.dialog.FullNameDialogFragment;
import app.dispatch.CallbackHandler;
import app.livedata.EventBus;
import log.LogUtil;
import loginregister.LoginRegisterMainFragment;
import util.result.Result2;
import account.pwdlogin.ui.AccountPwdLoginChildFragment;
import router.core.Router;
import signin.scan.ScanConfirmFragment;
import phonelogin.SmsInputFragment;
import thirdparty.ThirdBindFragment;
import app.trace.AcTraceManager;
import app.common.ui.KeyboardUtils;
import app.common.ui.ToastUtils;
import app.account.ui3.DispatchObserver;
import app.config7.EncodedStrings;
import app.userinfo.callback.AvatarCallback;
import verification.VerificationManager;
import app.base.ui.BaseVerifyFragment;
import safe.verify.ValidateResultObserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ResultObserver implements Observer {
    /**
     * Values 0 to 15 have their own case. Every other value falls to the default case, which
     * expects a SafeVerificationActivity2 owner.
     */
    public final int kind;
    /**
     * Never null-checked here, and its required type differs for each kind.
     */
    public final Object owner;

    public ResultObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // Forwards the Result2 to the JS API callback through ManagePermissionExecutor
                // without inspecting it.
                ManagePermissionExecutor.deliverPermissionResult((com.heytap.webview.extension.jsapi.ApiCallback) this.owner, (Result2<org.json.JSONObject>) obj);
                return;
            case 1:
                OPContainerActivity containerActivity = (OPContainerActivity) this.owner;
                Boolean bool = (Boolean) obj;
                // True makes the container record a page-view trace, resolve the core provider
                // through the router and observe the access token. False logs "cta is false" and
                // cancels the login.
                if (bool) {
                    AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
                    AcSourceInfo sourceInfo = containerActivity.getSourceInfo();
                    String packageName = containerActivity.mPackageName;
                    String action = containerActivity.action;
                    // A capacity of 7 matches the seven keys put below, and the map is wrapped
                    // unmodifiable before it reaches the trace manager.
                    HashMap pageTraceMap = new HashMap(7);
                    pageTraceMap.put("method_id", "op_sdk_container");
                    pageTraceMap.put("log_tag", "op_sdk_adapter");
                    pageTraceMap.put("view_type", "view");
                    pageTraceMap.put("event_id", "page");
                    pageTraceMap.put("type", "view");
                    pageTraceMap.put("package_name", packageName);
                    pageTraceMap.put("action", action);
                    traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(pageTraceMap));
                    LogUtil.logInfoTagged("OPContainerActivity", "request packageName=" + containerActivity.mPackageName + ",mStartIntentAction=" + containerActivity.action);
                    try {
                        // A null lookup throws a ComponentException that is only logged. Execution
                        // then continues to the observe call below with coreProvider as it was
                        // before.
                        IProvider provider = (IProvider) Router.getInstance().navigation(ICoreProvider.class);
                        if (provider != null) {
                            containerActivity.coreProvider = (ICoreProvider) provider;
                        } else {
                            throw new ComponentException("ICoreProvideris not express");
                        }
                    } catch (ComponentException e) {
                        LogUtil.logException(e);
                    }
                    // The activity is the lifecycle owner, so LiveData removes the
                    // DispatchObserver when the activity is destroyed.
                    containerActivity.coreProvider.getLiveDataAccessToken().observe(containerActivity, new DispatchObserver(containerActivity, 1));
                    return;
                }
                LogUtil.logWarningTagged("OPContainerActivity", "cta is false");
                containerActivity.notifyCancelLogin();
                return;
            case 2:
                MutableLiveData resultLiveData = (MutableLiveData) this.owner;
                Boolean authorized = (Boolean) obj;
                EventBus.Holder.INSTANCE.with("EVENT_TYPE_OP_AUTH");
                // True posts a success Resource with no data. False posts error code 1001 with an
                // empty message. Each emission yields exactly one value on resultLiveData.
                if (authorized) {
                    resultLiveData.setValue(Resource.success(null));
                    return;
                } else {
                    resultLiveData.setValue(Resource.error(1001, "", null));
                    return;
                }
            case 3:
                AcLoginRecordDetailActivity acLoginRecordDetailActivity = (AcLoginRecordDetailActivity) this.owner;
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                // A null user info is ignored. An empty status string starts the complete-password
                // flow by observing the configured completePasswordUrl, and any other status goes
                // straight to the modify-password route.
                if (acUserInfo != null) {
                    if ("".equals(acUserInfo.getStatus())) {
                        // An exception while looking up or observing the URL is logged and ends
                        // the handler, with no fallback to the modify-password route.
                        try {
                            ConfigRepository.SingletonHolder.instance.observeVerificationUrl("completePasswordUrl", acLoginRecordDetailActivity.getSourceInfo())
                                    .observe(acLoginRecordDetailActivity, new DispatchObserver(acLoginRecordDetailActivity, 2));
                            return;
                        } catch (Exception e2) {
                            LogUtil.logWarningTagged("AcLoginRecordDetailActivity", "jumpCompletePassword Exception:" + e2);
                            return;
                        }
                    }
                    Router.getInstance().buildPostcard("/user_info/modify/password").navigation(acLoginRecordDetailActivity);
                    return;
                }
                return;
            case 4:
                AccountAppSettingFragment accountAppSettingFragment = (AccountAppSettingFragment) this.owner;
                String filingUrl = (String) obj;
                // A non-empty filing URL opens as is. An empty or null one falls back to the base
                // URL from AcDebugFlags plus a decoded suffix. Both cases open the web view with
                // no callback and the same true flag.
                if (!TextUtils.isEmpty(filingUrl)) {
                    LogUtil.logWarningTagged("AccountAppSettingActivity", "jumpFilingNumber success");
                    AccountWebViewManager.openWebViewWithCallback(accountAppSettingFragment.requireActivity(), filingUrl, null, true, null);
                    return;
                } else {
                    LogUtil.logWarningTagged("AccountAppSettingActivity", "jumpFilingNumber fail，get url is null");
                    AccountWebViewManager.openWebViewWithCallback(accountAppSettingFragment.requireActivity(), AcDebugFlags.getBaseUrl() + EncodedStrings.decodeString(""), null, true, null);
                    return;
                }
            case 5:
                LoginRegisterMainFragment loginRegisterMainFragment = (LoginRegisterMainFragment) this.owner;
                AcSelectOtherBean acSelectOtherBean = (AcSelectOtherBean) obj;
                // Choosing manage-account launches AcManagerAccountActivity through the fragment's
                // result launcher, with the trace login type and login configs. Choosing
                // other-login switches the main login way to the regional default (phone, or email
                // when overseas) only if it differs from the current one. For example, overseas
                // with current type phone becomes email, while overseas with email already set
                // changes nothing.
                if (acSelectOtherBean.selectManagerAccount()) {
                    Intent intent = new Intent(loginRegisterMainFragment.getContext(), (Class<?>) AcManagerAccountActivity.class);
                    intent.putExtra("key_trace_login_type", acSelectOtherBean.getLoginType());
                    intent.putExtra("key_login_config", loginRegisterMainFragment.signInViewModel.loginConfigs);
                    loginRegisterMainFragment.activityResultLauncher.launch(intent, null);
                    return;
                } else {
                    if (acSelectOtherBean.selectOtherLogin()) {
                        String defaultType = LoginRegisterTypeId.PHONE.getType();
                        if (DeviceInfo2.isOverseas()) {
                            defaultType = LoginRegisterTypeId.EMAIL.getType();
                        }
                        String currentType = loginRegisterMainFragment.loginRegisterConfigViewModel.getMainTypeId();
                        if (!defaultType.equals(currentType)) {
                            loginRegisterMainFragment.loginRegisterConfigViewModel.replaceLoginWay(loginRegisterMainFragment.sourceInfo, defaultType);
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 6:
                // The emitted value is ignored; only an existing no-receive-code dialog is
                // dismissed.
                NoReceiveCodeDialog noReceiveCodeDialog = ((BaseVerifyFragment) this.owner).noReceiveCodeDialog;
                if (noReceiveCodeDialog != null) {
                    noReceiveCodeDialog.dismiss();
                    return;
                }
                return;
            case 7:
                BiometricLoginFragment biometricLoginFragment = (BiometricLoginFragment) this.owner;
                AcLoginRecord acLoginRecord = (AcLoginRecord) obj;
                // Only a record whose bind type is biometric updates the view. A null record or
                // another bind type leaves the screen unchanged.
                if (acLoginRecord != null && LoginRegisterTypeId.BIOMETRIC.getType().equals(acLoginRecord.getBindType())) {
                    String userNameMask = acLoginRecord.getUserNameMask();
                    String avatarUrl = acLoginRecord.getAvatarUrl();
                    biometricLoginFragment.userNameText.setText(userNameMask);
                    // An empty avatar URL sets the default circle directly. Otherwise Glide loads
                    // the URL and uses the same default as both placeholder and error image.
                    if (TextUtils.isEmpty(avatarUrl)) {
                        biometricLoginFragment.avatarView.setImageResource(R.drawable.uc_default_avatar_circle);
                    } else {
                        com.bumptech.glide.Glide.with(biometricLoginFragment)
                           .load(avatarUrl)
                           .error(R.drawable.uc_default_avatar_circle)
                           .placeholder(R.drawable.uc_default_avatar_circle)
                           .into(biometricLoginFragment.avatarView);
                    }
                    // The masked name decides the outcome. If it is empty, a fail trace is
                    // recorded and the load-failed state is shown. Otherwise a success trace is
                    // recorded, the loading text and animation are hidden, and the name and
                    // switch-account text are shown.
                    if (TextUtils.isEmpty(userNameMask)) {
                        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(biometricLoginFragment.getSourceInfo(), null, androidx.core.content.d_2.r("fail"));
                        biometricLoginFragment.showLoadFailed();
                        return;
                    }
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(biometricLoginFragment.getSourceInfo(), null, androidx.core.content.d_2.r("success"));
                    biometricLoginFragment.loadStateText.setVisibility(View.GONE);
                    biometricLoginFragment.statusAnim.cancelAnimation();
                    biometricLoginFragment.statusAnim.setVisibility(View.GONE);
                    biometricLoginFragment.userNameText.setVisibility(View.VISIBLE);
                    biometricLoginFragment.switchAccountText.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 8:
                AccountPwdLoginChildFragment accountPwdLoginChildFragment = (AccountPwdLoginChildFragment) this.owner;
                AcSelectOtherBean pwdSelectBean = (AcSelectOtherBean) obj;
                // Other-login or clear empties both inputs, focuses the account field and opens
                // the keyboard. Any other selection does nothing.
                if (pwdSelectBean.selectOtherLogin() || pwdSelectBean.selectClear()) {
                    accountPwdLoginChildFragment.accountInput.setInputText("");
                    accountPwdLoginChildFragment.passwordInput.setInputText("");
                    accountPwdLoginChildFragment.accountInput.getEditText().setFocusable(true);
                    accountPwdLoginChildFragment.accountInput.getEditText().requestFocus();
                    KeyboardUtils.showKeyboard(accountPwdLoginChildFragment.requireActivity());
                    return;
                }
                return;
            case 9:
                SmsInputFragment smsInputFragment = (SmsInputFragment) this.owner;
                SendCodeResult sendCodeResult = (SendCodeResult) obj;
                // A null result is only logged, and the not-received view is left as it was.
                if (sendCodeResult == null) {
                    LogUtil.logWarningTagged("AccountSmsInputFragment", "onSendValidCodeResult: result == null");
                    return;
                }
                LogUtil.logInfoTagged("AccountSmsInputFragment", "sendValidCodeResult:" + sendCodeResult);
                // On success the button state and focus are updated first, then the send
                // description is rebuilt.
                if (sendCodeResult.isSuccess()) {
                    smsInputFragment.updateLoginButton();
                    smsInputFragment.verificationCodeInput.getEditText().requestFocus();
                    // Joins country code and shown number with one space, so code "86" and number
                    // "1234" give "86 1234".
                    String phone = smsInputFragment.simCard.getCountryCode() + " " + smsInputFragment.simCard.getShowPhone();
                    String sendLabel = null;
                    // Only WhatsApp and voice code types get a label. For any other type sendLabel
                    // stays null and the description text is left untouched.
                    if (SendValidCodeType.WHATSAPP.getValidCodeType().equals(smsInputFragment.validCodeType)) {
                        sendLabel = smsInputFragment.getString(R.string.ac_string_ui_whatsapp_send_label, phone);
                    } else if (SendValidCodeType.VOICE.getValidCodeType().equals(smsInputFragment.validCodeType)) {
                        sendLabel = smsInputFragment.getString(R.string.ac_string_ui_voice_send_tip, phone);
                    }
                    if (sendLabel != null) {
                        SpannableString spannableString = new SpannableString(sendLabel);
                        // The last occurrence of phone in the formatted label is colored and
                        // bolded. The span end is start plus phone length, so start 10 and a
                        // 9-character phone give the range 10 to 19. This relies on the label text
                        // containing phone.
                        int start = sendLabel.lastIndexOf(phone);
                        int length = phone.length() + start;
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(smsInputFragment.getResources().getColor(R.color.ac_color_text_85_000000));
                        spannableString.setSpan(foregroundColorSpan, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // A transparent highlight color keeps tapped text from showing a
                        // highlight.
                        smsInputFragment.phoneDescView.setHighlightColor(androidx.core.content.ContextCompat.getColor(smsInputFragment.getContext(), R.color.ac_transparent));
                        smsInputFragment.phoneDescView.setText(spannableString);
                    }
                } else {
                    // A failure shows the server tip as a toast only when the tip is non-empty.
                    String tip = sendCodeResult.getTip();
                    if (!TextUtils.isEmpty(tip)) {
                        ToastUtils.show(smsInputFragment.requireContext(), tip);
                    }
                }
                // The not-received link appears after any non-null result, whether it succeeded or
                // failed.
                smsInputFragment.notReceiveView.setVisibility(View.VISIBLE);
                return;
            case 10:
                ((AcLoginRecordPanelFragment) this.owner).onRecordListChanged((List) obj);
                return;
            case 11:
                ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) this.owner;
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) obj;
                // The flag follows whether the login/register state has started. The success state
                // is re-applied only when its group is already visible.
                scanConfirmFragment.isOneKeyLogin = accountLoginRegisterState.isStart();
                if (scanConfirmFragment.successGroup.getVisibility() == View.VISIBLE) {
                    scanConfirmFragment.showSuccessState(true);
                }
                // Only a finished state whose result is non-null and unsuccessful returns to scan
                // login. A finished state with a null or successful result does nothing further.
                if (accountLoginRegisterState.isFinish()) {
                    AccountLoginRegisterResult loginRegisterResult = accountLoginRegisterState.getLoginRegisterResult();
                    if (loginRegisterResult != null && !loginRegisterResult.isSuccess()) {
                        LogUtil.logInfoTagged("AccountScanConfirmFragment", "loginRegisterResult fail");
                        scanConfirmFragment.returnToScanLogin();
                        return;
                    }
                    return;
                }
                return;
            case 12:
                ThirdBindFragment thirdBindFragment = (ThirdBindFragment) this.owner;
                SendCodeResult bindCodeResult = (SendCodeResult) obj;
                // A null result is only logged, so no trace is recorded and the right-side view
                // stays as it was.
                if (bindCodeResult == null) {
                    LogUtil.logWarningTagged("AccountThirdBindFragment", "onSendValidCodeResult: result == null");
                    return;
                }
                // Every non-null result is traced, with the third-party type and the result's
                // toString, before any UI change.
                AcTraceManager bindTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
                AcSourceInfo bindSourceInfo = thirdBindFragment.getSourceInfo();
                String thirdType = thirdBindFragment.thirdType;
                String resultText = bindCodeResult.toString();
                // A capacity of 5 matches the five keys put below.
                HashMap bindTraceMap = new HashMap(5);
                bindTraceMap.put("log_tag", "account_login_register");
                bindTraceMap.put("event_id", "third_bind_send_ver_result");
                bindTraceMap.put("type", "background");
                bindTraceMap.put("third_type", thirdType);
                bindTraceMap.put("result", resultText);
                bindTraceManager.recordEvent(bindSourceInfo, null, Collections.unmodifiableMap(bindTraceMap));
                LogUtil.logInfoTagged("AccountThirdBindFragment", "sendValidCodeResult:" + bindCodeResult);
                // Success refreshes the submit button and focuses the code input. Failure toasts a
                // non-empty tip.
                if (bindCodeResult.isSuccess()) {
                    thirdBindFragment.updateSubmitButton();
                    thirdBindFragment.codeInput.getEditText().requestFocus();
                } else {
                    String bindTip = bindCodeResult.getTip();
                    if (!TextUtils.isEmpty(bindTip)) {
                        ToastUtils.show(thirdBindFragment.requireContext(), bindTip);
                    }
                }
                // The right-side operate view is shown after any non-null result.
                thirdBindFragment.rightOperateView.setVisibility(View.VISIBLE);
                return;
            case 13:
                AcMibeRixCodeFragment acMibeRixCodeFragment = (AcMibeRixCodeFragment) this.owner;
                TrustDeviceCodeBean mibeRixCodeBean = (TrustDeviceCodeBean) obj;
                LogUtil.logInfoTagged("MibeRixCodeFragment", "getMibeRixCodeData");
                // A null bean is only logged, and any open dialog stays up.
                if (mibeRixCodeBean == null) {
                    LogUtil.logWarningTagged("MibeRixCodeFragment", "mibeRixCodeData is null.");
                    return;
                }
                // The previously stored dialog is dismissed first, so a new emission replaces the
                // prompt instead of stacking another.
                androidx.appcompat.app.AlertDialog shownDialog = acMibeRixCodeFragment.dialog;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                // A dismiss flag finishes the activity. Otherwise valid data opens a
                // non-cancelable bottom warning dialog whose deny and allow buttons both receive
                // the bean. Invalid data does nothing after the old dialog is dismissed.
                if (mibeRixCodeBean.isDialogDismiss()) {
                    acMibeRixCodeFragment.finishActivity();
                    return;
                } else {
                    if (mibeRixCodeBean.isDataValid()) {
                        LogUtil.logInfoTagged("MibeRixCodeFragment", "createMibeRixCodeConfirmDialog");
                        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(acMibeRixCodeFragment.requireContext(), R.style.COUIAlertDialog_BottomWarning);
                        builder.setTitle(acMibeRixCodeFragment.getString(R.string.ac_string_trusted_device_code_account_operation_verify));
                        builder.setMessage(mibeRixCodeBean.getOperateTip());
                        builder.setNegativeButton(acMibeRixCodeFragment.getString(R.string.ac_string_trusted_device_code_not_allowed), new ActionClickListener(acMibeRixCodeFragment, mibeRixCodeBean, 1));
                        builder.setPositiveButton(acMibeRixCodeFragment.getString(R.string.ac_string_userinfo_trusted_device_allowed), new DialogClickListener(acMibeRixCodeFragment, mibeRixCodeBean, 1));
                        builder.setCancelable(false);
                        acMibeRixCodeFragment.showDialog(mibeRixCodeBean, builder, "confirm");
                        // Stores the shown dialog so the next emission can dismiss it, and marks
                        // "confirm" as the exposure source.
                        acMibeRixCodeFragment.dialog = builder.show();
                        acMibeRixCodeFragment.exposureFrom = "confirm";
                        return;
                    }
                    return;
                }
            case 14:
                FullNameDialogFragment fullNameDialogFragment = (FullNameDialogFragment) this.owner;
                AcNetResponse acNetResponse = (AcNetResponse) obj;
                // Both outcomes show a toast and then cancel the dialog. A failure shows the error
                // message and logs the response code followed by that message.
                if (acNetResponse.isSuccess()) {
                    ToastUtils.show(fullNameDialogFragment.requireContext(), R.string.ac_string_userinfo_tips_user_modify_profile_success);
                } else {
                    ToastUtils.show(fullNameDialogFragment.requireContext(), acNetResponse.getError().getMessage());
                    LogUtil.logInfoTagged("ModifyFullNameFragment", "load mUserExtraInfo error" + acNetResponse.getCode() + acNetResponse.getError().getMessage());
                }
                fullNameDialogFragment.dialog.cancel();
                return;
            case 15:
                AvatarCallback avatarCallback = (AvatarCallback) this.owner;
                AcUserInfo centerUserInfo = (AcUserInfo) obj;
                // A non-null user info is saved into the view model before the UI is refreshed
                // from it. A null value is ignored.
                if (centerUserInfo != null) {
                    avatarCallback.fragment.userInfoViewModel.updateUserInfo(avatarCallback.fragment.requireContext(), centerUserInfo);
                    avatarCallback.fragment.userInfoViewModel.refreshUi(avatarCallback.fragment.requireContext());
                    return;
                }
                return;
            default:
                SafeVerificationActivity2 safeVerificationActivity2 = (SafeVerificationActivity2) this.owner;
                DialogValidateResultEvent dialogValidateResultEvent = (DialogValidateResultEvent) obj;
                // Only a non-null, successful validate event shows loading and observes
                // VerificationManager, carrying its process token into the result observer. Any
                // other event is ignored.
                if (dialogValidateResultEvent != null && dialogValidateResultEvent.isSuccesss) {
                    safeVerificationActivity2.showLoadingDialog(false, R.string.ac_string_common_loading);
                    VerificationManager.getInstance().observe(safeVerificationActivity2, new ValidateResultObserver(safeVerificationActivity2, dialogValidateResultEvent.processToken, new CallbackHandler(safeVerificationActivity2, 11)));
                    return;
                }
                return;
        }
    }
}
