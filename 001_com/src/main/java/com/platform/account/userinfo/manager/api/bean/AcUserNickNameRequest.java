/*
 * Request body for a nickname change: userName is the new name, and the previous name sits beside
 * it in a transient field.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

import account.annotation.FieldMarker;

/**
 * 功能：修改昵称
 */
@Keep
public class AcUserNickNameRequest {
    @FieldMarker
    private transient String oldUserName;

    private String userName;

    public AcUserNickNameRequest(String oldUserName, String userName) {
        this.oldUserName = oldUserName;
        this.userName = userName;
    }
}
