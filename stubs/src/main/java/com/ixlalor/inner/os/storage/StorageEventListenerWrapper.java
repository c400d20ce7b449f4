// Stand-in for the vendor's framework wrapper library (not served): listener for the hidden storage events.
package com.ixlalor.inner.os.storage;

public abstract class StorageEventListenerWrapper {
    public abstract void onUsbMassStorageConnectionChanged(boolean connected);

    public abstract void onStorageStateChanged(String path, String oldState, String newState);

    public abstract void onVolumeStateChanged(VolumeInfoWrapper vol, int oldState, int newState);

    public abstract void onVolumeRecordChanged(VolumeRecordWrapper rec);

    public abstract void onVolumeForgotten(String fsUuid);

    public abstract void onDiskScanned(DiskInfoWrapper disk, int volumeCount);

    public abstract void onDiskDestroyed(DiskInfoWrapper disk);
}
