/*
 * Routes a request to a component handler registered in this process. The handler is looked up by
 * the request's component name in Prinodor's component center map. The response goes back through
 * the chain's callback, either asynchronously or from a synchronous call. When no handler is
 * registered, the request passes to the next interceptor through proceed().
 */
package com.heytap.prinodor.interceptor;

import com.heytap.prinodor.ComponentHandler;
import com.heytap.prinodor.Prinodor;
import com.heytap.prinodor.Interceptor;
import com.heytap.prinodor.Request;
import com.heytap.prinodor.Response;
import com.heytap.prinodor.ResponseCallback;

import app.prinodor.log.PrinodorLog;
import prinodor.chain.RealInterceptorChain;

import java.util.concurrent.ConcurrentHashMap;

public class CallComponentInterceptor implements Interceptor {

    @Override
    public void intercept(Interceptor.InterceptorChain chain) {
        // The cast is needed to read the request, callback and useCache fields; a chain of any
        // other class fails here with ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request;
        String componentName = request.getComponentName();
        // 1. Find Handler by componentName
        ComponentHandler componentHandler = (ComponentHandler)
            ((ConcurrentHashMap) Prinodor.getInstance().componentCenter.componentHandlers)
            .get(componentName);
        if (componentHandler != null) {
            // 2. Process Request
            ResponseCallback responseCallback = realChain.callback;
            // When useCache is set, callAsync receives a ComponentResponseCallback wrapping the
            // request and chain callback, which logs the response before forwarding it.
            if (realChain.useCache) {
                componentHandler.callAsync(request,
                    new ComponentResponseCallback(request, responseCallback));
            } else {
                Response response = componentHandler.call(request);
                PrinodorLog.debug("CallComponentInterceptor",
                    "Component(%s).Action(%s) response : %s",
                    request.getComponentName(),
                    request.getActionName(), response);
                responseCallback.onReceive(response);
            }

            // Returning here ends the chain, so later interceptors never see a request that a
            // handler took.
            return;
        }

        // No local component handles the request, pass it on along the chain
        realChain.proceed();
    }
}
