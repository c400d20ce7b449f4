/*
 * Holds a typed password, a captcha result and a callback until the observed value arrives, then
 * starts password validation. ValidatePswFragment.submitPassword registers it with
 * VerificationManager. The value delivered to onChanged is used as the token, and the request goes
 * through the fragment's presenter with the fragment's process token and source package name.
 */
package safe.verify;

import com.jalrovik.callback.ResultCallback;

public final class PasswordValidateObserver implements androidx.lifecycle.Observer {
    public final ValidatePswFragment fragment;

    public final String captchaResult;
    public final ResultCallback callback;
    public final String inputPassword;

    public PasswordValidateObserver(ValidatePswFragment fragment, String password, String captchaResult, ResultCallback resultCallback) {
        this.fragment = fragment;
        this.inputPassword = password;
        this.captchaResult = captchaResult;
        this.callback = resultCallback;
    }

    @Override
    public final void onChanged(Object obj) {
        ValidatePswFragment fragment = this.fragment;
        String password = this.inputPassword;
        String captchaResult = this.captchaResult;
        ResultCallback resultCallback = this.callback;
        // The observed value is cast to String. SafeVerifyPresenter.sendSmsCode forwards all these
        // arguments to SafePasswordValidator.validatePassword.
        String token = (String) obj;
        fragment.presenter.sendSmsCode(fragment.processToken, password, captchaResult, resultCallback, token, fragment.getSourceInfo().getPackageName());
    }
}
