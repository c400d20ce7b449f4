/*
 * Adds device, system, app, locale and signature headers to every request; unlike the other
 * interceptors here, it makes no ignore checks. Several values are cached in static DeviceInfoUtil
 * fields, so only the first request pays for the window-size and system-property lookups. The
 * signature puts three parameters in a TreeMap: the algorithm name, the MD5 of the body and the
 * request time. It drops empty ones, joins the rest as key=value with '&', appends appKey and
 * computes HMAC-SHA1 with signSecret. The Base64 result goes into X-Sign. The static appKey,
 * signSecret and oversea are shared by all instances and are read on each request.
 */
package app.account.intercept;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import appevents.LogUtil2;
import com.platform.account.net.utils.AppUtils;
import com.platform.account.net.utils.DeviceInfoUtil;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HeaderInterceptor extends BaseInterceptor {

    /**
     * Source of the window manager, package manager, content resolver and resources read on each
     * request.
     */
    public Context context;
    /**
     * Sent as both X-Sign-Key and X-App-AcAppKey and appended to the signed string; OkHttp rejects
     * null header values, so it has to be set before the first request.
     */
    public static String appKey;
    /**
     * HMAC-SHA1 key for X-Sign; if it is null, the failure is caught inside hmacSHA1Encrypt and
     * X-Sign is sent empty.
     */
    public static String signSecret;
    /**
     * Sent as X-App-OverseaClient ("true" or "false"), and chooses between en-US and zh-CN as the
     * default Accept-Language.
     */
    public static boolean oversea;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realInterceptorChain = chain;

        Request request = realInterceptorChain.request();
        // Headers are added rather than set, so a header of the same name already on the request
        // stays alongside the new one.
        Request.Builder builder = request.newBuilder();

        // URL-encoding keeps model names with spaces or non-ASCII characters valid as header
        // values, e.g. "Model X" becomes "Model+X"; the "" + prefix turns a null into "null".
        String deviceModel = URLEncoder.encode("" + Build.MODEL, StandardCharsets.UTF_8.name());
        builder.addHeader("X-Device-Model", deviceModel);
        // The screen size is cached in DeviceInfoUtil after the first lookup
        int screenHeight = DeviceInfoUtil.screenHeight;
        // Zero or less means not measured yet; the maximum window bounds are then read once and
        // stored in the shared static for later requests.
        if (screenHeight <= 0) {
            screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getMaximumWindowMetrics()
                    .getBounds().height();
            DeviceInfoUtil.screenHeight = screenHeight;
        }
        builder.addHeader("X-Device-HT", "" + screenHeight);
        int screenWidth = DeviceInfoUtil.screenWidth;
        if (screenWidth <= 0) {
            screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getMaximumWindowMetrics()
                    .getBounds().width();
            DeviceInfoUtil.screenWidth = screenWidth;
        }
        builder.addHeader("X-Device-WD", "" + screenWidth);
        String deviceBrand = URLEncoder.encode("" + Build.BRAND, StandardCharsets.UTF_8.name());
        builder.addHeader("X-Device-Brand", deviceBrand);
        String hdwType = URLEncoder.encode("" + DeviceInfoUtil.getHardwareType(context), StandardCharsets.UTF_8.name());
        builder.addHeader("X-Device-HardwareType", hdwType);
        // Sent as "true" when any of the three feature checks holds, otherwise "false".
        builder.addHeader("X-Device-LSD", "" + (context.getPackageManager().hasSystemFeature("oplus.feature.largescreen")
                || DeviceInfoUtil.isFeatureSupported("oplus.hardware.type.tablet")
                || DeviceInfoUtil.isFeatureSupported("oplus.hardware.type.fold")));
        String country = DeviceInfoUtil.getCountry();
        builder.addHeader("X-Context-Country", country);
        // The time zone ID, such as "Europe/Paris", not an offset.
        String timeZone = Calendar.getInstance().getTimeZone().getID();
        builder.addHeader("X-Context-TimeZone", timeZone);
        String region = DeviceInfoUtil.getRegion();
        builder.addHeader("X-Context-MaskRegion", region);
        String languageTag = Locale.getDefault().toString();
        builder.addHeader("X-Context-Locale", languageTag);
        String romCode = URLEncoder.encode("" + DeviceInfoUtil.getRomVersion(), StandardCharsets.UTF_8.name());
        builder.addHeader("X-Sys-RomVersion", romCode);
        String osVersion = Build.VERSION.RELEASE;
        builder.addHeader("X-Sys-OsVersion", osVersion);
        String androidVersion = "" + Build.VERSION.SDK_INT;
        builder.addHeader("X-Sys-AndroidVersion", androidVersion);
        String osVersionCode = "" + DeviceInfoUtil.getOsVersionCode();
        builder.addHeader("X-Sys-OsVersionCode", osVersionCode);
        String osBuildTime = "" + Build.TIME;
        builder.addHeader("X-Sys-OsBuildTime", osBuildTime);
        // Product name and OTA version are read once from the system properties and then cached
        String productName;
        // The lookup is retried on every request for as long as the cached value stays null or
        // empty, for instance after a failed or empty property read.
        if (!TextUtils.isEmpty(DeviceInfoUtil.osProductName)) {
            productName = DeviceInfoUtil.osProductName;
        } else {
            try {
                DeviceInfoUtil.osProductName = AppUtils.getSystemProperty("ro.product.name", "");
            } catch (Exception e) {
                android.support.v4.media.ViewLogOutlines.logErrorWithMessage(e, new StringBuilder("getOsProductName error:"), "AcDeviceInfoUtil");
            }
            productName = DeviceInfoUtil.osProductName;
        }
        String rpName = URLEncoder.encode("" + productName, StandardCharsets.UTF_8.name());
        builder.addHeader("X-Sys-RpName", rpName);
        String otaVersion;
        if (!TextUtils.isEmpty(DeviceInfoUtil.osOtaVersion)) {
            otaVersion = DeviceInfoUtil.osOtaVersion;
        } else {
            try {
                DeviceInfoUtil.osOtaVersion = AppUtils.getSystemProperty("ro.build.version.ota", "");
            } catch (Exception e) {
                android.support.v4.media.ViewLogOutlines.logErrorWithMessage(e, new StringBuilder("getOsOtaVersion error:"), "AcDeviceInfoUtil");
            }
            otaVersion = DeviceInfoUtil.osOtaVersion;
        }
        String rotaver = URLEncoder.encode("" + otaVersion, StandardCharsets.UTF_8.name());
        builder.addHeader("X-Sys-Rotaver", rotaver);
        String acPkg = "" + DeviceInfoUtil.getAcPackage(context);
        builder.addHeader("X-App-AcPackage", acPkg);
        String acVersion = "" + DeviceInfoUtil.getAcVersion(context);
        builder.addHeader("X-App-AcVersion", acVersion);
        String overseaClient = "" + oversea;
        builder.addHeader("X-App-OverseaClient", overseaClient);
        String hostPkg = DeviceInfoUtil.getHostPackage(context);
        builder.addHeader("X-App-HostPackage", hostPkg);
        String hostVersion = DeviceInfoUtil.getHostVersion(context);
        builder.addHeader("X-App-HostVersion", hostVersion);
        // A missing setting and a failed lookup both end up as an empty X-App-FoldMode header.
        String state;
        try {
            state = Settings.Global.getString(context.getContentResolver(), "oplus_system_folding_mode");
        } catch (Exception e) {
            Log.e("AcDeviceInfoUtil", e.getMessage());
            state = null;
        }
        if (state == null) {
            state = "";
        }
        builder.addHeader("X-App-FoldMode", state);
        String deviceName = URLEncoder.encode("" + DeviceInfoUtil.getDeviceName(context), StandardCharsets.UTF_8.name());
        builder.addHeader("X-Safety-DeviceName", deviceName);
        String marketName = URLEncoder.encode("" + DeviceInfoUtil.getMarketName(), StandardCharsets.UTF_8.name());
        builder.addHeader("X-Safety-MarketName", marketName);
        // Requests without the marker still declare envelope version "V1".
        AcNeedEncrypt acNeedEncrypt = androidx.core.content.d_2.B(request, AcNeedEncrypt.class);
        String swithver = "V1";
        if (acNeedEncrypt != null) {
            swithver = acNeedEncrypt.version();
        }
        builder.addHeader("X-Envelope-Version", swithver);
        builder.addHeader("X-Sign-Key", appKey);
        builder.addHeader("X-App-AcAppKey", appKey);
        builder.addHeader("X-Sign-Algorithm", "HMAC1_SK");
        // One timestamp feeds both X-RequestTime and the signature, so the receiver can rebuild
        // the signed string from the headers.
        long timestamp = System.currentTimeMillis();
        String timeStamp = "" + timestamp;
        builder.addHeader("X-RequestTime", timeStamp);

        String httpSign = "";
        // A TreeMap orders keys alphabetically, so the signed order is requestBody, requestTime,
        // signAlgorithm.
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("signAlgorithm", "HMAC1_SK");
        String requestBody = calculateBodyMd5(request.body());
        maps.put("requestBody", requestBody);
        maps.put("requestTime", timeStamp);

        // Sorted non-empty parameters joined as a=xxx&b=xxx&..., followed directly by the app key
        String signStr = maps.entrySet()
                .stream()
                .filter(HeaderInterceptor::nonNullAndNonEmptyMapEntry)
                .map(HeaderInterceptor::entryToString)
                .collect(Collectors.joining("&"));
        // Appended with no separator; e.g. a request with no body drops the empty requestBody,
        // giving "requestTime=123&signAlgorithm=HMAC1_SK" followed directly by appKey.
        signStr += appKey;

        // Returns "" on failure, so X-Sign is then sent empty.
        httpSign = hmacSHA1Encrypt(signStr, signSecret);

        builder.addHeader("X-Sign", httpSign);

        // BCP 47 form such as "en-US", whereas X-Context-Locale above uses Locale.toString(), such
        // as "en_US".
        String acceptLanguage = "" + Locale.getDefault().toLanguageTag();
        builder.addHeader("X-LanguageTag", acceptLanguage);
        String languagesStr = "" + getDeviceLanguages(context);
        builder.addHeader("Accept-Language", languagesStr);

        Request newReq = builder.build();
        return realInterceptorChain.proceed(newReq);
    }

    /**
     * Drops entries whose key or value is null or empty; this is how a request without a body
     * leaves requestBody out of the signature.
     */
    private static boolean nonNullAndNonEmptyMapEntry(Map.Entry<String, String> entry) {
        return entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue());
    }

    private static String entryToString(Map.Entry<String, String> entry) {
        return entry.getKey() + "=" + entry.getValue();
    }

    /**
     * Returns the lower-case hex MD5 of the body bytes; a null body, a read failure or a missing
     * MD5 algorithm gives "". A non-null empty body still gets the hash of zero bytes, not "".
     */
    private String calculateBodyMd5(RequestBody body) {
        byte[] requestBodyBuff = null;
        String mdMapKey = null;
        if (body != null) {
            try {
                okio.Buffer buffer = new okio.Buffer();
                // Writing the body into a buffer is what reads its bytes.
                body.writeTo(buffer);
                requestBodyBuff = buffer.readByteArray();
            } catch (IOException e) {
                Log.e("AcIntercept.AcHeader", "calculateBodyMd5 Exception " + e.getMessage());
            }
        }

        mdMapKey = "";
        if (requestBodyBuff != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(requestBodyBuff);
                byte[] hash = digest.digest();
                // Lower-case hex, two digits per byte
                StringBuilder hex = new StringBuilder("");
                for (int i = 0; i < hash.length; i++) {
                    // Java bytes are signed, so adding 256 maps e.g. -1 to 255; toHexString then
                    // gives "ff" rather than "ffffffff".
                    int value = hash[i];
                    if (value < 0) {
                        value += 256;
                    }
                    // Values under 16 get a leading zero, e.g. 10 becomes "0a", so each byte takes
                    // two characters and the digest gives 32.
                    if (value < 16) {
                        hex.append("0");
                    }
                    hex.append(Integer.toHexString(value));
                }
                mdMapKey = hex.toString();
            } catch (NoSuchAlgorithmException e) {
                LogUtil2.error("AcIntercept.MD5", "calcMd5 fail, " + e.getMessage());
                mdMapKey = "";
            }
            Log.i("AcIntercept.AcHeader", "calculate  bytes.length:" + requestBodyBuff.length + ", md5:" + mdMapKey);
        } else {
            mdMapKey = "";
            Log.e("AcIntercept.AcHeader", "calculateBodyMd5 readByteArray empty");
        }
        return mdMapKey;
    }

    private String hmacSHA1Encrypt(String encryptText, String encryptKey) {
        String encryptResutlt = "";
        try {
            // A null key throws here; the exception is caught below and the result is "".
            byte[] keyBytes = encryptKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(encryptText.getBytes(StandardCharsets.UTF_8));
            // HMAC-SHA1 yields 20 bytes, which Base64 turns into 28 characters with no line
            // breaks.
            encryptResutlt = android.util.Base64.encodeToString(rawHmac, android.util.Base64.NO_WRAP);

        } catch (Exception e) {
            android.support.v4.media.LogOutlines.logErrorWithMessage(e, new StringBuilder("hmacSHA1Encrypt Exception "), "AcIntercept.AcHeader");
            encryptResutlt = "";
        }
        return encryptResutlt;
    }

    /**
     * Starts from en-US or zh-CN depending on oversea. For OS version code 24 and above, the
     * system string resource language_values_exam replaces it when that resource exists, and a
     * failed lookup falls back to DeviceInfoUtil.getLanguageTag(). Below 24 the language tag is
     * used directly.
     */
    private String getDeviceLanguages(Context context) {
        String language = "";
        if (oversea) {
            language = "en-US";
        } else {
            language = "zh-CN";
        }
        if (DeviceInfoUtil.getOsVersionCode() >= 24) {
            try {
                Resources resources = context.getResources();
                int exam = resources.getIdentifier("language_values_exam", "string", "oplus");
                // getIdentifier returns 0 when the resource is absent, which keeps the
                // oversea-based default.
                if (0 != exam) {
                    language = context.getResources().getString(exam);
                }
            } catch (Exception e) {
                LogUtil2.error("AcDeviceInfoUtil", "getResource Error:" + e.getMessage());
                language = DeviceInfoUtil.getLanguageTag();
            }
        } else {
            language = DeviceInfoUtil.getLanguageTag();
        }
        return language;
    }
}
