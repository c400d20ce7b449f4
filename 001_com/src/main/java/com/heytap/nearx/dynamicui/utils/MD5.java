package com.heytap.nearx.dynamicui.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 digests of files, as lower-case hex.
 */
public final class MD5 {

    private MD5() {
    }

    /**
     * @return the hex MD5 of the file's bytes, or null if the file can't be read
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            XLog.d("MD5", "getFileMD5 failed", e);
            return null;
        } finally {
            Closer.close(in);
        }
    }
}
