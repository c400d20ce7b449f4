package com.heytap.nearx.dynamicui.utils;

import com.heytap.nearx.dynamicui.RapidManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the dynamic UI: the folder of the cloud update zips and plain file operations.
 */
public final class FileUtil {

    private static final String RAPID_ZIP_DIR = "rapid_zip";

    private FileUtil() {
    }

    /**
     * The folder, in the app's files, that holds the received update zips and their unzipped
     * versions; made if missing.
     */
    public static String getRapidZipDirPath() {
        File dir = new File(RapidManager.getInstance().getApplicationContext().getFilesDir(), RAPID_ZIP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void deleteFileOrDir(String path) {
        if (path == null) {
            return;
        }
        deleteFileOrDir(new File(path));
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFileOrDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileOrDir(child);
                }
            }
        }
        file.delete();
    }

    /**
     * @return the file's bytes; empty if it can't be read
     */
    public static byte[] readFromFile(File file) {
        InputStream in = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            XLog.d("FileUtil", "readFromFile failed", e);
        } finally {
            Closer.close(in);
        }
        return out.toByteArray();
    }

    /**
     * Copies src to dst, making dst's folder if missing.
     *
     * @return true if the whole file was copied
     */
    public static boolean copyFile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File parent = dst.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            XLog.d("FileUtil", "copyFile failed", e);
            return false;
        } finally {
            Closer.close(in);
            Closer.close(out);
        }
    }
}
