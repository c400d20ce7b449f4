/*
 * String constants that select the operation type given to
 * VerifyBusinessParamConfig.Builder.operateType.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class OperateType {

    public static final String VERIFY_TYPE = "VERIFY_TYPE";
    public static final String COMPLETE_TYPE= "COMPLETE_TYPE";
}
