/*
 * Base for request beans that carry an app key and a build-time timestamp, signed by encoding the
 * request's field map with a secret key appended.
 */
package com.platform.usercenter.data.request;

import android.text.TextUtils;

import signing.ObjectFieldMapper;
import signing.SignUtils;
import signing.StringCipherUtil;

import annotation.SignExclude;

/**
 * @描述: 基础的请求参数基类(带 appKey 和 timestamp)
 */
public abstract class BaseRequestBean<Request extends BaseRequestBean<Request>> {


    /**
     * 固定不变
     */
    private final String appKey;
    private final long timestamp;
    /**
     * appKey对应的值
     */
    @SignExclude
    private static final String PROGRAM_CODE = StringCipherUtil.decodeString("", 8);
    /**
     * 加密秘钥
     */
    @SignExclude
    private static final String PROGRAM_SCODE = StringCipherUtil.decodeString("", 8);


    /**
     * 签名的拼接
     */
    @SignExclude
    private String sign;

    protected BaseRequestBean() {
        // Every instance carries the same app key, decoded once when the class loads.
        this.appKey = PROGRAM_CODE;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * 按照规则将key拼接到 接口后
     */
    private String signAddKey(String toMapString) {
        //如果不能以 key 结尾，就拼接一下
        String signAddKey1 = TextUtils.isEmpty(toMapString) ? toMapString : (toMapString.endsWith(ADD) ? toMapString : toMapString + ADD);
        // 在加上 产品的 key
        return signAddKey1 + ADD + PROGRAM_SCODE;
    }

    // 用于拼接
    @SignExclude
    private static final String ADD = "";

    /**
     * Builds the field-map string, then signAddKey adds the separator if it is missing and the
     * product secret, and the result is encoded. An empty map string gets no added separator, only
     * the separator and the secret.
     */
    public void sign(Request request) {
        this.sign = SignUtils.encode(signAddKey(ObjectFieldMapper.toMapString(request)));
    }
}
