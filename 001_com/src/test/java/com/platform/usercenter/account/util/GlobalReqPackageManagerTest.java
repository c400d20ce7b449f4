/*
 * Checks how GlobalReqPackageManager parses a caller's JSON app info and which package it then
 * reports. setUp points BaseApp.mContext at the Robolectric application and registers a created
 * activity with ActivityManager before each test. tearDown clears the stored request package,
 * because getInstance hands every test the same object, and then closes the activity.
 */
package com.platform.usercenter.account.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.lib.BaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GlobalReqPackageManagerTest {

    private ActivityController<Activity> controller;

    @Before
    public void setUp() {
        // The second test compares against BaseApp.mContext.getPackageName(), so the static
        // context must be set before the manager is used.
        BaseApp.mContext = ApplicationProvider.getApplicationContext();
        controller = Robolectric.buildActivity(Activity.class).create();
        ActivityManager.addActivity(controller.get());
    }

    @After
    public void tearDown() {
        // Without this, the package set by one test would still be held by the shared singleton
        // when the next test starts.
        GlobalReqPackageManager.getInstance().clearReqPackage();
        controller.close();
    }

    @Test
    public void callerOfTheTaskIsKeptAndTheOldSettingsPackageIsRenamed() {
        GlobalReqPackageManager manager = GlobalReqPackageManager.getInstance();
        // The JSON names a legacy settings package. The assertions expect it reported as
        // CommonBusinessConstants.HT_SYSTEM_SETTINGS, with appCode "3012" and appVersion 7 passed
        // through unchanged and isOwnOpen false.
        manager.setReqAppInfo("{\"appCode\":\"3012\",\"secreKey\":\"k\",\"packageName\":\"com.oppo.settings\",\"appVersion\":7}");

        assertEquals(CommonBusinessConstants.HT_SYSTEM_SETTINGS, manager.getPackageName());
        assertEquals("3012", manager.getAppCode());
        assertEquals(7, manager.getAppVersion());
        assertFalse(manager.isOwnOpen());
    }

    @Test
    public void callerWithoutVersionKeyAndDottedNameCountsAsThisApp() {
        GlobalReqPackageManager manager = GlobalReqPackageManager.getInstance();
        // With package name "settings" and appVersion 0, the caller is expected to count as this
        // app: its own package name is reported and isOwnOpen is true.
        manager.setReqAppInfo("{\"appCode\":\"1\",\"secreKey\":\"\",\"packageName\":\"settings\",\"appVersion\":0}");

        assertEquals(BaseApp.mContext.getPackageName(), manager.getPackageName());
        assertTrue(manager.isOwnOpen());
    }
}
