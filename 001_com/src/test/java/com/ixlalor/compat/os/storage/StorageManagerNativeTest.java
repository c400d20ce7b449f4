/*
 * Checks that StorageManagerNative.registerListener hooks a StorageEventListenerNative into the
 * platform's storage events. By reflection the test reaches StorageManager's private delegate
 * list, takes the first delegate's listener and fires a state change on it directly. It then reads
 * the new state that the callback captured.
 */
package com.ixlalor.compat.os.storage;

import static org.junit.Assert.assertEquals;

import android.os.storage.StorageEventListener;
import android.os.storage.StorageManager;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageManagerNativeTest {

    /** Without the ROM the listener is registered with the platform and hears its storage events. */
    @Test
    public void registeredListenerHearsStorageStateChange() throws Exception {
        StorageManager storageManager = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        // A one-slot array lets the anonymous callback store a value that the test reads
        // afterwards.
        String[] newState = new String[1];
        StorageManagerNative.registerListener(storageManager, new StorageEventListenerNative() {
            @Override
            public void onStorageStateChanged(String path, String oldState, String state) {
                newState[0] = state;
            }
        });
        Field delegates = StorageManager.class.getDeclaredField("mDelegates");
        delegates.setAccessible(true);
        // Index 0 is the listener registered just above, the only one this test adds.
        Object delegate = ((List<?>) delegates.get(storageManager)).get(0);
        Field listener = delegate.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        ((StorageEventListener) listener.get(delegate)).onStorageStateChanged("/storage/x", "unmounted", "mounted");
        assertEquals("mounted", newState[0]);
    }
}
