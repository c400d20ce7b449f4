/*
 * Passes a request along a list of interceptors one index at a time. Each chain object is
 * immutable and shares the list, request, callback and async flag with the chain it creates.
 */
package app.prinodor.core;

import com.oplus.epona.Request;
import com.oplus.epona.Response;

import java.util.List;

public class InterceptorChain implements com.oplus.epona.e_2.a_2 {
    public final int index;
    public final List<com.oplus.epona.e_2> interceptors;
    public final boolean async;
    public final com.oplus.epona.a_2 callback;
    public final Request request;

    public InterceptorChain(List<com.oplus.epona.e_2> interceptors, int index, Request request,
                            com.oplus.epona.a_2 callback, boolean async) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.callback = callback;
        this.async = async;
    }

    // Hands the request to the next interceptor, or fails it once none are left.
    public void a() {
        // Example: with two interceptors, chain 0 hands chain 1 to interceptor 0, chain 1 hands
        // chain 2 to interceptor 1, and chain 2 sends an error response to the callback.
        if (index < interceptors.size()) {
            InterceptorChain next = new InterceptorChain(interceptors,
                    index + 1, request, callback, async);
            interceptors.get(index).a(next);
        } else {
            String info = request.getComponentName() + "#" +
                    request.getActionName() + " cannot be proceeded";
            callback.onReceive(Response.errorResponse(info));
        }
    }
}
