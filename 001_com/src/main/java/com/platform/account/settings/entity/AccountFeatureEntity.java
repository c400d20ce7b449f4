package com.platform.account.settings.entity;

/**
 * One feature that the user can switch on or off in the account settings.
 */
public class AccountFeatureEntity {

    private String key;
    private String title;
    private boolean checked;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
