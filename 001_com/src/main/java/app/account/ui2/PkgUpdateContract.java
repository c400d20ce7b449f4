package app.account.ui2;

import android.net.Uri;

/**
 * The system update service's provider of pending package updates.
 */
public final class PkgUpdateContract {
    public static final String AUTHORITY = "com.oplusos.sau.provider";

    private PkgUpdateContract() {
    }

    /** The table of pending updates, one row a package. */
    public static final class Entry {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/pkg_update");

        private Entry() {
        }
    }
}
