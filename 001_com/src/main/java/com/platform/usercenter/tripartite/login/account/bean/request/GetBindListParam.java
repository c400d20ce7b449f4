/*
 * Body for both list-binded-info calls. Without the token-taking constructor, userToken stays
 * null.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.tripartite.login.account.bean.base.BaseParam;

/**
 * @描述: 获取账户列表
 */
public class GetBindListParam extends BaseParam {

    public GetBindListParam() {
    }

    public GetBindListParam(String userToken) {
        this.userToken = userToken;
    }
}
