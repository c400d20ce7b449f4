// Stand-in for the system message-box provider contract (a device service that can't be had here).
package messages;

import android.net.Uri;

public final class MessageContract {
    public static final Uri CONTENT_URI = Uri.EMPTY;
}
