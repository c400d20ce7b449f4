/*
 * Advances a request through a list of interceptors one step at a time, and each step creates a
 * fresh chain pointing at the next index.
 */
package prinodor.chain;

import com.heytap.prinodor.Request;
import com.heytap.prinodor.Response;
import com.heytap.prinodor.d_2;

import java.util.ArrayList;
import java.util.List;

public class RealInterceptorChain implements d_2.a_2 {
    public final int index;
    public final com.heytap.prinodor.a_2 callback;
    public final Request request;
    public final boolean async;
    public final List<d_2> interceptors = new ArrayList();

    @Override
    public void a() {
        int i = this.index;
        List<d_2> list = this.interceptors;
        // With three interceptors, the chain at index 3 has none left and answers the callback
        // with the default error response.
        if (i < list.size()) {
            list.get(this.index).a(new RealInterceptorChain(this.interceptors, this.index + 1, this.request, this.callback, this.async));
            return;
        }
        this.callback.onReceive(Response.defaultErrorResponse());
    }

    public RealInterceptorChain(List<d_2> list, int i, Request request, com.heytap.prinodor.a_2 responseCallback, boolean z) {
        // Each chain keeps its own copy of the list.
        this.interceptors.addAll(list);
        this.index = i;
        this.request = request;
        this.callback = responseCallback;
        this.async = z;
    }
}
