/*
 * Every callback has an empty body, so a subclass overrides only the events it handles and the
 * others are dropped without effect. No state is kept here, and each call carries all its data in
 * its arguments.
 */
package com.ixlalor.compat.os.storage;

/** Storage events that StorageManagerNative passes on; override the ones of interest. */
public class StorageEventListenerNative {
    public void onUsbMassStorageConnectionChanged(boolean connected) {
    }

    public void onStorageStateChanged(String path, String oldState, String newState) {
    }

    public void onVolumeStateChanged(VolumeInfoNative vol, int oldState, int newState) {
    }

    public void onVolumeRecordChanged(VolumeRecordNative rec) {
    }

    public void onVolumeForgotten(String fsUuid) {
    }

    public void onDiskScanned(DiskInfoNative disk, int volumeCount) {
    }

    public void onDiskDestroyed(DiskInfoNative disk) {
    }
}
