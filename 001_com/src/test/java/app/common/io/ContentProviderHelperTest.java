/*
 * Checks that ContentProviderHelper.queryCursor forwards its sort-order argument to the provider.
 * A test provider registered under its own authority echoes the sortOrder it receives as a
 * one-row, one-column cursor, and the test reads that cell back.
 */
package app.common.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentProviderHelperTest {

    /** Answers one row holding the sort order it was asked with. */
    public static class SortOrderProvider extends ContentProvider {
        /**
         * Returning true marks the provider as loaded; the write methods below change nothing and
         * report nothing changed.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A single column named sort_order holds the value, so column index 0 reads it back.
            MatrixCursor cursor = new MatrixCursor(new String[]{"sort_order"});
            cursor.addRow(new Object[]{sortOrder});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void queryCursorPassesTheSortOrder() {
        // Registers the provider under the authority that the content URI below names, so the
        // query is routed to it.
        Robolectric.setupContentProvider(SortOrderProvider.class, "app.common.io.sorttest");
        // Only the last argument, the sort order, is non-null, so any value echoed back can only
        // have come from it.
        Cursor cursor = ContentProviderHelper.queryCursor(ApplicationProvider.getApplicationContext(),
                Uri.parse("content://app.common.io.sorttest/items"), null, null, null, "_id DESC");
        // moveToFirst is false on an empty cursor, so this also checks that the row came through.
        assertTrue(cursor.moveToFirst());
        assertEquals("_id DESC", cursor.getString(0));
        cursor.close();
    }
}
