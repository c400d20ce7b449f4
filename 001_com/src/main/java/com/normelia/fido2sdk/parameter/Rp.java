package com.normelia.fido2sdk.parameter;

/**
 * The relying party of a registration: its id (a domain) and display name.
 */
public class Rp {
    public String id;
    public String name;

    public Rp(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
