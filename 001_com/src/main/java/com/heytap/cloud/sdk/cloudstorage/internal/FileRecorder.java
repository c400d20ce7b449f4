package com.heytap.cloud.sdk.cloudstorage.internal;

import java.io.File;
import java.io.IOException;

/** Keeps the upload records as files in one directory, which is made when it is missing. */
public final class FileRecorder implements IRecorder {
    public final String mDirectory;

    public FileRecorder(String directory) throws IOException {
        File dir = new File(directory);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("mkdir failed: " + directory);
        }
        if (!dir.isDirectory()) {
            throw new IOException("does not mean a directory: " + directory);
        }
        mDirectory = directory;
    }
}
