/*
 * Runs a keystore-backed biometric prompt. initCipherAndAuthenticate asks the CipherFactory for a
 * Cipher keyed by keyName. authenticate then builds the androidx prompt info and shows the prompt,
 * either with that Cipher wrapped in a CryptoObject or without it. Cipher setup failures go
 * straight to the given callback with code -1000 or -1001. Prompt outcomes instead reach whatever
 * AuthenticationCallback the BiometricPrompt was built with, and AuthCallback turns them into the
 * same ThirdOauthResponse form, carrying the authenticated Cipher on success.
 */
package biometric2;

import android.util.Log;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.biometric.data.CryptoResult;
import com.platform.account.third.biometric.data.PromptInfo;

import java.util.Objects;

import javax.crypto.Cipher;

public class BiometricHelper {

    public CipherFactory cipherFactory;

    public BiometricHelper(CipherFactory cipherFactory) {
        this.cipherFactory = cipherFactory;
    }

    public final void initCipherAndAuthenticate(String keyName,
                                          BiometricPrompt prompt,
                                          PromptInfo promptInfo /*desc. of how prompt will be displayed */,
                                          boolean isCrypt,
                                          ThirdOauthCallback<BiometricBean> callback){

        // This value is passed unchanged to key creation, so -1 (unspecified) reaches
        // CipherFactory as is; only the prompt maps -1 to BIOMETRIC_STRONG.
        int allowAuthenticator = promptInfo.getAllowedAuthenticators();

        //读取初始化向量：
        byte[] ivBytes = promptInfo.getInitializationVector();
        CryptoResult result ;
        //加密：
        if(ivBytes == null){
            // A null IV makes CipherFactory initialise in encrypt mode, while a stored IV from an
            // earlier encryption selects decrypt mode with that IV.
            result =cipherFactory.encryptOrDecrypt(keyName,null,allowAuthenticator);
        }else {//解密：
            result =cipherFactory.encryptOrDecrypt(keyName,ivBytes,allowAuthenticator);
        }
        // On SUCCEED the Cipher is initialised, but the key requires user authentication, so the
        // Cipher cannot be used until the prompt succeeds.
        if(result.mStatus == CryptoResult.Status.SUCCEED){
            authenticate(false,promptInfo, prompt, result.mCipher);
        } else if(result.mStatus == CryptoResult.Status.CHANGE){
            // The key was invalidated; only continue when isCrypt is set.
            if(isCrypt){
                authenticate(false, promptInfo, prompt, result.mCipher);
            }else {
                // -1000 tells the caller the key was invalidated, for example by a new biometric
                // enrollment, as distinct from -1001 for any other setup failure.
                callback.onResponse(ThirdOauthResponse.error(-1000,result.errorMsg));
            }
        }else {
            callback.onResponse(ThirdOauthResponse.error(-1001,result.errorMsg));
        }
    }

    /**
     * 弹出页面
     * @param withoutCrypto 为true时不传CryptoObject
     */
    public final void authenticate(boolean withoutCrypto,
                                       PromptInfo promptInfo /*desc. of how prompt will be displayed */,
                                       BiometricPrompt mActivity,
                                       Cipher cipher) {
        //创建生物识别提示对象：
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        //可选字段仅在非空时设置：
        builder.setTitle(promptInfo.getTitle());
        if (promptInfo.getSubtitle() != null) {
            builder.setSubtitle(promptInfo.getSubtitle());
        }
        if (promptInfo.getDescription() != null) {
            builder.setDescription(promptInfo.getDescription());
        }
        if (promptInfo.getNegativeButtonText() != null) {
            builder.setNegativeButtonText(promptInfo.getNegativeButtonText());
        }

        builder.setConfirmationRequired(promptInfo.isConfirmationRequired());

        if (withoutCrypto) {
            // Device credentials are allowed here and no Cipher is attached, so this path proves
            // presence only. androidx rejects a negative button text together with device
            // credentials, so promptInfo should carry none on this path.
            builder.setDeviceCredentialAllowed(true);
            BiometricPrompt.PromptInfo bpInfo = builder.build();
            Objects.requireNonNull(mActivity);
            mActivity.authenticate(bpInfo);
        } else {
            // -1 means not specified; BIOMETRIC_STRONG is used then
            builder.setAllowedAuthenticators(promptInfo.getAllowedAuthenticators() == -1?
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
                    : promptInfo.getAllowedAuthenticators());
            BiometricPrompt.PromptInfo bpInfo = builder.build();
            BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);
            Objects.requireNonNull(mActivity);
            // For Class 2 (weak) biometrics authenticate throws IllegalArgumentException to the
            // caller instead of going through callback.
            mActivity.authenticate(bpInfo, cryptoObject);
        }
    }

    /**
     * Forwards the authentication results to the callback; on success the Cipher
     * is taken from the result's CryptoObject.
     */
    public static class AuthCallback extends BiometricPrompt.AuthenticationCallback {

        /**
         * Receives every prompt outcome, including each rejected attempt through
         * onAuthenticationFailed, so it can respond more than once for one prompt.
         */
        public final ThirdOauthCallback<BiometricBean> callback;

        public AuthCallback(ThirdOauthCallback<BiometricBean> callback) {
            this.callback = callback;
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence msg) {
            Log.i("BiometricHelper", "biometric error code = " + errorCode + "--- msg =" + msg);
            callback.onResponse(ThirdOauthResponse.error(errorCode, msg.toString()));
        }

        @Override
        public void onAuthenticationFailed() {
            Log.i("BiometricHelper", "biometric is Failed");
            // -1005 marks a biometric that was not recognised; the prompt itself stays open for
            // another try.
            callback.onResponse(ThirdOauthResponse.error(-1005, ""));
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            Log.i("BiometricHelper", "biometric is succeed");
            int authenticationType = result.getAuthenticationType();
            BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
            // The Cipher is null when the prompt ran without a CryptoObject, that is, through
            // authenticate with withoutCrypto set.
            Cipher cipher = cryptoObject != null ? cryptoObject.getCipher() : null;
            BiometricBean bean = new BiometricBean(authenticationType, cipher);
            callback.onResponse(ThirdOauthResponse.success(bean));
        }
    }

}
