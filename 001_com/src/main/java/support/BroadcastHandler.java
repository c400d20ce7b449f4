/*
 * Contract for reacting to one broadcast action with its extras, returning whether it was handled.
 */
package support;

import android.os.Bundle;

public interface BroadcastHandler {
    boolean handle(String action, Bundle extras);
}
