/*
 * Base for the creation and request option holders, adding a raw challenge and a free-form
 * extensions map.
 */
package com.normelia.fido2sdk.parameter;

import java.util.Map;

public abstract class PublicKeyCredentialOptions extends RequestOptions {
    public byte[] challenge;
    public Map<String, Object> extensions;

    /**
     * Calling setHwOptions here means every subclass instance begins with asset_link set to true
     * in the options map.
     */
    public PublicKeyCredentialOptions() {
        setHwOptions();
    }

    public byte[] getChallenge() {
        return this.challenge;
    }

    public Map<String, Object> getExtensions() {
        return this.extensions;
    }

    public void setChallenge(byte[] challenge) {
        this.challenge = challenge;
    }

    public void setExtensions(Map<String, Object> extensions) {
        this.extensions = extensions;
    }

}
