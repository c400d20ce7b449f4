/*
 * Base for signed API requests: each instance captures a business key and a creation timestamp,
 * and sign builds an MD5 signature over the request's field values. The business key comes from
 * the host AppConfig when that supplies a non-empty one, and otherwise from the application's
 * manifest meta-data. sign walks the concrete class and its superclasses by reflection, so
 * subclass fields, bizk and timestamp all take part. Fields marked with FieldMarker, such as sign
 * itself, are left out.
 */
package account.sign;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.ArithmeticLogOutlines;
import android.text.TextUtils;

import account.annotation.FieldMarker;

import com.platform.usercenter.device.TextDecoder;

import app.hostconfig.HostConfigStore;

import com.platform.usercenter.tools.algorithm.MD5Util;

import com.platform.account.net.app.AppConfig;
import com.platform.account.net.utils.PackageSignUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import log.CloudNetLog;

/**
 * The self-typed parameter lets sign accept the concrete subclass whose fields are to be signed.
 */
public abstract class BaseRequest<Request extends BaseRequest<Request>> {
    private final String bizk;

    @FieldMarker
    private static final String ADD = "&";
    @FieldMarker
    private String sign;
    /**
     * Set once in the constructor, so every sign call on the same instance signs the same
     * timestamp.
     */
    private final long timestamp;

    public BaseRequest() {
        String requestBizKey;
        AppConfig appConfig = HostConfigStore.appConfig;
        // A missing AppConfig or an empty key falls back to manifest meta-data. A failed lookup or
        // an empty value is logged and leaves bizk as an empty string.
        if (appConfig == null || TextUtils.isEmpty(appConfig.getRequestBizKey())) {
            Context context = HostConfigStore.appContext;
            String metaKey = TextDecoder.decode("", 8);
            // only read so that PackageSignUtil is initialized
            int signState = PackageSignUtil.initState;
            Bundle metaData;
            try {
                metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                CloudNetLog.error("ApkInfoHelper", "getMetaData = " + e);
                metaData = null;
            }
            String bizKey = "";
            if (metaData == null) {
                CloudNetLog.error("PackageSignUtil", "APP SDK could not found <meta-data>");
            } else {
                String value = metaData.getString(metaKey);
                if (TextUtils.isEmpty(value)) {
                    CloudNetLog.error("PackageSignUtil", "APP SDK found an invalid " + metaKey + ": null.");
                } else {
                    bizKey = value;
                }
            }
            requestBizKey = bizKey;
        } else {
            requestBizKey = HostConfigStore.appConfig.getRequestBizKey();
        }
        this.bizk = requestBizKey;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * A non-empty params string gets a trailing "&" if it lacks one; then "key=" and the decoded
     * value are appended.
     */
    private String signAddKey(String params) {
        String terminated;
        if (!TextUtils.isEmpty(params) && !params.endsWith(ADD)) {
            terminated = android.support.v4.media.session.BundleLogOutlines.concat(params, ADD);
        } else {
            terminated = params;
        }
        StringBuilder builder = ArithmeticLogOutlines.newBuilderOfTwo(terminated, "key=");
        builder.append(TextDecoder.decode("", 8));
        return builder.toString();
    }

    public String getBizk() {
        return this.bizk;
    }

    public String getSign() {
        return this.sign;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void sign(Request request) {
        Object fieldValue;
        String params = null;
        // A null request skips collection and leaves params null for signAddKey.
        if (request != null) {
            ArrayList arrayList = new ArrayList();
            try {
                Class<?> cls = request.getClass();
                ArrayList arrayList2 = new ArrayList();
                // Fields are gathered subclass first, up to but not including Object. Their order
                // does not matter, because the entries are sorted later.
                while (cls != Object.class) {
                    arrayList2.addAll(Arrays.asList(cls.getDeclaredFields()));
                    cls = cls.getSuperclass();
                }
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    Field field = (Field) it.next();
                    field.setAccessible(true);
                    // Marked fields, null values and values whose string form is empty are
                    // skipped. Static fields are read as well, so ADD needs its marker to stay
                    // out.
                    if (field.getAnnotation(FieldMarker.class) == null && (fieldValue = field.get(request)) != null && fieldValue != "" && !TextUtils.isEmpty(fieldValue.toString())) {
                        // String arrays become their bracketed list form; e.g. {"a","b"} gives
                        // "[a, b]".
                        if (fieldValue instanceof String[]) {
                            fieldValue = Arrays.toString((String[]) fieldValue);
                        }
                        String name = field.getName();
                        // TextUtils.isEmpty(null) is always true, so this never throws
                        if (!TextUtils.isEmpty(null)) {
                            throw new NullPointerException();
                        }
                        // Each entry has the form name=value&, and fields named $jacocoData are
                        // never signed.
                        if (!"$jacocoData".equals(name)) {
                            arrayList.add(name + "=" + fieldValue + ADD);
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                StringBuilder j = StringBuilderOutlines.newBuilder("filterSourceList 1");
                j.append(e.getMessage());
                CloudNetLog.error("UCSignHelper", j.toString());
            } catch (IllegalAccessException e2) {
                StringBuilder j2 = StringBuilderOutlines.newBuilder("filterSourceList 2");
                j2.append(e2.getMessage());
                CloudNetLog.error("UCSignHelper", j2.toString());
            }
            if (!arrayList.isEmpty()) {
                String[] strArr2 = new String[arrayList.size()];
                strArr2 = (String[]) arrayList.toArray(strArr2);
                // Sorting ignores case. E.g. "b=2&", "A=1&" and "timestamp=5&" join as
                // "A=1&b=2&timestamp=5&", which already ends with "&", so signAddKey appends only
                // "key=" and the key.
                Arrays.sort(strArr2, String.CASE_INSENSITIVE_ORDER);
                StringBuilder sb = new StringBuilder();
                int length = strArr2.length;
                for (int i = 0; i < length; i++) {
                    sb.append(strArr2[i]);
                }
                params = sb.toString();
            }
        }
        // The digest is stored in sign, so call sign after all fields are set; later field changes
        // are not reflected.
        this.sign = MD5Util.md5Hex(signAddKey(params));
    }
}
