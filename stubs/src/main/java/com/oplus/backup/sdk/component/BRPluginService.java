// Stand-in for the vendor's backup-and-restore SDK (not served): the service that the device's backup app binds to in order to run an app's plugins; with no backup app here it offers no binder.
package com.oplus.backup.sdk.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BRPluginService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
