// Stand-in for the device vendor's compat SDK exception (SDK not served): thrown when a system API is missing.
package com.oplus.compat.utils.util;

public class UnSupportedApiVersionException extends Exception {

    public UnSupportedApiVersionException() {
        super();
    }

    public UnSupportedApiVersionException(String message) {
        super(message);
    }
}
