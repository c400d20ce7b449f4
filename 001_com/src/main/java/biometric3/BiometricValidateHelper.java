/*
 * Builds an encrypted payload for biometric validation and decides whether biometric login can be
 * offered. createValidateEncryptInfo makes a fresh random AES key and encrypts the caller's data
 * with it. It then encrypts that key with an embedded RSA public key and returns both results, or
 * null after logging and recording a trace event. isSupportBiometric asks the third-party
 * biometric API only after the routed core provider returns a non-empty device id.
 */
package biometric3;

import android.content.Context;
import android.support.v4.media.ArithmeticLogOutlines;
import android.text.TextUtils;

import androidx.core.content.d_2;

import app.config7.AesCrypto;
import app.config7.RsaCoder;
import app.trace.AcTraceManager;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.third.api.ThirdOauthManager;

import com.platform.account.third.api.interfaces.IBiometricApi;

import logging.AcLog;

import router.core.Router;

import java.security.SecureRandom;

/**
 * 验证加密帮助类
 */
public class BiometricValidateHelper {

    /**
     * 创建生物验证加密信息
     *
     * @param originData 实际要加密的信息
     */
    public static AcBiometricValidateEncryptInfo createValidateEncryptInfo(AcSourceInfo sourceInfo, byte[] originData, String key) {
        // Stays null on every failure path, so callers must treat null as "encryption failed"
        // rather than expect an exception.
        AcBiometricValidateEncryptInfo encryptInfo = null;
        String aesKey = "";
        SecureRandom random = new SecureRandom();
        // Each call draws 16 new random bytes, a 128-bit key, so no two payloads share an AES key.
        byte[] bytes_toke = new byte[16];
        random.nextBytes(bytes_toke);
        aesKey = AesCrypto.toBase64(bytes_toke);
        try {
            // The caller's key string is passed to the AES call together with the generated Base64
            // key; the same Base64 text is what gets RSA-encrypted next.
            String encryptValue = AesCrypto.encryptAes(key, aesKey, originData);
            String encryptKey = RsaCoder.encryptToHex(aesKey,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJrFzaru9+kMq8eS6zhL8Ef7ThMSsvuM645mWPpt0jRPh55Uf8d2YC6Wy/d5sNM6YYTJsD4a+S93UOzNEiQC6Siuma+gMhQxFM7jUxOS+0Zt9aNMOyjk5WffRRo7A1VT0QfB73ZHWB+2Io2goWKVdOFEaAi2p39YwaJLcjRV/7MQIDAQAB");
            // An empty result from either call counts as failure just like an exception, but the
            // trace event here gets a null exception.
            if (!TextUtils.isEmpty(encryptValue) && !TextUtils.isEmpty(encryptKey)) {
                encryptInfo = new AcBiometricValidateEncryptInfo(encryptValue, encryptKey);
                AcLog.i("AcBiometricValidateHelper", "createValidateEncryptInfo success");
            } else {
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, d_2.q());
                AcLog.w("AcBiometricValidateHelper", "createValidateEncryptInfo error: encrypt failed");
            }
        } catch (Exception e) {
            // Any exception from either crypto call ends up here, so the method returns null
            // instead of propagating the error.
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, e, d_2.q());
            AcLog.w("AcBiometricValidateHelper", "createValidateEncryptInfo error: " + e);
        }
        return encryptInfo;
    }

    /**
     * Returns false when the core provider is absent, the device id is empty, or no IBiometricApi
     * exists. Only after these checks pass is supportBiometric(type) asked.
     */
    public static boolean isSupportBiometric(Context context, int type) {
        // Throwing ComponentException inside the try sends the missing-provider case into the same
        // catch as any other routing error, so it is logged and yields false.
        try {
            ICoreProvider coreProvider = Router.getInstance()
                    .getService(ICoreProvider.class);
            if (coreProvider == null) {
                throw new ComponentException(ICoreProvider.class.getSimpleName() + "is not express");
            }
            String deviceId = coreProvider.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                AcLog.w("AcBiometricValidateHelper", "isSupportBiometric false: deviceId is null");
                return false;
            }
        } catch (Exception e) {
            ArithmeticLogOutlines.logErrorWithMessage("isSupportBiometric false: ", e, "AcBiometricValidateHelper");
            return false;
        }
        // Reached only when a non-empty device id was found; a null API object also gives false.
        IBiometricApi biometricApi = ThirdOauthManager.getInstance(context).createBiometricApi();
        if (biometricApi != null) {
            return biometricApi.supportBiometric(type);
        }
        return false;
    }

}
