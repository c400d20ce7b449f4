package push2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.heytap.mcssdk.PushService;
import com.ixlalor.account.R;

import app.thread.PreferencesProvider;

/**
 * Creates the "Heytap PUSH" notification channel once and records in preferences whether creation
 * succeeded.
 */
public class DefaultChannelInitializer implements Runnable {

    public final PushService pushService;
    public final Context context;

    public DefaultChannelInitializer(PushService pushService, Context context) {
        this.pushService = pushService;
        this.context = context;
    }

    @Override
    public void run() {
        SharedPreferences preferences = PreferencesProvider.Holder.INSTANCE.getPreferences();
        // The flag is skipped only when it was stored as true, so a run whose creation failed is
        // tried again next time.
        if (preferences != null && preferences.getBoolean("hasDefaultChannelCreated", false)) return;
        String name = this.context.getString(R.string.system_default_channel);
        // Falls back to a fixed English name when the string resource resolves to empty.
        if (TextUtils.isEmpty(name)) name = "System Default Channel";
        boolean success = createNotificationChannel(this.context, name);
        SharedPreferences editablePreferences = PreferencesProvider.Holder.INSTANCE.getPreferences();
        if (editablePreferences != null) {
            // Stores the actual result rather than true, so a failed creation leaves the flag
            // false.
            editablePreferences.edit().putBoolean("hasDefaultChannelCreated", success).commit();
        }
    }

    private boolean createNotificationChannel(Context context, String channelName) {
        boolean success = false;
        if (context != null) {
            android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                android.app.NotificationChannel channel = new android.app.NotificationChannel("Heytap PUSH", channelName, android.app.NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
                success = true;
            }
        }
        return success;
    }

}
