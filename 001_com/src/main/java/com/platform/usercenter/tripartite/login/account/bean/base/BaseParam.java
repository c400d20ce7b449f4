package com.platform.usercenter.tripartite.login.account.bean.base;

/**
 * @描述: 账户相关 bean 基类
 */
public class BaseParam {

    /**
     * This is sent in the request body. Subclasses assign it directly in their constructors.
     */
    public String userToken;

}
