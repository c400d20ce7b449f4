/*
 * Tests moving account data into the Room UserCenterDataBase from two sources: an old
 * NewDBAccountEntity SQLite table and a backup JSON document. Each test gets a fresh in-memory
 * database that allows main-thread queries and is closed afterwards. The first test builds the old
 * table by hand in Room's own database, restores it through SQLiteToRoomDataSource, checks the
 * mapped fields and confirms the table is gone. The second round-trips AccountInfo through
 * Transforms.outEntity, Gson and transform2DecryptResult.
 */
package com.platform.usercenter.account.storage.datahandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SQLiteToRoomDataSourceTest {
    private UserCenterDataBase mDb;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        mDb = Room.inMemoryDatabaseBuilder(app, UserCenterDataBase.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        mDb.close();
    }

    @Test
    public void oldAccountTableIsRestoredOnceThenDropped() {
        SupportSQLiteDatabase db = mDb.getOpenHelper().getWritableDatabase();
        // The old table is created inside the same database the restore reads, with the columns it
        // maps from.
        db.execSQL("CREATE TABLE NewDBAccountEntity (ssoid TEXT, authToken TEXT, accountName TEXT, showUserName TEXT, keBi REAL)");
        db.execSQL("INSERT INTO NewDBAccountEntity VALUES (?, ?, ?, ?, ?)",
                new Object[]{"123", "TOKEN_abc", "alice", "Alice", 0f});

        SQLiteToRoomDataSource source = new SQLiteToRoomDataSource(mDb);
        // The restore reads the old rows from the database it was constructed with and returns
        // them as transform data.
        RestoreResult result = source.restore();

        TransformData data = result.getTransformData();
        // getResult serves as the failure message, shown only when the transform data is null.
        assertNotNull(result.getResult(), data);
        AccountInfo info = data.getAccountInfoList().get(0);
        assertEquals("123", info.getSsoid());
        assertEquals("TOKEN_abc", info.getPrimaryToken());
        // The old authToken fills both the primary token and the refresh ticket, so both read back
        // as TOKEN_abc.
        assertEquals("TOKEN_abc", info.getRefreshTicket());
        assertEquals("alice", info.getUserName());
        // The old accountName column becomes userName, and showUserName becomes accountName: alice
        // and Alice.
        assertEquals("Alice", info.getAccountName());
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE name = 'NewDBAccountEntity'")) {
            // No sqlite_master row with that name means the old table was dropped after the
            // restore.
            assertFalse(cursor.moveToFirst());
        }
        // Nothing left: the next restore finds no old data.
        assertNull(source.restore().getTransformData());
    }

    @Test
    public void backupDocumentRestoresTheAccountsAndNeedsEveryToken() {
        // Per the assertions below, the third argument is the refresh ticket TOKEN_rt and the
        // seventh, true, reads back as isNameModified.
        AccountInfo info = new AccountInfo("77", "pt77", "TOKEN_rt", "bob", "CN", false, true, 5L,
                null, null, "Bob", "1", "1", "t", null);
        // outEntity builds the backup form and Gson serializes it to the string that
        // transform2DecryptResult parses back.
        String backup = new Gson().toJson(Transforms.outEntity(Collections.singletonList(info)));

        TransformData data = Transforms.transform2DecryptResult(backup).getTransformData();
        assertNotNull(data);
        AccountInfo restored = data.getAccountInfoList().get(0);
        assertEquals("77", restored.getSsoid());
        assertEquals("pt77", restored.getPrimaryToken());
        assertEquals("TOKEN_rt", restored.getRefreshTicket());
        assertEquals(true, restored.isNameModified());

        // One account without a token fails the whole restore.
        AccountInfo noTicket = new AccountInfo("78", "pt78", null, "eve", "CN", false, false, 5L,
                null, null, "Eve", "1", "1", "t", null);
        // The valid account comes first, so a null result shows that the later entry with a null
        // refresh ticket discards the good one as well.
        String broken = new Gson().toJson(Transforms.outEntity(java.util.Arrays.asList(info, noTicket)));
        assertNull(Transforms.transform2DecryptResult(broken).getTransformData());
    }
}
