/*
 * Holds one remove answer. handleType and status can only be set through the three-argument
 * constructor, while msg and code also have setters.
 */
package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;

/**
 * The wallet's answer to removing cards: the handle type it answers, status, message and code.
 */
public class WltRemoveResult implements Serializable {
    private String handleType;
    private String status;
    private String msg;
    private int code;

    /**
     * Leaves every string null and code 0.
     */
    public WltRemoveResult() {
    }

    /**
     * Does not set code, which stays 0 until setCode.
     */
    public WltRemoveResult(String handleType, String status, String msg) {
        this.handleType = handleType;
        this.status = status;
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
