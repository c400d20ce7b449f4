/*
 * A login-chain step that shows a biometric prompt for an already bound account. process takes the
 * bind data from the start parameter, builds a PromptInfo from two strings and the bind data's
 * initialization vector, and gets an IBiometricApi from ThirdOauthManager. With no API it ends the
 * chain with localBiometricValidFail. Otherwise it shows the prompt with a
 * BiometricResultListener, which is what later calls the callback. resume repeats process, and
 * getName returns the log tag.
 */
package biometric;

import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;

import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.biometric.data.PromptInfo;

import com.platform.account.third.api.interfaces.IBiometricApi;
import account.nearlog.AccountUtils;
import loginregister2.LoginRegisterErrors;
import login.tasks.BiometricLoginViewModel;

public class BiometricValidatePresenter implements ChainStep<FragmentHolder, BiometricLoginViewModel> {
    private static final String TAG = "BiometricValidateViewPresenter";

    @Override
    public void process(FragmentHolder holder, BiometricLoginViewModel processData, ChainCallback callback) {
        // The start parameter must be an AcBiometricLoginStartParam, or this cast throws. Its bind
        // data supplies the initialization vector and the ssoid used below.
        AcBiometricBindData localData = ((AcBiometricLoginStartParam) processData.startParam).getBindData();
        Fragment fragment = holder.fragment;
        String title = fragment.getString(R.string.ac_string_ui_biometric_login_tip);
        String cancel = fragment.getString(R.string.ac_string_ui_cancel);
        PromptInfo promptInfo = new PromptInfo.Builder().setTitle(title).setNegativeButtonText(cancel).setAllowedAuthenticators(15).setInitializationVector(localData.getInitializationVector()).build();
        AccountUtils.logDebugWithParam(TAG, processData.startParam, "doHandle, start validate");
        IBiometricApi biometricApi = ThirdOauthManager.getInstance(fragment.requireActivity()).createBiometricApi();
        // A null API finishes the step right away, so no listener is created and no prompt
        // appears.
        if (biometricApi == null) {
            callback.onFinish(LoginRegisterErrors.localBiometricValidFail);
        } else {
            // The callback is not called here; BiometricResultListener.onResponse finishes the
            // chain, except for response code -1005.
            biometricApi.showBiometric(fragment, localData.getSsoid(), promptInfo, false, new BiometricResultListener(this, processData, fragment, callback));
        }
    }

    @Override
    public void resume(FragmentHolder holder, BiometricLoginViewModel processData, ChainCallback callback) {
        // resuming runs the same validation again
        process(holder, processData, callback);
    }

    @Override
    public String getName() {
        return TAG;
    }
}
