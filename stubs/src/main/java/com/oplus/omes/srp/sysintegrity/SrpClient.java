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
}
