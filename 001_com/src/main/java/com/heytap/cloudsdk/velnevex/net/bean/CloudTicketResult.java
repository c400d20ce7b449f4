/*
 * Holds a ticket call outcome as a success flag and an error message, mapped from JSON keys
 * "success" and "errorMsg"; toString labels it TicketResult.
 */
package com.heytap.cloudsdk.velnevex.net.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CloudTicketResult {

    @SerializedName("success")
    public boolean success;

    @SerializedName("errorMsg")
    public String errorMsg;

    @Override
    public String toString() {
        return "TicketResult{" +
                "success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
