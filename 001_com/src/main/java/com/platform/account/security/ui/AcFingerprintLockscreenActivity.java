/*
 * Shows the lock-screen and fingerprint verification settings page and drives its switches through
 * confirm dialogs and biometric tasks. The activity only installs FingerprintLockscreenFragment,
 * which on create reads the signed-in ssoid and device id, finishes the activity when ssoid is
 * empty, and may delete a stored biometric key. On each start it checks whether the keyguard is
 * secure. If it is, it loads state through BiometricAuthTask; otherwise it shows an empty view.
 * Dialog listeners receive the fragment and call back into it, and requestBiometricSwitch sends
 * the final OPEN or CLOSE through BiometricUpdateTask.
 */
package com.platform.account.security.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.security.widget.AcFingerprintFooterPreference;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.third.api.ThirdOauthManager;

import app.settings.PercentRecyclerPreferenceFragment;
import app.family.ui.FamilyQuitDialogListener;
import loginregister.BiometricListObserver;
import loginregister.BiometricUpdateObserver;
import app.account.callbacks.ConditionalDismissListener;
import app.cta.FingerprintDialogClickListener;
import app.account.callbacks.FingerprintDismissListener;
import app.account.callbacks.FingerprintEnableClickListener;
import app.account.callbacks.MultiActionClickListener;
import app.account.callbacks.ResultObserver;
import app.avatar2.DialogClickListener;
import app.biometric.FingerprintHelper;
import com.platform.account.third.api.interfaces.IBiometricApi;
import app.dialog.ConfirmDialogBuilder;
import app.account.callbacks.DialogClickHandler;
import app.common.io.DeviceInfo2;
import app.theme.ThemeUtils;
import app.trace.AcTraceManager;
import app.trace.event.CollectionUtils;
import account.nearlog.LogUtil2;
import router.core.Router;
import security.BiometricAuthTask;
import security.BiometricUpdateTask;
import security.BiometricVerifyTask;
import security.BiometricViewModel;

/**
 * Reached by its router path. onCreate hands all page content to the nested fragment, passed by
 * class name.
 */
@Route(path = "/login_security/fingerprint_lockscreen")
public class AcFingerprintLockscreenActivity extends AcBaseBizActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(FingerprintLockscreenFragment.class.getName());
    }

    /**
     * State lives in public fields shared by onCreate, onStart and the switch and dialog methods.
     * Every listener and observer object built here receives this fragment as an argument.
     */
    public static class FingerprintLockscreenFragment
            extends PercentRecyclerPreferenceFragment
                    implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

        private static final String TAG = "AcFingerprintLockscreenActivity";
        public static final int REQUEST_CODE = 0;

        /**
         * Created in onCreate and possibly null, which is why setFingerprintLogin checks it before
         * asking about enrolled fingerprints.
         */
        public IBiometricApi biometricManager;

        public BiometricViewModel viewModel;
        public COUIEmptyStateView emptyView;
        /**
         * While true, onStart skips the query even when the list is empty. requestBiometricSwitch
         * resets it to false.
         */
        public boolean isPullAuth;
        /**
         * Set in onCreate from the biometric change check, passed to BiometricAuthTask by
         * queryLoginDevices, and cleared by requestBiometricSwitch.
         */
        public boolean isRemoveBiometric;
        /**
         * True only on non-tablets with detected fingerprint hardware. It selects the page title
         * and the empty-view subtitle.
         */
        public boolean isFgExist;
        public boolean needRefresh;
        public String userSsoid = "";
        public String deviceId;
        /**
         * Holds the last value returned by getSwitchState.
         */
        public String switchState;
        /**
         * Trace label of the switch being changed: fingerprint_local, fingerprint_online or
         * lock_password.
         */
        public String lockType;

        public COUIPreferenceCategory fingerprintCategory;
        public AcFingerprintFooterPreference fingerprintFooter;
        public COUISwitchPreference fingerprintSwitch;

        public COUIPreferenceCategory passwordCategory;
        public AcFingerprintFooterPreference passwordFooter;
        public COUISwitchPreference passwordSwitch;
        public COUISwitchPreference lockScreenSwitch;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Context context = requireContext();
            // Tablets skip the hardware query, so isFgExist stays false on them. Elsewhere both a
            // FingerprintManager and detected hardware are required.
            boolean fingerprintExist = false;
            if (!DeviceInfo2.isTablet()) {
                FingerprintManager fgManager = FingerprintHelper.getFingerprintManager(context);
                fingerprintExist = (fgManager != null) && FingerprintHelper.isHardwareDetected(fgManager);
            }
            isFgExist = fingerprintExist;
            if (isFgExist) {
                requireActivity().setTitle(R.string.ac_string_userinfo_user_finger_screen_verify);
            }else {
                requireActivity().setTitle(R.string.ac_string_userinfo_user_screen_verify);
            }
            // The empty view is created before the ssoid check, so emptyView is non-null even when
            // onCreate returns early and later callbacks touch it.
            emptyView = new COUIEmptyStateView(requireContext());
            ViewModelProvider loginViewModelProvider = new ViewModelProvider(requireActivity());
            // The view model is scoped to the activity, so anything using this activity's
            // ViewModelProvider gets the same BiometricViewModel.
            viewModel = loginViewModelProvider.get(BiometricViewModel.class);
            ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
            userSsoid = coreProvider.getDbUserInfo().ssoid;
            deviceId = coreProvider.getDeviceId();
            // An empty or null ssoid closes the page before biometricManager is created, leaving
            // it null.
            if (TextUtils.isEmpty(userSsoid)) {
                LogUtil2.logWarningTagged(TAG, "ssoid is null");
                requireActivity().finish();
                return;
            }
            biometricManager =
                    ThirdOauthManager.getInstance(requireActivity()).createBiometricApi();
            if (biometricManager != null && viewModel != null) {
                int biometricClear =
                        biometricManager.checkBiometricChange(userSsoid, 15);
                // Only the result -1007 keeps the stored key. Any other result marks biometric
                // data as removed and deletes the key stored under the plain ssoid, through the
                // biometrics branch of removeBiometricKey.
                if (biometricClear == -1007) {
                    isRemoveBiometric = false;
                } else {
                    isRemoveBiometric = true;
                    removeBiometricKey(userSsoid, "biometrics");
                }
                android.support.v4.media.ViewLogOutlines.appendBooleanAndLogInfo(
                        android.support.v4.media.StringBuilderOutlines.newBuilder("checkBiometricClear =="), isRemoveBiometric, TAG);
            }
        }

        /**
         * The keyguard is checked on every start, so a screen lock set while the page was in the
         * background is picked up when the user returns.
         */
        @Override
        public void onStart() {
            super.onStart();
            KeyguardManager keyguardManager =
                    (KeyguardManager) requireContext().getSystemService(Context.KEYGUARD_SERVICE);
            boolean isEnabled = keyguardManager.isKeyguardSecure();
            android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("isKeyguardSecure = ", isEnabled, TAG);
            if (isEnabled) {
                emptyView.setVisibility(View.GONE);
                // 列表为空且未在拉取时才查询
                if (getPreferenceScreen().getPreferenceCount() <= 0 && !isPullAuth) {
                    queryLoginDevices(true);
                }
            } else {
                // With no secure keyguard, the empty view is sized from the normal empty-animation
                // dimensions, picks a dark or light animation to match the theme, and gets title,
                // subtitle and action text. Its button listener is attached in onViewCreated.
                emptyView.setAnimWidth(
                        getResources()
                                .getDimensionPixelSize(
                                        R.dimen.coui_component_empty_anim_view_width_normal));
                emptyView.setAnimHeight(
                        getResources()
                                .getDimensionPixelSize(
                                        R.dimen.coui_component_empty_anim_view_height_normal));
                if (ThemeUtils.isDarkMode(requireContext())) {
                    emptyView.setAnimFileName(
                            "ac_assets_common_anima_no_content_dark.json");
                } else {
                    emptyView.setAnimFileName(
                            "ac_assets_common_anima_no_content_light.json");
                }
                emptyView.setTitleText(R.string.ac_string_userinfo_user_no_comments);
                // Pages with and without fingerprint hardware get different subtitle strings.
                if (isFgExist){
                    emptyView.setSubtitle(R.string.ac_string_userinfo_user_no_tips_content_no_face);
                }else {
                    emptyView.setSubtitle(R.string.ac_string_userinfo_user_no_tips_content_no_face_finger);
                }
                emptyView.setActionText(getString(R.string.ac_string_userinfo_user_add_tips_pwd));
                emptyView.e();
                emptyView.setVisibility(View.VISIBLE);

                // Trace
                AcTraceManager.InstanceHolder.INSTANCE
                        .recordEvent(
                                getSourceInfo(),
                                null,
                                CollectionUtils.buildPageEvent("", "0"));
            }
        }

        /**
         * Adds emptyView under android.R.id.list_container beside the list. This depends on
         * onCreate having built emptyView, which holds because a fragment's onCreate always runs
         * before onViewCreated.
         */
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            emptyView.setOnButtonClickListener(
                    new com.garberex.appcompat.searchhistory.SharedClickListener(this, 5));
            ViewGroup viewGroup = view.findViewById(android.R.id.list_container);
            viewGroup.addView(emptyView);
        }

        /**
         * Starts a BiometricAuthTask with the current isRemoveBiometric, false as its third
         * argument and the caller package, then passes the result and isRefresh to
         * BiometricListObserver. Observing through the view lifecycle owner means results are not
         * delivered once the view is destroyed.
         */
        public final void queryLoginDevices(boolean isRefresh) {
            BiometricListObserver observer = new BiometricListObserver(this,isRefresh);
            BiometricViewModel taskModel = viewModel;
            boolean clearBiometricStatus = isRemoveBiometric;
            String callerPkg = getSourceInfo().getPackageName();
            new BiometricAuthTask(taskModel, clearBiometricStatus, false, callerPkg).getLiveData()
                    .observe(getViewLifecycleOwner(), observer);
        }

        /**
         * 设置指纹开关
         *
         * @param value {@code true} 指纹验证（本地）. {@code false} 指纹登录（在线）
         */
        public final void setFingerprintLogin(COUISwitchPreference preference, boolean value) {
            // lockType is chosen before tracing so the switch event names the mode being changed.
            if (value) {
                lockType = "fingerprint_local";
            }else {
                lockType = "fingerprint_online";
            }
            // The switch event is logged before any check or dialog, so it is recorded even when
            // the user later cancels. getSwitchState also updates switchState here.
            AcTraceManager.InstanceHolder.INSTANCE
                    .recordEvent(
                            getSourceInfo(),
                            null,
                            CollectionUtils.buildSwitchEvent(
                                    lockType, getSwitchState(preference)));
            if (biometricManager != null && biometricManager.hasEnrolledFingerprints()) {
                if (value) {
                    int titleId;
                    int messageId;
                    int buttonId;
                    String triggerId;
                    // A checked switch leads to the close texts with trigger "4", an unchecked one
                    // to the open texts with trigger "3". The same triggerId goes to both button
                    // listeners and to the dialog trace event.
                    if (preference.isChecked()) {
                        triggerId = "4"; //关
                        titleId = R.string.ac_string_biometric_switch_dialog_close_title;
                        messageId = R.string.ac_string_biometric_switch_close_dialog_message;
                        buttonId = R.string.ac_string_userinfo_dialog_scan_close;
                    } else {
                        triggerId = "3"; //开
                        titleId = R.string.ac_string_biometric_switch_dialog_open_title;
                        messageId = R.string.ac_string_biometric_switch_open_dialog_message;
                        buttonId = R.string.ac_string_ui_open;
                    }
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(requireContext());
                    builder.setTitle(titleId);
                    builder.setMessage(messageId);
                    // The positive button hands the preference to FingerprintDialogClickListener,
                    // and cancel goes to DialogClickHandler, both with the same trigger.
                    builder.setPositiveButton(
                            buttonId, new FingerprintDialogClickListener(this, triggerId, preference, 1));
                    builder.setNegativeButton(
                            R.string.ac_string_ui_cancel, new DialogClickHandler(this, triggerId, 0));
                    builder.show();
                    // The dialog event is recorded once show() has been called, not when a button
                    // is pressed.
                    AcTraceManager.InstanceHolder.INSTANCE
                            .recordEvent(
                                    getSourceInfo(),
                                    null,
                                    CollectionUtils.buildDialogEvent(triggerId));
                } else { //关
                    // When the switch is checked, CLOSE is sent at once with no key. Otherwise a verification
                    // task runs first and ResultObserver continues from its result.
                    if (preference.isChecked()) {
                        // Here the request carries no signature, serial, timestamp or raw data,
                        // and the null key is sent as an empty string by requestBiometricSwitch.
                        requestBiometricSwitch(
                                value, "BIOMETRIC", "", null, "", "", "");
                    } else {
                        ResultObserver observer =
                                new ResultObserver(this, "BIOMETRIC", 0);
                        BiometricViewModel token = viewModel;
                        String value2 = getSourceInfo().getPackageName();
                        new BiometricVerifyTask(token, value2)
                                .getLiveData()
                                .observe(getViewLifecycleOwner(), observer);
                    }
                }
            } else {
                // Without enrolled fingerprints, or without biometricManager, only a request with
                // value false and the switch checked goes through, sending CLOSE. Every other case shows the
                // fingerprint setting dialog, traced as "1".
                if (!value && preference.isChecked()) { //关闭
                    requestBiometricSwitch(value, "BIOMETRIC", "", null, "", "", "");
                } else {
                    LogUtil2.logInfoTagged(TAG, "-----> createSelectBiometricDialog");
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(requireContext());
                    builder.setTitle(R.string.ac_string_userinfo_user_finger_setting_des);
                    builder.setMessage(R.string.ac_string_userinfo_user_finger_setting_title);
                    builder.setPositiveButton(
                            R.string.ac_string_userinfo_mba_setting,
                            new FingerprintEnableClickListener(this, value));
                    builder.setNegativeButton(
                            R.string.ac_string_ui_cancel,
                            new FamilyQuitDialogListener(this, 1));
                    // The dismiss listener receives the same value as the enable listener on the
                    // positive button.
                    builder.setOnDismissListener(new ConditionalDismissListener(this, value));
                    builder.show();
                    AcTraceManager.InstanceHolder.INSTANCE
                            .recordEvent(
                                    getSourceInfo(),
                                    null,
                                    CollectionUtils.buildDialogEvent("1"));
                }
            }
        }

        /**
         * Returns false for every preference, so a switch that uses this fragment as its change
         * listener is not toggled by the tap itself.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            return false;
        }

        /**
         * Returns true for the three titles it recognises and false for any other preference,
         * which is then left to default handling.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Preferences are matched by comparing titles to string resources, so those texts must
            // stay equal. Finger login maps to false (online) and finger verify to true (local).
            if (TextUtils.equals(getString(R.string.ac_string_biometric_switch_finger_login), preference.getTitle())) {
                setFingerprintLogin((COUISwitchPreference) preference, false);
                return true;
            }
            if (TextUtils.equals(getString(R.string.ac_string_userinfo_user_finger_verify), preference.getTitle())) {
                setFingerprintLogin((COUISwitchPreference) preference, true);
                return true;
            }
            // 锁屏密码验证开关
            if (TextUtils.equals(getString(R.string.ac_string_userinfo_user_pwd_verify), preference.getTitle())) {
                // The lock-screen password switch always asks for confirmation first. A checked
                // switch gives trigger "6" with the close texts, an unchecked one gives "5" with
                // the open texts.
                COUISwitchPreference lockScreenPwdPreference = (COUISwitchPreference) preference;
                lockType = "lock_password";
                int titleId;
                int messageId;
                int buttonId;
                String triggerId;
                if (lockScreenPwdPreference.isChecked()) {
                    triggerId = "6"; //关
                    titleId = R.string.ac_string_lock_screen_pw_switch_dialog_close_title;
                    messageId = R.string.ac_string_lock_screen_pw_switch_close_dialog_message;
                    buttonId = R.string.ac_string_userinfo_dialog_scan_close;
                } else {
                    triggerId = "5"; //开
                    titleId = R.string.ac_string_lock_screen_pw_switch_dialog_open_title;
                    messageId = R.string.ac_string_biometric_switch_function_open_exclude_fingerprint_tips;
                    buttonId = R.string.ac_string_ui_open;
                }
                // As with the fingerprint switches, the switch event is logged with lockType
                // lock_password before the dialog opens.
                AcTraceManager.InstanceHolder.INSTANCE
                        .recordEvent(
                                getSourceInfo(),
                                null,
                                CollectionUtils.buildSwitchEvent(
                                        lockType, getSwitchState(lockScreenPwdPreference)));
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(requireContext());
                builder.setTitle(titleId);
                builder.setMessage(messageId);
                // MultiActionClickListener gets the preference and trigger for the positive
                // button. Cancel goes to DialogClickListener with the same trigger, and dismissal
                // goes to FingerprintDismissListener.
                builder.setPositiveButton(
                        buttonId, new MultiActionClickListener(this, triggerId, lockScreenPwdPreference, 0));
                builder.setNegativeButton(
                        R.string.ac_string_ui_cancel, new DialogClickListener(this, triggerId, 1));
                builder.setOnDismissListener(new FingerprintDismissListener(this));
                builder.show();
                AcTraceManager.InstanceHolder.INSTANCE
                        .recordEvent(
                                getSourceInfo(),
                                null,
                                CollectionUtils.buildDialogEvent(triggerId));
                return true;
            }
            return false;
        }

        /**
         * Returns "OPEN" when the switch is unchecked and "CLOSE" when it is checked, and caches the result in
         * switchState.
         */
        public final String getSwitchState(COUISwitchPreference preference) {
            // switchState is reassigned on every call, so it reflects the last preference passed
            // in.
            switchState = "OPEN";
            if (preference.isChecked()) {
                switchState = "CLOSE";
            }
            return switchState;
        }

        /**
         * Removes the stored sign-in info for ssoid and authType, then deletes the matching key.
         * For authType "biometrics" the key alias is the ssoid itself; any other type uses
         * "LOCKSCREEN_" plus the ssoid, so ssoid 123 gives LOCKSCREEN_123. Any exception is logged
         * and swallowed, and if removeSignInInfo throws, removeKey is skipped.
         */
        public final void removeBiometricKey(String ssoid, String authType) {
            try {
                if ("biometrics".equals(authType)) {
                    viewModel.signInProvider.removeSignInInfo(ssoid, authType);
                    biometricManager.removeKey(ssoid);
                    LogUtil2.logInfoTagged(TAG, "removeKey == BIOMETRIC");
                } else {
                    viewModel.signInProvider.removeSignInInfo(ssoid, authType);
                    biometricManager.removeKey("LOCKSCREEN_" + ssoid);
                    LogUtil2.logInfoTagged(TAG, "removeKey == LOCKSCREEN");
                }
            } catch (Exception e) {
                LogUtil2.logExceptionTagged(TAG, e);
            }
        }

        /**
         * 操作生物识别开关
         *
         * @param value {@code true} 打开生物识别. {@code false} 关闭生物识别
         */
        public final void requestBiometricSwitch(
                boolean value,
                String authType,
                String signMsg,
                byte[] publicKey,
                String sn,
                String timestamp,
                String raw) {
            // Both flags are cleared before the request, so a later onStart may query again and
            // the next BiometricAuthTask is passed false for clearing biometric data.
            isPullAuth = false;
            isRemoveBiometric = false;
            // value true sends OPEN, false sends CLOSE.
            String status = value ? "OPEN" : "CLOSE";
            // A null publicKey is sent as an empty string. Otherwise Base64.DEFAULT is
            // used, which pads the output and breaks lines every 76 characters.
            String key = publicKey != null ? Base64.encodeToString(publicKey, Base64.DEFAULT) : "";
            // The observer receives the raw publicKey bytes and the raw string, not the Base64 key
            // that goes into the request.
            BiometricUpdateObserver observer = new BiometricUpdateObserver(this, value, authType, publicKey, raw);
            BiometricViewModel token = viewModel;
            String value2 = getSourceInfo().getPackageName();
            // Arguments follow BiometricUpdateTask's order, which puts signMsg after timestamp,
            // not first as in this method's parameters, so keep the order when editing either
            // side.
            new BiometricUpdateTask(token, authType, status, key, sn, timestamp, signMsg, value2)
                    .getLiveData()
                    .observe(getViewLifecycleOwner(), observer);
        }
    }
}
