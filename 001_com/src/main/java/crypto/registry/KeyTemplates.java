/*
 * Resolves a key template by name from a shared concurrent map in the a_2 class, and fails with
 * GeneralSecurityException when the name is absent.
 */
package crypto.registry;

import com.google.crypto.tink.KeyTemplate;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public final class KeyTemplates {
    public static KeyTemplate getKeyTemplate(String str) throws GeneralSecurityException {
        ConcurrentMap<String, KeyTemplate> templateMap = com.google.crypto.tink.a_2.a;
        Map unmodifiableMap;
        // Wraps the map in a read-only view while holding the a_2 class lock.
        synchronized (com.google.crypto.tink.a_2.class) {
            unmodifiableMap = Collections.unmodifiableMap(com.google.crypto.tink.a_2.a);
        }
        KeyTemplate template = (KeyTemplate) unmodifiableMap.get(str);
        if (template == null) {
            throw new GeneralSecurityException(android.support.v4.media.session.BundleLogOutlines.concat("cannot find key template: ", str));
        }
        return template;
    }
}
