// Stand-in for the vendor device-integrity SDK's result (library not served).
package com.oplus.omes.srp.sysintegrity.core;

public class AttestInfo {
    private String jsonResult;

    public String getJsonResult() {
        return jsonResult;
    }
}
