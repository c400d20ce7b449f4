/*
 * Content provider whose only working operation is insert, which hands a slide distance from the
 * given values to SlideDataWriter on the shared RoomDBHelper IO pool. Query, getType, delete and
 * update return null or 0 without touching storage, and the URI is never inspected.
 */
package com.ixlalor.onestorysdk.library.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.ixlalor.onestorysdk.library.storage.database.RoomDBHelper;
import com.ixlalor.onestorysdk.library.storage.database.repository.SlideDataWriter;
import com.ixlalor.onestorysdk.library.utils.Logger;

public class OPPersonProvider extends ContentProvider {

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public OPPersonProvider() {
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Null values are logged and ignored. When the writer reports that it is disabled, the
        // insert is dropped without any log line.
        if (null == values) {
            Logger.logError("OPPersonProvider", "values is null");
            return null;
        }
        if (!SlideDataWriter.getInstance(getContext()).isEnabled()) {
            return null;
        }
        // The write runs on a pool thread, so insert returns null before the distance is stored
        // and the caller cannot tell whether the write succeeded.
        RoomDBHelper.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SlideDataWriter.getInstance(getContext()).writeSlideDistance(values.getAsDouble("slide_distance_key"));
            }
        });
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
