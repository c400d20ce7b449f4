/*
 * Returns a StorageVolume's path as a String. It comes from StorageVolumeWrapper on Q and above
 * when a_2.a() is true, and otherwise from StorageVolume's getPath method called by reflection.
 */
package com.ixlalor.compat.os.storage;

import android.os.Build;
import android.os.storage.StorageVolume;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.os.storage.StorageVolumeWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.lang.reflect.Method;

public class StorageVolumeNative {

    /**
     * Returns the path of the given volume, as returned by the hidden
     * StorageVolume method getPath().
     */
    public static String getPath(StorageVolume storageVolume){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return StorageVolumeWrapper.getPath(storageVolume);
        }
        else
        {
            // Reflection is used only on SDK 26, on SDK 28, or on Q and above when a_2.a() is
            // false. SDK 27, for example, matches none of these tests and, like anything below 26,
            // gets OPRuntimeException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()
                    ||Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                    ||Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                Class StorageVolumeClass = StorageVolume.class;
                Method  getPath = c_2.a(StorageVolumeClass,"getPath");

                final String pathStr = (String)c_2.a(getPath,storageVolume);

                return pathStr;
            }
            else
                throw  new OPRuntimeException("not Supported");
        }
    }
}
