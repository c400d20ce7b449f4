/*
 * Carries the filters of a credential lookup: relying-party id, credential strings, user id bytes
 * and an index. Unlike the public-key option classes it extends RequestOptions directly, so its
 * options map stays null until a setter fills it.
 */
package com.normelia.fido2sdk.parameter;

import java.util.List;

public class QueryCredentialsOptions extends RequestOptions {
    /**
     * Defaults to 0 when never set.
     */
    private int akIndex;
    public List<String> credentials;
    public String rpId;
    private byte[] userId;

    public int getAkIndex() {
        return this.akIndex;
    }

    public List<String> getCredentials() {
        return this.credentials;
    }

    public String getRpId() {
        return this.rpId;
    }

    public byte[] getUserId() {
        return this.userId;
    }

    public void setAkIndex(int akIndex) {
        this.akIndex = akIndex;
    }

    public void setCredentials(List<String> credentials) {
        this.credentials = credentials;
    }

    public void setRpId(String rpId) {
        this.rpId = rpId;
    }

    public void setUserId(byte[] userId) {
        this.userId = userId;
    }
}
