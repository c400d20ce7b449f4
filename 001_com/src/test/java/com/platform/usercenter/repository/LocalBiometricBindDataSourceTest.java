/*
 * Tests LocalBiometricBindDataSource on the application's AccountStorage: one record per account
 * and type, deletion by account and type, and a cap of ten accounts. setUp swaps the architecture
 * task executor for one that runs everything inline, builds the source and empties it. Writes are
 * queued on AppExecutors' disk executor, so each test waits on that queue before reading LiveData
 * through an observer.
 */
package com.platform.usercenter.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.data.BindBiometric;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalBiometricBindDataSourceTest {

    private LocalBiometricBindDataSource mSource;

    @Before
    public void setUp() {
        // Running disk and main-thread work inline, and always reporting the main thread, lets
        // LiveData deliver to observeForever on the test thread without a looper.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(@NonNull Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(@NonNull Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
        mSource = new LocalBiometricBindDataSource(AccountStorage.getStorage(RuntimeEnvironment.getApplication()),
                AppExecutors.getInstance());
        // The storage outlives a single test within the application, so each test starts by
        // deleting every record.
        mSource.deleteAllBiometric();
    }

    @After
    public void tearDown() {
        // Setting the delegate back to null restores the default executor, so later tests don't
        // inherit the inline one.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * Waiting on an empty task returns once that task has run; the tests rely on it running after
     * the writes queued before it.
     */
    private static void waitForDisk() throws Exception {
        AppExecutors.getInstance().diskIO().submit(() -> { }).get();
    }

    /**
     * A one-slot array lets the lambda store the value. With the inline executor the observer
     * fires during observeForever, so out[0] is set on return, or null if the query found nothing.
     */
    private static <T> Object[] read(LiveData<T> data) {
        Object[] out = new Object[1];
        data.observeForever(value -> out[0] = value);
        return out;
    }

    /**
     * Each record gets a fixed two-byte array and a data string built from the ssoid; only the
     * ssoid, type and time vary between calls.
     */
    private static BindBiometric bind(String ssoid, String type, long time) {
        return new BindBiometric(ssoid, new byte[]{1, 2}, "data-" + ssoid, type, time);
    }

    @Test
    public void newestBindPerAccountIsStoredAndFoundByAccountAndType() throws Exception {
        mSource.insertOrUpdateBiometricBind(bind("1", "BIND_BIOMETRIC", 10L));
        // A second insert for account 1 with the same type replaces the first, so the store ends
        // with two records, not three, and account 1's time is 30.
        mSource.insertOrUpdateBiometricBind(bind("1", "BIND_BIOMETRIC", 30L));
        mSource.insertOrUpdateBiometricBind(bind("2", "BIND_DEVICE_CREDENTIAL", 20L));
        waitForDisk();

        List<?> all = (List<?>) read(mSource.queryAllBiometricBind())[0];
        assertEquals(2, all.size());
        BindBiometric found = (BindBiometric) read(mSource.queryBiometricBind("1", "BIND_BIOMETRIC"))[0];
        assertEquals(30L, found.getBindTime());
        // Account 1 has no BIND_DEVICE_CREDENTIAL record, so the lookup by account and type yields
        // null.
        assertNull(read(mSource.queryBiometricBind("1", "BIND_DEVICE_CREDENTIAL"))[0]);
        assertEquals(1, ((List<?>) read(mSource.queryBiometricBindByType("BIND_DEVICE_CREDENTIAL"))[0]).size());
    }

    @Test
    public void deletingTheLastBindOfAnAccountLeavesTheOthers() throws Exception {
        mSource.insertOrUpdateBiometricBind(bind("1", "BIND_BIOMETRIC", 10L));
        mSource.insertOrUpdateBiometricBind(bind("2", "BIND_BIOMETRIC", 20L));
        waitForDisk();
        // Deletion is keyed by both ssoid and type, so account 2's record is left untouched.
        mSource.deleteBiometricById("1", "BIND_BIOMETRIC");
        waitForDisk();

        List<?> all = (List<?>) read(mSource.queryAllBiometricBind())[0];
        assertEquals(1, all.size());
        assertEquals("2", ((BindBiometric) all.get(0)).getSsoid());
        mSource.deleteBiometricById("2", "BIND_BIOMETRIC");
        waitForDisk();
        assertEquals(0, ((List<?>) read(mSource.queryAllBiometricBind())[0]).size());
    }

    @Test
    public void atMostTenAccountsAreKept() throws Exception {
        // Twelve accounts are inserted with times 0 to 11, and only ten of them are kept.
        for (int i = 0; i < 12; i++) {
            mSource.insertOrUpdateBiometricBind(bind(String.valueOf(i), "BIND_BIOMETRIC", i));
        }
        waitForDisk();
        List<?> all = (List<?>) read(mSource.queryAllBiometricBind())[0];
        assertEquals(10, all.size());
        // The first element of the list is ssoid 11, the record with the latest time.
        assertEquals("11", ((BindBiometric) all.get(0)).getSsoid());
    }
}
