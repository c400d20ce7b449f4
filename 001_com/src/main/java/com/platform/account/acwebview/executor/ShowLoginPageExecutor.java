/*
 * Opens the sign-in screen for the page's source. The source's business app info is wrapped in a
 * login extra, and the sign-in provider resolved from "/sign_in/provider" builds the login intent
 * from it. The host then starts that intent for a result with request code 1005. The page is
 * answered later by LoginPageResultCallback, not by this method.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import app.executor2.SourceInfoHelper;
import router.core.Router;

@JsApi(product = "account", method = "showLogin")
public class ShowLoginPageExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost hybridWrapper, ApiArguments jsApiObject, final ApiCallback callback) {
        AcSourceInfo sourceInfo = SourceInfoHelper.getSourceInfo(hybridWrapper);
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(sourceInfo.getBizAppInfo());
        IAcSignInProvider signInProvider = (IAcSignInProvider) Router.getInstance().buildPostcard("/sign_in/provider").navigation();
        final Intent intent = signInProvider.getSourceLoginIntent(sourceExtra);
        hybridWrapper.startActivityForResult(intent, 1005, new LoginPageResultCallback(callback));
    }
}
