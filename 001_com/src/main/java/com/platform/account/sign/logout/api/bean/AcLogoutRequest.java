/*
 * Carries the parameters of an account logout request as public fields. The constructor sets all
 * six from its arguments, and @Keep stops code shrinking from removing or renaming the class and
 * its members.
 */
package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcLogoutRequest {

    public int checkType;

    public String secondaryToken;

    public String sceneId;

    public String ticket;

    public String verificationId;

    public boolean needValidateTicket;

    /**
     * The argument order differs from the field order, so callers must pass ticket, sceneId,
     * verificationId and secondaryToken in that sequence, then the flag, then checkType.
     */
    public AcLogoutRequest(String ticket,
                           String sceneId,
                           String verificationId,
                           String secondaryToken,
                           boolean needValidateTicket, int checkType) {
        this.ticket = ticket;
        this.sceneId = sceneId;
        this.verificationId = verificationId;
        this.secondaryToken = secondaryToken;
        this.needValidateTicket = needValidateTicket;
        this.checkType = checkType;
    }

}
