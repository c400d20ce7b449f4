/*
 * Package request carrying a process token, ticket number and environment info; unlike the signed
 * beans, its constructor never calls sign.
 */
package com.platform.usercenter.data.request;

public class TrafficLoginBean extends BaseBizkPackageRequest<TrafficLoginBean> {

    private final String processToken;
    private final String ticketNo;
    private String envInfo;

    public TrafficLoginBean(String processToken, String ticketNo, String envInfo){
        this.processToken = processToken;
        this.ticketNo = ticketNo;
        this.envInfo = envInfo;
    }
}
