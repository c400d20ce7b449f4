/*
 * Builds and refreshes the fingerprint lock-screen preference screen each time a biometric list
 * response arrives. Each preference is created at most once and kept on the fragment, so later
 * deliveries only update checked states. The online fingerprint switch follows the response. The
 * local fingerprint switch follows the stored switch state and enrolled fingerprints. The
 * lock-screen switch follows its stored state. It then records a page event naming the checked
 * switches. When refreshKey is set and the response succeeds with data, it removes stored keys for
 * the features the server reports off. Creation order fixes screen order: fingerprint category,
 * fingerprint footer, password category, password footer.
 */
package loginregister;

import androidx.lifecycle.Observer;
import androidx.preference.TwoStatePreference;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.ixlalor.account.R;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.security.widget.AcFingerprintFooterPreference;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.ArrayList;
import java.util.Objects;

import com.platform.account.third.api.interfaces.IBiometricApi;
import json.JsonUtil;
import logging.AcLog;
import app.trace.AcTraceManager;
import app.trace.event.CollectionUtils;

public final class BiometricListObserver implements Observer {
    /**
     * The screen whose preference fields this observer creates on first use and reuses on later
     * deliveries.
     */
    public final AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment;
    /**
     * When true, a successful response with data also removes the stored keys for disabled
     * features.
     */
    public final boolean refreshKey;

    @Override
    public final void onChanged(Object o) {
        AcFingerprintLockscreenActivity.FingerprintLockscreenFragment lockFragment = fragment;
        boolean shouldRefreshKey = refreshKey;
        AcApiResponse response = (AcApiResponse) o;
        int requestCode = AcFingerprintLockscreenActivity.FingerprintLockscreenFragment.REQUEST_CODE;
        Objects.requireNonNull(lockFragment);
        AcLog.i("AcFingerprintLockscreenActivity",
                "refreshKey=" + shouldRefreshKey + ", getBiometricList: " + JsonUtil.toJson(response.data));
        // data may be null. The online switch then shows unchecked, and the key cleanup at the end
        // is skipped because it checks response.data for null.
        BiometricBean.Response data = (BiometricBean.Response) response.data;
        // Creating only when the field is null lets repeated deliveries update the existing
        // preferences instead of adding duplicates to the screen.
        if (lockFragment.fingerprintCategory == null) {
            COUIPreferenceCategory category = lockFragment.fingerprintCategory =
                    new COUIPreferenceCategory(lockFragment.requireContext(), null);
            lockFragment.getPreferenceScreen().addPreference(category);
        }
        // Fingerprint login items exist only when isFgExist is set. Both categories and the
        // password switch are always built.
        if (lockFragment.fingerprintSwitch == null && lockFragment.isFgExist) {
            (lockFragment.fingerprintSwitch = new COUISwitchPreference(lockFragment.requireContext()))
                    .setTitle(R.string.ac_string_biometric_switch_finger_login);
            lockFragment.fingerprintSwitch.setOnPreferenceClickListener(lockFragment);
            lockFragment.fingerprintSwitch.setOnPreferenceChangeListener(lockFragment);
            lockFragment.fingerprintCategory.addPreference(lockFragment.fingerprintSwitch);
        }
        TwoStatePreference loginSwitch = lockFragment.fingerprintSwitch;
        // i is the index of the join loop near the end of the method.
        int i = 0;
        if (loginSwitch != null) {
            // Checked only when the response has data and that data reports biometric login
            // enabled.
            loginSwitch.setChecked(data != null && data.isBiometricEnable());
        }
        // This footer is added to the screen itself, not to the category, so it sits right after
        // the fingerprint category.
        if (lockFragment.fingerprintFooter == null && lockFragment.isFgExist) {
            (lockFragment.fingerprintFooter = new AcFingerprintFooterPreference(lockFragment.requireContext()))
                    .addTip(false, lockFragment.getString(R.string.ac_string_biometric_switch_open_tips));
            lockFragment.fingerprintFooter.setSelectable(false);
            lockFragment.getPreferenceScreen().addPreference(lockFragment.fingerprintFooter);
        }
        if (lockFragment.passwordCategory == null) {
            COUIPreferenceCategory category = lockFragment.passwordCategory =
                    new COUIPreferenceCategory(lockFragment.requireContext(), null);
            lockFragment.getPreferenceScreen().addPreference(category);
        }
        // The local fingerprint verify switch is also created only when isFgExist is true. The
        // lock-screen switch below is the only switch built unconditionally.
        if (lockFragment.passwordSwitch == null && lockFragment.isFgExist) {
            (lockFragment.passwordSwitch = new COUISwitchPreference(lockFragment.requireContext()))
                    .setTitle(R.string.ac_string_userinfo_user_finger_verify);
            lockFragment.passwordSwitch.setOnPreferenceClickListener(lockFragment);
            lockFragment.passwordSwitch.setOnPreferenceChangeListener(lockFragment);
            lockFragment.passwordCategory.addPreference(lockFragment.passwordSwitch);
        }
        if (lockFragment.passwordSwitch != null) {
            // The switch is checked only when the stored expect_biometric_switch state is on, a
            // biometric manager exists and it reports enrolled fingerprints. A stored on state
            // with no enrolled fingerprint shows unchecked.
            boolean switchOn = lockFragment.viewModel.getSwitchState(lockFragment.requireContext(),
                    lockFragment.userSsoid, "expect_biometric_switch");
            TwoStatePreference verifySwitch = lockFragment.passwordSwitch;
            IBiometricApi biometricApi;
            boolean checked;
            if (switchOn && (biometricApi = lockFragment.biometricManager) != null
                    && biometricApi.hasEnrolledFingerprints()) {
                checked = true;
            } else {
                checked = false;
            }
            verifySwitch.setChecked(checked);
        }
        // Built whatever isFgExist is, so after the first call this switch and the password
        // category always exist, and the null check that follows always passes.
        if (lockFragment.lockScreenSwitch == null) {
            (lockFragment.lockScreenSwitch = new COUISwitchPreference(lockFragment.requireContext()))
                    .setTitle(R.string.ac_string_userinfo_user_pwd_verify);
            lockFragment.lockScreenSwitch.setOnPreferenceClickListener(lockFragment);
            lockFragment.lockScreenSwitch.setOnPreferenceChangeListener(lockFragment);
            lockFragment.passwordCategory.addPreference(lockFragment.lockScreenSwitch);
        }
        if (lockFragment.lockScreenSwitch != null) {
            boolean switchOn = lockFragment.viewModel.getSwitchState(lockFragment.requireContext(),
                    lockFragment.userSsoid, "expect_lock_screen_pw_switch");
            lockFragment.lockScreenSwitch.setChecked(switchOn);
        }
        // The footer text is fixed at creation, so a later change to isFgExist does not alter
        // the tips already added.
        if (lockFragment.passwordFooter == null) {
            AcFingerprintFooterPreference preference = new AcFingerprintFooterPreference(lockFragment.requireContext());
            lockFragment.passwordFooter = preference;
            // With fingerprints the footer gets the open tip and the necessary tip; without them
            // it gets only the exclude-fingerprint tip. The not-trust tip is appended in both
            // cases, giving three tips or two.
            if (lockFragment.isFgExist) {
                preference.addTip(true, lockFragment.getString(R.string.ac_string_biometric_switch_function_open_tips));
                lockFragment.passwordFooter.addTip(true,
                        lockFragment.getString(R.string.ac_string_biometric_switch_function_necessary_tips));
            } else {
                preference.addTip(true, lockFragment.getString(
                        R.string.ac_string_biometric_switch_function_open_exclude_fingerprint_tips));
            }
            lockFragment.passwordFooter.addTip(true,
                    lockFragment.getString(R.string.ac_string_biometric_switch_function_not_trust_tips));
            lockFragment.passwordFooter.setSelectable(false);
            lockFragment.getPreferenceScreen().addPreference(lockFragment.passwordFooter);
        }
        // Codes for the checked switches are collected in a fixed order: online fingerprint, local
        // fingerprint, lock password.
        ArrayList list = new ArrayList<>();
        TwoStatePreference fingerLogin = lockFragment.fingerprintSwitch;
        if (fingerLogin != null && fingerLogin.isChecked()) {
            list.add("fingerprint_online");
        }
        TwoStatePreference fingerVerify = lockFragment.passwordSwitch;
        if (fingerVerify != null && fingerVerify.isChecked()) {
            list.add("fingerprint_local");
        }
        TwoStatePreference passwordVerify = lockFragment.lockScreenSwitch;
        if (passwordVerify != null && passwordVerify.isChecked()) {
            list.add("lock_password");
        }
        // With nothing checked, the page event carries an empty string. Otherwise the codes are
        // joined with semicolons: for example, online and lock checked gives
        // fingerprint_online;lock_password.
        if (list.isEmpty()) {
            String trackTag = AcTraceManager.TRACE_TAG;
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(lockFragment.getSourceInfo(), null,
                    CollectionUtils.buildPageEvent("", "1"));
        } else {
            StringBuilder builder = new StringBuilder();
            for (; i < list.size(); i++) {
                builder.append((String) list.get(i));
                // No separator follows the last code. With two codes, i=0 appends ';' and i=1 does
                // not.
                if (i < list.size() - 1) {
                    builder.append(";");
                }
            }
            String trackTag = AcTraceManager.TRACE_TAG;
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(lockFragment.getSourceInfo(), null,
                    CollectionUtils.buildPageEvent(builder.toString(), "1"));
        }
        // Key removal requires success, non-null data and refreshKey. The two checks are
        // independent, so one call can remove both keys.
        if (response.isSuccess()) {
            Object responseData = response.data;
            if (responseData != null && shouldRefreshKey) {
                // BIND_DEVICE_CREDENTIAL goes when the lock screen is reported off; the biometrics
                // key goes when biometric login is reported off.
                if (!((BiometricBean.Response) responseData).isLockScreenEnable()) {
                    lockFragment.removeBiometricKey(lockFragment.userSsoid, "BIND_DEVICE_CREDENTIAL");
                }
                if (!((BiometricBean.Response) response.data).isBiometricEnable()) {
                    lockFragment.removeBiometricKey(lockFragment.userSsoid, "biometrics");
                }
            }
        }
    }

    public BiometricListObserver(AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment, boolean refreshKey) {
        this.fragment = fragment;
        this.refreshKey = refreshKey;
    }
}
