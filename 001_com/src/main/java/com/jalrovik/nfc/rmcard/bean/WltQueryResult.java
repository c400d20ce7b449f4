/*
 * Mutable holder of one card-query answer, with one getter and one setter per field and no logic
 * of its own.
 */
package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The wallet's answer to a card query: code, status, message, the deal bounds and the cards found.
 */
public class WltQueryResult implements Serializable {
    private int code;
    private String status;
    private String msg;
    /**
     * Null until setConfig is called; nothing here fills a default.
     */
    private WltDealConfig config;
    /**
     * The card list is stored as given, not copied, so later changes to the caller's list show
     * through getList; it is null until set.
     */
    private List<WltCardBean> list;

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

    public WltDealConfig getConfig() {
        return config;
    }

    public void setConfig(WltDealConfig config) {
        this.config = config;
    }

    public List<WltCardBean> getList() {
        return list;
    }

    public void setList(List<WltCardBean> list) {
        this.list = list;
    }
}
