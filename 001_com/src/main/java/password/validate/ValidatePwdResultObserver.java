/*
 * Observer that sends the actual password check through SafePasswordValidator when
 * VerificationManager emits a value.
 */
package password.validate;

import androidx.lifecycle.Observer;

import com.platform.account.support.ui.BaseCommonActivity;

import com.jalrovik.callback.ResultCallback;
import safe.verify.SafePasswordValidator;

public final class ValidatePwdResultObserver implements Observer {
    public final ValidatePwdController controller;
    public final String password;
    public final String captchaResult;
    public final ResultCallback callback;
    public final BaseCommonActivity activity;

    @Override
    public final void onChanged(Object obj) {
        ValidatePwdController validatePwdController = this.controller;
        String password = this.password;
        String captchaResult = this.captchaResult;
        ResultCallback resultCallback = this.callback;
        BaseCommonActivity baseCommonActivity = this.activity;
        // The emitted value is cast to String and used as the verification token; a non-String
        // value would throw ClassCastException.
        String verificationToken = (String) obj;
        // 发起密码校验请求
        SafePasswordValidator safePasswordValidator = new SafePasswordValidator();
        // processToken is read from the controller when the value arrives, not when the observer
        // is built. The reply goes to the controller's ResultCallback, and the calling package
        // name is sent with the request.
        safePasswordValidator.validatePassword(validatePwdController.verifyStatus.processToken, password, captchaResult, resultCallback, verificationToken, baseCommonActivity.getSourceInfo().getPackageName());
    }

    public ValidatePwdResultObserver(ValidatePwdController controller, String password, String captchaResult, ResultCallback callback, BaseCommonActivity activity) {
        this.controller = controller;
        this.password = password;
        this.captchaResult = captchaResult;
        this.callback = callback;
        this.activity = activity;
    }
}
