/*
 * Holds the state and helpers used by the biometric tasks: the shared account service, the sign-in
 * provider lookup, payload encryption, and per-account expected switch states. encryptPayload
 * pairs an AES encryption under a random value with an RSA encryption of that value, so both
 * halves must travel together. saveSwitchState writes a small JSON object per account, and
 * getSwitchState reads it back, defaulting to true when nothing usable is stored.
 */
package security;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.exception.ComponentException;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.service2.AccountService;
import app.account.service2.AccountServiceImpl;
import app.config7.AesCrypto;
import app.config7.RsaCoder;
import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import router.core.Router;

public class BiometricViewModel extends ViewModel {
    public final AccountService repository = AccountServiceImpl.ServiceHolder.INSTANCE;
    public IAcSignInProvider signInProvider;

    /**
     * A missing provider is logged, not thrown, so signInProvider stays null and callers must
     * check it.
     */
    public BiometricViewModel() {
        try {
            IProvider provider = (IProvider) Router.getInstance().getService(IAcSignInProvider.class);
            if (provider == null) {
                throw new ComponentException(IAcSignInProvider.class.getSimpleName() + "is not express");
            }
            this.signInProvider = (IAcSignInProvider) provider;
        } catch (ComponentException e) {
            LogUtil2.logException(e);
        }
    }

    /**
     * authTag is the Base64 of 16 fresh random bytes. It is used with randomKey to encrypt str,
     * then itself RSA-encrypted to hex with the embedded key. Returns {encryptedData, tag}, or
     * null if either step returns null or throws.
     */
    public String[] encryptPayload(byte[] str, String randomKey) {
        byte[] str_key = new byte[16];
        new SecureRandom().nextBytes(str_key);
        String authTag = AesCrypto.toBase64(str_key);
        try {
            String encryptedData = AesCrypto.encryptAes(randomKey, authTag, str);
            String tag = RsaCoder.encryptToHex(authTag, "MIGfMA0GCSeTGMc2KFTVTZQHB9NONGKHxPPMjSRQwNcifs6+qEe8aB1jkU3Tb0OjXOrcuM473oPFbp4wHGl24In8b0LP6Ch/u2jHA1WTOPcQ0o+U25OXhNDzOF0Rmkey+hNrDvKL4aPsRU+4Ws2bYTPxgz8HytIAu0U5UD0BpH24RQFD+7Tm6kbWLBpZUMsJp9f74QarZZjzFM/8LKNORDOR");
            if (encryptedData == null || tag == null) {
                return null;
            }
            return new String[]{encryptedData, tag};
        } catch (Exception e) {
            android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, new StringBuilder("secondEncrypt is = "), "BiometricViewModel");
            return null;
        }
    }

    public void saveSwitchState(Context context, String accountKey, boolean biometricOn, boolean lockScreenOn) {
        try {
            JSONObject switchJson = new JSONObject();
            switchJson.put("expect_biometric_switch", biometricOn);
            switchJson.put("expect_lock_screen_pw_switch", lockScreenOn);
            // getSwitchState reads this key back from the account_sp preferences.
            SharedPrefsHelper.put(context, "ac_expect_switch_" + accountKey, switchJson.toString());
        } catch (JSONException e) {
            LogUtil2.logInfoTagged("LoginSecurityViewModel", new StringBuilder("updateSwitchJson JSONException ").append(e.getLocalizedMessage()).toString());
        }
    }

    public boolean getSwitchState(Context context, String accountKey, String switchKey) {
        JSONObject switchJson = null;
        String savedJson = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "ac_expect_switch_" + accountKey, "");
        if (!TextUtils.isEmpty(savedJson)) {
            try {
                switchJson = new JSONObject(savedJson);
            } catch (JSONException e) {
                LogUtil2.logInfoTagged("LoginSecurityViewModel", new StringBuilder("getSwitchJson JSONException").append(e.getLocalizedMessage()).toString());
            }
        }
        // optBoolean returns false for a key absent from the saved JSON, while a missing or
        // unparseable entry returns true below. Example: saved {"expect_biometric_switch":false}
        // gives false for that key; with no saved entry, every key gives true.
        if (switchJson != null) {
            return switchJson.optBoolean(switchKey);
        }
        return true;
    }
}
