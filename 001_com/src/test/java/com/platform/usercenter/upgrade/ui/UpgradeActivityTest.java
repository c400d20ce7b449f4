package com.platform.usercenter.upgrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.upgrade.R;
import com.platform.usercenter.upgrade.ui.util.UIPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeActivityTest {

    private UpgradeActivity check(Intent intent) {
        ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class, intent).setup();
        UpgradeActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        controller.close();
        return activity;
    }

    @Test
    public void manualCheckWithoutUpgradeSaysUpToDateAndCloses() {
        Application app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
        UIPrefUtil.setLastUpgradeVersion(app, 7);
        check(new Intent(app, UpgradeActivity.class)
                .putExtra(UpgradeActivity.EXTRA_CMD, UpgradeActivity.CMD_DO_MANUAL_CHECK)
                .putExtra(UpgradeActivity.EXTRA_FILE, app.getFilesDir().getPath()));

        assertEquals(app.getString(R.string.upgrade_update_already), ShadowToast.getTextOfLatestToast());
        assertEquals(0, UIPrefUtil.getLastUpgradeVersion(app));
    }

    @Test
    public void manualCheckWithoutFolderClosesWithoutChecking() {
        Application app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
        check(new Intent(app, UpgradeActivity.class)
                .putExtra(UpgradeActivity.EXTRA_CMD, UpgradeActivity.CMD_DO_MANUAL_CHECK));

        assertNull(ShadowToast.getLatestToast());
    }
}
