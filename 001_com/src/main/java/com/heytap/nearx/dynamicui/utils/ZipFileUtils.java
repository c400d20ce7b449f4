/*
 * Unpacks a zip file into a folder through upzip2Dir, which creates the folder if needed, writes
 * entries in the zip's order, and returns false on the first failure or escaping entry.
 */
package com.heytap.nearx.dynamicui.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks zip files.
 */
public final class ZipFileUtils {

    private ZipFileUtils() {
    }

    /**
     * Unpacks every entry of the zip into dstDir, keeping the entries' folders. An entry whose
     * path leaves dstDir fails the whole unpack.
     *
     * @return true if every entry was written
     */
    public static boolean upzip2Dir(String zipPath, String dstDir) {
        ZipFile zipFile = null;
        try {
            File root = new File(dstDir);
            if (!root.exists()) {
                root.mkdirs();
            }
            // The trailing separator keeps a sibling such as "/data/rootx" from passing the prefix
            // check for "/data/root".
            String rootPath = root.getCanonicalPath() + File.separator;
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // One buffer serves every entry, since entries are copied one after another.
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(root, entry.getName());
                // An entry named "../y/f" under root "/data/x" resolves to "/data/y/f". That path
                // lacks the prefix "/data/x/", so the unpack stops there.
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    // Entries written before this point stay on disk.
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = null;
                OutputStream os = null;
                try {
                    in = zipFile.getInputStream(entry);
                    os = new FileOutputStream(out);
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    // Each entry's streams are closed before the next entry starts. A read or
                    // write error still reaches the outer catch.
                    Closer.close(in);
                    Closer.close(os);
                }
            }
            return true;
        } catch (Exception e) {
            XLog.d("ZipFileUtils", "upzip2Dir failed", e);
            return false;
        } finally {
            // The zip is closed on every path, the early return included.
            Closer.close(zipFile);
        }
    }
}
