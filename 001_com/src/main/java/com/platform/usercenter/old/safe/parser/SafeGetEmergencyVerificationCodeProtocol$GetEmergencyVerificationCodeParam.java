package com.platform.usercenter.old.safe.parser;

import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.net.toolbox.b_2;

public class SafeGetEmergencyVerificationCodeProtocol$GetEmergencyVerificationCodeParam extends b_2 {
    public String contactId;
    public String processToken;
    private String userToken;

    /**
     * Values are stored as given, with no null check.
     */
    public SafeGetEmergencyVerificationCodeProtocol$GetEmergencyVerificationCodeParam(String processToken, String contactId, String userToken) {
        this.processToken = processToken;
        this.contactId = contactId;
        this.userToken = userToken;
    }

    @Override // com.platform.usercenter.old.net.toolbox.b_2
    protected int getOpID() {
        // getUrl builds the HTTPS URL from this operation ID, so changing it changes the endpoint.
        return 3000004;
    }

    @Override // com.platform.usercenter.old.net.toolbox.b_2
    public String getUrl() {
        return UCURLProvider.getMobileHttpsUrl(getOpID());
    }
}
