package com.platform.usercenter.old.safe.parser;

import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.net.toolbox.b_2;

public class SafeValidateComplementInfoProtocol$ValidateComplementInfoParam extends b_2 {
    public String completeInfo;
    public String operateType;
    public String processToken;
    private String userToken;

    /**
     * The argument order differs from the field order: operateType comes before completeInfo.
     * Nothing is checked.
     */
    public SafeValidateComplementInfoProtocol$ValidateComplementInfoParam(String processToken, String operateType, String completeInfo, String userToken) {
        this.processToken = processToken;
        this.operateType = operateType;
        this.completeInfo = completeInfo;
        this.userToken = userToken;
    }

    @Override // com.platform.usercenter.old.net.toolbox.b_2
    protected int getOpID() {
        // This operation ID also picks the endpoint, because getUrl passes it to UCURLProvider.
        return 3000009;
    }

    @Override // com.platform.usercenter.old.net.toolbox.b_2
    public String getUrl() {
        return UCURLProvider.getMobileHttpsUrl(getOpID());
    }
}
