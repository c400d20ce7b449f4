package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/** The body of the privacy authorisation update. */
@Keep
public class CloudParam {
}
