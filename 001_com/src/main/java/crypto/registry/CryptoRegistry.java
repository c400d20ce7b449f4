/*
 * Fetches a class-named logger at class load and builds a concurrent map on each construction.
 */
package crypto.registry;

import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public final class CryptoRegistry {
    static {
        Logger.getLogger(CryptoRegistry.class.getName());
    }

    public CryptoRegistry() {
        new ConcurrentHashMap<>();
    }
}
