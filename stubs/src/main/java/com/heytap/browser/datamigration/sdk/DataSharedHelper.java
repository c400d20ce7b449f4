// Stand-in for the vendor's data-migration SDK (not served): no other app shares a file here, so every lookup finds none.
package com.heytap.browser.datamigration.sdk;

import android.content.Context;
import android.net.Uri;

public final class DataSharedHelper {

    private static final DataSharedHelper INSTANCE = new DataSharedHelper();

    private DataSharedHelper() {
    }

    public static DataSharedHelper getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void setRemoteDebug(Context context, boolean debug) {
    }

    public boolean isFileExists(Context context, String fileName) {
        return false;
    }

    public Uri getFilePath(Context context, String fileName) {
        return null;
    }

    public void deleteAllFiles(Context context) {
    }

    public void destroy(Context context) {
    }
}
