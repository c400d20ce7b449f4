package com.normelia.fido2sdk.osec.bean;

/**
 * Message of a service reply, filled field by field from its JSON keys.
 */
public class ClientMessageData {
    public int errorCode;
    public String errorMessage;
    public byte[] credentialId;
    public byte[] clientDataJson;
    public byte[] attestationObject;
    public byte[] authenticatorData;
    public byte[] signature;
    public byte[] userHandle;
    public byte[] devicePubKey;
    public byte[] credentialList;
    public String[] transports;
    public String[] nonSupportCert;
}
