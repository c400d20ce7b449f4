/*
 * Serializable record of a card-removal task: its status, its handle type and the instance AID of
 * the card to delete, all Strings with plain accessors. WltRemoveProgress carries this type in its
 * removeBean field.
 */
package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;

public class WltRemoveBean implements Serializable {
    private static final long serialVersionUID = 1984147500832377906L;
    /**
     * 删卡任务状态
     */
    private String status;
    /**
     * 操作类型
     */
    private String handleType;
    /**
     * 删除卡对应aid
     */
    private String instanceAid;

    public String getHandleType() {
        return handleType;
    }

    public String getInstanceAid() {
        return instanceAid;
    }

    public String getStatus() {
        return status;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public void setInstanceAid(String instanceAid) {
        this.instanceAid = instanceAid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // A new instance prints as WltRemoveBean{status='null', handleType='null',
        // instanceAid='null'}.
        return "WltRemoveBean{" +
                "status='" + status + '\'' +
                ", handleType='" + handleType + '\'' +
                ", instanceAid='" + instanceAid + '\'' +
                '}';
    }
}
