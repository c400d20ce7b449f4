// Stand-in for the vendor's backup-and-restore SDK (not served): the base of an app's backup plugin, which the device's backup app creates and drives through its callbacks.
package com.oplus.backup.sdk.component.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public abstract class BackupPlugin {
    private Context context;
    private BRPluginHandler pluginHandler;
    /** Kept open while the plugin uses its descriptor. */
    private ParcelFileDescriptor openedFile;

    public void onCreate(Context context, BRPluginHandler pluginHandler, BREngineConfig config) {
        this.context = context;
        this.pluginHandler = pluginHandler;
    }

    public Context getContext() {
        return context;
    }

    public BRPluginHandler getPluginHandler() {
        return pluginHandler;
    }

    public FileDescriptor getFileDescriptor(String path) {
        return openFile(path, ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
    }

    /** Opens the file (making its folders when it is written); null when it can't be opened. */
    private FileDescriptor openFile(String path, int mode) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if ((mode & ParcelFileDescriptor.MODE_CREATE) != 0 && parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            openedFile = ParcelFileDescriptor.open(file, mode);
            return openedFile.getFileDescriptor();
        } catch (IOException e) {
            return null;
        }
    }

    public abstract Bundle onPrepare(Bundle bundle);

    public abstract Bundle onPreview(Bundle bundle);

    public abstract void onBackup(Bundle bundle);

    public abstract void onPause(Bundle bundle);

    public abstract void onContinue(Bundle bundle);

    public abstract void onCancel(Bundle bundle);

    public abstract Bundle onDestroy(Bundle bundle);
}
