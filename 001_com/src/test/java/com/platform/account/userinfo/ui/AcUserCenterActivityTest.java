package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.cta.CtaManager;
import app.redpoint.RedPointManager;
import app.util3.CommonUtils;
import router.core.Router;

/**
 * The user centre (/user_info/home) of a signed-in account lists its header row (a tap opens the profile; the
 * toolbar's settings item opens the app settings): the account's name and number, the
 * name as the server has it when the page opens (uc/v1/user-info/query-detail); an
 * account whose number may have been resold is asked whether it is still theirs (uc/v1/resale-mobile/config, confirm).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUserCenterActivityTest {
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        AcTokenManager.getInstance().hasPrimaryToken();
        // the signed-in state records the consent (no privacy dialog)
        assertTrue(OlderSignedIn.await(() -> CtaManager.getInstance().isAgreed(ApplicationProvider.getApplicationContext())));
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theSignedInAccountsRowIsListed() throws Exception {
        standin.server.account(NewerStandin.PHONE).userName = "Renamed";
        standin.server.account(NewerStandin.PHONE).avatar = "data:image/png;base64,"
                + "iVBORw0KGgoAAAANSUhEUgAAAMgAAABkAQAAAADr/UKmAAAAGUlEQVR42u3BgQAAAADDoPlTH+AKVQEAwBsKKAAB54Y7KQAAAABJRU5ErkJggg==";
        Application app = ApplicationProvider.getApplicationContext();
        Router.getInstance().buildPostcard("/user_info/home").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AcUserCenterActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AcUserCenterActivity> controller = Robolectric.buildActivity(AcUserCenterActivity.class, intent).setup();
        try {
            assertTrue(OlderSignedIn.await(() -> {
                RecyclerView rows = controller.get().findViewById(R.id.user_setting_rv);
                return rows != null && rows.getChildCount() > 0
                        && "Renamed".equals(((TextView) rows.getChildAt(0).findViewById(R.id.user_center_header_name)).getText().toString());
            }));
            RecyclerView list = controller.get().findViewById(R.id.user_setting_rv);
            TextView name = list.getChildAt(0).findViewById(R.id.user_center_header_name);
            TextView account = list.getChildAt(0).findViewById(R.id.user_center_header_account);
            assertEquals("Renamed", name.getText().toString());
            assertEquals(NewerStandin.PHONE, account.getText().toString());
            // the account's photo, not square (200 x 100), is drawn in the header
            ImageView avatar = list.getChildAt(0).findViewById(R.id.user_center_header_avatar);
            assertTrue(OlderSignedIn.await(() -> avatar.getDrawable() instanceof BitmapDrawable));
            // a tap on the header opens the profile page
            list.getChildAt(0).performClick();
            assertEquals(AcUserInfoDetailActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
            // the toolbar menu: the scanner has its title, the settings item opens the app settings
            androidx.appcompat.widget.Toolbar toolbar = controller.get().findViewById(R.id.toolbar_layout).findViewById(R.id.toolbar);
            assertEquals(app.getString(R.string.ac_string_userinfo_scan_qr_code), String.valueOf(toolbar.getMenu().findItem(R.id.scanner).getTitle()));
            toolbar.getMenu().performIdentifierAction(R.id.setting, 0);
            assertEquals(AccountAppSettingActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theRowsListTheAccountsPagesItsStoredServicesAndSignOut() throws Exception {
        // the third group on is the user centre's own (AsyncActionRunner stores it)
        standin.server.addSecurityService("account", "a", "Account", "");
        standin.server.addSecurityService("security", "s", "Security", "");
        standin.server.addSecurityService("more", "notes", "Cloud notes", "Backed up");
        // the device has family sharing (its app's package name is blanked, so its found answer is given)
        CommonUtils.familyShareSupported = true;
        standin.server.account(NewerStandin.PHONE).messageItem = "2 new messages";
        // the one-per-process red point manager keeps the service of an earlier test's server address
        ReflectionHelpers.setField(RedPointManager.InstanceHolder.INSTANCE, "redPointCache", new cache.RedPointCache());
        Application app = ApplicationProvider.getApplicationContext();
        Router.getInstance().buildPostcard("/user_info/home").navigation(app);
        ActivityController<AcUserCenterActivity> controller =
                Robolectric.buildActivity(AcUserCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        try {
            String signOut = app.getString(R.string.ac_string_userinfo_user_settings_user_logout_lable);
            String family = app.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_jump_status1);
            assertTrue(OlderSignedIn.await(() -> titleRow(controller, "Cloud notes") != null && titleRow(controller, signOut) != null
                    && titleRow(controller, family) != null && titleRow(controller, "2 new messages") != null));
            assertTrue(titleRow(controller, app.getString(R.string.ac_string_userinfo_user_settings_info_lable)) != null);
            assertTrue(titleRow(controller, "Cloud notes") != null);
            assertTrue(titleRow(controller, "2 new messages") != null);
            // the family row opens the family page
            titleRow(controller, family).performClick();
            assertEquals(com.platform.account.family.ui.AcFamilyMainActivity.class.getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
            // the sign-out row opens the sign-out page
            titleRow(controller, signOut).performClick();
            assertEquals(com.platform.account.sign.logout.AcLogoutMainActivity.class.getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
            CommonUtils.familyShareSupported = null;
        }
    }

    /** The row of that title, scrolled into view. */
    private static android.view.View titleRow(ActivityController<AcUserCenterActivity> controller, String title) {
        RecyclerView list = controller.get().findViewById(R.id.user_setting_rv);
        java.util.List<com.platform.account.userinfo.data.AcUserCenterListItemBean> rows =
                list == null || list.getAdapter() == null ? java.util.Collections.emptyList() : ((adapter.ItemAdapter) list.getAdapter()).adapterData.items;
        for (int i = 0; i < rows.size(); i++) {
            if (title.equals(rows.get(i).title)) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void anAccountWhoseNumberMayBeResoldIsAskedAndItsAnswerIsKept() throws Exception {
        standin.server.account(NewerStandin.PHONE).resaleMobile = true;
        Application app = ApplicationProvider.getApplicationContext();
        Router.getInstance().buildPostcard("/user_info/home").navigation(app);
        ActivityController<AcUserCenterActivity> controller =
                Robolectric.buildActivity(AcUserCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        try {
            // uc/v1/resale-mobile/config: the dialog asks whether the number is still the user's
            assertTrue(OlderSignedIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            AlertDialog resale = (AlertDialog) ShadowDialog.getLatestDialog();
            resale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // uc/v1/resale-mobile/confirm: the number is no longer asked about
            assertTrue(OlderSignedIn.await(() -> !standin.server.account(NewerStandin.PHONE).resaleMobile));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
