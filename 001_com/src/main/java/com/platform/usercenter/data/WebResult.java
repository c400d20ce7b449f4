/*
 * Holds seven string values for one result, each read and written through a plain getter and
 * setter pair with no checks, conversion or shared logic, so an instance is only as complete as
 * the setters called on it.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * @Description: 实体类
 */
@Keep
public class WebResult {
    /**
     * Every field starts as null and is package-private, so code in the same package can read or
     * write it without the accessors; a getter returns null for any value never set.
     */
    String action;
    String countryCallingCode;
    String currentVerifyType;
    String maskEmail;
    String maskMobile;
    String processToken;

    public String getAction() {
        return action;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public String getCurrentVerifyType() {
        return currentVerifyType;
    }

    public String getMaskEmail() {
        return maskEmail;
    }

    public String getMaskMobile() {
        return maskMobile;
    }

    public String getProcessToken() {
        return processToken;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    /**
     * Declared after the getters but otherwise the same as the other fields, with getTicketNo and
     * setTicketNo as its only accessors.
     */
    String ticketNo;

    public void setAction(String action) {
        this.action = action;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }

    public void setCurrentVerifyType(String currentVerifyType) {
        this.currentVerifyType = currentVerifyType;
    }

    public void setMaskEmail(String maskEmail) {
        this.maskEmail = maskEmail;
    }

    public void setMaskMobile(String maskMobile) {
        this.maskMobile = maskMobile;
    }

    public void setProcessToken(String processToken) {
        this.processToken = processToken;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
}
