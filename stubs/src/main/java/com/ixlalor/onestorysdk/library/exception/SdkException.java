// Stand-in for the usage-story SDK's exception type (not in the sources).
package com.ixlalor.onestorysdk.library.exception;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
