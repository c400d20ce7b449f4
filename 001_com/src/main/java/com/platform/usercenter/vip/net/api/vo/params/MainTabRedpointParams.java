package com.platform.usercenter.vip.net.api.vo.params;

/**
 * The body of the main tab red-point request.
 */
public class MainTabRedpointParams extends BaseParam {

    public MainTabRedpointParams(String userToken) {
        super(userToken);
    }
}
