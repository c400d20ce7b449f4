package account;

import android.content.Context;

import com.platform.usercenter.tools.ApkInfoHelper;

/**
 * How the account provider tells callers apart: a system app may read every row of its package,
 * any other app only the rows stored under its signature digest.
 */
public final class AccountDbUtil {

    private AccountDbUtil() {
    }

    /** The key a caller's rows are stored under: its signature digest. */
    public static String getEncryptKey(String packageName, Context context) {
        return ApkInfoHelper.getSignatureDigest(packageName, context);
    }

    public static boolean isPrivilegedCaller(Context context, String packageName) {
        return ApkInfoHelper.isSystemApp(context, packageName);
    }
}
