/*
 * Handles the outcome of a login verification that comes before passkey creation. Every outcome is
 * traced first. On success with a ticket number, it looks up the passkey provider through the
 * router and starts registration with a PasskeyRegisterCallback, which finishes the activity
 * later. Every other path finishes the capture activity at once, so the screen is not left open
 * with no work pending.
 */
package app.passkey;

import android.support.v4.media.MapStringOutlines;

import app.trace.AcTraceManager;
import app.util.CommonUtils;
import router.core.Router;

import com.platform.account.api.IPasskeyProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.userinfo.observer.CaptureObserver;

import java.util.Collections;
import java.util.HashMap;

public class PasskeyLoginVerifyCallback implements LoginVerifyCallback {
    public final CaptureObserver observer;
    public final String verifyAction;
    public final String verifyScene;

    public PasskeyLoginVerifyCallback(CaptureObserver observer, String verifyAction, String verifyScene) {
        this.observer = observer;
        this.verifyAction = verifyAction;
        this.verifyScene = verifyScene;
    }

    @Override
    public void onSuccess(Object data) {
        UserLoginVerityEvent event = (UserLoginVerityEvent) data;
        // A ticket number means the login verification passed
        boolean success = event.ticketNo != null;
        // The trace records success or fail with the event message before any branching, so failed
        // lookups later on still have a verification record.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(observer.sourceInfo, null, CommonUtils.pkVerifyResultEvent(success ? "success" : "fail", event.msg));
        if (success) {
            IPasskeyProvider provider;
            // Router lookup failures are caught, traced and logged as errors, then fall through to
            // the null-provider path instead of crashing the callback.
            try {
                provider = (IPasskeyProvider) Router.getInstance().build("/passkey/passkey").navigation();
            } catch (Exception e) {
                // The error trace carries log tag, event id and type entries, and is wrapped
                // read-only before it is recorded.
                HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "pk_safe_register_impl_null");
                map.put("type", "error");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(observer.sourceInfo, e, Collections.unmodifiableMap(map));
                android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, new StringBuilder().append("Get IPasskeyProvider failed:"),
                        "CaptureObserver");
                provider = null;
            }
            if (provider != null) {
                // The verification's ticket number is handed on for passkey creation. The activity
                // stays open here because PasskeyRegisterCallback finishes it when registration
                // reports back.
                provider.createPasskey(observer.sourceInfo, verifyAction, verifyScene, event.ticketNo,
                        new PasskeyRegisterCallback(observer));
            } else {
                observer.activity.finish();
            }
        } else {
            observer.activity.finish();
        }
    }

    @Override
    public void onFailure(Object data) {
        // Failure is traced as fail with the event message, and then the capture screen is closed.
        UserLoginVerityEvent event = (UserLoginVerityEvent) data;
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(observer.sourceInfo, null, CommonUtils.pkVerifyResultEvent("fail", event.msg));
        observer.activity.finish();
    }
}
