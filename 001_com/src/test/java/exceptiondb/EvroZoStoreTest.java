/*
 * Fills EvroZoStore's cache table with PAGE_SIZE plus one crash rows and reads them back through
 * PendingRecordIterator. next returns up to PAGE_SIZE rows, oldest first, and sets hasMore when
 * rows remain. remove drops the page just read, so the following next returns the rows after it.
 * fillValues writes a record into ContentValues and, given an existing row's record, raises that
 * row's count.
 */
package exceptiondb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.lib.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EvroZoStoreTest {

    /**
     * Each record n has its own md5 and exception text and an eventTime of 1000 + n, so insertion
     * order and eventTime order agree.
     */
    private static ExceptionRecord crash(int n) {
        ExceptionRecord record = new ExceptionRecord();
        record.timestamp = 7;
        record.md5 = "md5-" + n;
        record.moduleVersion = "1.0";
        record.kvProperties = "{}";
        record.exception = "trace " + n;
        record.eventTime = 1000L + n;
        return record;
    }

    @Test
    public void cachedCrashesAreFlushedOldestFirstPageByPage() {
        // BaseApp.mContext is set before the store or CacheDatabase is first used.
        BaseApp.mContext = ApplicationProvider.getApplicationContext();
        EvroZoStore store = EvroZoStore.StoreHolder.instance;
        SQLiteDatabase db = CacheDatabase.getWritableDatabase();
        ContentValues values = new ContentValues();
        // n runs from 0 to PAGE_SIZE inclusive, giving PAGE_SIZE + 1 rows and so two pages; the
        // md5-49 and md5-50 checks below imply 50 per page and 51 rows.
        for (int n = 0; n <= EvroZoStore.PAGE_SIZE; n++) {
            store.fillValues(values, crash(n), null);
            db.insert(CacheDatabase.TABLE, null, values);
        }
        // The same crash seen again: its row counts 2.
        ExceptionRecord first = store.new PendingRecordIterator().next().get(0);
        store.fillValues(values, crash(0), first);
        db.update(CacheDatabase.TABLE, values, "_id = ?", new String[]{String.valueOf(first.id)});

        EvroZoStore.PendingRecordIterator pending = store.new PendingRecordIterator();
        List<ExceptionRecord> page = pending.next();
        assertEquals(EvroZoStore.PAGE_SIZE, page.size());
        assertTrue(pending.hasMore);
        assertEquals("md5-0", page.get(0).md5);
        // Index 0 is crash 0 with the count of 2 from the update; index 49, the last of the first
        // page, still has a count of 1.
        assertEquals(2, page.get(0).count);
        assertEquals("md5-49", page.get(49).md5);
        assertEquals(1, page.get(49).count);

        // Removes the 50 rows just returned, so the next read starts at crash 50.
        pending.remove();
        page = pending.next();
        assertEquals(1, page.size());
        assertEquals("md5-50", page.get(0).md5);
        // The exception text is read back along with the md5.
        assertEquals("trace 50", page.get(0).exception);
        assertFalse(pending.hasMore);

        pending.remove();
        // With every row removed, next returns an empty list.
        assertTrue(pending.next().isEmpty());
    }
}
