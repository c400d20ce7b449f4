/*
 * Receives the captcha page's verification result through a JavaScript prompt() call rather than a
 * real prompt dialog. The prompt message is parsed as JSON, turned into a success or failure
 * result, and passed to the callback, which must be a UCCaptchaDialogActivity3 because it is cast
 * to one to finish with that result.
 */
package com.platform.account.captcha;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import account.nearlog.LogUtil2;

/**
 * 接收验证码页面通过 prompt 返回的校验结果
 */
public class CaptchaChromeClient extends WebChromeClient {
    public final UCVerifyCaptcha captcha;
    public final UCVerifyCaptcha.CaptchaCallback callback;

    public CaptchaChromeClient(UCVerifyCaptcha instance, UCVerifyCaptcha.CaptchaCallback callback) {
        super();
        this.captcha = instance;
        this.callback = callback;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        LogUtil2.logVerboseTagged(UCVerifyCaptcha.LOG_TAG, "onJsPrompt message : " + message);
        // 返回验证码的执行结果
        UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult = TextUtils.isEmpty(message)
                ? null : UCVerifyCaptcha.UCCaptchaVerifyResult.fromJSON(message);
        // With no callback the message is still parsed and the prompt still cancelled, but the
        // result is dropped.
        if (callback != null) {
            UCVerifyCaptcha.UCCaptchaVerifyResult callbackResult = new UCVerifyCaptcha.UCCaptchaVerifyResult();
            // Success needs a message that parses and reports success; the whole raw JSON message,
            // not its parsed result field, becomes the result.
            if (verifyResult != null && verifyResult.success) {
                callbackResult.success = true;
                callbackResult.result = message;
            } else {
                callbackResult.success = false;
                callbackResult.failReson = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
            }
            ((UCCaptchaDialogActivity3) callback).finishWithResult(callbackResult);
        }
        // Cancelling and returning true marks the prompt as handled, so WebView shows no prompt
        // dialog and the page's prompt() gets null back.
        result.cancel();
        return true;
    }
}
