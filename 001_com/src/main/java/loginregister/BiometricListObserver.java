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
import trackevent.BiometricTrackEvents;

/**
 * Creates the lock-screen settings preferences on the first result and updates their states on
 * every result. When refreshKey is set, it also deletes local keys that the server reports
 * disabled.
 */
public final class BiometricListObserver implements Observer {
    public final AcFingerprintLockscreenActivity.LockscreenFragment fragment;
    public final boolean refreshKey;

    @Override
    public final void onChanged(Object o) {
        AcFingerprintLockscreenActivity.LockscreenFragment lockFragment = fragment;
        boolean shouldRefreshKey = refreshKey;
        AcApiResponse response = (AcApiResponse) o;
        int requestCode = AcFingerprintLockscreenActivity.LockscreenFragment.REQUEST_CODE;
        Objects.requireNonNull(lockFragment);
        AcLog.i("AcFingerprintLockscreenActivity",
                "refreshKey=" + shouldRefreshKey + ", getBiometricList: " + JsonUtil.toJson(response.data));
        // Read before the success check, so a failed response still drives the switches; a null
        // body counts as disabled.
        BiometricBean.Response data = (BiometricBean.Response) response.data;
        // Each preference is created only while its field is null, so later deliveries reuse the
        // same objects rather than building new ones.
        if (lockFragment.loginCategory == null) {
            COUIPreferenceCategory category = lockFragment.loginCategory =
                    new COUIPreferenceCategory(lockFragment.requireContext(), null);
            lockFragment.d.e.Q(category);
        }
        // Fingerprint login items exist only when hasFingerprint is set. Both categories and the
        // password switch are always built.
        if (lockFragment.fingerLoginSwitch == null && lockFragment.hasFingerprint) {
            (lockFragment.fingerLoginSwitch = new COUISwitchPreference(lockFragment.requireContext()))
                    .L(R.string.ac_string_biometric_switch_finger_login);
            lockFragment.fingerLoginSwitch.setOnPreferenceClickListener(lockFragment);
            lockFragment.fingerLoginSwitch.setOnPreferenceChangeListener(lockFragment);
            lockFragment.loginCategory.Q(lockFragment.fingerLoginSwitch);
        }
        TwoStatePreference loginSwitch = lockFragment.fingerLoginSwitch;
        int i = 0;
        if (loginSwitch != null) {
            loginSwitch.Q(data != null && data.isBiometricEnable());
        }
        if (lockFragment.loginTipsFooter == null && lockFragment.hasFingerprint) {
            (lockFragment.loginTipsFooter = new AcFingerprintFooterPreference(lockFragment.requireContext()))
                    .addTip(false, lockFragment.getString(R.string.ac_string_biometric_switch_open_tips));
            lockFragment.loginTipsFooter.J(false);
            lockFragment.d.e.Q(lockFragment.loginTipsFooter);
        }
        if (lockFragment.verifyCategory == null) {
            COUIPreferenceCategory category = lockFragment.verifyCategory =
                    new COUIPreferenceCategory(lockFragment.requireContext(), null);
            lockFragment.d.e.Q(category);
        }
        if (lockFragment.fingerVerifySwitch == null && lockFragment.hasFingerprint) {
            (lockFragment.fingerVerifySwitch = new COUISwitchPreference(lockFragment.requireContext()))
                    .L(R.string.ac_string_userinfo_user_finger_verify);
            lockFragment.fingerVerifySwitch.setOnPreferenceClickListener(lockFragment);
            lockFragment.fingerVerifySwitch.setOnPreferenceChangeListener(lockFragment);
            lockFragment.verifyCategory.Q(lockFragment.fingerVerifySwitch);
        }
        if (lockFragment.fingerVerifySwitch != null) {
            // The fingerprint verify state comes from the locally stored expectation plus an
            // existing biometric API with enrolled fingerprints. Server data is not consulted
            // here.
            boolean switchOn = lockFragment.keyRepository.isSwitchOn(lockFragment.requireContext(),
                    lockFragment.accountId, "expect_biometric_switch");
            TwoStatePreference verifySwitch = lockFragment.fingerVerifySwitch;
            IBiometricApi biometricApi;
            boolean checked;
            if (switchOn && (biometricApi = lockFragment.biometricApi) != null
                    && biometricApi.hasEnrolledFingerprints()) {
                checked = true;
            } else {
                checked = false;
            }
            verifySwitch.Q(checked);
        }
        if (lockFragment.passwordVerifySwitch == null) {
            (lockFragment.passwordVerifySwitch = new COUISwitchPreference(lockFragment.requireContext()))
                    .L(R.string.ac_string_userinfo_user_pwd_verify);
            lockFragment.passwordVerifySwitch.setOnPreferenceClickListener(lockFragment);
            lockFragment.passwordVerifySwitch.setOnPreferenceChangeListener(lockFragment);
            lockFragment.verifyCategory.Q(lockFragment.passwordVerifySwitch);
        }
        if (lockFragment.passwordVerifySwitch != null) {
            boolean switchOn = lockFragment.keyRepository.isSwitchOn(lockFragment.requireContext(),
                    lockFragment.accountId, "expect_lock_screen_pw_switch");
            lockFragment.passwordVerifySwitch.Q(switchOn);
        }
        // The footer text is fixed at creation, so a later change to hasFingerprint does not alter
        // the tips already added.
        if (lockFragment.functionTipsFooter == null) {
            AcFingerprintFooterPreference preference = new AcFingerprintFooterPreference(lockFragment.requireContext());
            lockFragment.functionTipsFooter = preference;
            if (lockFragment.hasFingerprint) {
                preference.addTip(true, lockFragment.getString(R.string.ac_string_biometric_switch_function_open_tips));
                lockFragment.functionTipsFooter.addTip(true,
                        lockFragment.getString(R.string.ac_string_biometric_switch_function_necessary_tips));
            } else {
                preference.addTip(true, lockFragment.getString(
                        R.string.ac_string_biometric_switch_function_open_exclude_fingerprint_tips));
            }
            lockFragment.functionTipsFooter.addTip(true,
                    lockFragment.getString(R.string.ac_string_biometric_switch_function_not_trust_tips));
            lockFragment.functionTipsFooter.J(false);
            lockFragment.d.e.Q(lockFragment.functionTipsFooter);
        }
        // Tracking value: the names of switches that exist and report on, joined by ";" in fixed
        // order. All three give "fingerprint_online;fingerprint_local;lock_password"; none gives
        // "".
        ArrayList list = new ArrayList<>();
        TwoStatePreference fingerLogin = lockFragment.fingerLoginSwitch;
        if (fingerLogin != null && fingerLogin.J0) {
            list.add("fingerprint_online");
        }
        TwoStatePreference fingerVerify = lockFragment.fingerVerifySwitch;
        if (fingerVerify != null && fingerVerify.J0) {
            list.add("fingerprint_local");
        }
        TwoStatePreference passwordVerify = lockFragment.passwordVerifySwitch;
        if (passwordVerify != null && passwordVerify.J0) {
            list.add("lock_password");
        }
        if (list.isEmpty()) {
            String trackTag = AcTraceManager.TRACE_TAG;
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(lockFragment.getSourceInfo(), null,
                    BiometricTrackEvents.switchStatus("", "1"));
        } else {
            StringBuilder builder = new StringBuilder();
            // i was set to 0 above. No ";" follows the last entry.
            for (; i < list.size(); i++) {
                builder.append((String) list.get(i));
                if (i < list.size() - 1) {
                    builder.append(";");
                }
            }
            String trackTag = AcTraceManager.TRACE_TAG;
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(lockFragment.getSourceInfo(), null,
                    BiometricTrackEvents.switchStatus(builder.toString(), "1"));
        }
        // Keys are deleted only for a successful response with data and refreshKey set. The
        // lock-screen key is "BIND_DEVICE_CREDENTIAL" and the biometric key is "biometrics".
        if (response.isSuccess()) {
            Object responseData = response.data;
            if (responseData != null && shouldRefreshKey) {
                if (!((BiometricBean.Response) responseData).isLockScreenEnable()) {
                    lockFragment.deleteKey(lockFragment.accountId, "BIND_DEVICE_CREDENTIAL");
                }
                if (!((BiometricBean.Response) response.data).isBiometricEnable()) {
                    lockFragment.deleteKey(lockFragment.accountId, "biometrics");
                }
            }
        }
    }

    public BiometricListObserver(AcFingerprintLockscreenActivity.LockscreenFragment fragment, boolean refreshKey) {
        this.fragment = fragment;
        this.refreshKey = refreshKey;
    }
}
