package app.usercenter;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class TokenChecker {
    public static final Pattern tokenPattern = Pattern.compile("");
    public static int defaultLevel = 2;

    public static boolean isValidToken(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (!str.startsWith("TOKEN_")) {
            boolean z = false;
            if (!TextUtils.isEmpty(str)) {
                try {
                    z = tokenPattern.matcher(str).matches();
                } catch (Exception unused) {
                }
            }
            if (!z && !str.startsWith("ONEPLUS_")) {
                return false;
            }
        }
        return true;
    }
}
