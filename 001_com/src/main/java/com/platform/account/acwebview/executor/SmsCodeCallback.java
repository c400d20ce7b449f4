/*
 * Bundles a read-SMS executor, a request code, a JS API callback and an SMS code helper into one
 * SmsCodeHelper listener. The four final fields are set once in the constructor and never change
 * afterwards.
 */
package com.platform.account.acwebview.executor;

import com.platform.account.acwebview.util.SmsCodeHelper;

public final class SmsCodeCallback implements SmsCodeHelper.SmsCodeListener {
    public final ReadSmsExecutor executor;
    public final int requestCode;
    public final com.heytap.webview.extension.jsapi.ApiCallback apiCallback;
    public final SmsCodeHelper smsCodeHelper;

    public SmsCodeCallback(ReadSmsExecutor readSmsExecutor, int requestCode, com.heytap.webview.extension.jsapi.ApiCallback apiCallback, SmsCodeHelper smsCodeHelper) {
        this.executor = readSmsExecutor;
        this.requestCode = requestCode;
        this.apiCallback = apiCallback;
        this.smsCodeHelper = smsCodeHelper;
    }
}
