// Stand-in for the kit bridge library's exception (outside code: the device's kit service, absent here).
package com.opos.process.bridge.provider;

public class BridgeDispatchException extends Exception {
    public BridgeDispatchException(String message) {
        super(message);
    }
}
