// The usage-story SDK's exception for a failed start of tracking.
package com.ixlalor.onestorysdk.library.exception;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
