package com.platform.usercenter.data.request;

/**
 * A signed request body with no fields of its own: only the client key, the time and the sign.
 */
public class BaseAcParam extends BaseBizkRequestBean<BaseAcParam> {

    public BaseAcParam() {
        sign(this);
    }
}
