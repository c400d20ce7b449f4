package com.platform.account.support.eventbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads verification codes from incoming SMS for the screens that wait for one. Each screen
 * registers under its own tag with the length of the code it expects; a message is handed to
 * every registered screen whose code length a digit run of the message matches. The receiver is
 * registered while at least one screen waits.
 */
public final class DeviceStatusDispatcher {

    private static volatile DeviceStatusDispatcher instance;

    private final Context context;
    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private BroadcastReceiver receiver;

    private DeviceStatusDispatcher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceStatusDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceStatusDispatcher.class) {
                if (instance == null) {
                    instance = new DeviceStatusDispatcher(context);
                }
            }
        }
        return instance;
    }

    public synchronized void register(String tag, int codeLength, Listener listener) {
        entries.put(tag, new Entry(codeLength, listener, null));
        ensureReceiver();
    }

    public void registerSmsCodeListener(String tag, int codeLength, Listener listener) {
        register(tag, codeLength, listener);
    }

    public synchronized void startListening(String tag, int codeLength, SmsCodeListener listener) {
        entries.put(tag, new Entry(codeLength, null, listener));
        ensureReceiver();
    }

    public synchronized void unregister(String tag) {
        entries.remove(tag);
        if (entries.isEmpty() && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // not registered any more
            }
            receiver = null;
        }
    }

    public void reset(String tag) {
        unregister(tag);
    }

    private void ensureReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                if (messages == null) {
                    return;
                }
                StringBuilder body = new StringBuilder();
                for (SmsMessage message : messages) {
                    if (message != null && message.getMessageBody() != null) {
                        body.append(message.getMessageBody());
                    }
                }
                dispatch(body.toString());
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    /**
     * Hands the code found in the message text to every waiting screen; a screen whose code
     * length no digit run of the text has gets nothing.
     */
    public void dispatch(String text) {
        Map<String, Entry> copy;
        synchronized (this) {
            copy = new LinkedHashMap<>(entries);
        }
        for (Map.Entry<String, Entry> item : copy.entrySet()) {
            String code = findCode(text, item.getValue().codeLength);
            if (code == null) {
                continue;
            }
            Entry entry = item.getValue();
            if (entry.listener != null) {
                entry.listener.onResult(item.getKey(), code);
                entry.listener.onReceived(item.getKey(), code);
            }
            if (entry.smsCodeListener != null) {
                entry.smsCodeListener.onSmsCodeReceived(item.getKey(), code);
            }
        }
    }

    static String findCode(String text, int codeLength) {
        if (text == null || codeLength <= 0) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + codeLength + "}(?!\\d)").matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    private static final class Entry {
        final int codeLength;
        final Listener listener;
        final SmsCodeListener smsCodeListener;

        Entry(int codeLength, Listener listener, SmsCodeListener smsCodeListener) {
            this.codeLength = codeLength;
            this.listener = listener;
            this.smsCodeListener = smsCodeListener;
        }
    }

    /**
     * Gets the registration tag and the code. Screens of both generations of the sign-in code
     * implement it, each under its own method name, so both are offered.
     */
    public interface Listener {
        default void onResult(String tag, String code) {
        }

        default void onReceived(String tag, String code) {
        }
    }

    public interface SmsCodeListener {
        void onSmsCodeReceived(String key, String smsCode);
    }

    public interface StatusCallback {
    }
}
