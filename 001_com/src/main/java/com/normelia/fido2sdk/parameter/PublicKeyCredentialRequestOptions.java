/*
 * Holds the values for using existing credentials: allowed credential descriptors, relying-party
 * id and origin, plus the inherited challenge and extensions.
 */
package com.normelia.fido2sdk.parameter;

import java.util.List;

public class PublicKeyCredentialRequestOptions extends PublicKeyCredentialOptions {
    public List<PublicKeyCredentialDescriptor> allowList;
    /**
     * This field hides RequestOptions.origin; the overridden getter and setter use this one, so
     * the parent's field stays null for instances of this class.
     */
    public String origin;
    public String rpId;

    public List<PublicKeyCredentialDescriptor> getAllowCredentials() {
        return this.allowList;
    }

    @Override
    public String getOrigin() {
        return this.origin;
    }

    public String getRpId() {
        return this.rpId;
    }

    public void setAllowCredentials(List<PublicKeyCredentialDescriptor> allowList) {
        this.allowList = allowList;
    }

    @Override
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setRpId(String rpId) {
        this.rpId = rpId;
    }
}
