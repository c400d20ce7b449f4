/*
 * Collects the values for creating a credential: relying party, user, accepted algorithm list,
 * excluded credentials, selection preferences and attestation preference, on top of the inherited
 * challenge and extensions. Because the parent constructor runs on creation, each instance starts
 * with asset_link set to true in its options map. Setters store the given objects and lists by
 * reference, so later changes to a passed list show up here.
 */
package com.normelia.fido2sdk.parameter;

import java.util.List;

public class PublicKeyCredentialCreationOptions extends PublicKeyCredentialOptions {
    public AttestationConveyancePreference attestation;
    public AuthenticatorSelection authenticatorSelection;
    public List<PublicKeyCredentialDescriptor> excludeList;
    /**
     * Entries keep the order they were supplied in; nothing here checks that the list is
     * non-empty.
     */
    public List<PubKeyCredParams> pubKeyCredParams;
    public Rp rp;
    public User user;

    public AttestationConveyancePreference getAttestation() {
        return this.attestation;
    }

    public AuthenticatorSelection getAuthenticatorSelection() {
        return this.authenticatorSelection;
    }

    public List<PublicKeyCredentialDescriptor> getExcludeList() {
        return this.excludeList;
    }

    public List<PubKeyCredParams> getPubKeyCredParams() {
        return this.pubKeyCredParams;
    }

    public Rp getRp() {
        return this.rp;
    }

    public User getUser() {
        return this.user;
    }

    public void setAttestation(AttestationConveyancePreference attestationConveyancePreference) {
        this.attestation = attestationConveyancePreference;
    }

    public void setAuthenticatorSelection(AuthenticatorSelection authenticatorSelection) {
        this.authenticatorSelection = authenticatorSelection;
    }

    public void setExcludeList(List<PublicKeyCredentialDescriptor> excludeList) {
        this.excludeList = excludeList;
    }

    public void setPubKeyCredParams(List<PubKeyCredParams> pubKeyCredParams) {
        this.pubKeyCredParams = pubKeyCredParams;
    }

    public void setRp(Rp rp) {
        this.rp = rp;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
