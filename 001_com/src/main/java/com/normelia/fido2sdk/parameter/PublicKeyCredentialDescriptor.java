/*
 * Describes one existing credential by its raw id bytes, its type and the transports it may be
 * reached over; values come in through the constructor, with no setters, though the public fields
 * remain writable.
 */
package com.normelia.fido2sdk.parameter;

import java.util.List;

public class PublicKeyCredentialDescriptor {

    public List<AuthenticatorTransport> transports;
    public PublicKeyCredentialType type;
    public byte[] id;

    public byte[] getId() {
        return this.id;
    }

    public List<AuthenticatorTransport> getTransports() {
        return this.transports;
    }

    public PublicKeyCredentialType getType() {
        return this.type;
    }

    public PublicKeyCredentialDescriptor(byte[] id, PublicKeyCredentialType type, List<AuthenticatorTransport> transports) {
        this.id = id;
        this.type = type;
        this.transports = transports;
    }

}
