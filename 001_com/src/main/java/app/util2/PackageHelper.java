/*
 * Small static helpers. One asks the package manager whether a package is installed. The other
 * flips one bit in each byte of a string.
 */
package app.util2;

import android.content.Context;
import android.support.v4.media.StringBuilderOutlines;
import android.text.TextUtils;

public class PackageHelper {
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean exists;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            exists = true;
        } catch (Exception e) {
            android.support.v4.media.LogOutlines.logErrorWithMessage(e, StringBuilderOutlines.newBuilder("isExistPackage error msg: "), "third_oauth");
            exists = false;
        }
        return exists;
    }

    // Flips bit 3 of every byte, so applying it twice gives back the input.
    public static String xorDecode(String text) {
        // Null or empty input returns an empty string instead of throwing.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        byte[] bytes = text.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            // For example, byte 0x41 becomes 0x49, and 0x49 becomes 0x41.
            bytes[i] = (byte) (bytes[i] ^ 8);
        }
        return new String(bytes);
    }
}
