package com.platform.account.sign.logout.data;

/**
 * The outcome of the completion step of the sign-out flow, with the url that it came from.
 */
public class AcLogoutCompleteStepResult extends AcLogoutStepResult {

    private final String url;

    public AcLogoutCompleteStepResult(boolean needNext, boolean needFinish, int code, String msg, String url) {
        super(needNext, needFinish, code, msg);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
