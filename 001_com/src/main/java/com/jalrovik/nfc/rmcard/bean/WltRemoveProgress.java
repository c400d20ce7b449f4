/*
 * Serializable progress report for removing a card, holding a numeric code, handle type, status,
 * card id, message text and the WltRemoveBean task the report belongs to. WltRemoveBean is
 * Serializable as well, so the nested task is serialized along with the report.
 */
package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;

public class WltRemoveProgress implements Serializable {
    private static final long serialVersionUID = 2066527556231763997L;
    /**
     * code is an int, so an unset code reads as 0 while the String fields read as null, and an
     * unset code looks the same as a real 0.
     */
    private int code;
    // 操作类型
    private String handleType;
    // 删除卡状态
    private String status;
    // 删除卡ID
    private String cardId;
    // 进度消息
    private String msg;
    // 任务信息
    private WltRemoveBean removeBean;

    public String getCardId() {
        return cardId;
    }

    public int getCode() {
        return code;
    }

    public String getHandleType() {
        return handleType;
    }

    public String getMsg() {
        return msg;
    }

    public WltRemoveBean getRemoveBean() {
        return removeBean;
    }

    public String getStatus() {
        return status;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRemoveBean(WltRemoveBean removeBean) {
        this.removeBean = removeBean;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // removeBean prints through its own toString, or as removeBean=null when none is set.
        return "WltRemoveProgress{" +
                "code=" + code +
                ", handleType='" + handleType + '\'' +
                ", status='" + status + '\'' +
                ", cardId='" + cardId + '\'' +
                ", msg='" + msg + '\'' +
                ", removeBean=" + removeBean +
                '}';
    }
}
