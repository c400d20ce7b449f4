package com.platform.usercenter.diff.account.entity;

/**
 * One switch row of the account settings function list: its title and the key of its status.
 */
public class AccountSettingFunctionEntity {
    private String title;
    private String key;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
