package f9;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.usercenter.AppContextHolder;

/**
 * The user's answers to the privacy statement (CTA): basic statement, full statement, network use.
 */
public final class CtaAgreement {
    private static final String PREF_NAME = "cta_agreement";
    private static final String KEY_STATEMENT = "statement_agreed";
    private static final String KEY_FULL_STATEMENT = "full_statement_agreed";
    private static final String KEY_NET_PERMISSION = "net_permission";

    private CtaAgreement() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void agreeStatement() {
        prefs().edit().putBoolean(KEY_STATEMENT, true).apply();
    }

    /** The full statement covers the basic one and the use of the network. */
    public static void agreeFullStatement() {
        prefs().edit().putBoolean(KEY_STATEMENT, true).putBoolean(KEY_FULL_STATEMENT, true)
                .putBoolean(KEY_NET_PERMISSION, true).apply();
    }

    public static void grantNetPermission() {
        prefs().edit().putBoolean(KEY_NET_PERMISSION, true).apply();
    }

    public static boolean hasNetPermission() {
        return prefs().getBoolean(KEY_NET_PERMISSION, false);
    }
}
