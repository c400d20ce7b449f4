/*
 * Bridges a web JS API call to system account verification. execute looks up the verify provider
 * and runs it against the host page's activity with the request parameters. The outcome goes back
 * to the JS caller through the executor: success passes the result JSON through, and failure
 * carries no detail.
 */
package app.jsapi;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.platform.account.api.IVerifySystemProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

public class LoginVerifyAction implements Callback2 {
    public final ApiCallback callback;
    public final BaseJsApiExecutor executor;
    public final JsApiHost host;
    public final ApiArguments request;

    public LoginVerifyAction(BaseJsApiExecutor baseJsApiExecutor, JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        this.executor = baseJsApiExecutor;
        this.host = jsApiHost;
        this.request = apiArguments;
        this.callback = apiCallback;
    }

    @Override
    public void execute() {
        IVerifySystemProvider iVerifySystemProvider = (IVerifySystemProvider) android.support.v4.media.RouteLogOutlines.findProvider("/verify_system/provider");
        // If no provider is registered at that route, execute returns without invoking the
        // callback, so the JS side gets neither success nor failure.
        if (iVerifySystemProvider != null) {
            iVerifySystemProvider.verifySystemAccount(this.host.getActivity(), this.request.params, new IVerifySystemProvider.Callback2<UserLoginVerityEvent>() {
                @Override
                public void invokeSuccess(org.json.JSONObject result) {
                    executor.invokeSuccess(callback, result);
                }

                @Override
                public void invokeFailed() {
                    executor.invokeFailed(callback);
                }
            });
        }
    }
}
