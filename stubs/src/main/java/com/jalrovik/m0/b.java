// Stand-in for the vendor's system message-box SDK: the agent that posts and deletes entries
// through the system message-box provider (absent here: see messages/MessageContract).
package com.jalrovik.m0;

import android.content.ContentValues;
import android.content.Context;

import messages.MessageContract;

public final class b {
    private b() {
    }

    /** Deletes every entry that the package posted. */
    public static void a(Context context, String packageName) {
        context.getContentResolver().delete(MessageContract.CONTENT_URI, "package_name = ?", new String[]{packageName});
    }

    /** Posts an entry. */
    public static void c(Context context, a_2 message) {
        ContentValues values = new ContentValues();
        values.put("tag", message.tag);
        values.put("package_name", message.packageName);
        values.put("display_order", message.displayOrder);
        values.put("action", message.action);
        values.put("action_package", message.actionPackage);
        values.put("path", message.path);
        values.put("once", message.once);
        values.put("title", message.title);
        values.put("text", message.text);
        if (context.getContentResolver().insert(MessageContract.CONTENT_URI, values) == null) {
            throw new IllegalStateException("message box provider absent");
        }
    }
}
