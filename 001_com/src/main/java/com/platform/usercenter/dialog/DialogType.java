package com.platform.usercenter.dialog;

/** Where a dialog built by an IDialog appears. */
public enum DialogType {
    BOTTOM
}
