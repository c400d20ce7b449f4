/*
 * Presenter contract for the code-verification screens: sending a code, verifying it, validating
 * it and querying status, each reporting through the supplied ResultCallback.
 * ValidateSmsCodeFragment casts any presenter it receives to this type.
 */
package safe.verify;

import mvp.Presenter;
import com.jalrovik.callback.ResultCallback;

public interface VerifyPresenter extends Presenter {
    void sendSmsCode(String key, String token, String validateType, ResultCallback callback, String ticket,
            String fullToken);

    void verifySmsCode(String flowToken, String code, String inputToken, ResultCallback callback, String validateType,
            String ticket);

    void queryVerifyStatus(String processToken, ResultCallback callback, String ticket, String ctrlData);

    void validateCode(String flowToken, String code, ResultCallback callback, String validateType, String ticket);
}
