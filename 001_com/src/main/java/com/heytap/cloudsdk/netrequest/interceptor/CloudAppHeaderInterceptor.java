/*
 * Stamps every request with the common client headers: timestamp, language, app version, device,
 * region, package, identifiers, token and digital-envelope version. header() replaces any value of
 * the same name already on the request, so these values override headers set earlier. The envelope
 * header takes the method's CloudHeaderEnvelopEncrypt version, or "-1" when the method has no such
 * annotation.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.cloudsdk.CloudSdkManager;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;
import com.heytap.cloudsdk.netrequest.utils.CloudAppInterceptorUtils;
import com.heytap.cloudsdk.utlis.CloudAppDeviceInfoUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudAppHeaderInterceptor implements Interceptor {
    /**
     * Read back by CloudAppCheckTokenInterceptor and CloudAppCode403Interceptor to decide whether
     * to block a request.
     */
    public static final String KEY_HEADER_TOKEN = "OCLOUD-TOKEN";
    /**
     * Envelope versions as CloudAppCode222Interceptor reads them: "-1" skips key capture, ""
     * selects the empty-version key slot, and "V4" or any other value selects the V4 slot.
     */
    public static final String VERSION_ENVELOPE_NONE = "-1";
    public static final String VERSION_ENVELOP_OLD = "";
    public static final String VERSION_ENVELOPE_CURRENT = "V4";
    private static final String TAG = "CloudAppHeaderInterceptor";

    @Override
    @NonNull
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Context context = CloudSdkManager.getContext();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        builder.header("Content-Type", "application/json");
        // Set fresh on each call, in ms since the epoch.
        builder.header("OCLOUD-TIMESTAMP", "" + System.currentTimeMillis());
        builder.header("OCLOUD-LOCATION", "");

        builder.header("OCLOUD-LANG", CloudAppDeviceInfoUtil.getDeviceLanguageTag());
        builder.header("OCLOUD-LANGTAG", CloudAppDeviceInfoUtil.getDeviceLanguageTag());
        builder.header("OCLOUD-VERSION", CloudAppDeviceInfoUtil.getAppVersionCode(context));
        builder.header("OCLOUD-BRAND", CloudAppDeviceInfoUtil.getDeviceBrand());

        // Model, OTA version and Android version are URL-encoded in UTF-8 because OkHttp rejects
        // header values with characters outside printable ASCII; for example, a space becomes +.
        builder.header("OCLOUD-BUILD-MODEL", URLEncoder.encode(CloudAppDeviceInfoUtil.getDeviceModel(), StandardCharsets.UTF_8.name()));
        builder.header("OCLOUD-COLOROS", CloudAppDeviceInfoUtil.getOsRomVersion());
        builder.header("OCLOUD-GRAY", "201804");

        builder.header("OCLOUD-REGION-MARK", CloudAppDeviceInfoUtil.getDeviceRegionMark());
        builder.header("OCLOUD-REGION", CloudAppDeviceInfoUtil.getUserSelectedRegion());

        builder.header("OCLOUD-PACKAGE-NAME", CloudAppDeviceInfoUtil.getAppPackageName(context));
        builder.header("OCLOUD-APP", CloudAppDeviceInfoUtil.getAppVersionCode(context));

        // The OCLOUD-IMEI header is filled from getOpenId.
        builder.header("OCLOUD-IMEI", CloudAppDeviceInfoUtil.getOpenId());
        builder.header("OCLOUD-GUID", CloudAppDeviceInfoUtil.getGUID());
        builder.header("OCLOUD-DUID", CloudAppDeviceInfoUtil.getDUID());
        builder.header("OCLOUD-OUID", CloudAppDeviceInfoUtil.getOUID());
        builder.header("OCLOUD-OS-UID", String.valueOf(CloudAppDeviceInfoUtil.getCurrentSystemUserId()));

        builder.header("OCLOUD-SYSTEM-OS", CloudAppDeviceInfoUtil.getDeviceSystemType());
        // CONTRY_CODE repeats the region mark, just as OCLOUD-LANGTAG repeats OCLOUD-LANG and
        // OCLOUD-APP repeats OCLOUD-VERSION.
        builder.header("CONTRY_CODE", CloudAppDeviceInfoUtil.getDeviceRegionMark());
        builder.header("OCLOUD-OTA-VERSION", URLEncoder.encode(CloudAppDeviceInfoUtil.getOsOtaVersion(), StandardCharsets.UTF_8.name()));
        builder.header("OCLOUD-TOKEN", CloudAppDeviceInfoUtil.getToken());
        builder.header("OCLOUD-ANDROID", URLEncoder.encode(CloudAppDeviceInfoUtil.getAndroidVersion(), StandardCharsets.UTF_8.name()));

        CloudHeaderEnvelopEncrypt envelopEncryptAnno = CloudAppInterceptorUtils
                .getAnnotation(request, CloudHeaderEnvelopEncrypt.class);

        // 数字信封
        String version = VERSION_ENVELOPE_CURRENT;
        // The starting value V4 is replaced whenever the annotation exists and is not sent
        // otherwise. Only the annotation's version or "-1" ever reaches the header.
        if (envelopEncryptAnno != null) {
            version = envelopEncryptAnno.version();
        }

        if (envelopEncryptAnno != null){
            builder.header("OCLOUD-DIGITAL-ENVELOPE", version);
        } else {
            builder.header("OCLOUD-DIGITAL-ENVELOPE", VERSION_ENVELOPE_NONE);
        }

        return chain.proceed(builder.build());
    }
}
