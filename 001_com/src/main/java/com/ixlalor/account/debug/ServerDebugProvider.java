/*
 * Content provider that exposes a server-configuration channel through call() and implements none
 * of the query, insert, update or delete operations. Requests are handled only when the calling
 * package equals one fixed package name: "send_data" stores a configuration string through
 * EnvironmentJsonReader and then clears the CallerInfoCache, and "get_data" returns the stored
 * string. Any other caller or method falls through to the base ContentProvider.call.
 */
package com.ixlalor.account.debug;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ixlalor.account.storage.db.callerinfo.CallerInfoCache;

public class ServerDebugProvider extends ContentProvider {

    static {
        // Loads the native library when the class is first initialised, before any provider method
        // runs.
        System.loadLibrary("native-lib");
    }

    public ServerDebugProvider() {
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        String callingPackage = getCallingPackage();
        if ("com.ixlalor.debug.account".equals(callingPackage)) {
            if ("send_data".equals(method)) {
                // A send_data call without extras is ignored and still reaches the super.call
                // fallthrough below.
                if (extras != null) {
                    String data = extras.getString("extras_data");
                    // init runs before save, and the cache is cleared after the save, so cached
                    // caller data is dropped once the new configuration is stored.
                    EnvironmentJsonReader.init(getContext());
                    EnvironmentJsonReader.save(getContext(), data);
                    CallerInfoCache.getInstance(getContext()).clear();
                }
            } else if ("get_data".equals(method)) {
                Bundle bundle = new Bundle();
                // The configuration string is returned under the "extras_server_config" key.
                bundle.putString("extras_server_config", EnvironmentJsonReader.read(getContext()));
                return bundle;
            }
        }
        return super.call(method, arg, extras);
    }

    @Override
    public boolean onCreate() {
        // Returns false from onCreate, which the platform reads as the provider not having loaded
        // successfully.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }
}
