package com.heytap.upgrade.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers of the upgrade: the application context it works in, a file's MD5 and deleting
 * a file.
 */
public final class FileMd5Util {

    /** The application context of the upgrade. */
    public static Context appContext;

    private FileMd5Util() {
    }

    /** The vendor OS version code of the ROM; a plain Android device has none, so 0. */
    public static int getOsVersion() {
        return com.jalrovik.version.OsVersionUtil.getOsVersion();
    }

    /** The MD5 of the file's bytes in lower-case hex, or null when it can't be read. */
    public static String calculate(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Deletes the file if it exists; true when it is gone. */
    public static boolean deleteFile(File file) {
        return file == null || !file.exists() || file.delete();
    }
}
