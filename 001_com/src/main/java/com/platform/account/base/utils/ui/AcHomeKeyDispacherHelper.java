/*
 * Wraps a broadcast receiver for ACTION_CLOSE_SYSTEM_DIALOGS. It calls the listener only when the
 * intent's reason extra is "homekey". The registered flag turns a repeated register or unregister
 * into a no-op, so the system sees at most one registration. The same context must be used for
 * registering and unregistering.
 */
package com.platform.account.base.utils.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the user presses the home key (the system closes its dialogs with the
 * reason "homekey").
 */
public class AcHomeKeyDispacherHelper {

    public interface HomeKeyListener {
        void onHomeKeyPressed();
    }

    private static final String REASON = "reason";

    private static final String REASON_HOME_KEY = "homekey";

    private final HomeKeyListener listener;

    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other reasons of the same broadcast are ignored, and a null listener makes the
            // receiver do nothing.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && REASON_HOME_KEY.equals(intent.getStringExtra(REASON)) && listener != null) {
                listener.onHomeKeyPressed();
            }
        }
    };

    public AcHomeKeyDispacherHelper(HomeKeyListener listener) {
        this.listener = listener;
    }

    public void registerHomeKeyPress(Context context) {
        if (!registered) {
            // The receiver is exported because the broadcast comes from the system, not from this
            // app.
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
                    Context.RECEIVER_EXPORTED);
            registered = true;
        }
    }

    public void unRegisterHomeKeyPress(Context context) {
        if (registered) {
            // The flag is cleared before unregisterReceiver, so if that call throws, the helper
            // still counts itself unregistered.
            registered = false;
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * register and unregister are aliases of the longer-named pair and share the same flag.
     */
    public void register(Context context) {
        registerHomeKeyPress(context);
    }

    public void unregister(Context context) {
        unRegisterHomeKeyPress(context);
    }
}
