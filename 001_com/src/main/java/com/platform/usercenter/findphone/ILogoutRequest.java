package com.platform.usercenter.findphone;

public interface ILogoutRequest {


    /**
     * 结果 - 是否需要验证密码
     *
     * @param verify 是否需要验证密码
     */
    void needVerifyId(boolean verify);

    /**
     * 成功
     */
    void success();

    /**
     * 失败
     */
    void fail();
}
