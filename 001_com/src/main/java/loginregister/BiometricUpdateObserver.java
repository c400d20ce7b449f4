package loginregister;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.Objects;

import biometrickey.BiometricKeyRepository;
import json.JsonUtil;
import logging.AcLog;
import app.common.ui.ToastUtils;
import track.TrackUploader;
import trackevent.BiometricTrackEvents;

/**
 * Applies the server result of turning a verify type on or off, and on success mirrors BIOMETRIC
 * changes into the local key store.
 */
public final class BiometricUpdateObserver implements Observer {
    public final AcFingerprintLockscreenActivity.LockscreenFragment fragment;
    public final boolean enable;
    public final String verifyType;
    public final byte[] keyData;
    public final String keyInfo;

    @Override
    public final void onChanged(Object o) {
        AcFingerprintLockscreenActivity.LockscreenFragment lockFragment = fragment;
        boolean isEnable = enable;
        String verifyType = this.verifyType;
        byte[] keyData = this.keyData;
        String keyInfo = this.keyInfo;
        AcApiResponse response = (AcApiResponse) o;
        int requestCode = AcFingerprintLockscreenActivity.LockscreenFragment.REQUEST_CODE;
        Objects.requireNonNull(lockFragment);
        AcLog.i("AcFingerprintLockscreenActivity", "updateBiometricInfo " + JsonUtil.toJson(response));
        // A failure with an empty message shows nothing and tracks nothing.
        if (!response.isSuccess()) {
            if (!TextUtils.isEmpty(response.message)) {
                ToastUtils.show(lockFragment.requireContext(), response.message);
                String trackTag = TrackUploader.TAG;
                TrackUploader.Holder.INSTANCE.upload(lockFragment.getSourceInfo(), null,
                        BiometricTrackEvents.updateResult(lockFragment.traceScene, lockFragment.traceType,
                        String.valueOf(response.code)));
            }
        } else {
            // The switches are refreshed with false before any key handling.
            lockFragment.refreshSwitches(false);
            // Only BIOMETRIC touches keys: enabling saves keyData and keyInfo under "biometrics",
            // disabling deletes that key. Success is tracked only on these two paths.
            if (isEnable) {
                if (TextUtils.equals(verifyType, "BIOMETRIC")) {
                    BiometricKeyRepository keyRepository = lockFragment.keyRepository;
                    String accountId = lockFragment.accountId;
                    keyRepository.store.saveKey(accountId, keyData, keyInfo, "biometrics");
                    String trackTag = TrackUploader.TAG;
                    TrackUploader.Holder.INSTANCE.upload(lockFragment.getSourceInfo(), null,
                            BiometricTrackEvents.updateResult(lockFragment.traceScene, lockFragment.traceType,
                            "success"));
                }
            } else if (TextUtils.equals(verifyType, "BIOMETRIC")) {
                lockFragment.deleteKey(lockFragment.accountId, "biometrics");
                String trackTag = TrackUploader.TAG;
                TrackUploader.Holder.INSTANCE.upload(lockFragment.getSourceInfo(), null,
                        BiometricTrackEvents.updateResult(lockFragment.traceScene, lockFragment.traceType, "success"));
            }
        }
    }

    public BiometricUpdateObserver(AcFingerprintLockscreenActivity.LockscreenFragment fragment, boolean enable,
            String verifyType, byte[] keyData, String keyInfo) {
        this.fragment = fragment;
        this.enable = enable;
        this.verifyType = verifyType;
        this.keyData = keyData;
        this.keyInfo = keyInfo;
    }
}
