/*
 * Tests AccountLoginRecordAdapter over SelectAcBean records. Filtering keeps the records whose
 * account contains the typed text, ignoring case, and maps each filtered position back to its
 * index in the original list. removeItem removes the record from the very list passed to
 * setRecords, and getRecordItem returns null for a position past the end. The filter completes
 * asynchronously, so the filter helper polls the main looper until the adapter reports it is done.
 */
package com.platform.usercenter.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.platform.usercenter.data.SelectAcBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLoginRecordAdapterTest {

    /**
     * Builds a record with id "id-" plus the account, country code "+86" and a time of 0.
     */
    private static SelectAcBean record(String account) {
        return new SelectAcBean("id-" + account, account, "+86", 0L);
    }

    private AccountLoginRecordAdapter adapterWith(List<SelectAcBean> records) {
        AccountLoginRecordAdapter adapter =
                AccountLoginRecordAdapter.create(RuntimeEnvironment.getApplication(), true);
        adapter.setRecords(records);
        return adapter;
    }

    private static void filter(AccountLoginRecordAdapter adapter, String prefix) throws InterruptedException {
        // The filter runs on a worker thread and posts its result to the main looper.
        boolean[] done = new boolean[1];
        // The completion listener only raises the flag; the count it receives is not used.
        adapter.getFilter().filter(prefix, count -> done[0] = true);
        // Waits at most 200 × 10 ms, about 2 seconds, idling the main looper each time so that the
        // posted result and the listener can run.
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void filterKeepsRecordsContainingTheTextAndMapsBackToTheirRecord() throws InterruptedException {
        List<SelectAcBean> records = new ArrayList<>(Arrays.asList(
                record("Alice@mail"), record("bob"), record("malice")));
        AccountLoginRecordAdapter adapter = adapterWith(records);

        // "ALI" matches "Alice@mail" and "malice" but not "bob", so case is ignored and the match
        // can fall anywhere in the account.
        filter(adapter, "ALI");

        assertEquals(2, adapter.getCount());
        assertEquals("malice", adapter.getRecordItem(1).getAccount());
        // Filtered position 1 is "malice", which sits at index 2 in the original list.
        assertEquals(2, adapter.getRealPosition(1));
    }

    @Test
    public void removeItemDropsTheRecordFromTheCallersList() {
        List<SelectAcBean> records = new ArrayList<>(Arrays.asList(record("a1"), record("b2")));
        AccountLoginRecordAdapter adapter = adapterWith(records);

        adapter.removeItem(0);

        assertEquals(1, adapter.getCount());
        // The caller's own list shrank as well, so the adapter works on that list rather than on a
        // copy of it.
        assertEquals(1, records.size());
        assertEquals("b2", records.get(0).getAccount());
        // Only one record remains, so position 5 is out of range and gives null rather than an
        // exception.
        assertNull(adapter.getRecordItem(5));
    }
}
