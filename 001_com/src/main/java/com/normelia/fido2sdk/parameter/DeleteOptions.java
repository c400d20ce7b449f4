package com.normelia.fido2sdk.parameter;

import java.util.List;

/**
 * The request to delete credentials of a relying party: its id, the credentials to delete and the
 * authenticator they are kept in.
 */
public class DeleteOptions extends RequestOptions {
    private int akIndex;
    public List<String> credentials;
    public String rpId;

    public List<String> getCredentials() {
        return this.credentials;
    }

    public String getRpId() {
        return this.rpId;
    }

    public void setAkIndex(int akIndex) {
        this.akIndex = akIndex;
    }
}
