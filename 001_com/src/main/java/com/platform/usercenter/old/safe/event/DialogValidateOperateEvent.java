package com.platform.usercenter.old.safe.event;

/** An event of the password check dialog: a request starts or ends, the dialog shows again, or the check failed. */
public class DialogValidateOperateEvent {
    public boolean startRequest;
    public boolean endRequest;
    public boolean reshowDialog;
    public Object reShowDialogTag;
    public boolean fail;
    public String failReson;
}
