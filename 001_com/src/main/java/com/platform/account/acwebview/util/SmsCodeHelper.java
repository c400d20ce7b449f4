package com.platform.account.acwebview.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads verification codes from incoming text messages for web pages that asked for one: while a
 * request is registered, each new message in the inbox is searched for a run of exactly the requested
 * number of digits, and that code goes to the request's callback.
 */
public final class SmsCodeHelper {
    private static final Uri SMS_URI = Uri.parse("content://sms/");
    private static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
    private static volatile SmsCodeHelper sInstance;

    private final Context context;
    private final List<SmsReceiverParam> params = new ArrayList<>();
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            readLatestMessage();
        }
    };
    private boolean registered;

    private SmsCodeHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SmsCodeHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SmsCodeHelper.class) {
                if (sInstance == null) {
                    sInstance = new SmsCodeHelper(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void addReceiverParam(SmsReceiverParam param) {
        params.add(param);
        if (!registered) {
            context.getContentResolver().registerContentObserver(SMS_URI, true, observer);
            registered = true;
        }
    }

    public synchronized void removeSmsCallbackInfo(int requestCode) {
        for (int i = params.size() - 1; i >= 0; i--) {
            if (params.get(i).requestCode == requestCode) {
                params.remove(i);
            }
        }
        if (params.isEmpty()) {
            unregister();
        }
    }

    public synchronized void destroy() {
        params.clear();
        unregister();
    }

    private void unregister() {
        if (registered) {
            context.getContentResolver().unregisterContentObserver(observer);
            registered = false;
        }
    }

    private void readLatestMessage() {
        String body = null;
        try (Cursor cursor = context.getContentResolver().query(INBOX_URI, new String[]{"body"}, null, null, "date desc")) {
            if (cursor != null && cursor.moveToFirst()) {
                body = cursor.getString(0);
            }
        } catch (SecurityException e) {
            return;
        }
        if (TextUtils.isEmpty(body)) {
            return;
        }
        List<SmsReceiverParam> current;
        synchronized (this) {
            current = new ArrayList<>(params);
        }
        for (SmsReceiverParam param : current) {
            String code = findCode(body, param.codeLength);
            if (code != null) {
                param.callback.onSmsCode(param.requestCode, code);
            }
        }
    }

    /** The first run of exactly {@code length} digits in the text, or null. */
    private static String findCode(String text, int length) {
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + length + "}(?!\\d)").matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /** Receives a code read for a request. */
    public interface SmsCallback {
        void onSmsCode(int requestCode, String code);
    }

    /** Marks a holder of a pending code request. */
    public interface SmsCodeListener {
    }

    /** A pending code request: who asked, how many digits the code has, and where it goes. */
    public static final class SmsReceiverParam {
        public final int requestCode;
        public final int codeLength;
        public final SmsCallback callback;

        public SmsReceiverParam(int requestCode, int codeLength, SmsCallback callback) {
            this.requestCode = requestCode;
            this.codeLength = codeLength;
            this.callback = callback;
        }
    }
}
