package com.platform.usercenter.vip.net.api.vo.params;

/**
 * The body of the dynamic UI (marketing message) request.
 */
public class PopInfoParam extends BaseParam {

    public PopInfoParam(String userToken) {
        super(userToken);
    }
}
