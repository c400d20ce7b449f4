/*
 * Logs the outcome of a passkey registration under the presenter's log tag, together with the
 * login source info, and does nothing else on success or error.
 */
package account.guidance;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import account.nearlog.AccountUtils;
import app.callback.Callback2;

public class PassKeyRegisterCallback implements Callback2 {
    public final LoginRegisterSourceInfo sourceInfo;

    /**
     * The presenter argument is not kept; only the source info is stored.
     */
    public PassKeyRegisterCallback(PasskeyRegisterPresenter passkeyRegisterPresenter, LoginRegisterSourceInfo loginRegisterSourceInfo) {
        this.sourceInfo = loginRegisterSourceInfo;
    }

    @Override
    public void onError(String errorMsg) {
        AccountUtils.logDebugWithSource("AcPassKeyRegisterPresenter", sourceInfo, "passkeyRegistration onFailure:" + errorMsg);
    }

    @Override
    public void onSuccess(Object obj) {
        AccountUtils.logDebugWithSource("AcPassKeyRegisterPresenter", sourceInfo, "passkeyRegistration onSuccess");
    }
}
