/*
 * Obtains a device attestation result from the system integrity SafetyCheck client and wraps it in
 * an AcSafeCheckResult. fetchDeviceToken runs a synchronous attestation with a fresh 16-byte
 * random nonce and returns its JSON result, or null if the client gives nothing or throws.
 * verifyIdentity calls it and marks the result successful only when that string is non-empty.
 */
package attest;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.omes.srp.sysintegrity.AttestParam;
import com.oplus.omes.srp.sysintegrity.SafetyCheck;
import com.oplus.omes.srp.sysintegrity.core.AttestInfo;
import com.platform.account.base.safecheck.AcSafeCheckResult;

import java.security.SecureRandom;

import account.nearlog.LogUtil2;

public class DeviceTokenVerifier {

  public static String fetchDeviceToken(Context context) {
    try {
      // A new SecureRandom nonce is generated on each call, so every attestation request carries
      // fresh random bytes.
      SecureRandom secureRandom = new SecureRandom();
      byte[] bytes = new byte[16];
      secureRandom.nextBytes(bytes);
      AttestParam attestParam =
        new AttestParam.Builder()
          .setAppId("")
          .setNonce(bytes)
          .setRetry(true)
          .setCompatMode(true)
          .setConnectTimeout(3600L)
          .setCertsHash(true)
          .setForceToken(true)
          .build();
      // The result comes back directly from this call rather than through a callback, so the
      // caller waits for the attestation to finish.
      AttestInfo attestInfo = SafetyCheck.getClient(context).devAttestSync(attestParam);
        if (attestInfo != null) {
            LogUtil2.logWarningTagged("AcVerifyIdentityManager", "SafetyCheck onFinish, result empty = " + TextUtils.isEmpty(attestInfo.getJsonResult()));
            return attestInfo.getJsonResult();
        } else {
            LogUtil2.logWarningTagged("AcVerifyIdentityManager", "SafetyCheck onFail");
            return null;
        }
    } catch (Throwable e) {
        LogUtil2.logWarningTagged("AcVerifyIdentityManager", "Exception = " + e.getMessage());
        return null;
    }
  }

  public static AcSafeCheckResult verifyIdentity(Context context) {
    AcSafeCheckResult acSafeCheckResult = new AcSafeCheckResult();
    try {
        LogUtil2.logInfoTagged("AcVerifyIdentityManager", "startVerifyIdentity start");
        String deviceToken = fetchDeviceToken(context);
        // Null and empty tokens both count as failure; for example, an attestation whose JSON
        // result is empty gives success false with the fixed error message.
        boolean isDeviceEmpty = TextUtils.isEmpty(deviceToken);
        if (isDeviceEmpty) {
            acSafeCheckResult.setSuccess(false);
            acSafeCheckResult.setErrorMsg("onSuccess but deviceToken is empty");
        } else {
            acSafeCheckResult.setSuccess(true);
            acSafeCheckResult.setDeviceToken(deviceToken);
        }
        LogUtil2.logInfoTagged("AcVerifyIdentityManager", "onSuccess deviceToken.isEmpty：" + isDeviceEmpty);
    } catch (Throwable e) {
        acSafeCheckResult.setSuccess(false);
        acSafeCheckResult.setErrorMsg("startVerifyIdentity Throwable =" + e.getMessage());
    }

    return acSafeCheckResult;
  }
}
