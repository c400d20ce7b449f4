/*
 * Collects device and app facts for the cloud storage SDK: region codes, OS, OTA and Android
 * versions, model and market name, language, client id, app version code, signing-certificate
 * digests and split-screen state. Most values come from platform system properties, the
 * PackageManager or Build, and each has a fallback so callers rarely get null. Region lookups map
 * "OC" to "CN". getEncryptDeviceIMEI depends on getOSRegionMark, which depends on isExp and
 * getOtaVersion, so the client id is hashed only on devices whose region mark resolves to "EUEX".
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.view.WindowManagerGlobal;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

public class CloudDeviceInfo {

    /**
     * Put in front of the SHA-256 text of the client id when getEncryptDeviceIMEI hashes it.
     */
    private static final String CLOUD_ENCRYPT_IMEI_PRE = "SHA-";

    private static final String TAG = "Device";

    private static final String OS_ROM_VERSION = "ro.build.version.opporom";

    private static final String OS_EXP_FEATURE_NAME = "oppo.version.exp";

    private static final String OS_OTA_VERSION = "ro.build.version.ota";

    private static final String OS_PHONE_MARKET_NAME = "ro.oppo.market.name";

    private static final String OS_REGION_MARK = "ro.oppo.regionmark";

    private static final String OS_REGION = "persist.sys.oppo.region";

    private static final String OS_COUNTRY_REGION_CN = "CN";

    private static final String OS_COUNTRY_REGION_EUEX = "EUEX";

    private static final String OS_AFTER_SALE_REGION = "ro.oppo.aftersale.region";

    /**
     * 获取当前国家
     */
    public static String getCurRegion() {
        // Defaults to "CN" when the property is unset, and "OC" in any letter case is reported as
        // "CN".
        String region = SystemProperties.get(OS_REGION, OS_COUNTRY_REGION_CN);
        if ("OC".equalsIgnoreCase(region)) {
            region = "CN";//OC=CN
        }
        return region;
    }

    /**
     * 获取OTA版本
     */
    public static String getOtaVersion() {
        return SystemProperties.get(OS_OTA_VERSION);
    }

    /**
     * 是否是ER包
     */
    public static boolean isExp(Context context) {
        if (context == null) {
            return false;
        }
        // A null context gives false instead of throwing; otherwise true only if the package
        // manager reports the feature.
        return context.getPackageManager().hasSystemFeature(OS_EXP_FEATURE_NAME);
    }

    /**
     * 获取RegionMark
     */
    public static String getOSRegionMark(Context context) {
        // With a non-null context, this returns "CN" if the device lacks the feature or its OTA
        // version contains "PRE". For example, a device without the feature gets "CN", and so does
        // a device with the feature whose OTA version contains "PRE". A device with the feature
        // whose OTA version has no "PRE" goes on to read the region-mark property. A null context
        // skips the shortcut entirely.
        String otaVersion = getOtaVersion();
        //如果为ER 包，ota版本是pre，即便RegionMark为空，也不需要转化为regionByOS
        if ((!isExp(context) || (!TextUtils.isEmpty(otaVersion) && otaVersion.contains("PRE")))
                && context != null) {
            return OS_COUNTRY_REGION_CN;
        }
        String regionMark = SystemProperties.get(OS_REGION_MARK, "");
        // When the region mark is empty, the after-sale region is returned as is, and it may also
        // be "" if that property is unset too.
        if (TextUtils.isEmpty(regionMark)) {
            //兼容regionMark 字段为空情况
            regionMark = getOsAfterSaleRegion();
            if (LogUtil.sQeAssert) {
                LogUtil.i(TAG, "getOsAfterSaleRegion() = " + regionMark);
            }
            return regionMark;
        }
        if ("OC".equalsIgnoreCase(regionMark)) {
            regionMark = "CN";//OC=CN
        }
        return regionMark;
    }

    /**
     * Reads the after-sale region property with "" as the default and applies the same "OC" to
     * "CN" mapping.
     */
    private static String getOsAfterSaleRegion() {
        String region = SystemProperties.get(OS_AFTER_SALE_REGION, "");
        if ("OC".equalsIgnoreCase(region)) {
            region = "CN";//OC=CN
        }
        return region;
    }
    /**
     * 获取设备IMEI
     *
     * @param context 上下文信息
     * @return IMEI 设备IMEI标识
     */
    public static String getDeviceIMEI(Context context) {
        String deviceIMEI = "";
        try {
            // A thrown exception leaves the value at "", and the null check below turns a null id
            // into "" too, so callers always get a string.
            deviceIMEI = ClientIdUtils.getClientId(context);
        } catch (Exception e) {
            LogUtil.e(TAG, "getDeviceIMEI Exception = " + e);
        }

        if (deviceIMEI == null) {
            deviceIMEI = "";
        }
        return deviceIMEI;
    }

    public static String getEncryptDeviceIMEI(Context context) {
        String deviceIMEI = "";
        try {
            deviceIMEI = ClientIdUtils.getClientId(context);
        } catch (Exception e) {
            LogUtil.e(TAG, "getEncryptDeviceIMEI Exception = " + e);
        }
        try {
            // The match is case-sensitive and exact: only a region mark of "EUEX" causes hashing.
            // If getClientId threw, the "" initial value is what gets hashed.
            if (OS_COUNTRY_REGION_EUEX.equals(getOSRegionMark(context))) {
                deviceIMEI = ShaUtils.Sha256(deviceIMEI);
                if (!TextUtils.isEmpty(deviceIMEI)) {
                    // The prefix is added only when the hash result is non-empty. If the algorithm
                    // is missing, the exception is logged and the id stays unhashed.
                    deviceIMEI = CLOUD_ENCRYPT_IMEI_PRE + deviceIMEI;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "getEncryptDeviceIMEI Exception = " + e);
        }

        if (deviceIMEI == null) {
            deviceIMEI = "";
        }
        return deviceIMEI;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取到设备的市场版本名
     */
    public static String getDeviceMarketName() {
        // Falls back to Build.MODEL when the market-name property is unset or empty.
        String marketName = SystemProperties.get(OS_PHONE_MARKET_NAME);
        //如果为空的话，则取Build.MODEL的名字
        if (TextUtils.isEmpty(marketName)) {
            marketName = getDeviceModel();
        }
        return marketName;
    }


    /**
     * 获取到URL编码后的设备市场版本名
     */
    public static String getDeviceMarketNameByURLEncoder() {
        String deviceMarketName = getDeviceMarketName();
        if (!TextUtils.isEmpty(deviceMarketName)) {
            try {
                // Form-style URL encoding, so "A B" becomes "A+B". If UTF-8 is reported
                // unsupported, the plain name is returned.
                deviceMarketName = URLEncoder.encode(deviceMarketName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return deviceMarketName;
    }

    /**
     * 获取OS 版本号
     */
    public static String getOSVersion() {
        String romVersion = SystemProperties.get(OS_ROM_VERSION);
        if (TextUtils.isEmpty(romVersion)) {
            // Reports "V1.0.0" when the ROM version property is missing.
            romVersion = "V1.0.0";
        }
        return romVersion;
    }

    /**
     * 获取安卓版本号
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取APP版本号
     */
    public static String getAPPVersion(Context context) {
        // The version code as a decimal string; gives "-1" when the package lookup fails.
        return Integer.toString(getAPPVersionCode(context));
    }


    /**
     * 获取语言
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * md5
     * 获得app 公钥
     */
    public static String getPublicKey(Context context, String packageName) {
        // Parses the first signing signature as an X.509 certificate and turns its full DER
        // encoding into uppercase hex. It then returns the uppercase MD5 hex of that hex text's
        // bytes, 32 characters long. It returns null when the signature is null or a certificate,
        // lookup or digest exception is caught.
        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            android.content.pm.PackageInfo appInfo = pm.getPackageInfo(packageName,
                    android.content.pm.PackageManager.GET_SIGNATURES);
            Signature signs[] = appInfo.signatures;
            Signature sign = signs[0];

            if (sign != null) {
                CertificateFactory certificateFactory = CertificateFactory
                        .getInstance("X.509");
                X509Certificate cert = (X509Certificate) certificateFactory
                        .generateCertificate(new ByteArrayInputStream(sign
                                .toByteArray()));
                byte[] pubKey = cert.getEncoded();
                String signatureCode = toHexString(pubKey);

                return getMd5String(signatureCode.getBytes());

            }
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Lowercase MD5 hex of the first signature's raw bytes. Gives "" when there are no signatures,
     * and null if getMessageDigest fails.
     */
    public static String getSignature(Context context, String packageName) {
        Signature[] signs = getRawSignature(context, packageName);
        if ((signs == null) || (signs.length == 0)) {
            LogUtil.e(TAG, "signs is null");
            return "";
        } else {
            return getMessageDigest(signs[0].toByteArray());
        }
    }

    /**
     * Returns null for a null or empty package name, an unknown package or null package info, and
     * logs each case.
     */
    private static Signature[] getRawSignature(Context context, String pkgName) {
        if(pkgName == null || pkgName.length() == 0) {
            LogUtil.e(TAG, "获取签名失败，包名为 null");
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            if(info == null){
                LogUtil.e(TAG, "信息为 null, 包名 = " + pkgName);
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "包名没有找到...");
            return null;
        }
        return info.signatures;
    }

    /**
     * Any exception, including a missing MD5 algorithm, is swallowed and gives null.
     */
    private static final String getMessageDigest(byte[] paramArrayOfByte) {
        //需要用到的0-F的16个字符
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            //创建具有指定算法名称的信息摘要
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            //使用指定的字节更新摘要。
            localMessageDigest.update(paramArrayOfByte);
            //完成哈希计算，获得结果
            byte[] arrayOfByte = localMessageDigest.digest();

            // Two hex characters per byte, so the 16-byte MD5 digest becomes 32 characters.
            char[] arrayOfChar = new char[2 * arrayOfByte.length];
            //16进制规则：每一字节用两个字符表示  一个字符用四位二进制表示
            for (int i = 0, j = 0; i < arrayOfByte.length; i++) {
                // The expression parses as 0xF & (byte0 >>> 4). The byte is sign-extended to an
                // int before the shift, so the mask is what keeps only the high nibble. For 0xA5
                // (-91), the high nibble 0xA gives 'a' and the low nibble 5 gives '5'.
                byte byte0 = arrayOfByte[i];
                //>>>无符号右移  保留（高四位/低四位）
                //然后转换成相应的16进制数
                arrayOfChar[(j++)] = hexDigits[(0xF & byte0 >>> 4)];
                arrayOfChar[(j++)] = hexDigits[(0xF & byte0)];
            }
            //new String(arrayOfChar) 返回该char字符串对象的表示形式。
            return new String(arrayOfChar);
        } catch (Exception localException) {
        }
        return null;
    }

    private static String getMd5String(byte[] bytes)
            throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(bytes);
        return toHexString(md5.digest());
    }

    /**
     * Uppercase hex; a null array gives "". The & 0x0f removes the sign-extended bits, so byte -1
     * gives "FF" and byte 10 gives "0A".
     */
    private static String toHexString(byte[] b) {
        if (b == null)
            return "";
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX.charAt((b[i] >> 4) & 0x0f));
            sb.append(HEX.charAt(b[i] & 0x0f));
        }
        return sb.toString();
    }

    private static final String HEX = "0123456789ABCDEF";

    /**
     * Looks up the calling app's own package with no flags. Returns -1 when the package cannot be
     * found.
     */
    private static int getAPPVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int code = -1;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName() , 0);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            /**
             * 警告 1.NameNotFoundException:异常当资源无法找到
             * 原因：告诉PackageManager ,程序找不到了你上传的包名所对应的应用程序
             */
            LogUtil.e(TAG, "getAPPVersionCode catch = " + e);
        }
        return code;
    }

    /**
     * 判断手机分屏是否开启
     * @return split-screen is on ,split-screen not is off.
     */
    public static boolean isScreenResize() {
        // Reports false when the window manager call fails with RemoteException.
        boolean state = false;
        try {
            final int canUse = WindowManagerGlobal.getWindowManagerService().getDockedStackSide();
            // -1 表示没有分屏
            if (canUse != -1){
                state = true;
            }

        } catch (RemoteException e) {
            LogUtil.w(TAG, "isScreenResize failed to get dock side: " + e);
        }
        return state;
    }



}
