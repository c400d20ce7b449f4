/*
 * Covers two DAOs of the Room CoreDataBase on a fresh in-memory database for each test. The
 * account-token store keeps only the second of two inserted accounts and is emptied by delete. The
 * user-profile store holds one profile that can be read back and updated. Queries run on the test
 * thread because the builder allows main-thread queries.
 */
package com.platform.usercenter.account.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.account.storage.table.UserProfileInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreDataBaseTest {
    private CoreDataBase mDb;

    @Before
    public void setUp() {
        mDb = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CoreDataBase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        mDb.close();
    }

    @Test
    public void tokenStoreKeepsOnlyTheLatestAccount() {
        mDb.accountTokenDao().insertOrUpdate(new AccountToken("1", "id1", "access1", "refresh1"));
        mDb.accountTokenDao().insertOrUpdate(new AccountToken("2", "id2", "access2", "refresh2"));
        List<AccountToken> tokens = mDb.accountTokenDao().syncQueryAccountToken();
        // After two inserts with different account ids the store holds one row, so insertOrUpdate
        // replaces the earlier account.
        assertEquals(1, tokens.size());
        // The whole token compares equal to account 2's, so all four of its fields survive.
        assertEquals(new AccountToken("2", "id2", "access2", "refresh2"), tokens.get(0));
        // delete takes no argument and empties the store.
        mDb.accountTokenDao().delete();
        assertTrue(mDb.accountTokenDao().syncQueryAccountToken().isEmpty());
    }

    @Test
    public void profileIsStoredAndUpdated() {
        // syncQuery returns null while no profile is stored.
        assertNull(mDb.userProfileDao().syncQuery());
        UserProfileInfo info = new UserProfileInfo("42");
        info.setUserName("alice");
        info.setNameHasModified(true);
        info.setLatestLoginRecordStamp(7L);
        mDb.userProfileDao().insertOrUpdate(info);

        UserProfileInfo stored = mDb.userProfileDao().syncQuery();
        assertEquals("alice", stored.getUserName());
        assertTrue(stored.getNameHasModified());
        assertEquals(7L, stored.getLatestLoginRecordStamp());

        stored.setUserName("bob");
        // Updating the object that was read back changes its name to bob, and the next query sees
        // the change.
        mDb.userProfileDao().update(stored);
        assertEquals("bob", mDb.userProfileDao().syncQuery().getUserName());
    }
}
