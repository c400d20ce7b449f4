package services;

import android.content.Context;

/**
 * The host's self-upgrade check, handed to the account SDK (PushServices.registry).
 */
public interface PushRegistry {
    void checkSelfUpgrade(Context ctx, int eventFrom);
}
