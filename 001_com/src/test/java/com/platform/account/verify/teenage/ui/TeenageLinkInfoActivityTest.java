/*
 * Without signing in, registers a child-account page URL on the server under the
 * "child.account.url" key. It then opens TeenageLinkInfoActivity with this app's package and the
 * scene "editbirthday". The test expects the activity to start TeenageWebViewActivity with that
 * URL plus both values as query parameters.
 */
package com.platform.account.verify.teenage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.platform.account.sign.login.NewerStandin;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TeenageLinkInfoActivityTest {
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        // No sign-in is done here. The page lookup needs only the server to be running.
        standin = new NewerStandin();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    /** The child account page that the server names opens in the panel, for the asking app and its scene. */
    @Test
    public void opensTheServersChildAccountPageForTheAskingApp() throws Exception {
        String page = standin.server.baseUrl() + "child";
        standin.server.putBusinessUrl("child.account.url", page);
        String pkg = ApplicationProvider.getApplicationContext().getPackageName();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TeenageLinkInfoActivity.class)
                .putExtra("KEY_PACKAGE_PARAM", pkg).putExtra("KEY_SCENE_PARAM", "editbirthday");
        try (ActivityController<TeenageLinkInfoActivity> controller = Robolectric.buildActivity(TeenageLinkInfoActivity.class, intent).setup()) {
            Intent[] next = new Intent[1];
            assertTrue(OlderSignedIn.await(() -> (next[0] = shadowOf(controller.get()).getNextStartedActivity()) != null));
            assertEquals(TeenageWebViewActivity.class.getName(), next[0].getComponent().getClassName());
            // The package and scene are appended in that order. For example, page "<base>child"
            // becomes "<base>child?appPkg=<pkg>&appScene=editbirthday".
            assertEquals(page + "?appPkg=" + pkg + "&appScene=editbirthday", next[0].getStringExtra("url"));
        }
    }
}
