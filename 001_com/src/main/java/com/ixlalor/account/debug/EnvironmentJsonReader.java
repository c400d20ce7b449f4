/*
 * Keeps one text in server_environment.json in the app's files directory: init creates it empty
 * when absent, save overwrites it as UTF-8, read returns all of it. All three are static
 * synchronized, so their calls in one process never interleave; I/O errors are only logged,
 * leaving save's write lost and read returning null.
 */
package com.ixlalor.account.debug;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The server environment (a JSON text) that the debug tool sends, kept in a private file.
 */
public class EnvironmentJsonReader {
    private static final String FILE_NAME = "server_environment.json";

    /**
     * Creates the empty file on first use.
     */
    public static synchronized void init(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            // After init, read returns an empty string instead of null.
            save(context, "");
        }
    }

    public static synchronized void save(Context context, String json) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME))) {
            // A null json is written as an empty file.
            out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            android.util.Log.w("EnvironmentJsonReader", "save: " + e);
        }
    }

    /**
     * The saved text, or null when nothing was saved.
     */
    public static synchronized String read(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            // read may return fewer bytes than asked, so the loop fills the buffer until it is
            // full or the stream ends; decoding uses off, the bytes actually got.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            android.util.Log.w("EnvironmentJsonReader", "read: " + e);
            return null;
        }
    }
}
