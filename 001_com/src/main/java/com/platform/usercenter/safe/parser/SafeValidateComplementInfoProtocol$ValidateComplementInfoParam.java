package com.platform.usercenter.safe.parser;

import com.platform.usercenter.account.support.network.proto.INetParam;

import config.UrlConfig;

/**
 * Request parameters for validating complementary info: process token, operate type and the
 * submitted info.
 */
public class SafeValidateComplementInfoProtocol$ValidateComplementInfoParam extends INetParam {
    public String processToken;
    public String operateType;
    public String completeInfo;

    private String userToken;

    public SafeValidateComplementInfoProtocol$ValidateComplementInfoParam(String processToken, String operateType, String completeInfo, String userToken) {
        this.processToken = processToken;
        this.operateType = operateType;
        this.completeInfo = completeInfo;
        this.userToken = userToken;
    }

    @Override
    public String getUrl() {
        return UrlConfig.getUrl(getOpID());
    }

    @Override
    protected int getOpID() {
        // Operation ID passed to UrlConfig.getUrl; changing it changes the endpoint.
        return 3000013;
    }
}
