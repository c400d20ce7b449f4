package com.normelia.fido2sdk.parameter;

/**
 * The devicePubKey extension of a request: the attestation that the device key should carry and
 * the attestation formats accepted for it.
 */
public class ExtensionsDevicePublicKey {
    public AttestationConveyancePreference attestation;
    public String[] attestationFormats;

    public ExtensionsDevicePublicKey(AttestationConveyancePreference attestation, String[] attestationFormats) {
        this.attestation = attestation;
        this.attestationFormats = attestationFormats;
    }
}
