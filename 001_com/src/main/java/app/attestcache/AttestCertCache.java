package app.attestcache;

import android.content.Context;

import com.oplus.omes.srp.sysintegrity.core.AttestResponse;

/**
 * Keeps the attestation certificates of the last answer, so later checks can use them.
 */
public class AttestCertCache {
    public static final String PREFS_NAME = "attest_cert_cache";
    public static final String KEY_CERTS = "o_certs";

    /** Stores the certificates of the answer. */
    public static void save(Context context, AttestResponse response) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_CERTS, response.getoCerts())
                .apply();
    }
}
