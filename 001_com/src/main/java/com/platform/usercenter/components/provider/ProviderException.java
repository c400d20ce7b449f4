package com.platform.usercenter.components.provider;

/**
 * A component's provider could not be found or created.
 */
public class ProviderException extends Exception {

    public ProviderException(String message) {
        super(message);
    }

    public ProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
