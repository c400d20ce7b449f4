// Stand-in for the vendor device-integrity SDK's client (library not served): no attestation is available, so no token comes back.
package com.oplus.omes.srp.sysintegrity;

import com.oplus.omes.srp.sysintegrity.core.AttestInfo;

public class SrpClient {
    public SrpClient setCompatMode(boolean compatMode) {
        return this;
    }

    public void init() {
    }

    public AttestInfo devAttestSync(AttestParam param) {
        return null;
    }

    /** The server's attestation answer with its certificates: none, as no attestation is available. */
    public com.oplus.omes.srp.sysintegrity.core.AttestResponse getAttestResponse(AttestParam param) {
        return null;
    }

    /** The SDK's asynchronous attestation task: hands the (absent) attestation to the callback. */
    public static void a(SrpClient client, ISrpCallback callback, AttestParam param) {
        callback.onResult(client.devAttestSync(param));
    }
}
