package com.platform.usercenter.support.widget.dialog;

/**
 * The host of VerifyPermissionFragment: told when the user agrees to the named protocol.
 */
public interface PermissionListener {

    void onAgreed(String protocol);
}
