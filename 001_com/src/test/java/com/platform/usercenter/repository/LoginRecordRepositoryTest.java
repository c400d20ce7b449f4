/*
 * Tests LoginRecordRepository backed by LocalLoginRecordDataSource on the application's
 * AccountStorage. setUp replaces the architecture task executor with an inline one, builds the
 * repository and deletes every record. Writes are queued on AppExecutors' disk executor, so the
 * test waits on it before each read, and read collects the LiveData list through an observer. The
 * test inserts two logins for one account and one for another, checks the list, then deletes both
 * accounts one at a time by account string.
 */
package com.platform.usercenter.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.data.SelectAcBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRecordRepositoryTest {

    private LoginRecordRepository mRepository;

    @Before
    public void setUp() {
        // Inline disk and main-thread execution makes LiveData deliver synchronously to the
        // observer registered in read.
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
        AccountStorage storage = AccountStorage.getStorage(RuntimeEnvironment.getApplication());
        mRepository = new LoginRecordRepository(new LocalLoginRecordDataSource(storage, AppExecutors.getInstance()));
        // The records outlive a single test within the application, so the test starts from an
        // empty store.
        mRepository.deleteAllLoginRecord();
    }

    @After
    public void tearDown() {
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private static void waitForDisk() throws Exception {
        AppExecutors.getInstance().diskIO().submit(() -> { }).get();
    }

    private static List<SelectAcBean> read(LiveData<List<SelectAcBean>> data) {
        List<SelectAcBean> out = new ArrayList<>();
        // The list is cleared and refilled on each emission, so it holds the latest value
        // delivered while the observer stays registered.
        data.observeForever(list -> {
            out.clear();
            out.addAll(list);
        });
        return out;
    }

    @Test
    public void eachAccountIsListedOnceWithItsNewestLoginAndCanBeRemoved() throws Exception {
        // Records are keyed per account: the second login of account 1 replaces the first instead
        // of adding a row.
        mRepository.insertOrUpdateLoginRecord(new SelectAcBean("1", "a@x", "CN", 10L));
        mRepository.insertOrUpdateLoginRecord(new SelectAcBean("1", "a@x", "CN", 30L));
        mRepository.insertOrUpdateLoginRecord(new SelectAcBean("2", "b@x", "CN", 20L));
        waitForDisk();

        List<SelectAcBean> records = read(mRepository.queryLoginRecord());
        assertEquals(2, records.size());
        // The expected order puts a@x, with time 30, before b@x, with time 20.
        assertEquals("a@x", records.get(0).getAccount());
        assertEquals(30L, records.get(0).getLoginTime());
        assertEquals("b@x", records.get(1).getAccount());

        // Deletion is by the account string, not by the ssoid.
        mRepository.deleteLoginRecordByAc("a@x");
        waitForDisk();
        records = read(mRepository.queryLoginRecord());
        assertEquals(1, records.size());
        assertEquals("b@x", records.get(0).getAccount());

        mRepository.deleteLoginRecordByAc("b@x");
        waitForDisk();
        // read fills a list it created itself, so an empty store shows up as an empty list.
        assertTrue(read(mRepository.queryLoginRecord()).isEmpty());
    }
}
