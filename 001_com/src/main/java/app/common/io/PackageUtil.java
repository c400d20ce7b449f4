/*
 * Gathers facts about installed packages: manifest meta-data values, a short fingerprint of a
 * package's signing certificates, and a list of package names built from the caller's own package,
 * a fixed candidate list, receivers of three broadcast actions and an optional extra name. For the
 * fingerprint, getSignatureHashes feeds each signature to addSignatureHash, which adds to one
 * shared list that is then sorted, joined and cut. Meta-data lookups go through
 * getApplicationMetaData. Missing or empty values come back as "" rather than null.
 */
package app.common.io;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import account.nearlog.LogUtil2;
import app.account.util.AccountUtils;
import app.config7.EncodedStrings;
import kotlinx.coroutines.Md5Hashing;

public class PackageUtil {
    /**
     * Candidate package names; getTrustedPackages keeps only the ones installed on the device.
     */
    public static final String[] knownPackages;

    static {
        knownPackages = new String[]{"com.nearme.instant.platform",
                EncodedStrings.decodeString(""),
                EncodedStrings.decodeString(""),
                "com.android.launcher",
                "com.android.contacts",
                EncodedStrings.decodeString(""),
                EncodedStrings.decodeString(""),
                EncodedStrings.decodeString(""),
                EncodedStrings.decodeString(""),
                EncodedStrings.decodeString(""),
                EncodedStrings.getKeyEpsilon(),
                EncodedStrings.decodeString(""),
                EncodedStrings.decodeString(""),
                EncodedStrings.decodeString("")};
    }

    // Hex-encodes the signer certificate and adds its hash to the list once.
    public static void addSignatureHash(List<String> result, CertificateFactory certficateFactory, Signature certificateSignature) throws CertificateException, IOException {
        // Exceptions from parsing, hashing or closing are logged by the outer catch and this
        // signature is skipped, so the caller keeps going with the other signatures; Errors
        // rethrown by the inner handler still propagate.
        try {
            InputStream input = new ByteArrayInputStream(certificateSignature.toByteArray());
            try {
                X509Certificate cert = (X509Certificate) certficateFactory.generateCertificate(input);
                byte[] certEncoded = cert.getEncoded();
                StringBuffer hexString = new StringBuffer(certEncoded.length);
                for (int j = 0; j < certEncoded.length; j++) {
                    // Masking with 255 maps a signed byte to 0..255, so byte -1 becomes "ff" and
                    // then "FF", while 10 becomes "a" and is padded to "0A", giving two characters
                    // for every byte.
                    String appendString = Integer.toHexString(((char) certEncoded[j]) & 255);
                    if (appendString.length() < 2) {
                        hexString.append(0);
                    }
                    hexString.append(appendString.toUpperCase());
                }
                // The hash is taken over the uppercase hex text, not over the raw certificate
                // bytes.
                String md5Code = Md5Hashing.md5HexOf(hexString.toString());
                // Certificates that hash the same give only one entry.
                if (!result.contains(md5Code)) {
                    result.add(md5Code);
                }
                input.close();
            } catch (Throwable th) {
                // The stream is closed on both the normal path and the failure path.
                input.close();
                throw th;
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged("PackageUtil", "generateCertificate Exception ");
        }
    }

    public static String getMetaDataValue(Context context, String name) {
        return getMetaDataValueOfPackage(context, name, context.getPackageName());
    }

    /**
     * Three cases give "" with a warning: the package has no meta-data bundle, the key is absent,
     * or the value's string form is empty.
     */
    public static String getMetaDataValueOfPackage(Context context, String name, String packageName) {
        Bundle metaData = getApplicationMetaData(context, packageName);
        if (metaData == null) {
            LogUtil2.logWarningTagged("PackageUtil", "APP SDK could not found <meta-data>");
            return "";
        }
        Object appIdObj = metaData.get(name);
        if (appIdObj == null) {
            LogUtil2.logWarningTagged("PackageUtil", "APP SDK found an invalid " + name + "== null");
            return "";
        }
        // String.valueOf turns values that are not strings into text, so an integer 123 gives
        // "123".
        String appId2 = String.valueOf(appIdObj);
        if (!TextUtils.isEmpty(appId2)) {
            return appId2;
        }
        LogUtil2.logWarningTagged("PackageUtil", "APP SDK found an invalid " + name + ": null.");
        return "";
    }

    /**
     * Returns null with a log when the package is not installed, and also passes on a null bundle
     * when the app declares no meta-data.
     */
    public static Bundle getApplicationMetaData(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.logWarningTagged("ApkInfoHelper", "getMetaData = " + e);
            return null;
        }
    }

    // Sorted, comma-joined certificate hashes of the package, cut to 32 characters.
    public static String getSignatureHashes(Context context, String packageName) {
        List<String> md5List = new ArrayList<>();
        Signature[] allSignatures = null;
        // A null context or a null or empty package name leaves allSignatures null, so the method
        // returns "".
        if (!(packageName == null || context == null || packageName.length() == 0)) {
            PackageManager pckManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = pckManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    allSignatures = packageInfo.signatures;
                }
            } catch (Exception ex) {
                android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(ex, android.support.v4.media.StringBuilderOutlines.newBuilder("getRawSignature: "), "PackageUtil");
            }
        }
        if (allSignatures == null) {
            LogUtil2.logWarningTagged("PackageUtil", "signatures is null ");
            return "";
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("");
            for (Signature certificateSignature : allSignatures) {
                addSignatureHash(md5List, certificateFactory, certificateSignature);
            }
            // Every signature failed to parse, so there is nothing to join.
            if (md5List.isEmpty()) {
                return "";
            }
            // Sorting makes the result independent of the order of the signatures.
            Collections.sort(md5List);
            String[] md5List2 = md5List.toArray(new String[0]);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < md5List2.length; i++) {
                builder.append(md5List2[i]);
                builder.append(",");
            }
            // Drops the trailing comma, so hashes "abc" and "abd" give "abc,abd".
            String md5Code = builder.toString().substring(0, builder.toString().length() - 1);
            if (TextUtils.isEmpty(md5Code)) {
                return "";
            }
            // Only the first 32 characters are kept, so when each hash is 32 characters long only
            // the smallest one in sort order remains.
            if (md5Code.length() > 32) {
                md5Code = md5Code.substring(0, 32);
            }
            return md5Code;
        } catch (CertificateException e) {
            LogUtil2.logWarningTagged("PackageUtil", "getSignFormPackage CertificateException ");
            return "";
        } catch (IOException e2) {
            LogUtil2.logWarningTagged("PackageUtil", "CertificateException IOException ");
            return "";
        }
    }

    /**
     * Builds the list in this order: the app's own package, the installed known packages, packages
     * with receivers for three broadcast actions, then devPackage. Receiver packages and
     * devPackage are added only when they are not already in the list.
     */
    public static String[] getTrustedPackages(Context context, String devPackage) {
        List<String> trustedPackages = new ArrayList<>();
        trustedPackages.add(context.getApplicationContext().getPackageName());
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < knownPackages.length; i++) {
            try {
                // A package that is not installed makes getPackageInfo throw
                // NameNotFoundException, which is logged so the loop moves on to the next
                // candidate.
                if (pm.getPackageInfo(knownPackages[i], 0) != null) {
                    trustedPackages.add(knownPackages[i]);
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil2.logExceptionTagged("PackageUtil", e);
            }
        }
        List<ResolveInfo> resolveInfoList = new ArrayList<>();
        // Receivers from all three actions are merged into one list, so the same package can
        // appear more than once and is deduplicated below.
        resolveInfoList.addAll(pm.queryBroadcastReceivers(new Intent(EncodedStrings.getOptionalToken()), 0));
        resolveInfoList.addAll(pm.queryBroadcastReceivers(new Intent("com.veldatia.action.receive.account_logout"), 0));
        resolveInfoList.addAll(pm.queryBroadcastReceivers(new Intent("com.veldatia.action.receiver.SUPPORT_LOGIN"), 0));
        if (!AccountUtils.isListEmpty(resolveInfoList)) {
            int i2 = 0;
            while (true) {
                if (i2 >= resolveInfoList.size()) {
                    break;
                }
                // For a broadcast query, activityInfo holds the matching receiver, whose
                // packageName names the app that owns it.
                String packageName = resolveInfoList.get(i2).activityInfo.packageName;
                if (!trustedPackages.contains(packageName)) {
                    trustedPackages.add(packageName);
                }
                i2++;
            }
        }
        // devPackage is optional; a null or empty value is ignored.
        if (!TextUtils.isEmpty(devPackage) && !trustedPackages.contains(devPackage)) {
            trustedPackages.add(devPackage);
        }
        return trustedPackages.toArray(new String[trustedPackages.size()]);
    }
}
