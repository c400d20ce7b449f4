// Stand-in for the vendor device-integrity SDK's server answer (library not served).
package com.oplus.omes.srp.sysintegrity.core;

public class AttestResponse {
    private String oCerts;

    public String getoCerts() {
        return oCerts;
    }
}
