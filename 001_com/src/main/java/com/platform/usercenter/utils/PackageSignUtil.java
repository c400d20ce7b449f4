package com.platform.usercenter.utils;

import android.content.Context;
import android.os.Bundle;

import com.platform.usercenter.tools.ApkInfoHelper;

/**
 * Package name, signature digest and manifest meta-data of an installed package.
 */
public class PackageSignUtil {

    /** The meta-data value of key in this app's manifest as text, or "" when it is missing. */
    public static String getMetaData(Context context, String key) {
        Bundle metaData = context == null ? null : ApkInfoHelper.getMetaData(context, context.getPackageName());
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String getPackageName(Context context) {
        return ApkInfoHelper.getPackageName(context);
    }

    /** MD5 hex of the first signing certificate of packageName, or "" when it can't be read. */
    public static String getSignFormPackage(Context context, String packageName) {
        return ApkInfoHelper.getSignatureDigest(packageName, context);
    }
}
