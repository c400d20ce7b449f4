package com.platform.usercenter.old.safe.parser;

import androidx.annotation.Keep;

/** What the server answers when a verification code was checked: the process token of the next step. */
@Keep
public class ValidateVerificationCodeResult {
    public String processToken;
}
