/*
 * Tests BsSpHelper's typed preference access: writing, reading with a default, checking, removing
 * and clearing keys in its default file, plus one value kept in a named file. The checks run in
 * sequence on shared state, so each step relies on what earlier steps wrote.
 */
package com.heytap.vip.sdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BsSpHelperTest {

    @Test
    public void storesReadsAndRemovesValues() {
        Context context = ApplicationProvider.getApplicationContext();
        BsSpHelper.setSpValue(context, "count", 3);
        // The three-string form writes to the file "vip_file" instead of the default file.
        BsSpHelper.setSpValue(context, "vip_file", "name", "gold");
        assertEquals(3, (int) BsSpHelper.<Integer>getSpValue(context, "count", 0, Integer.class));
        assertEquals("gold", BsSpHelper.getSpValue(context, "vip_file", "name", "", String.class));
        // A key never written reads back as the given default.
        assertEquals("none", BsSpHelper.getSpValue(context, "missing", "none", String.class));
        assertTrue(BsSpHelper.contains(context, "count"));
        BsSpHelper.remove(context, "count");
        assertFalse(BsSpHelper.contains(context, "count"));
        BsSpHelper.setSpValue(context, "count", 4);
        // clear empties only the default file: count reads back as its default 0, while the named
        // file still holds "gold".
        BsSpHelper.clear(context);
        assertEquals(0, (int) BsSpHelper.<Integer>getSpValue(context, "count", 0, Integer.class));
        assertEquals("gold", BsSpHelper.getSpValue(context, "vip_file", "name", "", String.class));
    }
}
