package com.platform.usercenter.old.net.toolbox;

/**
 * An encrypted request whose body is a request parameter object, posted to the parameter's URL.
 */
public abstract class ParamSecurityRequest extends SecurityRequest {

    public final INetParam requestParam;

    public ParamSecurityRequest(INetParam requestParam, Response.Callback2<String> listener) {
        super("POST", requestParam.getUrl(), listener);
        this.requestParam = requestParam;
    }
}
