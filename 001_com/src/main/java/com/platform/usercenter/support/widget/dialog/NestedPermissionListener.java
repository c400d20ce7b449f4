package com.platform.usercenter.support.widget.dialog;

/**
 * The host of VerifyPrivacyFragment: told when the user agrees to the named protocol, refuses it
 * (with the denial key), or taps a link that the host handles itself.
 */
public interface NestedPermissionListener {

    void onAgreed(String protocol);

    void onDenied(String denialKey);

    void onLinkClick();
}
