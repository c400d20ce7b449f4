/*
 * Maps four JavaScript API names to their executor classes through JsApiRegister, so web pages can
 * call them by name. init must run before a page makes such a call.
 */
package com.platform.account.verify.verifysystembasic.api;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.platform.account.verify.identity.BiometricExecutor;
import com.platform.account.verify.identity.FaceSDKExecutor;
import com.platform.account.verify.identity.IdentityAbilityExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.ThirdPartyAuthDirectExecutor;

/**
 * Set-up of the identity verification module: makes its JavaScript APIs known to the web pages.
 */
public final class AccountVerifySysManager {

    private AccountVerifySysManager() {
    }

    public static void init() {
        JsApiRegister.registerJsApiExecutor("account.call_biometric_task", BiometricExecutor.class);
        JsApiRegister.registerJsApiExecutor("account.call_face_task", FaceSDKExecutor.class);
        JsApiRegister.registerJsApiExecutor("account.checkAppVerifyIdentityAbility", IdentityAbilityExecutor.class);
        // thirdPartyAuth is the only one of the four whose executor comes from the webview package
        // rather than the identity package.
        JsApiRegister.registerJsApiExecutor("account.thirdPartyAuth", ThirdPartyAuthDirectExecutor.class);
    }
}
