/*
 * Pairs one algorithm with one credential type; both are set only through the constructor, though
 * the public fields stay writable.
 */
package com.normelia.fido2sdk.parameter;

public class PubKeyCredParams {
    public Algorithm alg;
    public PublicKeyCredentialType type;

    public PubKeyCredParams(final Algorithm algorithm, final PublicKeyCredentialType type) {
        this.alg = algorithm;
        this.type = type;
    }

    public Algorithm getAlg() {
        return this.alg;
    }

    public PublicKeyCredentialType getType() {
        return this.type;
    }
}
