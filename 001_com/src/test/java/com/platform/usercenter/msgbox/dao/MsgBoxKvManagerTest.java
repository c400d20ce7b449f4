/*
 * Checks MsgBoxKvManager's key-value store: writing a key twice keeps the second value, and both
 * an empty key and a key never stored read back as an empty string.
 */
package com.platform.usercenter.msgbox.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgBoxKvManagerTest {

    @Test
    public void storesReplacesAndMissesByKey() {
        MsgBoxKvManager kv = MsgBoxKvManager.getInstance(ApplicationProvider.getApplicationContext());
        kv.insertOrUpdate("white_list_version", "1");
        assertEquals("1", kv.queryByKey("white_list_version"));

        kv.insertOrUpdate("white_list_version", "2");
        assertEquals("2", kv.queryByKey("white_list_version"));

        // The empty key's value "dropped" is never returned, so nothing is kept under that key.
        kv.insertOrUpdate("", "dropped");
        assertEquals("", kv.queryByKey(""));
        assertEquals("", kv.queryByKey("never_stored"));
    }
}
