package com.platform.usercenter.newcommon.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.StandinSignIn;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.dbwrapper.util.DBTableBuilder;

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

    /**
     * An earlier version's store (80201) of a signed-in account with the apps that signed in with it: the upgrade
     * rebuilds the Login table and puts those apps' rows back.
     */
    @Test
    public void theUpgradeKeepsTheAppsThatSignedIn() {
        Application app = ApplicationProvider.getApplicationContext();
        app.deleteDatabase(AccountDbManagerFactory.DATABASE_NAME);
        try (SQLiteDatabase older = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(AccountDbManagerFactory.DATABASE_NAME), null)) {
            older.execSQL("CREATE TABLE DBAccountEntity (accountName TEXT, authToken TEXT)");
            older.execSQL("INSERT INTO DBAccountEntity (accountName, authToken) VALUES (?, ?)", new Object[]{"someone", "token1"});
            older.execSQL(DBTableBuilder.createSQLStatement(new NewDBAccountEntity()));
            older.execSQL("INSERT INTO NewDBAccountEntity (accountName, authToken) VALUES (?, ?)", new Object[]{"someone", "token1"});
            older.execSQL(DBTableBuilder.createSQLStatement(new DBLoginEntity()));
            older.execSQL("INSERT INTO DBLoginEntity (accountName, loginPackageName, loginAppCode) VALUES (?, ?, ?)",
                    new Object[]{"someone", "com.example.notes", "3012"});
            older.setVersion(80201);
        }
        // the app's next start opens it
        ReflectionHelpers.setStaticField(AccountDbOperateHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(AccountSQLiteHelperImpl.class, "mSingleton", null);
        AccountDbOperateHelper.getInstance().query(NewDBAccountEntity.class);
        shadowOf(Looper.getMainLooper()).idle();
        try (SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(app.getDatabasePath(AccountDbManagerFactory.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(AccountDbManagerFactory.DATABASE_VERSION, upgraded.getVersion());
            try (android.database.Cursor logins = upgraded.rawQuery("SELECT loginPackageName FROM DBLoginEntity", null)) {
                assertEquals(1, logins.getCount());
                logins.moveToFirst();
                assertEquals("com.example.notes", logins.getString(0));
            }
        }
    }
}
