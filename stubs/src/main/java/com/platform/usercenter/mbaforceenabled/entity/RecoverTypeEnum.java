// Stand-in for the device's app-recovery service SDK (outside code): the kinds of recovery prompt.
package com.platform.usercenter.mbaforceenabled.entity;

public enum RecoverTypeEnum {
    DIALOG("dialog"), SNACK_BAR_GUIDE("snackBarGuide");

    private final String type;

    RecoverTypeEnum(String type) {
        this.type = type;
    }

    public static RecoverTypeEnum getEnumByTypeString(String type) {
        for (RecoverTypeEnum value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return DIALOG;
    }
}
