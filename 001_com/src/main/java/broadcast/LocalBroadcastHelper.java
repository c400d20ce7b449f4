/*
 * Both methods return the same process-local LocalBroadcastManager for the context, so receivers
 * registered through one get broadcasts sent through the other.
 */
package broadcast;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The in-process broadcast manager of the app. */
public class LocalBroadcastHelper {
    public static LocalBroadcastManager getInstance(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastManager getManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }
}
