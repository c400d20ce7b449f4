package com.platform.account.verify.verifysystembasic.data;

import androidx.annotation.Keep;

/** The JSON result of the verification web page: its code (200 on success), message and ticket. */
@Keep
public class AcVerifyWebData {
    private int code;
    private String msg;
    private String ticket;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTicket() {
        return ticket;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
