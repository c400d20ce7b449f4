/*
 * Exercises EntityManager on an in-memory SQLite database. An SQLiteOpenHelper with a null name
 * and empty onCreate and onUpgrade is wrapped in NearmeSqlLiteOpenHelper and rebuilt for each
 * test, so every test starts with an empty database. The tests cover persisting inside a
 * transaction, finding by package name, replacing, updating and removing rows by that column, and
 * keepOnlyOne on accounts.
 */
package com.platform.usercenter.support.dbwrapper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.dbwrapper.util.Transaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntityManagerTest {

    private EntityManager manager;
    private SQLiteOpenHelper helper;

    @Before
    public void setUp() {
        // A null name gives an in-memory database, which is dropped when tearDown closes the
        // helper.
        helper = new SQLiteOpenHelper(ApplicationProvider.getApplicationContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        manager = new EntityManager(new NearmeSqlLiteOpenHelper(helper));
    }

    @After
    public void tearDown() {
        helper.close();
    }

    /**
     * Every token row uses the same account name, so only pkgName and secondaryToken tell rows
     * apart.
     */
    private static DBSecondaryTokenEntity token(String pkg, String value) {
        DBSecondaryTokenEntity entity = new DBSecondaryTokenEntity();
        entity.pkgName = pkg;
        entity.accountName = "alice";
        entity.secondaryToken = value;
        return entity;
    }

    @Test
    public void storesAndFindsTokensByPackage() {
        // Begin, commit, then finish: the two persists are written inside one transaction.
        Transaction transaction = manager.getTransaction();
        transaction.beginTransaction();
        manager.persist(token("com.a", "t1"));
        manager.persist(token("com.b", "t2"));
        transaction.commitTransaction();
        transaction.finishTransaction();

        // find looks rows up by package name; for example, "com.b" gives the row holding t2, and
        // an absent package gives null.
        DBSecondaryTokenEntity found = (DBSecondaryTokenEntity) manager.find(DBSecondaryTokenEntity.class, "com.b");
        assertEquals("t2", found.secondaryToken);
        assertEquals("alice", found.accountName);
        assertNull(manager.find(DBSecondaryTokenEntity.class, "com.c"));
    }

    @Test
    public void replaceUpdateAndRemoveWorkOnTheUniqueColumn() {
        manager.persist(token("com.a", "old"));
        // persistOrReplace with the same pkgName replaces the row, so only one remains.
        manager.persistOrReplace(token("com.a", "new"));
        assertEquals(1, manager.query(DBSecondaryTokenEntity.class).size());

        DBSecondaryTokenEntity row = (DBSecondaryTokenEntity) manager.find(DBSecondaryTokenEntity.class, "com.a");
        assertEquals("new", row.secondaryToken);
        row.secondaryToken = "updated";
        // update and remove pick out the row by its package name, here "com.a"; the changed token
        // value is read back through find.
        manager.update(row);
        assertEquals("updated",
                ((DBSecondaryTokenEntity) manager.find(DBSecondaryTokenEntity.class, "com.a")).secondaryToken);

        manager.remove(row);
        assertEquals(0, manager.query(DBSecondaryTokenEntity.class).size());
    }

    @Test
    public void keepOnlyOneLeavesASingleAccount() {
        NewDBAccountEntity first = new NewDBAccountEntity();
        first.accountName = "a";
        first.isNeed2Bind = 1;
        NewDBAccountEntity second = new NewDBAccountEntity();
        second.accountName = "b";
        second.keBi = 222f;
        manager.persist(first);
        // keepOnlyOne leaves only the given account. A field not set on it, such as isNeed2Bind,
        // comes back 0, not the first row's 1.
        manager.keepOnlyOne(second);

        assertEquals(1, manager.query(NewDBAccountEntity.class).size());
        NewDBAccountEntity stored = manager.query(NewDBAccountEntity.class).get(0);
        assertEquals("b", stored.accountName);
        assertEquals(222f, stored.keBi, 0f);
        assertEquals(0, stored.isNeed2Bind);
    }
}
