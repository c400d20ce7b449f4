// Stand-in for the vendor's framework wrapper library (not served): hidden StorageManager calls.
package com.ixlalor.inner.os.storage;

import d.c.d.a.c_2;
import android.os.storage.DiskInfo;
import android.os.storage.StorageEventListener;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.os.storage.VolumeInfo;
import android.os.storage.VolumeRecord;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StorageManagerWrapper {
    private static final Map<StorageEventListenerWrapper, StorageEventListener> LISTENERS = new HashMap<>();

    public static long getPhoneSize(StorageManager manager, String volId, boolean isTotalSize) {
        Object volume = c_2.a(c_2.a(StorageManager.class, "findVolumeById", String.class), manager, volId);
        File path = (File) c_2.a(c_2.a(volume.getClass(), "getPath"), volume);
        return isTotalSize ? path.getTotalSpace() : path.getUsableSpace();
    }

    public static StorageVolume[] getVolumeList(StorageManager manager) {
        return (StorageVolume[]) c_2.a(c_2.a(StorageManager.class, "getVolumeList"), manager);
    }

    public static StorageVolume[] getVolumeList(StorageManager manager, int userId, int flags) {
        return (StorageVolume[]) c_2.a(c_2.a(StorageManager.class, "getVolumeList", int.class, int.class), null, userId, flags);
    }

    public static String getVolumeState(StorageManager manager, String volId) {
        return (String) c_2.a(c_2.a(StorageManager.class, "getVolumeState", String.class), manager, volId);
    }

    /** Bridges the listener to the hidden StorageEventListener class (a class, so it is subclassed, not proxied). */
    public static void registerListener(StorageManager manager, final StorageEventListenerWrapper listener) {
        StorageEventListener bridge = new StorageEventListener() {
            @Override
            public void onUsbMassStorageConnectionChanged(boolean connected) {
                listener.onUsbMassStorageConnectionChanged(connected);
            }

            @Override
            public void onStorageStateChanged(String path, String oldState, String newState) {
                listener.onStorageStateChanged(path, oldState, newState);
            }

            @Override
            public void onVolumeStateChanged(VolumeInfo vol, int oldState, int newState) {
                listener.onVolumeStateChanged(new VolumeInfoWrapper(vol), oldState, newState);
            }

            @Override
            public void onVolumeRecordChanged(VolumeRecord rec) {
                listener.onVolumeRecordChanged(new VolumeRecordWrapper(rec));
            }

            @Override
            public void onVolumeForgotten(String fsUuid) {
                listener.onVolumeForgotten(fsUuid);
            }

            @Override
            public void onDiskScanned(DiskInfo disk, int volumeCount) {
                listener.onDiskScanned(new DiskInfoWrapper(disk), volumeCount);
            }

            @Override
            public void onDiskDestroyed(DiskInfo disk) {
                listener.onDiskDestroyed(new DiskInfoWrapper(disk));
            }
        };
        c_2.a(c_2.a(StorageManager.class, "registerListener", StorageEventListener.class), manager, bridge);
        synchronized (LISTENERS) {
            LISTENERS.put(listener, bridge);
        }
    }

    public static void unregisterListener(StorageManager manager, StorageEventListenerWrapper listener) {
        StorageEventListener bridge;
        synchronized (LISTENERS) {
            bridge = LISTENERS.remove(listener);
        }
        if (bridge != null) {
            c_2.a(c_2.a(StorageManager.class, "unregisterListener", StorageEventListener.class), manager, bridge);
        }
    }
}
