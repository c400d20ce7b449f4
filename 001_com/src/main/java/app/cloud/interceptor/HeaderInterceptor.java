/*
 * Rebuilds each request with a common set of cloud headers and sends it. The values come from the
 * locale, build properties, device info providers and the current token. Because header() replaces
 * rather than appends, any header of the same name set earlier is overwritten.
 * OCLOUD-DIGITAL-ENVELOPE comes from the method's envelope-encrypt annotation, or "-1" when the
 * annotation is absent, which EnvelopeDecryptInterceptor treats as no key update.
 */
package app.cloud.interceptor;

import android.content.Context;
import android.os.Build;

import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Objects;

import app.common.io.AccountStdIdUtil;
import app.common.io.DeviceInfo2;
import app.config7.EncodedStrings;
import app.core.AppContext;
import app.verify.util.VerifyUtils;
import cloudutil.DeviceInfoProvider;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为云服务请求统一添加公共 header
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Context context = AppContext.getContext();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        builder.header("Content-Type", "application/json");
        String otaVersion = "";
        // The timestamp is taken per request in epoch milliseconds, so each retry through this
        // interceptor gets a new value.
        builder.header("OCLOUD-TIMESTAMP", "" + System.currentTimeMillis());
        builder.header("OCLOUD-LOCATION", "");
        builder.header("OCLOUD-LANG", Locale.getDefault().toLanguageTag());
        builder.header("OCLOUD-LANGTAG", Locale.getDefault().toLanguageTag());
        builder.header("OCLOUD-VERSION", DeviceInfoProvider.getAppVersion(context));
        builder.header("OCLOUD-BRAND", Build.BRAND);
        // The model name is URL-encoded because OkHttp rejects header values outside printable
        // ASCII; for example, a space becomes "+".
        builder.header("OCLOUD-BUILD-MODEL", URLEncoder.encode(Build.MODEL, StandardCharsets.UTF_8.name()));
        builder.header("OCLOUD-COLOROS", DeviceInfoProvider.getColorOsVersion());
        builder.header("OCLOUD-GRAY", "");
        builder.header("OCLOUD-REGION-MARK", DeviceInfoProvider.getRegionMark());
        // The region is read, and upper-cased, only when an id provider exists; without one an
        // empty header is sent.
        String region;
        if (DeviceInfoProvider.getIdProvider() != null) {
            Objects.requireNonNull(DeviceInfoProvider.getIdProvider());
            region = DeviceInfo2.getRegion().toUpperCase();
        } else {
            region = "".toUpperCase();
        }
        builder.header("OCLOUD-REGION", region);
        builder.header("OCLOUD-PACKAGE-NAME", context.getPackageName());
        builder.header("OCLOUD-APP", DeviceInfoProvider.getAppVersion(context));
        // This header holds no device IMEI; it joins the GUID and user id as
        // "OPENID-<guid>-<userId>".
        builder.header("OCLOUD-IMEI", "OPENID-" + DeviceInfoProvider.getGuid() + "-" + DeviceInfoProvider.getUserId());
        builder.header("OCLOUD-GUID", DeviceInfoProvider.getGuid());
        // DUID and OUID are looked up with the id provider's context and fall back to empty
        // strings when no provider is set.
        builder.header("OCLOUD-DUID", DeviceInfoProvider.getIdProvider() != null
                ? AccountStdIdUtil.getDuid((Context) DeviceInfoProvider.getIdProvider().context) : "");
        builder.header("OCLOUD-OUID", DeviceInfoProvider.getIdProvider() != null
                ? AccountStdIdUtil.getOuid((Context) DeviceInfoProvider.getIdProvider().context) : "");
        builder.header("OCLOUD-OS-UID", String.valueOf(DeviceInfoProvider.getUserId()));
        // Sends "2" when the device reports a second system OS, otherwise "1".
        builder.header("OCLOUD-SYSTEM-OS", DeviceInfoProvider.isSecondSystemOs() ? "2" : "1");
        builder.header("CONTRY_CODE", DeviceInfoProvider.getRegionMark());
        if (DeviceInfoProvider.getIdProvider() != null) {
            Objects.requireNonNull(DeviceInfoProvider.getIdProvider());
            // The OTA version stays empty unless an id provider is set, and it is URL-encoded
            // before being sent.
            otaVersion = DeviceInfo2.getProperty(EncodedStrings.decodeString(""), "");
        }
        builder.header("OCLOUD-OTA-VERSION", URLEncoder.encode(otaVersion, StandardCharsets.UTF_8.name()));
        // The token is set on every request, so any OCLOUD-TOKEN header the caller added is
        // replaced by the provider's value.
        builder.header("OCLOUD-TOKEN", DeviceInfoProvider.getToken());
        builder.header("OCLOUD-ANDROID", URLEncoder.encode(Build.VERSION.RELEASE, StandardCharsets.UTF_8.name()));
        // 支持数字信封注解
        CloudHeaderEnvelopEncrypt anno = (CloudHeaderEnvelopEncrypt) VerifyUtils.getMethodAnnotation(request, CloudHeaderEnvelopEncrypt.class);
        String version = "";
        // 设置 version，用于判断是否支持 信封
        if (null != anno) {
            version = anno.version();
        }

        // An annotation with an empty version sends an empty value, which differs from the "-1"
        // sent when there is no annotation.
        if (null != anno) {
            builder.header("OCLOUD-DIGITAL-ENVELOPE", version);
        } else {
            builder.header("OCLOUD-DIGITAL-ENVELOPE", "-1");
        }

        request = builder.build();
        return chain.proceed(request);
    }


}
