/*
 * Tests UserCenterDataBase's account and secondary-token DAOs on an in-memory database built fresh
 * for each test. The account helper fills AccountInfo with values derived from the ssoid and a
 * chosen alive flag. One test inserts two accounts, renames one and deletes it. The other links a
 * secondary token to account 7, reads it through the joined query and a cursor, and checks that
 * deleting the account removes its token too.
 */
package com.platform.usercenter.account.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.room.Room;

import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.account.storage.table.UpdateAccountName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCenterDataBaseTest {
    private UserCenterDataBase mDb;

    @Before
    public void setUp() {
        mDb = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UserCenterDataBase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        mDb.close();
    }

    /**
     * For ssoid 1 with alive 1 this gives primary token pt1, user name user1 and account name
     * name1; alive is the twelfth argument.
     */
    private static AccountInfo account(String ssoid, String alive) {
        return new AccountInfo(ssoid, "pt" + ssoid, null, "user" + ssoid, "CN", false, false, 10L,
                null, null, "name" + ssoid, alive, "1", "t", null);
    }

    @Test
    public void accountIsStoredUpdatedAndFoundByAlive() {
        mDb.accountDao().insertAllAccount(Arrays.asList(account("1", "1"), account("2", "0")));
        // Renames account 1 to renamed, and the flag 1 reads back as isNameModified true.
        mDb.accountDao().updateAccountName(new UpdateAccountName("1", "renamed", 1));

        // The lookup value 1 is both account 1's ssoid and its alive value, and it finds the
        // renamed account.
        AccountInfo alive = mDb.accountDao().syncDefaultQueryInfo("1");
        assertEquals("renamed", alive.getAccountName());
        assertTrue(alive.isNameModified());
        // Account 2, with alive 0, is still stored beside it, for two rows.
        assertEquals(2, mDb.accountDao().syncQueryAll().size());
        mDb.accountDao().deleteAccountById("1");
        // After account 1 is deleted, the same lookup returns null.
        assertNull(mDb.accountDao().syncDefaultQueryInfo("1"));
    }

    @Test
    public void secondaryTokenJoinsItsAccountAndFollowsItsDeletion() {
        mDb.accountDao().insertAccount(account("7", "1"));
        mDb.secondaryTokenDao().insertAndDeleteInTransaction(Arrays.asList(
                new SecondaryTokenInfo("7", "com.a", "sign", "tokenA", "t", null)));

        // The joined query returns the token row together with account 7, the account its first
        // field names.
        AccountAndSecondaryToken joined = mDb.secondaryTokenDao().syncQueryInfoByPkg("com.a", "sign");
        assertEquals("7", joined.getAccountInfo().getSsoid());
        assertEquals("tokenA", joined.getSecondaryTokenInfo().getSecondaryToken());
        // A package with no token row returns null; this overload takes the package alone.
        assertNull(mDb.secondaryTokenDao().syncQueryInfoByPkg("com.b"));
        // The cursor is closed by try-with-resources and exposes a secondaryToken column.
        try (Cursor cursor = mDb.secondaryTokenDao().queryCursorForDbLogin("com.a")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("tokenA", cursor.getString(cursor.getColumnIndexOrThrow("secondaryToken")));
        }

        mDb.accountDao().deleteAccountById("7");
        // Deleting account 7 leaves no secondary tokens, so its token row goes with it.
        assertTrue(mDb.secondaryTokenDao().syncQueryAll().isEmpty());
    }
}
