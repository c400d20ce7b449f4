/*
 * Holds the inputs of one network request: a process token, a contact id and a user token, all set
 * by the constructor. getUrl builds the endpoint from getOpID, so the two stay tied.
 */
package com.platform.usercenter.old.safe.parser;

import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.old.net.toolbox.INetParam;

public class SafeGetEmergencyVerificationCodeProtocol$GetEmergencyVerificationCodeParam extends INetParam {
    public String contactId;
    public String processToken;
    private String userToken;

    /**
     * All three arguments are strings, so callers must keep this order: process token first, then
     * contact id, then user token.
     */
    public SafeGetEmergencyVerificationCodeProtocol$GetEmergencyVerificationCodeParam(String processToken, String contactId, String userToken) {
        this.processToken = processToken;
        this.contactId = contactId;
        this.userToken = userToken;
    }

    @Override
    public int getOpID() {
        return 3000004;
    }

    @Override
    public String getUrl() {
        return UCURLProvider.getMobileHttpsUrl(getOpID());
    }
}
