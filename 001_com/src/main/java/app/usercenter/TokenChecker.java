/*
 * Judges whether a token string is acceptable. An empty or null token is rejected. Otherwise the
 * token is accepted if it starts with "TOKEN_", fully matches tokenPattern, or starts with the
 * second fixed prefix.
 */
package app.usercenter;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class TokenChecker {
    public static final Pattern tokenPattern = Pattern.compile("");
    public static int defaultLevel = 2;

    public static boolean isValidToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        if (!token.startsWith("TOKEN_")) {
            boolean matches = false;
            if (!TextUtils.isEmpty(token)) {
                try {
                    // An exception from matching is ignored and counts as no match.
                    matches = tokenPattern.matcher(token).matches();
                } catch (Exception unused) {
                }
            }
            if (!matches && !token.startsWith("ONEPLUS_")) {
                return false;
            }
        }
        return true;
    }
}
