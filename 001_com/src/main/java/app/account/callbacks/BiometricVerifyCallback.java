/*
 * Handles the result of a biometric verification started from the fingerprint lockscreen fragment.
 * On success it takes the cipher from the returned BiometricBean and encrypts the binding string
 * from the earlier API response with the fragment's view model. It then passes the IV, the two
 * encrypted parts and a value computed from the cipher and binding to requestBiometricSwitch, with
 * enable set to true. On failure it logs, then may show a confirm dialog or a toast depending on
 * errorScene and the error code. All four fields are set once at construction and only read
 * afterwards.
 */
package app.account.callbacks;

import android.content.Context;
import android.text.TextUtils;

import com.ixlalor.account.R;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import app.dialog.ConfirmDialogBuilder;
import app.common.ui.ToastUtils;
import account.nearlog.LogUtil2;

public final class BiometricVerifyCallback implements ThirdOauthCallback {
    public final AcFingerprintLockscreenActivity.FingerprintLockscreenFragment activity;
    public final String verifyToken;
    /**
     * Earlier binding response; when its data is non-null it is cast to
     * BiometricBindingBean.Response to supply both the next-process token and the encrypted
     * binding.
     */
    public final AcApiResponse apiResponse;
    public final int errorScene;

    public BiometricVerifyCallback(AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment, String verifyToken, AcApiResponse acApiResponse, int errorScene) {
        this.activity = fingerprintLockscreenFragment;
        this.verifyToken = verifyToken;
        this.apiResponse = acApiResponse;
        this.errorScene = errorScene;
    }

    @Override // com.platform.account.third.api.ThirdOauthCallback
    public final void onResponse(ThirdOauthResponse thirdOauthResponse) {
        if (ThirdOauthResponse.isSuccess(thirdOauthResponse.getCode())) {
            LogUtil2.logInfoTagged("AcFingerprintLockscreenActivity", "onBiometricVerificationSuccess");
            BiometricBean biometricBean = (BiometricBean) thirdOauthResponse.getData();
            Object responseData = this.apiResponse.data;
            // Both strings start empty, so a null response body still reaches the encryption step
            // instead of ending the callback early.
            String encryptBinding = "";
            String nextProcessToken;
            if (responseData != null) {
                nextProcessToken = ((BiometricBindingBean.Response) responseData).getNextProcessToken();
                encryptBinding = ((BiometricBindingBean.Response) this.apiResponse.data).getEncryptBinding();
            } else {
                nextProcessToken = "";
            }
            // A failure while reading the IV, encrypting or requesting the switch is caught and
            // logged, and the callback ends without requesting the switch.
            try {
                byte[] iv = biometricBean.getCipher().getIV();
                // The code reads parts[0] and parts[1], so a non-null result must hold at least
                // two elements; a null result only logs a warning and skips the switch request.
                String[] parts = this.activity.viewModel.encryptPayload(iv, encryptBinding);
                if (parts == null) {
                    LogUtil2.logWarningTagged("AcFingerprintLockscreenActivity", "startBiometricVerify srcEncrypt is null");
                } else {
                    this.activity.requestBiometricSwitch(true, this.verifyToken, nextProcessToken, iv, parts[0], parts[1],
                            androidx.lifecycle.s_2.j(biometricBean.getCipher(), encryptBinding));
                }
            } catch (Exception e) {
                android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, android.support.v4.media.StringBuilderOutlines.newBuilder("encryptData "),
                        "AcFingerprintLockscreenActivity");
            }
        } else {
            LogUtil2.logInfoTagged("AcFingerprintLockscreenActivity", "onBiometricVerificationFailed");
            int code = thirdOauthResponse.getCode();
            String message = thirdOauthResponse.getMessage();
            LogUtil2.logInfoTagged("AcFingerprintLockscreenActivity",
                    "-----> BiometricVerificationFailed:" + message + "[" + code + "]");
            // The dialog path runs only for errorScene 15, and an empty message is also suppressed
            // because the dialog body would be blank.
            if (this.errorScene == 15) {
                // these codes are not shown to the user
                if (code == -1005 || code == 5 || code == 10 || TextUtils.isEmpty(message)) {
                    return;
                }
                LogUtil2.logInfoTagged("AcFingerprintLockscreenActivity", "-----> createBiometricErrorDialog");
                Context context = this.activity.requireContext();
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
                builder.setTitle(R.string.ac_string_userinfo_user_dialog_verify_failed);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.ac_string_ui_know, null);
                builder.show();
            }
            // This check is separate from the one above; for errorScene 32768 a -1004 code shows a
            // toast instead of a dialog, and since the scenes differ, at most one of the two
            // fires.
            if (this.errorScene == 32768 && code == -1004) {
                ToastUtils.show(this.activity.requireContext(),
                        this.activity.getString(R.string.ac_string_userinfo_no_surpport_lock_screen));
            }
        }
    }
}
