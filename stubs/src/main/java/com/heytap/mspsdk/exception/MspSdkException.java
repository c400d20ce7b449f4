// Stand-in for the MSP kit SDK's exception (outside code: the device's kit service).
package com.heytap.mspsdk.exception;

public class MspSdkException extends Exception {
    public MspSdkException(String message) {
        super(message);
    }
}
