/*
 * Builds the request body for the account home service list: it keeps the given location and, on
 * devices that are not overseas, adds an encoded device IMEI. The encoded IMEI is cached in
 * DeviceInfo2.cachedSystemLocale, so later requests skip the telephony read.
 */
package com.platform.account.security.api.bean;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.component.ProviderRouter;

import app.common.io.DeviceInfo2;

import account.nearlog.LogUtil2;

import java.util.Objects;

/**
 * 账号首页服务接口bean
 */
@Keep
public class AcServiceListRequest {
    //定位信息
    private String location;
    //终端设备生产序列号，国内机必传
    private String imei;

    public AcServiceListRequest(String location) {
        this.location = location;
        if (!DeviceInfo2.isOverseas()) {//非海外
            Context context = ProviderRouter.InstanceHolder.instance.appContext;
            // Throws NullPointerException with this message if appContext was never set, so
            // construction fails here rather than at the telephony call.
            Objects.requireNonNull(context, "context is null.");
            String encodeImei = null;
            if (!TextUtils.isEmpty(DeviceInfo2.cachedSystemLocale)) {
                encodeImei = DeviceInfo2.cachedSystemLocale;
            } else if (DeviceInfo2.isOwnAccountApp(context)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String imei = telephonyManager.getImei(0);
                    encodeImei = DeviceInfo2.encodeTruncated(imei);
                    DeviceInfo2.cachedSystemLocale = encodeImei;
                } catch (Exception e) {
                    LogUtil2.logExceptionTagged("h", e);
                    encodeImei = null;
                }
            }
            this.imei = encodeImei;
        }
    }
}
