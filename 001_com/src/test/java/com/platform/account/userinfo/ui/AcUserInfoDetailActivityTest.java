/*
 * Exercises the profile page (`AcUserInfoDetailActivity`) of a signed-in account under
 * Robolectric. Its rows are found through the `UserInfoSettingEntranceFragment` that the activity
 * hosts, by reading its adapter's current list. Tests click rows through the adapter's item click
 * listener rather than through views. They then follow the started activities, dialogs and
 * results: a nickname edit made in `AcUserInfoItemActivity`, the avatar picker and a gallery
 * result, and the phone row's web page. `setUp` signs in and resets the red point cache, so a red
 * point service bound to an earlier test's server address is not reused.
 */
package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.garberex.appcompat.edittext.COUIInputView;
import com.ixlalor.account.R;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.utils.PackageNameUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;

import account.userinfo.manager.AcUserInfoManager;
import app.env.PackageUtils;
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
    /**
     * Set by each test; `tearDown` destroys it only when a test created it.
     */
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

    /**
     * Scans every hosted fragment whose adapter is built, and returns the `labelStatus` of the row
     * with node id `id_reddot_sex`. Returns null while no such row has been submitted yet, so it
     * can be polled.
     */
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

    /**
     * Returns null until a `UserInfoSettingEntranceFragment` has its `serviceAdapter` set, which
     * happens after the page has built its list.
     */
    private UserInfoSettingEntranceFragment page() {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof UserInfoSettingEntranceFragment && ((UserInfoSettingEntranceFragment) f).serviceAdapter != null) {
                return (UserInfoSettingEntranceFragment) f;
            }
        }
        return null;
    }

    /**
     * Looks rows up by `itemId` in the differ's current list, so it sees the latest submitted
     * data. Each call searches the fragments again rather than holding a row.
     */
    private AcUserInfoServiceItemBean row(int itemId) {
        if (page() != null) {
            for (AcUserInfoServiceItemBean row : page().serviceAdapter.differ.getCurrentList()) {
                if (row.itemId == itemId) {
                    return row;
                }
            }
        }
        return null;
    }

    @Test
    public void anEditedNicknameShowsAtOnceAndThePhotoAndNumberRowsOpenTheirPages() throws Exception {
        // the server's address list names the phone row's page
        standin.server.putBusinessUrl("bindMobile", standin.server.baseUrl() + "bind-mobile");
        controller = Robolectric.buildActivity(AcUserInfoDetailActivity.class).setup();
        assertTrue(OlderSignedIn.await(() -> row(-110) != null));
        // Calls the listener directly, so the row need not be laid out or scrolled into view.
        page().serviceAdapter.itemClickListener.onServiceItemClick(row(-110));
        Intent edit = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        // Pauses the profile page as it would be while the edit page covers it.
        controller.pause();
        // Try-with-resources closes the edit page's controller when the block ends, before the
        // profile page resumes.
        try (ActivityController<AcUserInfoItemActivity> item = Robolectric.buildActivity(AcUserInfoItemActivity.class, edit).setup()) {
            // Runs pending main-thread work so the nickname dialog fragment is committed and its
            // dialog exists.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ((DialogFragment) item.get().getSupportFragmentManager().findFragmentByTag("ModifyNickNameFragment")).getDialog();
            ((COUIInputView) dialog.findViewById(R.id.ac_nx_input)).getEditText().setText("ada");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming the dialog saves the nickname and finishes the edit page.
            assertTrue(OlderSignedIn.await(() -> item.get().isFinishing()));
        }
        // Resuming the profile page is what brings its nickname row up to date with `ada`.
        controller.resume();
        assertTrue(OlderSignedIn.await(() -> "ada".equals(row(-110).serviceDetail)));
        // the photo row opens the avatar picker's dialog
        page().serviceAdapter.itemClickListener.onServiceItemClick(row(-114));
        assertTrue(OlderSignedIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // Dismissed so the dialog does not stay over the page while the phone row is tried.
        ShadowDialog.getLatestDialog().dismiss();
        // the phone row opens the page that the server's address list gives for it, in the app's web view
        page().serviceAdapter.itemClickListener.onServiceItemClick(row(-100));
        assertTrue(OlderSignedIn.await(() -> Shadows.shadowOf(controller.get()).peekNextStartedActivity() != null));
        Intent bind = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AccountWebViewActivity.class.getName(), bind.getComponent().getClassName());
        // `startsWith` accepts anything appended after the address that `putBusinessUrl` gave.
        assertTrue(bind.getStringExtra("url").startsWith(standin.server.baseUrl() + "bind-mobile"));
    }

    /** A photo chosen from the gallery is uploaded: the page tells it changed, and the account's user info gives its new address. */
    @Test
    public void aPhotoFromTheGalleryIsUploaded() throws Exception {
        // the gallery app that the picker asks for
        PackageInfo gallery = new PackageInfo();
        // The picker looks for the gallery package that `PackageNameUtil` picks for this camera
        // state; installing a package of that name makes the package manager report it.
        gallery.packageName = PackageNameUtil.getGalleryPackage(PackageUtils.isCameraAvailable(ApplicationProvider.getApplicationContext()));
        Shadows.shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(gallery);
        controller = Robolectric.buildActivity(AcUserInfoDetailActivity.class).setup();
        assertTrue(OlderSignedIn.await(() -> row(-114) != null));
        page().serviceAdapter.itemClickListener.onServiceItemClick(row(-114));
        assertTrue(OlderSignedIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the activity-for-result start be recorded before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(controller.get()).getNextStartedActivityForResult();
        // the gallery writes the cropped picture where the app asked, and answers
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        // The picker's intent carries the output URI in `MediaStore.EXTRA_OUTPUT`; the four bytes
        // are written there as the returned picture.
        try (OutputStream out = controller.get().getContentResolver().openOutputStream(pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(picture);
        }
        // Delivers `RESULT_OK` to the page for the request that was started with this intent, with
        // a media content URI as its data.
        Shadows.shadowOf(controller.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        assertTrue(OlderSignedIn.await(() -> "Avatar changed".equals(ShadowToast.getTextOfLatestToast())));
        String uploaded = standin.server.account(NewerStandin.PHONE).avatar;
        // The avatar address that the server stored on upload must match the one in the locally
        // kept user info.
        assertEquals(uploaded, AcUserInfoManager.queryUserInfo().getAvatarUrl());
    }

    @Test
    public void theUnsetSexRowShowsItsRedPoint() throws Exception {
        controller = Robolectric.buildActivity(AcUserInfoDetailActivity.class).setup();
        // A `labelStatus` of `1` on the sex row is the red point the test waits for.
        assertTrue(OlderSignedIn.await(() -> "1".equals(sexRowLabel())));
    }
}
