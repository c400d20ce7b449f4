package com.platform.usercenter.support.webview;

import android.content.Context;

import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.storage.StoragePaths;

import java.io.File;

/**
 * Copies the account backup file (".backup") from an older backup folder to the current one
 * (StoragePaths.htosDir + "/.backup").
 */
public class BackupFileMoveTask implements Runnable {
    private static final String BACKUP_FILE = ".backup";

    private final Context mContext;
    private final File mFromDir;

    public BackupFileMoveTask(Context context, File fromDir) {
        mContext = context;
        mFromDir = fromDir;
    }

    @Override
    public void run() {
        File from = new File(mFromDir, BACKUP_FILE);
        if (from.exists()) {
            FileUtils.copyFile(from, new File(StoragePaths.htosDir + "/" + BACKUP_FILE, BACKUP_FILE));
        }
    }
}
