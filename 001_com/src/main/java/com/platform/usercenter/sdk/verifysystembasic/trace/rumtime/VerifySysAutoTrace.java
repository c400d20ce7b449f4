package com.platform.usercenter.sdk.verifysystembasic.trace.rumtime;

import com.platform.usercenter.provider.AccountTrace;

import java.util.Map;

/**
 * The verify SDK's trace uploader: hands each event on to the account's trace upload.
 */
public final class VerifySysAutoTrace {

    private static final VerifySysAutoTrace INSTANCE = new VerifySysAutoTrace();

    private VerifySysAutoTrace() {
    }

    public static VerifySysAutoTrace get() {
        return INSTANCE;
    }

    public void upload(Map<String, String> event) {
        AccountTrace.INSTANCE.upload(event);
    }
}
