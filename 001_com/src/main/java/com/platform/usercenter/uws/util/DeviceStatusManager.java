/*
 * Process-wide singleton around SmsCodeHelper. Pages register a callback for each request code,
 * together with the expected code length, and can later stop one request or all of them.
 */
package com.platform.usercenter.uws.util;

import android.content.Context;

import com.platform.account.acwebview.util.SmsCodeHelper;

/** Reads verification codes from incoming text messages for the uws pages that asked for one. */
public final class DeviceStatusManager {
    private static volatile DeviceStatusManager sInstance;

    private final SmsCodeHelper smsCodeHelper;

    private DeviceStatusManager(Context context) {
        smsCodeHelper = SmsCodeHelper.getInstance(context);
    }

    public static DeviceStatusManager getInstance(Context context) {
        // Double-checked locking on the volatile field: the context of the first call creates the
        // instance, and contexts passed later are ignored.
        if (sInstance == null) {
            synchronized (DeviceStatusManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceStatusManager(context);
                }
            }
        }
        return sInstance;
    }

    public void startReadSms(int requestCode, int codeLength, SmsCodeCallback callback) {
        // The method reference evaluates callback right away, so a null callback throws
        // NullPointerException here.
        smsCodeHelper.addReceiverParam(new SmsCodeHelper.SmsReceiverParam(requestCode, codeLength, callback::onSmsCode));
    }

    public void stopReadSms(int requestCode) {
        smsCodeHelper.removeSmsCallbackInfo(requestCode);
    }

    public void stopAll() {
        // All teardown is handed to SmsCodeHelper.destroy; the singleton itself stays and keeps
        // the same helper.
        smsCodeHelper.destroy();
    }

    /** Receives the code read for a request. */
    public interface SmsCodeCallback {
        void onSmsCode(int requestCode, String smsCode);
    }
}
