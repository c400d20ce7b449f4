/*
 * Handles the neutral button of the token-invalid dialog on AcLoginTokenInvalidActivity. Each
 * click first records a click trace event that includes the button text, then branches on the
 * token's expiry cause code. "OTHER_RELOGIN" sets the skip result, goes to login with the bound
 * mobile, email and calling code, and dismisses the dialogs. "VIA_SELF_FREEZE" sets the frozen
 * result and observes the self-freeze link URL. Any other code goes to logout.
 */
package ui.dialog;

import android.support.v4.media.MapStringOutlines;
import android.view.View;
import android.widget.Button;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import app.config.ConfigRepository;
import app.account.ui3.DispatchObserver;
import loginregister2.LoginRegisterErrors;
import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;

public final class NeutralButtonListener implements View.OnClickListener {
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
        // The map starts with log_tag and event_id. type and btn_text are added before it is
        // wrapped read-only for the trace manager.
        HashMap map = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_register", "event_id", "relogin_dialog_logout_konw_btn");
        map.put("type", "click");
        map.put("btn_text", buttonText);
        acTraceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        LogUtil2.logInfoTagged("AcLoginTokenInvalidActivity", "onNeutralButtonButtonClick");
        String causeCode = acLoginTokenInvalidActivity.tokenStatus.expiredCauseCode;
        // A null cause code throws NullPointerException here, before any branch or state change
        // runs.
        Objects.requireNonNull(causeCode);
        switch (causeCode) {
            case "OTHER_RELOGIN":
                LogUtil2.logInfoTagged("AcLoginTokenInvalidActivity", "jump to relogin");
                acLoginTokenInvalidActivity.loginResult = LoginRegisterErrors.skipToOtherActivity;
                // The extra takes the bound mobile, bound email and country calling code from
                // tokenStatus, so the login jump carries the account's known contacts.
                acLoginTokenInvalidActivity.jumpToLogin(new AcLoginExtra.TokenInvalidExtra(acLoginTokenInvalidActivity.tokenStatus.boundMobile, acLoginTokenInvalidActivity.tokenStatus.boundEmail, acLoginTokenInvalidActivity.tokenStatus.countryCallingCode));
                acLoginTokenInvalidActivity.dismissDialogs();
                return;
            case "VIA_SELF_FREEZE":
                LogUtil2.logInfoTagged("AcLoginTokenInvalidActivity", "jump to freeze");
                acLoginTokenInvalidActivity.loginResult = LoginRegisterErrors.accountFrozen;
                TokenInvalidViewModel viewModel = acLoginTokenInvalidActivity.viewModel;
                AcSourceInfo freezeSourceInfo = acLoginTokenInvalidActivity.getSourceInfo();
                Objects.requireNonNull(viewModel);
                // This branch does not dismiss the dialogs. The URL is observed with the activity
                // as lifecycle owner and handed to a DispatchObserver.
                ConfigRepository.SingletonHolder.instance.observeVerificationUrl("selfFreezeLinkUrl", freezeSourceInfo).observe(acLoginTokenInvalidActivity, new DispatchObserver(acLoginTokenInvalidActivity, 5));
                return;
            default:
                // Logout is the fallback for every other code, including "VIA_CLEAR" and
                // "VIA_SECURITY_KICKOUT", which the positive button sends to login instead.
                acLoginTokenInvalidActivity.jumpToLogout();
                return;
        }
    }

    public NeutralButtonListener(AcLoginTokenInvalidActivity acLoginTokenInvalidActivity, Button button) {
        this.activity = acLoginTokenInvalidActivity;
        this.button = button;
    }
}
