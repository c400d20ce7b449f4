/*
 * Holds whether a nickname change is allowed, the message shown when it is restricted and the
 * message about the next allowed date, with the new nickname kept alongside. Implementing
 * Serializable lets it pass wherever Java serialization is used.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AcModifyNickNameBean implements Serializable {

    private boolean allowUpdate;
    private String updateNameRestrictMsg;

    private String nextDateMsg;
    private String nickName;

    /**
     * nickName is not a constructor argument and stays null until setNickName is called.
     */
    public AcModifyNickNameBean(boolean allowUpdate, String updateNameRestrictMsg, String nextDateMsg) {
        this.allowUpdate = allowUpdate;
        this.updateNameRestrictMsg = updateNameRestrictMsg;
        this.nextDateMsg = nextDateMsg;
    }

    public String getNextDateMsg() {
        return nextDateMsg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUpdateNameRestrictMsg() {
        return updateNameRestrictMsg;
    }

    public boolean isAllowUpdate() {
        return allowUpdate;
    }

    public void setAllowUpdate(boolean allowUpdate) {
        this.allowUpdate = allowUpdate;
    }

    public void setNextDateMsg(String nextDateMsg) {
        this.nextDateMsg = nextDateMsg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUpdateNameRestrictMsg(String updateNameRestrictMsg) {
        this.updateNameRestrictMsg = updateNameRestrictMsg;
    }

    @Override
    public String toString() {
        // Labels the output AcUpdateUserNameRestrictBean and leaves out nickName, so text built
        // from it never shows the name.
        return "AcUpdateUserNameRestrictBean{" +
                "allowUpdate=" + allowUpdate +
                ", updateNameRestrictMsg='" + updateNameRestrictMsg + '\'' +
                ", nextDateMsg='" + nextDateMsg + '\'' +
                '}';
    }
}
