/*
 * File helpers for existence checks, creating and deleting files and folders, reading text and
 * copying streams into files. Most methods report failure through a boolean or an empty string
 * instead of throwing; readStringFromAssert lets an IOException from opening the asset propagate.
 * Writing goes through saveToFile, which creates the file and its parent folders and then hands
 * both streams to copy, which closes them.
 */
package com.platform.usercenter.tools.io;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean makeSureDirectoryExists(String path) {
        File dir = new File(path);
        // True when anything exists at the path, even a regular file rather than a folder.
        return dir.exists() || dir.mkdirs();
    }

    public static boolean makeSureFileExist(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Missing parent folders are made first; if they can't be made, createNewFile throws
            // and the catch turns that into false.
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean makeSureFileDelete(String path) {
        File file = new File(path);
        // True when nothing exists at the path afterwards; a non-empty folder can't be deleted
        // this way and gives false.
        return !file.exists() || file.delete();
    }

    public static boolean makeSureFileExist(File file) {
        return makeSureFileExist(file.getPath());
    }

    public static boolean makeSureFileDelete(File file) {
        return makeSureFileDelete(file.getPath());
    }

    /**
     * Deletes depth-first so each folder is empty by the time delete is called on it; the
     * children's results are ignored and only the top folder's result is returned. A null or
     * missing dir counts as success.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    public static String convertStreamToString(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Lines are rejoined with \n, so \r\n endings become \n and a trailing newline is lost;
        // try-with-resources closes the reader and with it the stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        } catch (Exception e) {
            // A read error returns whatever text was read before it.
            return sb.toString();
        }
        return sb.toString();
    }

    public static String readStringFromFile(String path) {
        try {
            // A missing file makes FileInputStream throw, and that gives an empty string.
            return convertStreamToString(new FileInputStream(path));
        } catch (Exception e) {
            return "";
        }
    }

    public static String readStringFromAssert(Context context, String name) throws IOException {
        return convertStreamToString(context.getAssets().open(name));
    }

    /**
     * Takes ownership of both streams: try-with-resources closes them even when copying fails. It
     * copies in 8 KB chunks until read returns -1.
     */
    private static boolean copy(InputStream in, OutputStream out) {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean saveToFile(File file, InputStream inputStream) {
        try {
            // Its result isn't checked; the FileOutputStream below creates or truncates the file
            // itself.
            makeSureFileExist(file.getPath());
            return copy(inputStream, new FileOutputStream(file));
        } catch (Exception e) {
            // Reached when the output file can't be opened, before copy has taken ownership of the
            // input, so the input is closed here.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }

    public static boolean writeToFile(InputStream inputStream, String path) {
        return saveToFile(new File(path), inputStream);
    }

    public static boolean copyFile(File src, File dest) {
        try {
            // The source is opened first; if it can't be opened, the exception gives false and
            // dest is left untouched.
            return saveToFile(dest, new FileInputStream(src));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean saveFile(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return false;
        }
        try {
            makeSureFileExist(path);
            try (FileOutputStream out = new FileOutputStream(path)) {
                // The format is fixed to PNG, which is lossless and ignores quality.
                return bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static String urlToNormalBaseName(String url) {
        if (url == null) {
            return "";
        }
        // Names a file after the URL's 32-bit String hash in hex, e.g. a hash of -1 gives
        // ffffffff; different URLs can share a name.
        return Integer.toHexString(url.hashCode());
    }
}
