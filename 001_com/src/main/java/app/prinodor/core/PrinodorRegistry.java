/*
 * Holds two concurrent maps keyed by string, handlers with ConfigMap values and providers, both
 * empty after construction; this class adds no entries itself.
 */
package app.prinodor.core;

import app.config3.ConfigMap;

import java.util.concurrent.ConcurrentHashMap;

public class PrinodorRegistry implements com.oplus.epona.f_2 {
    public final ConcurrentHashMap<String, ConfigMap> handlers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, com.oplus.epona.c_2> providers = new ConcurrentHashMap<>();

    public PrinodorRegistry() {
        // This map is allocated but never stored.
        new ConcurrentHashMap<>();
    }
}
