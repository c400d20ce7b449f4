/*
 * Runs one of two deferred actions, chosen by kind, and keeps its four inputs as untyped fields
 * that run() casts back. Kind 0 passes a refresh-token executor its core provider, source info and
 * JS API callback. Any other kind reads the fields as an OAPS callback response, a context, a jump
 * URL and a jump source, and it reacts only to a failed jump.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;

import androidx.core.content.d_2;

import com.fenrenia.oaps.api.callback.Callback;
import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;

import oapstrace.OapsTraceEvent;
import app.common.ui.ToastUtils;

public final class DelayedActionTask implements Runnable {
    /**
     * Selects the branch in run(). The casts there fix the type each of the four slots must hold
     * for that kind, and a mismatch throws ClassCastException when the task runs.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DelayedActionTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((RefreshTokenExecutor) this.first).runRefreshToken((ICoreProvider) this.second, (AcSourceInfo) this.third,
                        (com.heytap.webview.extension.jsapi.ApiCallback) this.fourth);
                return;
            default:
                {
                    Callback.Response response = (Callback.Response) this.first;
                    Context context = (Context) this.second;
                    String jumpUrl = (String) this.third;
                    String jumpSource = (String) this.fourth;
                    // Only response code -9 shows the jump-failed toast and records a jump-result
                    // trace with result "-9". A null response or any other code does nothing.
                    if (response != null && response.getCode() != 1 && response.getCode() == -9) {
                        ToastUtils.show(context, context.getString(R.string.ac_string_jump_failed));
                        d_2.o0(OapsTraceEvent.buildJumpResult(jumpUrl, jumpSource, "-9", ""));
                    }
                    return;
                }
        }
    }
}
