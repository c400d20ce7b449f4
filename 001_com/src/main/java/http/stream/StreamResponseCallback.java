/*
 * Bridges an OkHttp Callback to a StreamWorker. The response is handed to processResponse first. A
 * ProtocolException from it, a transport failure, or any later exception is passed to the worker's
 * failWith.
 */
package http.stream;

import java.io.IOException;
import java.net.ProtocolException;

import app.connection.m_2;

import kt.b_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.j_2;

public class StreamResponseCallback implements Callback {
    public final StreamWorker worker;

    public StreamResponseCallback(StreamWorker streamWorker, final Request target) {
        this.worker = streamWorker;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // processResponse runs first; a ProtocolException from it returns before the stream
            // allocation is touched.
            this.worker.processResponse(response);
        } catch (ProtocolException e) {
            this.worker.failWith(e, response);
            b_2.f(response);
            return;
        }
        m_2 streamAllocation = kt.a_2.instance.streamAllocation(call);
        streamAllocation.f();
        j_2 bufferedSource = streamAllocation.b().j;
        try {
            // Always throws; the failure is passed to the worker.
            throw null;
        } catch (Exception e) {
            // Exceptions reach the worker here with a null response, unlike the protocol-error
            // path, which passes the response along.
            this.worker.failWith(e, (Response) null);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.worker.failWith(e, (Response) null);
    }
}
