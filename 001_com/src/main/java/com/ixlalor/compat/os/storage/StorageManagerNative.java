package com.ixlalor.compat.os.storage;

import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.os.storage.DiskInfoWrapper;
import com.ixlalor.inner.os.storage.StorageEventListenerWrapper;
import com.ixlalor.inner.os.storage.StorageManagerWrapper;
import com.ixlalor.inner.os.storage.VolumeInfoWrapper;
import com.ixlalor.inner.os.storage.VolumeRecordWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * This class provides a Native API for hidden methods of
 * {@link android.os.storage.StorageManager}.
 * On Q and above, when supported, the calls go through {@code StorageManagerWrapper};
 * on O, P and unsupported Q builds they are made through reflection.
 */
public class StorageManagerNative {

    /**
     * Both branches assign 0x00100, so callers see that value on every build.
     */
    public static int FLAG_FOR_WRITE;

    static
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            FLAG_FOR_WRITE = 0x00100;
        }
        else
        {
            FLAG_FOR_WRITE = 0x00100;
        }
    }

    /**
     * Each map links a native listener to the bridge object actually registered, so unregistering
     * can hand the StorageManager that same object. The wrapper path uses the first map and the
     * reflection path uses the second.
     */
    private static HashMap<StorageEventListenerNative, StorageEventListenerWrapper> sRegisteredWrapperMap = new HashMap<>();
    private static HashMap<StorageEventListenerNative, Object>                       sRegisteredObjectMap = new HashMap<>();


    /**
     * Returns the size of the volume with the given id.
     *
     * @param storageManager The StorageManager instance
     * @param volId the id of the volume
     * @param isTotalSize if true returns the total size of the volume,
     *                    if false returns its usable space
     *
     * @return long the total space if isTotalSize is true, the usable space otherwise
     */
    public static long getPhoneSize(StorageManager storageManager, String volId,boolean isTotalSize) {

        // Dispatch used throughout this class. The wrapper is used on Q and above when a_2.a() is
        // true, reflection on O (API 26) and above otherwise, and anything below 26 throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return StorageManagerWrapper.getPhoneSize(storageManager,volId,isTotalSize);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Class StorageManagerClass = StorageManager.class;
                Method findVolById = c_2.a(StorageManagerClass,
                                                "findVolumeById",
                                                String.class);
                // Finds the hidden VolumeInfo for volId; only its path is used afterwards.
                final Object vol = c_2.a(findVolById,storageManager,volId);
                if (vol == null) {
                    throw new OPRuntimeException("volume not found");
                }

                final Class VolumeInfo = d.c.d.a.a_2.a("android.os.storage.VolumeInfo");

                Method getPath =  c_2.a(VolumeInfo,"getPath");
                File phoneFile = (File) c_2.a(getPath,vol);
                if (phoneFile == null) {
                    throw new OPRuntimeException("volume not mounted");
                }

                // File space queries return 0 when the path names no partition, so such a volume
                // reports a size of 0.
                long phoneSize = isTotalSize?phoneFile.getTotalSpace():phoneFile.getUsableSpace();

                return phoneSize;
            }
            else
                throw  new OPRuntimeException("not Supported");
        }
    }


    /**
     * Wrapper of StorageManager method : getVolumeList()
     * @param storageManager
     * @return
     */
    public static StorageVolume[] getVolumeList(StorageManager storageManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return StorageManagerWrapper.getVolumeList(storageManager);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Class StorageManagerClass = StorageManager.class;
                Method getVolumeList = c_2.a(StorageManagerClass
                        ,"getVolumeList");

                // The cast relies on the hidden no-argument getVolumeList returning
                // StorageVolume[].
                final StorageVolume[] volId = (StorageVolume[])
                        c_2.a(getVolumeList
                        ,storageManager);

                return volId;
            }
            else
                throw  new OPRuntimeException("not Supported");
        }
    }



    /**
     * Wrapper of StorageManager method getVolumeState
     *
     * @param storageManager instance on which to apply this wrapper method
     * @param volId the id of the volume
     *
     * @return String that represents the state of the volume
     */
    public static String getVolumeState(StorageManager storageManager, String volId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return StorageManagerWrapper.getVolumeState(storageManager,volId);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Class StorageManagerClass = StorageManager.class;
                Method getVolumeState = c_2.a(StorageManagerClass
                        ,"getVolumeState"
                        ,String.class);

                // The cast assumes the hidden getVolumeState returns a String.
                final String volState = (String)
                        c_2.a(getVolumeState
                        ,storageManager,volId);

                return volState;
            }
            else
                throw  new OPRuntimeException("not Supported");
        }
    }




    /**
     * Registers a storage event listener.
     * The listener is bridged either through a {@link StorageEventListenerWrapper}
     * or through a subclass of android.os.storage.StorageEventListener; the bridge
     * is kept in a static map keyed on the native listener so it can be unregistered later.
     * Throws if the listener has already been registered.
     */
    public static void registerListener(StorageManager storageManager, final StorageEventListenerNative storageEventListener) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {

            // A listener can be registered only once per path. A second call throws before any
            // bridge is built, and the first bridge stays registered.
            if(sRegisteredWrapperMap.get(storageEventListener) != null){
                throw  new OPRuntimeException("listener has already been registered");
            }
            // Each callback turns inner-API objects into the Native types, so the listener
            // receives only Native types.
            StorageEventListenerWrapper wrapper = new StorageEventListenerWrapper() {
                @Override
                public void onUsbMassStorageConnectionChanged(boolean connected) {
                    storageEventListener.onUsbMassStorageConnectionChanged(connected);
                }

                @Override
                public void onStorageStateChanged(String path, String oldState, String newState) {
                    storageEventListener.onStorageStateChanged(path, oldState, newState);
                }

                @Override
                public void onVolumeStateChanged(VolumeInfoWrapper vol, int oldState, int newState) {
                    storageEventListener.onVolumeStateChanged(new VolumeInfoNative(vol), oldState, newState);
                }

                @Override
                public void onVolumeRecordChanged(VolumeRecordWrapper rec) {
                    storageEventListener.onVolumeRecordChanged(new VolumeRecordNative(rec));
                }

                @Override
                public void onVolumeForgotten(String fsUuid) {
                    storageEventListener.onVolumeForgotten(fsUuid);
                }

                @Override
                public void onDiskScanned(DiskInfoWrapper disk, int volumeCount) {
                    storageEventListener.onDiskScanned(new DiskInfoNative(disk), volumeCount);
                }

                @Override
                public void onDiskDestroyed(DiskInfoWrapper disk) {
                    storageEventListener.onDiskDestroyed(new DiskInfoNative(disk));
                }
            };

            // The entry is stored before registering so that unregisterListener can find this
            // exact bridge.
            sRegisteredWrapperMap.put(storageEventListener,wrapper);
            StorageManagerWrapper.registerListener(storageManager,wrapper);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if(sRegisteredObjectMap.get(storageEventListener) != null){
                    throw  new OPRuntimeException("listener has already been registered");
                }

                Class StorageEventListenerClass = d.c.d.a.a_2.a("android.os.storage.StorageEventListener");
                // The hidden StorageEventListener is a class, so the bridge subclasses it. The
                // platform objects go to the Object constructors of the Native types, which check
                // the runtime class.
                Object listener = new android.os.storage.StorageEventListener() {
                    @Override
                    public void onUsbMassStorageConnectionChanged(boolean connected) {
                        storageEventListener.onUsbMassStorageConnectionChanged(connected);
                    }

                    @Override
                    public void onStorageStateChanged(String path, String oldState, String newState) {
                        storageEventListener.onStorageStateChanged(path, oldState, newState);
                    }

                    @Override
                    public void onVolumeStateChanged(android.os.storage.VolumeInfo vol, int oldState, int newState) {
                        storageEventListener.onVolumeStateChanged(new VolumeInfoNative((Object) vol), oldState, newState);
                    }

                    @Override
                    public void onVolumeRecordChanged(android.os.storage.VolumeRecord rec) {
                        storageEventListener.onVolumeRecordChanged(new VolumeRecordNative((Object) rec));
                    }

                    @Override
                    public void onVolumeForgotten(String fsUuid) {
                        storageEventListener.onVolumeForgotten(fsUuid);
                    }

                    @Override
                    public void onDiskScanned(android.os.storage.DiskInfo disk, int volumeCount) {
                        storageEventListener.onDiskScanned(new DiskInfoNative((Object) disk), volumeCount);
                    }

                    @Override
                    public void onDiskDestroyed(android.os.storage.DiskInfo disk) {
                        storageEventListener.onDiskDestroyed(new DiskInfoNative((Object) disk));
                    }
                };

                sRegisteredObjectMap.put(storageEventListener,listener);
                Method registerListener = c_2.a(StorageManager.class, "registerListener"
                        ,StorageEventListenerClass);
                // The bridge, not the native listener, is what the StorageManager holds.
                c_2.a(registerListener, storageManager,listener);

            } else {
                throw new OPRuntimeException("not Supported");
            }
        }
    }

    /**
     * Unregisters a listener previously passed to {@link #registerListener}.
     * The bridge object stored for it is looked up in the static map, removed and
     * unregistered from the StorageManager.
     * On the wrapper path an unknown listener throws; on the reflection path it is ignored.
     */
    public static void unregisterListener(StorageManager storageManager, final StorageEventListenerNative storageEventListener) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {

            // The StorageManager must receive the bridge created at registration, not a new
            // wrapper.
            StorageEventListenerWrapper searchKey = sRegisteredWrapperMap.get(storageEventListener);

            // On this path an unknown listener throws, whereas the reflection path below simply
            // returns.
            if(searchKey == null){
                throw  new OPRuntimeException("listener doesn't exist");
            }

            // The entry is removed before unregistering, so it is gone even if the unregister call
            // throws.
            sRegisteredWrapperMap.remove(storageEventListener);
            StorageManagerWrapper.unregisterListener(storageManager,searchKey);

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Object searchKey = sRegisteredObjectMap.get(storageEventListener);

                // The listener is unknown or already unregistered, so there is nothing to do.
                if(searchKey == null){
                    return;
                }
                Class StorageEventListenerClass = d.c.d.a.a_2.a("android.os.storage.StorageEventListener");

                sRegisteredObjectMap.remove(storageEventListener);

                Method unregisterListener = c_2.a(StorageManager.class, "unregisterListener"
                        ,StorageEventListenerClass);
                // Passes the stored bridge, the same object given to registerListener.
                c_2.a(unregisterListener, storageManager,searchKey);

            } else {
                throw new OPRuntimeException("not Supported");
            }
        }
    }

    /**
     * Wrapper of StorageManager method getVolumeList(int, int).
     *
     * @param storageManager
     * @param userId the user whose volumes are requested
     * @param flags the flags passed to getVolumeList
     * @return
     */
    public static StorageVolume[] getVolumeList(StorageManager storageManager,int userId, int flags) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return StorageManagerWrapper.getVolumeList(storageManager,userId,flags);
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Class StorageManagerClass = StorageManager.class;
                Method  getVolumeList = c_2.a(StorageManagerClass
                        , "getVolumeList"
                        , int.class,int.class);

                // userId and flags are passed unchanged, and the lookup requires the (int, int)
                // overload.
                final StorageVolume[] volList =
                        (StorageVolume[]) c_2.a(getVolumeList
                                , storageManager
                                , userId,flags);

                return volList;
            } else {
                throw new OPRuntimeException("not Supported");
            }
        }
    }


}
