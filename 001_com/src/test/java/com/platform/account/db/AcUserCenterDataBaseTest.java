/*
 * Runs the Room database AcUserCenterDataBase in memory and checks its token DAOs. A secondary
 * token looked up by package comes joined with the primary token of the same account, and a
 * transactional save replaces a user's earlier secondary tokens. Each test gets a fresh database,
 * which is closed afterwards.
 */
package com.platform.account.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.room.Room;

import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AcUserCenterDataBaseTest {

    private AcUserCenterDataBase db;

    @Before
    public void setUp() {
        // Main-thread queries are allowed, so the DAO calls can run directly in the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AcUserCenterDataBase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Builds a primary token row keyed by the given ssoid, with its token text derived from it (u1
     * gives pt-u1); the other fields are fixed.
     */
    private static AcPrimaryTokenInfo primary(String ssoid) {
        return new AcPrimaryTokenInfo(ssoid, "pt-" + ssoid, "ticket", "name", "CN", 0, 0, 0L, "", "dev",
                "account", "1", "login", "0", "{}", "");
    }

    @Test
    public void aSecondaryTokenIsReadTogetherWithItsAccountsPrimaryToken() {
        db.primaryTokenDao().insertOrUpdatePrimaryToken(primary("u1"));
        db.secondaryTokenDao().insert(new AcSecondaryTokenInfo("u1", "com.game", "sig", "st-1", "0", "{}"));

        AcPrimaryAndSecondaryToken token = db.secondaryTokenDao().queryPrimaryAndSecondaryTokenByPkg("com.game");

        assertEquals("st-1", token.getSecondaryTokenInfo().getSecondaryToken());
        assertEquals("pt-u1", token.getAcPrimaryTokenInfo().getPrimaryToken());
        // A package with no stored secondary token yields null.
        assertNull(db.secondaryTokenDao().queryPrimaryAndSecondaryTokenByPkg("com.other"));
    }

    @Test
    public void savingAUsersTokensInOneTransactionReplacesTheOldOnes() {
        db.primaryTokenDao().insertOrUpdatePrimaryToken(primary("u1"));
        db.secondaryTokenDao().insertAll(Arrays.asList(
                new AcSecondaryTokenInfo("u1", "com.a", "sig", "old-a", "0", "{}"),
                new AcSecondaryTokenInfo("u1", "com.b", "sig", "old-b", "0", "{}")));

        db.secondaryTokenDao().insertAndDeleteInTransaction(Collections.singletonList(
                new AcSecondaryTokenInfo("u1", "com.c", "sig", "new-c", "0", "{}")));

        // Of the three tokens stored for u1, only com.c remains, so the older com.a and com.b rows
        // were deleted along with the insert.
        List<AcSecondaryTokenInfo> tokens = db.secondaryTokenDao().queryAll("u1");
        assertEquals(1, tokens.size());
        assertEquals("com.c", tokens.get(0).getPkg());
    }
}
