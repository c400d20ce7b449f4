/*
 * Handles the positive button of the token-invalid dialog on AcLoginTokenInvalidActivity. A click
 * records a trace event with the button text, then branches on the expiry cause code. "VIA_CLEAR"
 * and "VIA_SECURITY_KICKOUT" set their result, go to login without extra data and dismiss the
 * dialogs. "VIA_SELF_FREEZE" and "OTHER_RELOGIN" go to logout. Any other code goes to login and
 * dismisses the dialogs with loginResult unchanged.
 */
package ui.dialog;

import android.support.v4.media.MapStringOutlines;
import android.view.View;
import android.widget.Button;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import loginregister2.LoginRegisterErrors;
import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;

public final class PositiveButtonListener implements View.OnClickListener {
    public final AcLoginTokenInvalidActivity activity;
    public final Button button;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AcLoginTokenInvalidActivity acLoginTokenInvalidActivity = this.activity;
        Button button = this.button;
        int flag = AcLoginTokenInvalidActivity.DEFAULT_FLAG;
        Objects.requireNonNull(acLoginTokenInvalidActivity);
        String traceTag = AcTraceManager.TRACE_TAG;
        AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = acLoginTokenInvalidActivity.getSourceInfo();
        String buttonText = button.getText().toString();
        // The event id differs from the neutral button's. Both maps end up with the same four
        // keys.
        HashMap map = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_register", "event_id", "relogin_dialog_login_freeze_btn");
        map.put("btn_text", buttonText);
        map.put("type", "click");
        acTraceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        LogUtil2.logInfoTagged("AcLoginTokenInvalidActivity", "onPositiveButtonClick");
        String causeCode = acLoginTokenInvalidActivity.tokenStatus.expiredCauseCode;
        // A null cause code throws NullPointerException here, so no branch runs and loginResult is
        // not changed.
        Objects.requireNonNull(causeCode);
        switch (causeCode) {
            case "VIA_CLEAR":
                // loginResult is set before the jump and dismissal, so TokenInvalidDismissListener
                // reports this value when a dialog carrying it is dismissed.
                acLoginTokenInvalidActivity.loginResult = LoginRegisterErrors.accountCleared;
                acLoginTokenInvalidActivity.jumpToLogin(null);
                acLoginTokenInvalidActivity.dismissDialogs();
                return;
            case "VIA_SELF_FREEZE":
                LogUtil2.logInfoTagged("AcLoginTokenInvalidActivity", "onPositiveButtonClick VIA_SELF_FREEZE logout ");
                acLoginTokenInvalidActivity.jumpToLogout();
                return;
            case "VIA_SECURITY_KICKOUT":
                acLoginTokenInvalidActivity.loginResult = LoginRegisterErrors.accountTicked;
                acLoginTokenInvalidActivity.jumpToLogin(null);
                acLoginTokenInvalidActivity.dismissDialogs();
                return;
            case "OTHER_RELOGIN":
                LogUtil2.logInfoTagged("AcLoginTokenInvalidActivity", "onPositiveButtonClick OTHER_RELOGIN logout ");
                acLoginTokenInvalidActivity.jumpToLogout();
                return;
            default:
                // Unlike the neutral button, whose fallback is logout, an unknown code here leads
                // to login, with loginResult left as it was.
                acLoginTokenInvalidActivity.jumpToLogin(null);
                acLoginTokenInvalidActivity.dismissDialogs();
                return;
        }
    }

    public PositiveButtonListener(AcLoginTokenInvalidActivity acLoginTokenInvalidActivity, Button button) {
        this.activity = acLoginTokenInvalidActivity;
        this.button = button;
    }
}
