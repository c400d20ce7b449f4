/*
 * Base for request beans signed the old way, with a timestamp fixed when the bean is built.
 */
package com.platform.usercenter.data.request;

import signing.ObjectFieldMapper;
import signing.SignUtils;

import annotation.SignExclude;

/**
 * @描述: 基础的请求参数基类
 * 基于旧的签名方法
 */
public abstract class BaseOldRequestBean<Request extends BaseOldRequestBean<Request>> {
    /**
     * 签名的拼接
     */
    @SignExclude
    private String sign;
    /**
     * 固定不变
     */
    private final long timestamp;


    protected BaseOldRequestBean() {
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Call once every field is set, since the signature covers the request's values at the moment
     * of the call.
     */
    public void signOld(Request request) {
        this.sign = SignUtils.encode(ObjectFieldMapper.toMapString(request));
    }

}
