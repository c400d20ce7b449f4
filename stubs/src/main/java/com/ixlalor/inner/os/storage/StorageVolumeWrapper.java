// Stand-in for the vendor's framework wrapper library (not served): hidden StorageVolume calls.
package com.ixlalor.inner.os.storage;

import d.c.d.a.c_2;
import android.os.storage.StorageVolume;

public class StorageVolumeWrapper {
    public static String getPath(StorageVolume volume) {
        return (String) c_2.a(c_2.a(StorageVolume.class, "getPath"), volume);
    }
}
