/*
 * Answers biometric support queries, checks whether a named key is still valid, and starts prompts
 * for key-backed authentication. Support comes from the platform BiometricManager. Key validity is
 * tested by initialising an encrypt cipher with the key from the shared CipherFactory, and the
 * key-invalidated exceptions are mapped to status codes. Both showBiometric overloads build an
 * androidx BiometricPrompt on the given host and pass it, with the cast PromptInfo, to
 * BiometricHelper, which uses the same CipherFactory. Keys are deleted straight from
 * AndroidKeyStore by name.
 */
package com.platform.account.third.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.Log;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.BiometricBean;
import com.platform.account.third.biometric.data.PromptInfo;

import biometric2.BiometricHelper;
import biometric2.CipherFactory;

import fingerprint.FingerprintManagerHelper;

import com.platform.account.third.api.interfaces.IBiometricApi;

import java.security.KeyStore;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;

/**
 * 多种生物识别方式的相应实现的管理类（基于 androidx.biometric.BiometricPrompt）
 */
public class BiometricVerify implements IBiometricApi {
    private final Context mContext;
    private final BiometricHelper mBiometricHelper;
    private final CipherFactory mCryptographyManager;
    private static final String TAG = "BiometricVerify";

    public BiometricVerify(Context applicationContext) {
        // Keeps the application context so this object never holds a caller's Activity.
        mContext = applicationContext.getApplicationContext();
        mCryptographyManager = new CipherFactory();

        // The helper and checkBiometricChange share one CipherFactory, so prompts and change
        // checks draw keys from the same source.
        mBiometricHelper = new BiometricHelper(mCryptographyManager);
    }

    /**
     * 检查生物识别密钥是否已失效
     *
     * @param keyName      密钥名称
     * @param allowedTypes 允许的验证方式
     * @return -1006 不支持该验证方式，-1000 密钥已失效，-1007 密钥未变化
     */
    @Override
    public int checkBiometricChange(String keyName, int allowedTypes) {
        // Example: unsupported types return -1006 before any key is touched. A key whose cipher
        // init throws KeyPermanentlyInvalidatedException or UnrecoverableKeyException returns
        // -1000. A successful init, or any other exception, returns -1007.
        if (supportBiometric(allowedTypes)) {
            boolean changed = false;
            try {
                mCryptographyManager.createCipher().init(Cipher.ENCRYPT_MODE, mCryptographyManager.getOrCreateKey(keyName, allowedTypes));
            } catch (Exception e) {
                if (e instanceof KeyPermanentlyInvalidatedException || e instanceof UnrecoverableKeyException) {
                    changed = true;
                }
            }
            if (changed) {
                return -1000;
            } else {
                return -1007;
            }
        } else {
            return -1006;
        }
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        FingerprintManager fingerprintManager = FingerprintManagerHelper.getFingerprintManager(mContext);
        // Returns false when no FingerprintManager is available, without asking about enrolment.
        return fingerprintManager != null && FingerprintManagerHelper.hasEnrolledFingerprints(fingerprintManager);
    }

    @Override
    public void removeKey(String keyName) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore must be loaded, here with a null parameter, before entries can
            // be deleted; any failure in these steps is swallowed, so callers get no signal.
            keyStore.load(null);
            keyStore.deleteEntry(keyName);
        } catch (Exception e) {
            // 删除失败时忽略
        }
    }

    @Override
    public <T> void showBiometric(Fragment fragment, String keyName, T biometricInfo, boolean allowDeviceCredential, ThirdOauthCallback<BiometricBean> callback) {
        // biometricInfo must be a PromptInfo or the cast throws; the same callback receives the
        // prompt's events through AuthCallback and the helper's results.
        mBiometricHelper.initCipherAndAuthenticate(keyName,
                new BiometricPrompt(fragment, new BiometricHelper.AuthCallback(callback)),
                (PromptInfo) biometricInfo,
                allowDeviceCredential,
                callback);
    }

    /**
     * 检测是否支持指定类型的生物识别
     *
     * @param allowedTypes 允许的验证方式
     * @return canAuthenticate 结果为成功时返回 true
     */
    @Override
    public boolean supportBiometric(int allowedTypes) {
        try {
            BiometricManager biometricManager = mContext.getApplicationContext().getSystemService(BiometricManager.class);
            int canAuthenticate;
            if (biometricManager != null) {
                canAuthenticate = biometricManager.canAuthenticate(allowedTypes);
            } else {
                Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                // A missing manager is treated as hardware unavailable, which is not
                // BIOMETRIC_SUCCESS, so the method reports false.
                canAuthenticate = BiometricPrompt.ERROR_HW_UNAVAILABLE;
            }

            Log.i(TAG, "supportBiometric type：" + allowedTypes + "  canAuthenticate：" + canAuthenticate);
            return canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS;

        } catch (Exception e) {
            // Any exception during the check also counts as unsupported.
            Log.i("BiometricVerify", "supportBiometric error：" + e.getMessage());
            return false;
        }
    }

    @Override
    public <T> void showBiometric(FragmentActivity activity, String keyName, T biometricInfo, boolean allowDeviceCredential, ThirdOauthCallback<BiometricBean> callback) {
        // Same as the Fragment overload, except that the prompt is hosted by the activity.
        mBiometricHelper.initCipherAndAuthenticate(keyName,
                    new BiometricPrompt(activity, new BiometricHelper.AuthCallback(callback)),
                    (PromptInfo) biometricInfo,
                    allowDeviceCredential,
                    callback);
    }
}
