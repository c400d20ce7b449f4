package com.platform.usercenter.safe.parser;

import androidx.annotation.Keep;

/** What the server answers to a request for a verification code: the process token and the code's length. */
@Keep
public class GetVerificationCodeResult {
    public String processToken;
    public int codeLength;
}
