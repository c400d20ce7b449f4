/*
 * Base class for talking to a FIDO2 service through an intent. The constructor stores a weak
 * context reference and builds the intent once by calling the subclass's createIntent. Because
 * this runs inside the superclass constructor, a subclass's own field initializers have not run
 * yet when createIntent is called. Subclasses implement execute to perform an operation with a
 * timeout. extractComponent picks a system-app service component from a list of exported services.
 */
package fido.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;

import androidx.core.content.d_2;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.osec.communication.Operation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseCommunication {

    public final WeakReference<Context> contextRef;
    public final Intent intent;
    /**
     * Stays at 60 seconds until setTimeoutSeconds replaces it.
     */
    public long timeoutSeconds = 60L;

    public BaseCommunication(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
        this.intent = this.createIntent();
    }

    public abstract Intent createIntent();

    public abstract ClientResult execute(int timeOut, String timeUnit, Operation operation) throws Fido2Exception;

    /**
     * Returns null when the list is empty or when no entry belongs to a system app. If several
     * system-app entries are present, the last one in the list wins, because each match overwrites
     * componentName.
     */
    public static ComponentName extractComponent(ArrayList<? extends ComponentInfo> exportedServices) {
        if (exportedServices.isEmpty()) {
            return null;
        }

        d_2.s("Fido2Communication", "extractComponent debug false");
        ComponentName componentName = null;
        for (ComponentInfo cInfo : exportedServices) {
            // Only components of system apps are accepted
            if ((cInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                componentName = new ComponentName(cInfo.packageName, cInfo.name);
                continue;
            }
            new ComponentName(cInfo.packageName, cInfo.name);
        }

        return componentName;
    }

    public final void setTimeoutSeconds(long timeoutSeconds) {
        d_2.s("Fido2Communication", "setTimeoutSeconds timeoutSeconds=" + timeoutSeconds);
        this.timeoutSeconds = timeoutSeconds;
    }
}
