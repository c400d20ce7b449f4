package fido.client;

import java.util.Map;

/** Drops the authenticators whose certificates the service reported as not supported. */
public final class CertFilter {
    public static void filter(Map<String, Integer> keyIndexMap, String[] nonSupportCert) {
        if (keyIndexMap == null || nonSupportCert == null) {
            return;
        }
        for (String aaguid : nonSupportCert) {
            keyIndexMap.remove(aaguid);
        }
    }
}
