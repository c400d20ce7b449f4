/*
 * Holds a numeric code and a message, the two public fields of a plain response object.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * @package：com.platform.usercenter.data
 */
@Keep
public class BackUpBean {

    public int code;
    public String msg;

}
