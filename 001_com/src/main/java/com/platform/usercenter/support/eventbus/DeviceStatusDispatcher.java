/*
 * A single app-wide instance registers a connectivity receiver once, when it is created, and turns
 * every connectivity broadcast into a NetStateChangeEvent on the default EventBus. Screens that
 * wait for an SMS code call regitserSms with their hash and the code length they expect. The first
 * registration installs an SMS receiver, and unRegitserSms removes it once no screen is left. Each
 * SMS is passed to dispatchSms, which finds every screen's code and calls that screen's listener.
 */
package com.platform.usercenter.support.eventbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the device's network state once for the whole app and posts a NetStateChangeEvent on
 * the event bus whenever the connection comes or goes. It also reads verification codes from
 * incoming SMS for the screens registered by their hash with the code length they expect.
 */
public final class DeviceStatusDispatcher {

    private static volatile DeviceStatusDispatcher sInstance;

    private final Context mContext;
    /**
     * Both maps are keyed by the same screen hash and change together under the instance lock;
     * registering a hash again replaces its length and listener.
     */
    private final Map<Integer, Integer> mCodeLengths = new LinkedHashMap<>();
    private final Map<Integer, DeviceSmsListener> mSmsListeners = new LinkedHashMap<>();
    /**
     * Non-null exactly while the SMS receiver is registered, so it is created only once however
     * many screens register.
     */
    private BroadcastReceiver mSmsReceiver;

    private DeviceStatusDispatcher(Context context) {
        mContext = context;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                // True means no network: no connectivity service, no active network, or an active
                // network that is not connected.
                EventBus.getDefault().post(new NetStateChangeEvent(info == null || !info.isConnected()));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static DeviceStatusDispatcher getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceStatusDispatcher.class) {
                if (sInstance == null) {
                    // The application context is kept, so the singleton does not hold on to the
                    // first caller's activity.
                    sInstance = new DeviceStatusDispatcher(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public synchronized void regitserSms(int hash, int codeLength, DeviceSmsListener listener) {
        mCodeLengths.put(hash, codeLength);
        mSmsListeners.put(hash, listener);
        if (mSmsReceiver == null) {
            mSmsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                    StringBuilder body = new StringBuilder();
                    // A long SMS arrives as several parts; they are joined in order, so a code
                    // split across two parts can still be found.
                    for (SmsMessage message : messages == null ? new SmsMessage[0] : messages) {
                        if (message != null && message.getMessageBody() != null) {
                            body.append(message.getMessageBody());
                        }
                    }
                    dispatchSms(body.toString());
                }
            };
            mContext.registerReceiver(mSmsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        }
    }

    public synchronized void unRegitserSms(int hash) {
        mCodeLengths.remove(hash);
        mSmsListeners.remove(hash);
        if (mSmsListeners.isEmpty() && mSmsReceiver != null) {
            try {
                // Throws IllegalArgumentException when the receiver is no longer registered. The
                // field is cleared either way, so a later registration installs a fresh receiver.
                mContext.unregisterReceiver(mSmsReceiver);
            } catch (IllegalArgumentException ignored) {
                // not registered any more
            }
            mSmsReceiver = null;
        }
    }

    /**
     * Hands each registered screen the first run of exactly its code length's digits in the text;
     * a screen whose length no run matches gets nothing.
     */
    public void dispatchSms(String text) {
        Map<Integer, DeviceSmsListener> listeners;
        Map<Integer, Integer> lengths;
        // Copies are taken under the lock and walked outside it, so a listener that unregisters
        // during its callback does not change the map being iterated.
        synchronized (this) {
            listeners = new LinkedHashMap<>(mSmsListeners);
            lengths = new LinkedHashMap<>(mCodeLengths);
        }
        for (Map.Entry<Integer, DeviceSmsListener> item : listeners.entrySet()) {
            int length = lengths.get(item.getKey());
            if (text == null || length <= 0) {
                continue;
            }
            // The lookarounds demand exactly length digits with no digit on either side. In "Code
            // 123456, ref 98765432", length 6 gives 123456, while length 4 finds nothing because
            // the eight-digit run is never split.
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + length + "}(?!\\d)").matcher(text);
            if (matcher.find()) {
                item.getValue().onSmsRCodeReceive(item.getKey(), matcher.group());
            }
        }
    }

    public interface DeviceSmsListener {
        void onSmsRCodeReceive(int requestHash, String code);
    }
}
