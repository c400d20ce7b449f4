/*
 * Signs an account in with a password through a local sign-in server, then opens the avatar
 * preview and waits for its fragment to load. One test gives the account a picture before sign-in
 * and expects the image to be drawn. The other leaves the picture unset and expects the content
 * layout to show. In both, the status view stays hidden.
 */
package com.platform.account.avatar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.avatar2.AvatarFragment;

import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcAvatarPreviewActivityTest {
    /**
     * Created inside each test because the first test changes the server's account before signing
     * in; tearDown stops it.
     */
    private NewerStandin standin;

    @After
    public void tearDown() {
        standin.stop();
    }

    /** The signed-in account's picture, as the server gave it at sign-in, fills the page. */
    @Test
    public void showsTheSignedInAccountsAvatar() throws Exception {
        standin = new NewerStandin();
        // Set before the sign-in, since the page shows the picture as the server gave it at
        // sign-in.
        standin.server.account(NewerStandin.PHONE).avatar = "data:image/png;base64,"
                + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
        // check opens a sign-in process whose id is passed to validate and finish. finish takes
        // the ticket that the password validation returns.
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        try (ActivityController<AcAvatarPreviewActivity> controller = Robolectric.buildActivity(AcAvatarPreviewActivity.class).setup()) {
            // The fragment is found under its class's simple name used as the tag.
            AvatarFragment page = (AvatarFragment) controller.get().getSupportFragmentManager().findFragmentByTag(AvatarFragment.class.getSimpleName());
            // The image arrives after the screen is set up, so the test polls until a drawable
            // appears.
            assertTrue(OlderSignedIn.await(() -> page.avatarView.getDrawable() != null));
            assertEquals(View.GONE, page.pageStatusView.getVisibility());
        }
    }

    /** An account without a picture gets the page, not the no-network state. */
    @Test
    public void anAccountWithoutAPictureShowsThePage() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        try (ActivityController<AcAvatarPreviewActivity> controller = Robolectric.buildActivity(AcAvatarPreviewActivity.class).setup()) {
            AvatarFragment page = (AvatarFragment) controller.get().getSupportFragmentManager().findFragmentByTag(AvatarFragment.class.getSimpleName());
            // With no picture there is no drawable to wait for, so loading is detected by the user
            // info arriving.
            assertTrue(OlderSignedIn.await(() -> page.userInfo != null));
            assertEquals(View.GONE, page.pageStatusView.getVisibility());
            assertEquals(View.VISIBLE, page.contentLayout.getVisibility());
        }
    }
}
