/*
 * Tests HeyTapProfileActivity with StandinSignIn's account "someone" signed in and a second
 * account "other" added on the server. setUp waits until the name field shows "someone", so each
 * test starts after the profile has loaded. Confirming a rename through the confirm menu item must
 * change the account's userName on the server. A taken name must leave it unchanged and show the
 * expected message under the field. Choosing the first photo source with storage permissions
 * already granted must start an image capture intent without asking for any permission.
 */
package com.ixlalor.account.heytap;

import static com.ixlalor.account.StandinSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.R;
import com.ixlalor.account.StandinSignIn;
import com.ixlalor.account.util.PermissionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HeyTapProfileActivityTest {
    private ActivityController<HeyTapProfileActivity> controller;
    private StandinSignIn standin;
    private HeyTapProfileActivity activity;
    private TextView name;

    @Before
    public void setUp() throws Exception {
        standin = new StandinSignIn();
        // Gives a user name that is already taken, so the rename test below can try it. The phone
        // is null.
        standin.server.addAccount("other", null, "other@example.com", "secret2");
        controller = Robolectric.buildActivity(HeyTapProfileActivity.class).setup();
        activity = controller.get();
        name = activity.findViewById(R.id.account_user_name_et);
        // The name loads asynchronously. Waiting here keeps a test from writing the field before
        // the load overwrites it.
        await(() -> "someone".equals(name.getText().toString()));
    }

    @After
    public void tearDown() {
        standin.stop();
        if (controller != null) {
            controller.close();
        }
    }

    @Test
    public void theAccountsNameIsShownAndARenameIsStored() throws Exception {
        assertEquals("someone", name.getText().toString());
        name.setText("someone2");
        // clickMenuItem fires the confirm action directly, without a visible menu view.
        shadowOf(activity).clickMenuItem(R.id.confirm);
        await(activity::isFinishing);
        // The rename is checked on the server's record of the account, not on the screen.
        assertEquals("someone2", standin.account.userName);
    }

    @Test
    public void aNameThatIsTakenIsRefusedUnderTheField() throws Exception {
        TextInputLayout input = activity.findViewById(R.id.account_user_name_input);
        name.setText("other");
        shadowOf(activity).clickMenuItem(R.id.confirm);
        await(() -> input.getError() != null);
        // The expected message is compared word for word, and the stored name must still be the
        // old one.
        assertEquals("user name taken or empty", String.valueOf(input.getError()));
        assertEquals("someone", standin.account.userName);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void takingAPhotoWithStorageAllowedOpensTheCamera() {
        // Storage is granted first, so the permission request path is skipped. The last assertion
        // checks that no request was made.
        shadowOf(standin.app).grantPermissions(PermissionUtils.STORAGE_PERMISSIONS);
        activity.findViewById(R.id.account_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the source list is the choice this test expects to open the camera. A null
        // view is enough for performItemClick.
        sources.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
