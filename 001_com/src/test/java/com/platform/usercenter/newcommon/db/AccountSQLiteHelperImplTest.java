package com.platform.usercenter.newcommon.db;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.ixlalor.account.StandinSignIn;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountSQLiteHelperImplTest {

    /**
     * The launcher signed in (its token on the app's system account) where an earlier version's store (80201) holds an
     * account that lost its token: the store's upgrade asks the system account for the primary token that it keeps,
     * finds none and signs that account out, instead of taking the launcher's token for it.
     */
    @Test
    public void theUpgradeTakesNotTheLaunchersTokenForTheAccountsPrimaryToken() throws Exception {
        StandinSignIn launcher = new StandinSignIn();
        try {
            launcher.app.deleteDatabase(AccountDbManagerFactory.DATABASE_NAME);
            try (SQLiteDatabase older = SQLiteDatabase.openOrCreateDatabase(launcher.app.getDatabasePath(AccountDbManagerFactory.DATABASE_NAME), null)) {
                older.execSQL("CREATE TABLE DBAccountEntity (accountName TEXT, authToken TEXT)");
                older.execSQL("INSERT INTO DBAccountEntity (accountName) VALUES (?)", new Object[]{"someone"});
                older.setVersion(80201);
            }
            // the app's next start opens it
            ReflectionHelpers.setStaticField(AccountDbOperateHelper.class, "instance", null);
            ReflectionHelpers.setStaticField(AccountSQLiteHelperImpl.class, "mSingleton", null);
            AccountDbOperateHelper.getInstance().query(NewDBAccountEntity.class);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AccountDbOperateHelper.getInstance().query(NewDBAccountEntity.class).isEmpty());
        } finally {
            launcher.stop();
        }
    }
}
