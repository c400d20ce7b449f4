/*
 * Defines a configuration request whose only own field is sign, and an empty Response.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class ConfigurationBean {

    @Keep
    public static class Response{ }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        /**
         * The initializer runs after the superclass constructor, passes this object to
         * signWithAnnotation and stores the MD5 hex of the result.
         */
        @NoSign
        private String sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));

    }
}
