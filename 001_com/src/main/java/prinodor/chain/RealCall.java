/*
 * Runs one request through an interceptor chain and delivers the result to a callback.
 * runInterceptors builds the chain from globally registered interceptors followed by four fixed
 * ones and starts it. AsyncCall wraps that as a Runnable and reports back to the dispatcher when
 * done. ResponseHolder is a callback that keeps the last response it receives.
 */
package prinodor.chain;

import com.heytap.prinodor.Request;
import com.heytap.prinodor.Response;
import com.heytap.prinodor.f_2;
import com.heytap.prinodor.interceptor.CallIPCComponentInterceptor;
import com.heytap.prinodor.interceptor.b_2;
import com.heytap.prinodor.interceptor.d_2;
import com.heytap.prinodor.interceptor.e_2;

import app.prinodor.log.PrinodorLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class RealCall {
    public AtomicBoolean executed = new AtomicBoolean(false);
    public final f_2 dispatcher;
    public final Request request;

    public RealCall(f_2 dispatcher, Request request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    public final void runInterceptors(com.heytap.prinodor.a_2 responseCallback, boolean async) {
        // Copies the shared list, so appending the fixed interceptors below leaves the registered
        // list unchanged.
        ArrayList interceptors = new ArrayList<>(com.heytap.prinodor.c_2.b().a);
        interceptors.add(new b_2());
        interceptors.add(new d_2());
        interceptors.add(new e_2());
        // The fixed interceptors run after every registered one, ending with the IPC component
        // interceptor.
        interceptors.add(new CallIPCComponentInterceptor());
        Request request = this.request;
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(interceptors);
        // The first interceptor runs here, so the chain it receives starts at index 1.
        if (arrayList.size() > 0) {
            ((com.heytap.prinodor.d_2) arrayList.get(0)).a(new RealInterceptorChain(arrayList, 1, request, responseCallback, async));
        } else {
            responseCallback.onReceive(Response.defaultErrorResponse());
        }
    }

    public class AsyncCall implements Runnable {
        public final com.heytap.prinodor.a_2 callback;

        @Override // java.lang.Runnable
        public void run() {
            boolean success = false;
            try {
                try {
                    RealCall.this.runInterceptors(this.callback, true);
                    // Set only when the chain starts without throwing, so an error response
                    // delivered inside the chain still counts as success.
                    success = true;
                } catch (Exception e) {
                    PrinodorLog.error("RealCall", "AsyncCall run failed and exception is %s", e.toString());
                    this.callback.onReceive(Response.defaultErrorResponse());
                }
            } finally {
                // Runs on success and failure alike, so the dispatcher hears back about this call
                // either way.
                f_2 callDispatcher = RealCall.this.dispatcher;
                callDispatcher.a(this, success);
            }
        }

        public AsyncCall(com.heytap.prinodor.a_2 callback) {
            this.callback = callback;
        }
    }

    public static class ResponseHolder implements com.heytap.prinodor.a_2 {
        public Response response = null;

        @Override
        public void onReceive(Response response) {
            this.response = response;
        }

        public ResponseHolder(android.support.v4.media.StringBuilderOutlines ignored) {
        }
    }
}
