package com.heytap.cloudsdk.velnevex.net.bean;

import androidx.annotation.Keep;

import h8.b_2;

@Keep
public class CloudTicketResult {

    @b_2("success")
    public boolean success;

    @b_2("errorMsg")
    public String errorMsg;

    @Override
    public String toString() {
        // The printed label is TicketResult, not the class name, so search logs for that label.
        return "TicketResult{" +
                "success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
