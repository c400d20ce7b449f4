/*
 * Checks that doTransaction keeps its changes only when its callback returns true, on a database
 * holding DomainWhiteEntity rows.
 */
package com.heytap.baselib.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.heytap.baselib.database.param.QueryParam;
import com.heytap.httpdns.whilteList.DomainWhiteEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TapDatabaseTest {

    /**
     * Each test instance opens the database named "tap_test" at version 1 with the one entity
     * table.
     */
    private final TapDatabase db = new TapDatabase(ApplicationProvider.getApplicationContext(),
            new DbConfig("tap_test", 1, new Class[]{DomainWhiteEntity.class}));

    private int count() {
        // The all-null, non-distinct query serves as a select-all, so count is the table's row
        // count.
        return db.query(new QueryParam(false, null, null, null, null, null, null, null), DomainWhiteEntity.class).size();
    }

    @Test
    public void transactionIsKeptOnlyWhenTheCallbackAgrees() {
        db.insert(Collections.singletonList(new DomainWhiteEntity("kept.test")), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
        db.doTransaction(tx -> {
            // An empty where clause deletes every row, but the false return rolls the delete back,
            // so the one row remains.
            tx.delete("", DomainWhiteEntity.class);
            return false;
        });
        assertEquals(1, count());
        db.doTransaction(tx -> {
            // This delete matches the one inserted host and returns true, so it is kept and the
            // count drops from 1 to 0.
            tx.delete("host = 'kept.test'", DomainWhiteEntity.class);
            return true;
        });
        assertEquals(0, count());
    }
}
