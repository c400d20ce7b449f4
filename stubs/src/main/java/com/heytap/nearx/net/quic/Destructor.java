// Stand-in for the native QUIC library's cleaner (outside code): runs the destructor once the owner is collected.
package com.heytap.nearx.net.quic;

import java.lang.ref.Cleaner;

public class Destructor {
    private static final Cleaner CLEANER = Cleaner.create();

    public static void register(Object owner, Runnable destructor) {
        CLEANER.register(owner, destructor);
    }
}
