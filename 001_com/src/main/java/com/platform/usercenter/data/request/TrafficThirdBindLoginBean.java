package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/** Binds the third-party account of a sign-in to the account found by the operator's number. */
@Keep
public class TrafficThirdBindLoginBean extends BaseBizkRequestBean<TrafficThirdBindLoginBean> {
    private final String processToken;
    private final String thirdPartyUserProcessToken;
    private final String thirdPartyUserTicketNo;

    public TrafficThirdBindLoginBean(String processToken, String thirdPartyUserProcessToken, String thirdPartyUserTicketNo) {
        this.processToken = processToken;
        this.thirdPartyUserProcessToken = thirdPartyUserProcessToken;
        this.thirdPartyUserTicketNo = thirdPartyUserTicketNo;
        sign(this);
    }
}
