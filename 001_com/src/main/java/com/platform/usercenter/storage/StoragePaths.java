package com.platform.usercenter.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Where the account keeps its files on shared storage: its own folder, the folder of backups in
 * Downloads, and the older folders that earlier versions used for backups.
 */
public final class StoragePaths {

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + ".usercenter";

    public static final String BACKUP_RELATIVE_PATH = Environment.DIRECTORY_DOWNLOADS + File.separator + ".usercenter";

    public static final String colorOsDir = ROOT_DIR + File.separator + "system";

    public static final String htosDir = ROOT_DIR + File.separator + "os";

    private static final String FILE_PROVIDER_SUFFIX = ".usercenter.fileprovider";

    private StoragePaths() {
    }

    /**
     * A content uri for a file of the app, served by its file provider, so that another app can be
     * allowed to read it.
     */
    public static Uri getFileUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, new File(path));
    }
}
