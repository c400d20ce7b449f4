package com.heytap.upgrade.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Checks the file URIs that another app hands back (e.g. from a file chooser).
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * True when the URI must not be read: none at all, a scheme other than content or file, or a
     * file inside this app's own data directory.
     */
    public static boolean isInvalidUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return true;
        }
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return false;
        }
        if (!ContentResolver.SCHEME_FILE.equals(scheme) || uri.getPath() == null) {
            return true;
        }
        try {
            String path = new File(uri.getPath()).getCanonicalPath();
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            return path.startsWith(dataDir);
        } catch (IOException e) {
            return true;
        }
    }
}
