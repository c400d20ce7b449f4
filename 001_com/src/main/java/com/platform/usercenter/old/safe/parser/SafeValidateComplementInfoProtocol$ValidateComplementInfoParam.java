/*
 * Carries the inputs of one network request: process token, operate type, completion info and user
 * token, all fixed at construction. The endpoint is built from the operation ID.
 */
package com.platform.usercenter.old.safe.parser;

import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.old.net.toolbox.INetParam;

public class SafeValidateComplementInfoProtocol$ValidateComplementInfoParam extends INetParam {
    public String completeInfo;
    public String operateType;
    public String processToken;
    private String userToken;

    /**
     * All four arguments are strings, so a swapped pair still compiles; callers must keep this
     * order.
     */
    public SafeValidateComplementInfoProtocol$ValidateComplementInfoParam(String processToken, String operateType, String completeInfo, String userToken) {
        this.processToken = processToken;
        this.operateType = operateType;
        this.completeInfo = completeInfo;
        this.userToken = userToken;
    }

    @Override
    public int getOpID() {
        return 3000009;
    }

    @Override
    public String getUrl() {
        // Built from getOpID rather than a fixed string, so changing the operation ID alone also
        // moves the request to a new URL.
        return UCURLProvider.getMobileHttpsUrl(getOpID());
    }
}
