package com.normelia.fido2sdk.common;

import com.normelia.fido2sdk.Authenticator;

/**
 * The SDK's table of authenticators by key index. The table itself is not in this tree: only the
 * passkey entry that the callers name is kept, with neutral values, so any other index reads as
 * not contained.
 */
public enum AuthenticatorMenu {
    PASSKEYS(0, "", Authenticator.UVM.NULL, Authenticator.SecurityLevel.NULL);

    public final int index;
    public final String authType;
    public final Authenticator.UVM uvm;
    public final Authenticator.SecurityLevel securityLevel;

    AuthenticatorMenu(int index, String authType, Authenticator.UVM uvm, Authenticator.SecurityLevel securityLevel) {
        this.index = index;
        this.authType = authType;
        this.uvm = uvm;
        this.securityLevel = securityLevel;
    }

    public static AuthenticatorMenu fromIndex(int index) {
        for (AuthenticatorMenu menu : values()) {
            if (menu.index == index) {
                return menu;
            }
        }
        return null;
    }
}
