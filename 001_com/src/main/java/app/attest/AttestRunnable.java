/*
 * Runs one of three deferred jobs chosen by kind, and the three Object fields are read differently
 * for each job. Kind 0, queued by AttestManager.submitAttest, fetches an attestation response and
 * caches it. Kind 1 forwards to GetClientContextExecutor.handleExecute, and every other kind
 * delivers a retrofit response to its callback. The fields are final and set once by the
 * constructor, so an instance always runs the same job.
 */
package app.attest;

import android.content.Context;

import app.attestcache.AttestCertCache;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.oplus.omes.srp.sysintegrity.AttestParam;
import com.oplus.omes.srp.sysintegrity.SrpException;
import com.oplus.omes.srp.sysintegrity.core.AttestResponse;
import com.oplus.omes.srp.sysintegrity.util.LogUtil;
import com.platform.account.acwebview.executor.GetClientContextExecutor;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 按 kind 分派执行的 Runnable，三个参数的含义随 kind 而定
public final class AttestRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The arguments come in the order first, second, third and then kind; submitAttest passes kind
     * 0 with ServerHostSources, AttestParam and Context.
     */
    public AttestRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // The meaning of the three fields depends on kind. For 0 they are ServerHostSources,
        // AttestParam and Context. For 1 they are GetClientContextExecutor, JsApiHost and ApiCallback. Any other
        // kind reads them as a retrofit callback triple. A mismatched triple fails with
        // ClassCastException.
        switch (kind) {
            case 0:
                {
                    ServerHostSources client = (ServerHostSources) this.first;
                    AttestParam param = (AttestParam) this.second;
                    Context ctx = (Context) this.third;
                    try {
                        AttestResponse response = client.getAttestResponse(param);
                        // The response is cached only when it and its certificate list are both
                        // non-null; otherwise nothing is stored.
                        if (response != null && response.getoCerts() != null) {
                            AttestCertCache.save(ctx, response);
                        }
                    } catch (SrpException e) {
                        // An SrpException is logged by its code and swallowed, so the executor
                        // thread sees no failure; other exceptions propagate out of run.
                        LogUtil.e(e.getCode());
                    }
                    return;
                }
            case 1:
                GetClientContextExecutor.handleExecute((GetClientContextExecutor) this.first, (JsApiHost) this.second,
                        (ApiCallback) this.third);
                return;
            default:
                {
                    Call call = (Call) this.first;
                    Callback callback = (Callback) this.second;
                    Response response = (Response) this.third;
                    // A call canceled before this runs gets onFailure with an IOException instead
                    // of the response that was already received.
                    if (call.isCanceled()) {
                        callback.onFailure(call, new IOException("Canceled"));
                    } else {
                        callback.onResponse(call, response);
                    }
                    return;
                }
        }
    }
}
