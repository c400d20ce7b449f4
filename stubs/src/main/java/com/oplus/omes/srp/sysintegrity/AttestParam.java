// Stand-in for the vendor device-integrity SDK's request (library not served): holds what the caller sets.
package com.oplus.omes.srp.sysintegrity;

/**
 * Only the nonce survives build(); every other setter in this stub ignores its argument and
 * returns the builder.
 */
public class AttestParam {
    private byte[] nonce;

    public byte[] getNonce() {
        return nonce;
    }

    public static class Builder {
        private final AttestParam param = new AttestParam();

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setNonce(byte[] nonce) {
            param.nonce = nonce;
            return this;
        }

        public Builder setRetry(boolean retry) {
            return this;
        }

        public Builder setCompatMode(boolean compatMode) {
            return this;
        }

        public Builder setConnectTimeout(long timeout) {
            return this;
        }

        public Builder setCertsHash(boolean certsHash) {
            return this;
        }

        public Builder setForceToken(boolean forceToken) {
            return this;
        }

        public AttestParam build() {
            return param;
        }
    }
}
