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

import okhttp3.m;
import okhttp3.p;
import okhttp3.q;

public class CloudAppHeaderInterceptor implements m {
    public static final String KEY_HEADER_TOKEN = "OCLOUD-TOKEN";
    public static final String VERSION_ENVELOPE_NONE = "-1";
    public static final String VERSION_ENVELOP_OLD = "";
    public static final String VERSION_ENVELOPE_CURRENT = "V4";
    private static final String TAG = "CloudAppHeaderInterceptor";

    @Override
    @NonNull
    public q intercept(m.a_2 chain) throws IOException {
        Context context = CloudSdkManager.getContext();
        p request = chain.request();
        p.a_2 builder = request.n();

        builder.g("Content-Type", "application/json");
        builder.g("OCLOUD-TIMESTAMP", "" + System.currentTimeMillis());
        builder.g("OCLOUD-LOCATION", "");

        builder.g("OCLOUD-LANG", CloudAppDeviceInfoUtil.getDeviceLanguageTag());
        builder.g("OCLOUD-LANGTAG", CloudAppDeviceInfoUtil.getDeviceLanguageTag());
        builder.g("OCLOUD-VERSION", CloudAppDeviceInfoUtil.getAppVersionCode(context));
        builder.g("OCLOUD-BRAND", CloudAppDeviceInfoUtil.getDeviceBrand());

        builder.g("OCLOUD-BUILD-MODEL", URLEncoder.encode(CloudAppDeviceInfoUtil.getDeviceModel(), StandardCharsets.UTF_8.name()));
        builder.g("OCLOUD-COLOROS", CloudAppDeviceInfoUtil.getOsRomVersion());
        builder.g("OCLOUD-GRAY", "201804");

        builder.g("OCLOUD-REGION-MARK", CloudAppDeviceInfoUtil.getDeviceRegionMark());
        builder.g("OCLOUD-REGION", CloudAppDeviceInfoUtil.getUserSelectedRegion());

        builder.g("OCLOUD-PACKAGE-NAME", CloudAppDeviceInfoUtil.getAppPackageName(context));
        builder.g("OCLOUD-APP", CloudAppDeviceInfoUtil.getAppVersionCode(context));

        builder.g("OCLOUD-IMEI", CloudAppDeviceInfoUtil.getOpenId());
        builder.g("OCLOUD-GUID", CloudAppDeviceInfoUtil.getGUID());
        builder.g("OCLOUD-DUID", CloudAppDeviceInfoUtil.getDUID());
        builder.g("OCLOUD-OUID", CloudAppDeviceInfoUtil.getOUID());
        builder.g("OCLOUD-OS-UID", String.valueOf(CloudAppDeviceInfoUtil.getCurrentSystemUserId()));

        builder.g("OCLOUD-SYSTEM-OS", CloudAppDeviceInfoUtil.getDeviceSystemType());
        builder.g("CONTRY_CODE", CloudAppDeviceInfoUtil.getDeviceRegionMark());
        builder.g("OCLOUD-OTA-VERSION", URLEncoder.encode(CloudAppDeviceInfoUtil.getOsOtaVersion(), StandardCharsets.UTF_8.name()));
        builder.g("OCLOUD-TOKEN", CloudAppDeviceInfoUtil.getToken());
        builder.g("OCLOUD-ANDROID", URLEncoder.encode(CloudAppDeviceInfoUtil.getAndroidVersion(), StandardCharsets.UTF_8.name()));

        CloudHeaderEnvelopEncrypt envelopEncryptAnno = CloudAppInterceptorUtils
                .getAnnotation(request, CloudHeaderEnvelopEncrypt.class);

        // 数字信封
        String version = VERSION_ENVELOPE_CURRENT;
        if (envelopEncryptAnno != null) {
            version = envelopEncryptAnno.version();
        }

        if (envelopEncryptAnno != null){
            builder.g("OCLOUD-DIGITAL-ENVELOPE", version);
        } else {
            builder.g("OCLOUD-DIGITAL-ENVELOPE", VERSION_ENVELOPE_NONE);
        }

        return chain.b(builder.b());
    }
}
