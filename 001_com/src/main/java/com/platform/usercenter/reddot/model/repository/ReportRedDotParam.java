/*
 * Builds a red-dot report request body and signs it once in the constructor, from the string that
 * ObjectFieldMapper makes of this object's fields.
 */
package com.platform.usercenter.reddot.model.repository;

import com.platform.usercenter.basic.annotation.Keep;

import signing.ObjectFieldMapper;
import signing.SignUtils;

import annotation.SignExclude;

/**
 * @Description 红点上报
 */
@Keep
public class ReportRedDotParam
{
    private String timestamp = System.currentTimeMillis() + "";
    private String appKey = "";
    private String userToken;

    private String nodeId;

    private String redDotId;

    @SignExclude
    private String sign;

    public ReportRedDotParam(String userToken, String nodeId, String redDotId)
    {
        this.userToken = userToken;
        this.nodeId = nodeId;
        this.redDotId = redDotId;
        // Runs only after the three arguments are assigned, so they reach the signed string;
        // changing any field later leaves sign stale.
        final String targetString = ObjectFieldMapper.toMapString(this) + "";
        sign = SignUtils.sign(targetString);
    }
}
