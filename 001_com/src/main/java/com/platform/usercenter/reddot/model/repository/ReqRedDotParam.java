/*
 * Builds a red-dot query request body holding a millisecond timestamp, an app key and a user
 * token, and signs it once when it is constructed.
 */
package com.platform.usercenter.reddot.model.repository;

import com.platform.usercenter.basic.annotation.Keep;

import signing.ObjectFieldMapper;
import signing.SignUtils;

import annotation.SignExclude;

/**
 * @Description 红点请求
 */
@Keep
public class ReqRedDotParam
{
    private String timestamp = System.currentTimeMillis() + "";
    private String appKey = "";
    private String userToken;

    @SignExclude
    private String sign;

    public ReqRedDotParam(String userToken)
    {
        this.userToken = userToken;
        // userToken is set first so that its value is part of the signed string.
        final String targetString = ObjectFieldMapper.toMapString(this) + "";
        sign = SignUtils.sign(targetString);
    }
}
