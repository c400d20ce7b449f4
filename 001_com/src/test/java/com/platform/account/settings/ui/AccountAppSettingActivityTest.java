package com.platform.account.settings.ui;

import static org.junit.Assert.assertNotNull;

import android.view.Menu;
import android.widget.PopupMenu;

import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountAppSettingActivityTest {

    @Test
    public void itsMenuHasTheHelpItem() {
        try (ActivityController<AccountAppSettingActivity> controller = Robolectric.buildActivity(AccountAppSettingActivity.class).setup()) {
            AccountAppSettingActivity activity = controller.get();
            Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
            activity.onCreateOptionsMenu(menu);
            assertNotNull(menu.findItem(R.id.help));
        }
    }
}
