/*
 * Extracts a zip archive into a directory. Each entry is resolved against the canonical root,
 * directory entries become folders, and file entries are streamed out through an 8 KB buffer.
 */
package com.platform.usercenter.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Unpacks every entry of the zip file into dir, keeping the entries' folders. Entries whose
     * path would lead out of dir are skipped.
     */
    public static void upZip2Dir(File zip, String dir) throws IOException {
        File root = new File(dir);
        // The trailing separator makes the prefix test exact: with root /data/x, a path /data/xy/a
        // would otherwise pass startsWith.
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName());
                // Canonical paths resolve "..", so an entry named ../a.txt under /data/x becomes
                // /data/a.txt and fails the prefix test.
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created because a file entry can come without a directory
                // entry for its folder.
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // An existing file is overwritten. Both streams close for each entry even when the
                // copy fails, and an IOException ends the whole extraction.
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
