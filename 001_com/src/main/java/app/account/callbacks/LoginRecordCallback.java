/*
 * Logs the outcome of the complete-password page under the detail activity's tag, and changes no
 * state.
 */
package app.account.callbacks;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;

import account.nearlog.LogUtil2;

/** The result of the complete-password page opened from a login record's detail screen: it is logged. */
public class LoginRecordCallback implements AccountWebViewManager.Callback2 {

    public final AcLoginRecordDetailActivity activity;

    public LoginRecordCallback(AcLoginRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError2(int errorCode) {
        // An error only writes a warning with its code.
        LogUtil2.logWarningTagged("AcLoginRecordDetailActivity", "completePassword onError code=" + errorCode);
    }

    @Override
    public void onResult(DefaultResultData output) {
        // A result is logged at info level with its code, whatever that code is.
        LogUtil2.logInfoTagged("AcLoginRecordDetailActivity", "completePassword onResult code=" + output.getCode());
    }
}
