package com.platform.account.sign.logout.data;

/**
 * The outcome of the verification step of the sign-out flow, with the ticket, verification id and
 * page url that the next step needs.
 */
public class AcLogoutVerifyStepResult extends AcLogoutStepResult {

    private final String ticket;

    private final String verificationId;

    private final String url;

    public AcLogoutVerifyStepResult(boolean needNext, boolean needFinish, int code, String msg,
                                    String ticket, String verificationId, String url) {
        super(needNext, needFinish, code, msg);
        this.ticket = ticket;
        this.verificationId = verificationId;
        this.url = url;
    }

    public String getTicket() {
        return ticket;
    }

    public String getVerificationId() {
        return verificationId;
    }

    public String getUrl() {
        return url;
    }
}
