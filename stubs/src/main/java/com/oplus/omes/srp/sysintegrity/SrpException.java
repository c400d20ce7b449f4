// Stand-in for the vendor device-integrity SDK's error (library not served).
package com.oplus.omes.srp.sysintegrity;

public class SrpException extends Exception {
    private final int code;

    public SrpException(int code) {
        super(String.valueOf(code));
        this.code = code;
    }

    public SrpException(String message) {
        super(message);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
