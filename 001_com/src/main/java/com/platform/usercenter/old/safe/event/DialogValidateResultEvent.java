package com.platform.usercenter.old.safe.event;

/** The result of the password check dialog, with the process token when it succeeded. */
public class DialogValidateResultEvent {
    public boolean isSuccesss;
    public String processToken;

    public DialogValidateResultEvent(boolean isSuccesss, String processToken) {
        this.isSuccesss = isSuccesss;
        this.processToken = processToken;
    }
}
