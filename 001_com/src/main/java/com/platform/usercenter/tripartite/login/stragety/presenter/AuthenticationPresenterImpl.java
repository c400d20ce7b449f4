package com.platform.usercenter.tripartite.login.stragety.presenter;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The WeChat sign-in strategy's side: the WeChat API registered for the sign-in (null until a
 * WeChat sign-in starts), through which WXEntryActivity takes WeChat's answer.
 */
public class AuthenticationPresenterImpl {
    public static IWXAPI wxApi;
}
