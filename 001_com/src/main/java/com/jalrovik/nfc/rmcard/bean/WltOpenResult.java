package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;

/**
 * The wallet's answer to opening it: code, status, message and the link that opens the wallet.
 */
public class WltOpenResult implements Serializable {
    private int code;
    private String status;
    private String msg;
    private String walletLink;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getWalletLink() {
        return walletLink;
    }

    public void setWalletLink(String walletLink) {
        this.walletLink = walletLink;
    }
}
