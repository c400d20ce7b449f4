/*
 * Registers the verify_sys JavaScript API executors and the verify_sys web fragment style with the
 * webview libraries. Six executors go through the JsApiRegister singleton, the meta-info executor
 * goes through the older static registrar, and two fragment classes are registered under the same
 * style key. init has to run before a page calls any verify_sys method, because the executors are
 * found by these names.
 */
package com.platform.usercenter.verifysystembasic.verifybasic;

import com.heytap.webview.extension.activity.StyleRegister;
import com.heytap.webpro.jsapi.JsApiRegister;
import com.platform.usercenter.sdk.teenage.auth.webview.VerifySysBasicWebExtFragment;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.AliMetaInfoExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.ApplicationIsEnabledExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.BiometricExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.FaceSDKExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetSupportCountryExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.ThirdPartyAuthExecutor;

public final class GeneratedRegister {

    /**
     * The name strings are what page scripts call, in namespace.method form, so renaming one
     * breaks every page that uses the old name.
     */
    public static final void init() {
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.getCaptcha", GetCaptchaExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.applicationIsEnabled", ApplicationIsEnabledExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.call_biometric_task", BiometricExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.call_face_task", FaceSDKExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.thirdPartyAuth", ThirdPartyAuthExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.getCountryCallingCode", GetSupportCountryExecutor.class);
        // call_meta_task is the only executor registered through the older jsapi package's static
        // method rather than the INSTANCE singleton.
        com.heytap.webview.extension.jsapi.JsApiRegister.registerOlderJsApiExecutor("verify_sys.call_meta_task", AliMetaInfoExecutor.class);
        StyleRegister.registerFragment("verify_sys", VerifySysBasicWebExtFragment.class);
        // A second fragment class with the same simple name, from the ui.webview package, is
        // registered under the same verify_sys key. StyleRegister decides how the two
        // registrations are resolved.
        StyleRegister.registerFragment("verify_sys",
                com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysBasicWebExtFragment.class);
    }
}
