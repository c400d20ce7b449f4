/*
 * Handles the response to a biometric switch update on the fingerprint lock-screen fragment. A
 * failure with a message shows it as a toast and records a result event carrying the response
 * code; a failure with an empty message does nothing. On success it re-queries the switch list
 * first. For verifyType BIOMETRIC it then either stores the sign-in signature built from keyData
 * and keyInfo, when enabling, or removes the biometrics key, when disabling, and records a success
 * event. Any other verify type only re-queries.
 */
package loginregister;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.Objects;

import json.JsonUtil;
import logging.AcLog;
import app.common.ui.ToastUtils;
import app.trace.AcTraceManager;
import collection.CollectionUtils;

public final class BiometricUpdateObserver implements Observer {
    public final AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment;
    /**
     * Whether the update turned the feature on. It chooses between storing the signature and
     * removing the key.
     */
    public final boolean enable;
    public final String verifyType;
    /**
     * keyData and keyInfo are used only when enabling with verifyType BIOMETRIC.
     */
    public final byte[] keyData;
    public final String keyInfo;

    @Override
    public final void onChanged(Object o) {
        AcFingerprintLockscreenActivity.FingerprintLockscreenFragment lockFragment = fragment;
        boolean isEnable = enable;
        String verifyType = this.verifyType;
        byte[] keyData = this.keyData;
        String keyInfo = this.keyInfo;
        AcApiResponse response = (AcApiResponse) o;
        int requestCode = AcFingerprintLockscreenActivity.FingerprintLockscreenFragment.REQUEST_CODE;
        Objects.requireNonNull(lockFragment);
        AcLog.i("AcFingerprintLockscreenActivity", "updateBiometricInfo " + JsonUtil.toJson(response));
        if (!response.isSuccess()) {
            // TextUtils.isEmpty is true for null as well as "", so a failure without a message
            // shows no toast and records no event.
            if (!TextUtils.isEmpty(response.message)) {
                ToastUtils.show(lockFragment.requireContext(), response.message);
                String trackTag = AcTraceManager.TRACE_TAG;
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(lockFragment.getSourceInfo(), null,
                        CollectionUtils.buildResultEvent(lockFragment.lockType, lockFragment.switchState,
                        String.valueOf(response.code)));
            }
        } else {
            // The switch list is queried again (isRefresh false) before any key handling.
            lockFragment.queryLoginDevices(false);
            if (isEnable) {
                // TextUtils.equals accepts null, so a null verifyType simply matches neither
                // BIOMETRIC branch.
                if (TextUtils.equals(verifyType, "BIOMETRIC")) {
                    lockFragment.viewModel.signInProvider.handleSignInSignature(lockFragment.userSsoid, keyData, keyInfo, "biometrics");
                    String trackTag = AcTraceManager.TRACE_TAG;
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(lockFragment.getSourceInfo(), null,
                            CollectionUtils.buildResultEvent(lockFragment.lockType, lockFragment.switchState,
                            "success"));
                }
            } else if (TextUtils.equals(verifyType, "BIOMETRIC")) {
                lockFragment.removeBiometricKey(lockFragment.userSsoid, "biometrics");
                String trackTag = AcTraceManager.TRACE_TAG;
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(lockFragment.getSourceInfo(), null,
                        CollectionUtils.buildResultEvent(lockFragment.lockType, lockFragment.switchState, "success"));
            }
        }
    }

    public BiometricUpdateObserver(AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment, boolean enable,
            String verifyType, byte[] keyData, String keyInfo) {
        this.fragment = fragment;
        this.enable = enable;
        this.verifyType = verifyType;
        this.keyData = keyData;
        this.keyInfo = keyInfo;
    }
}
