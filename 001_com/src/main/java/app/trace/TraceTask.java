/*
 * A Runnable shared by two unrelated jobs, chosen by the kind that each constructor sets. Kind 0
 * finishes delivering a trace event, and any other kind shows a biometric prompt. The generic
 * Object fields are reused per job and cast back in run, so each constructor's assignments must
 * match the casts in its branch.
 */
package app.trace;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import account.nearlog.LogUtil2;

import app.account.bootstrap.InitProviderBinding;

import com.platform.account.third.api.interfaces.IBiometricApi;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.platform.account.verify.identity.BiometricExecutor;

import java.util.Map;

import trace.TraceInterceptor;

public final class TraceTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object args;
    public final Object error;
    public final Object extra;
    public final String tag;
    
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final AcTraceManager self = (AcTraceManager) owner;
                final Map finalEventMap = (Map) args;
                final Throwable error = (Throwable) this.error;
                final String logTag = this.tag;
                final String eventId = (String) this.extra;
                // The stack trace text is added on this thread, directly into the map uploadEvent
                // built, before the interceptors see it.
                if (error != null) {
                    finalEventMap.put("stackLog", Log.getStackTraceString(error));
                }

                Map properties = finalEventMap;
                // Each interceptor's return value replaces the properties passed to the next one,
                // and null entries are skipped with a warning.
                for (TraceInterceptor interceptor : self.interceptors) {
                    if (interceptor != null) {
                        properties = interceptor.intercept(logTag, eventId, properties);
                    } else {
                        LogUtil2.logWarningTagged("AcTraceManager", "interceptor = null");
                    }
                }
                ((InitProviderBinding) self.traceConfig).provider.mAcTrace
                        .trace(logTag, eventId, properties);
                break;
            }
            // Reached through the second constructor, which sets kind 1; its five fields are cast
            // back and passed to BiometricExecutor.showBiometricPrompt.
            default: {
                BiometricExecutor owner = (BiometricExecutor) this.owner;
                FragmentActivity fragmentActivity = (FragmentActivity) args;
                IBiometricApi biometricApi = (IBiometricApi) error;
                ApiCallback callback = (ApiCallback) extra;
                String callbackId = this.tag;
                BiometricExecutor.showBiometricPrompt(owner, fragmentActivity, biometricApi, callback, callbackId);
                break;
            }
        }
    }

    public TraceTask(AcTraceManager owner, Map map, Throwable th, String tag, String eventId) {
        this.kind = 0;
        this.owner = owner;
        this.args = map;
        this.error = th;
        this.tag = tag;
        this.extra = eventId;
    }

    public TraceTask(BiometricExecutor owner, FragmentActivity fragmentActivity, IBiometricApi biometricApi, ApiCallback callback, String callbackId) {
        this.kind = 1;
        this.owner = owner;
        this.args = fragmentActivity;
        this.error = biometricApi;
        this.extra = callback;
        this.tag = callbackId;
    }
}
