package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/** Sent with a refused birthday change: the token of the step that has to come first. */
@Keep
public class UpdateUserBirthdayErrorData {
    public String nextProcessToken;
}
