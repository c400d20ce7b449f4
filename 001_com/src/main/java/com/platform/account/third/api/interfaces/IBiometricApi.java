package com.platform.account.third.api.interfaces;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.BiometricBean;

/**
 * The device's biometric check (fingerprint, face): whether it is there and enrolled, whether the
 * enrolled biometrics changed since a key was made, and the prompt that signs with the key.
 */
public interface IBiometricApi {

    int checkBiometricChange(String keyName, int allowedTypes);

    boolean hasEnrolledFingerprints();

    void removeKey(String keyName);

    boolean supportBiometric(int allowedTypes);

    <T> void showBiometric(Fragment fragment, String keyName, T biometricInfo, boolean allowDeviceCredential,
            ThirdOauthCallback<BiometricBean> callback);

    <T> void showBiometric(FragmentActivity activity, String keyName, T biometricInfo, boolean allowDeviceCredential,
            ThirdOauthCallback<BiometricBean> callback);
}
