/*
 * Checks that LocalAccountDataSource stores user and account names changed and reads them back
 * plain, against an in-memory UserCenterDataBase whose account DAO it wraps. The raw DAO row is
 * compared with the source's read: the names differ in storage and match after reading, while the
 * primary token comes back unchanged.
 */
package com.platform.usercenter.account.storage.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import androidx.room.Room;

import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalAccountDataSourceTest {
    private UserCenterDataBase mDb;
    private LocalAccountDataSource mSource;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        mDb = Room.inMemoryDatabaseBuilder(app, UserCenterDataBase.class).allowMainThreadQueries().build();
        // The source wraps the database's own account DAO, so direct DAO reads see exactly what it
        // wrote.
        mSource = new LocalAccountDataSource(app, AppExecutors.getInstance(), mDb.accountDao());
    }

    @After
    public void tearDown() {
        mDb.close();
    }

    @Test
    public void namesAreStoredEncryptedWithTheUserTimeAndReadBackPlain() throws Exception {
        AccountInfo info = new AccountInfo("9", "pt9", null, "user9", "CN", false, false, 10L,
                null, null, "name9", "1", "1", "time9", null);
        // Off the main thread the source writes at once instead of posting to its executor.
        Thread writer = new Thread(() -> mSource.insert(info));
        writer.start();
        // Joining waits for the insert to finish, so the DAO read below finds the row.
        writer.join();

        // Reading through the DAO skips the source's read path, so the stored names are not turned
        // back into plain text.
        AccountInfo stored = mDb.accountDao().syncQueryAll().get(0);
        assertNotEquals("user9", stored.getUserName());
        assertNotEquals("name9", stored.getAccountName());

        // Reading through the source returns the plain names and the primary token as inserted.
        AccountInfo read = mSource.syncQueryAll().get(0);
        assertEquals("user9", read.getUserName());
        assertEquals("name9", read.getAccountName());
        assertEquals("pt9", read.getPrimaryToken());
    }
}
