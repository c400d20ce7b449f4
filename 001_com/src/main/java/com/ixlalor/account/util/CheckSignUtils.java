package com.ixlalor.account.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.ixlalor.account.data.entity.CallerInfoResult;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Signatures of calling packages and the caller list they are matched against.
 */
public class CheckSignUtils {

    /**
     * MD5 of the package's first signing certificate in lower-case hex, or null when it cannot be read.
     */
    public static String getPackageSignatureMd5(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The caller list bundled with the app, used while none was fetched; this build bundles none.
     */
    public static List<CallerInfoResult.CallerInfoEntity> getCallerInfoEntities() throws Exception {
        return new ArrayList<>();
    }
}
