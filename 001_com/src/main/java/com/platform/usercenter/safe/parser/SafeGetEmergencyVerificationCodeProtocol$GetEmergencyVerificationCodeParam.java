package com.platform.usercenter.safe.parser;

import com.platform.usercenter.account.support.network.proto.INetParam;

import config.UrlConfig;

/**
 * Request parameters for the emergency verification code call; the endpoint is resolved from
 * getOpID.
 */
public class SafeGetEmergencyVerificationCodeProtocol$GetEmergencyVerificationCodeParam extends INetParam {

    public String processToken;
    public String contactId;
    private String userToken;

    public SafeGetEmergencyVerificationCodeProtocol$GetEmergencyVerificationCodeParam(String processToken, String contactId, String userToken) {
        this.processToken = processToken;
        this.contactId = contactId;
        this.userToken = userToken;
    }

    @Override
    public String getUrl() {
        return UrlConfig.getUrl(getOpID());
    }

    @Override
    protected int getOpID() {
        // Operation ID passed to UrlConfig.getUrl; changing it changes the endpoint.
        return 3000008;
    }
}
