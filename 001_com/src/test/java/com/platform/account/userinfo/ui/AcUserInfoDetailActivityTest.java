package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import app.redpoint.RedPointManager;
import app.userinfo.callback.UserInfoSettingEntranceFragment;

/**
 * The profile page (AcUserInfoDetailActivity): once the red points (uc/v1/red-point/pull) are loaded, the rows of
 * the fields the account never set (its sex) show their red point.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUserInfoDetailActivityTest {
    private NewerStandin standin;
    private ActivityController<AcUserInfoDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        // the one-per-process red point manager keeps the service of an earlier test's server address
        ReflectionHelpers.setField(RedPointManager.InstanceHolder.INSTANCE, "redPointCache", new cache.RedPointCache());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        standin.stop();
    }

    private String sexRowLabel() {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof UserInfoSettingEntranceFragment && ((UserInfoSettingEntranceFragment) f).serviceAdapter != null) {
                for (AcUserInfoServiceItemBean row : ((UserInfoSettingEntranceFragment) f).serviceAdapter.differ.getCurrentList()) {
                    if ("id_reddot_sex".equals(row.nodeId)) {
                        return row.labelStatus;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void theUnsetSexRowShowsItsRedPoint() throws Exception {
        controller = Robolectric.buildActivity(AcUserInfoDetailActivity.class).setup();
        for (int i = 0; i < 400 && !"1".equals(sexRowLabel()); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1", sexRowLabel());
    }
}
