/*
 * Reports the end of passkey registration. On error it logs the message; on success it logs a
 * fixed info line. Either way it shows a verify-fail or verify-success toast on the observer's
 * activity and then finishes that activity, so both outcomes close the capture screen.
 */
package app.passkey;

import android.support.v4.media.StringBuilderOutlines;

import com.ixlalor.account.R;
import com.platform.account.userinfo.observer.CaptureObserver;

import account.nearlog.LogUtil2;
import app.callback.Callback2;
import app.common.ui.ToastUtils;

public class PasskeyRegisterCallback implements Callback2 {
    public final CaptureObserver observer;

    public PasskeyRegisterCallback(CaptureObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onError(String msg) {
        StringBuilderOutlines.logInfoWithValue("passkeyRegistrationSafe onFailure:", msg, "CaptureObserver");
        ToastUtils.show(observer.activity, R.string.ac_string_toast_passkey_verify_fail);
        observer.activity.finish();
    }

    @Override
    public void onSuccess(Object data) {
        LogUtil2.logInfoTagged("CaptureObserver", "passkeyRegistrationSafe onSuccess");
        ToastUtils.show(observer.activity, R.string.ac_string_toast_passkey_verify_success);
        observer.activity.finish();
    }
}
