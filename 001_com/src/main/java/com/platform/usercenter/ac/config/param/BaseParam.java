/*
 * Request parameter base that every instance fills at construction with a fixed appKey, the
 * current time in milliseconds and a sign field.
 */
package com.platform.usercenter.ac.config.param;

import com.platform.usercenter.basic.annotation.Keep;

import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

/**
 * @Description: 统一在这里的网络请求带上appKey和签名字段
 */
@Keep
public class BaseParam {

    private String appKey = "usercenter";
    private long timestamp = System.currentTimeMillis();


    /**
     * Java runs field initializers in declaration order, so appKey and timestamp already hold
     * their values when this object is passed to the signer.
     */
    @NoSign
    private String sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
}
