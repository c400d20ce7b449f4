/*
 * Mutable result bean with five string fields, each filled through a setter and read back through
 * its getter. No constructor is declared, so every field stays null until it is set.
 */
package com.heytap.cloudsdk.bean;

import androidx.annotation.Keep;

@Keep
public class CloudVerifyResult {
    /**
     * code and msg are plain strings, so this class neither checks nor interprets their content.
     */
    private String code;
    private String msg;

    private String ticket;
    private String businessId;
    private String requestCode;

    public String getBusinessId() {
        return businessId;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getTicket() {
        return ticket;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; any field that was never set prints as null.
        return "CloudVerifyResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", ticket='" + ticket + '\'' +
                ", businessId='" + businessId + '\'' +
                ", requestCode='" + requestCode + '\'' +
                '}';
    }
}
