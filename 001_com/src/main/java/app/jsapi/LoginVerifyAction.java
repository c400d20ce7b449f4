package app.jsapi;

import com.heytap.webview.extension.jsapi.b_2;
import com.heytap.webview.extension.jsapi.d_2;
import com.heytap.webview.extension.jsapi.h_2;
import com.platform.account.api.IVerifySystemProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * Holds everything a JS API verification call needs until execute runs.
 */
public class LoginVerifyAction implements Callback2 {
    public final b_2 callback;
    public final BaseJsApiExecutor executor;
    public final d_2 host;
    public final h_2 request;

    public LoginVerifyAction(BaseJsApiExecutor baseJsApiExecutor, d_2 jsApiHost, h_2 apiArguments, b_2 apiCallback) {
        this.executor = baseJsApiExecutor;
        this.host = jsApiHost;
        this.request = apiArguments;
        this.callback = apiCallback;
    }

    @Override
    public void execute() {
        IVerifySystemProvider iVerifySystemProvider = (IVerifySystemProvider) android.support.v4.media.d_2.c("/verify_system/provider");
        // When no provider is registered under this path, execute does nothing and the callback is
        // never reached.
        if (iVerifySystemProvider != null) {
            iVerifySystemProvider.verifySystemAccount(this.host.getActivity(), this.request.a, new IVerifySystemProvider.Callback2<UserLoginVerityEvent>() {});
        }
    }
}
