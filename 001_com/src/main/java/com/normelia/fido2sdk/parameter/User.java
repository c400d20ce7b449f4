package com.normelia.fido2sdk.parameter;

/**
 * The user account a credential is registered for: opaque id, display name and account name.
 */
public class User {
    public byte[] id;
    public String displayName;
    public String name;

    public User(byte[] id, String displayName, String name) {
        this.id = id;
        this.displayName = displayName;
        this.name = name;
    }

    public byte[] getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }
}
